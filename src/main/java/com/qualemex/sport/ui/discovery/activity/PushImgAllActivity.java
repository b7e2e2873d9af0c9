/*
 * Screen for composing an image post. The selected paths arrive in the "show" bundle and
 * PushImgAllAdapter lists them in a three-column grid; in "shape" mode the first image is shown
 * large instead. A text field caps the message with PushVideoActivity.getLength. Tapping an image
 * opens PushImgAllItemShowActivity and the adapter's add action returns to SendDiscoveryActivity;
 * an OK result from either is read back into the shared list by readList. Sending checks the login
 * flag and uploads the files as multipart parts through releaseDynamic, and actFlag stops results
 * that arrive after onDestroy from touching the views.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.PushImgAllAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.ListSendBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.NoLoginDialog;
import com.qualemex.sport.ui.login.activity.LoginActivity;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.ShapeImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布图片动态：显示选中的图片（"show" 里的 "showList"）和一段文字，发送时把图片作为 file 分段
 * 上传。type 为 "send" 时是九宫格，可以继续添加或删除图片；为 "shape" 时只分享一张大图。
 */
public class PushImgAllActivity extends BaseActivity implements PushImgAllAdapter.PushImgAllInter {

    /**
     * Request codes that tell onActivityResult which screen returned; both results are handled the
     * same way.
     */
    private static final int REQUEST_SHOW = 1;
    private static final int REQUEST_ADD = 2;
    /**
     * Limit on the weighted length from PushVideoActivity.getLength, not a plain character count.
     */
    private static final int MAX_LENGTH = 100;

    View topview;
    EditText push_tv;
    TextView text_num;
    RecyclerView rv;
    Button btn;
    RelativeLayout lodin_rl;
    ShapeImageView shapeImg;

    /**
     * Paths of the images to post, in display order. The adapter holds the same list.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private String type;
    private PushImgAllAdapter adapter;
    private boolean actFlag = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pushimgall;
    }

    @Override
    public void initView() {
        setTitle(topview);
        SetTranslanteBar();
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_f);
        actFlag = true;
        type = getIntent().getStringExtra("type");
        readList(getIntent());
        // The picker passes its tiles here on one path instead of storing them; the full-screen
        // view and the picker read them from MainApplication.
        ListSendBean hideList = (ListSendBean) getIntent().getSerializableExtra("hideList");
        // Replaces the shared ListSendBean only when the intent brings one; otherwise the one
        // already in MainApplication stays.
        if (hideList != null) {
            MainApplication.getInstance().setLsb(hideList);
        }
        // Any other type, including null, takes the grid path.
        boolean shape = "shape".equals(type);
        adapter = new PushImgAllAdapter(imgList, this, shape);
        adapter.setPiaInter(this);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setFocusable(false);
        rv.setAdapter(adapter);
        // With "shape" but no images, the empty grid is shown instead of the large picture.
        if (shape && imgList.size() > 0) {
            // Sharing one picture: it is shown large instead of in the grid.
            rv.setVisibility(View.GONE);
            shapeImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(imgList.get(0)).into(shapeImg);
        } else {
            rv.setVisibility(View.VISIBLE);
            shapeImg.setVisibility(View.GONE);
        }
        lodin_rl.setVisibility(View.GONE);
        // Starts at 0 even if the field already holds text; the count updates on the first edit.
        text_num.setText("0");
        push_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (PushVideoActivity.getLength(text) > MAX_LENGTH) {
                    // Drops characters from the end until the weighted length fits.
                    while (PushVideoActivity.getLength(text) > MAX_LENGTH) {
                        // Cuts one character at a time from the end: text weighing 103 shrinks
                        // until getLength returns 100 or less.
                        text = text.substring(0, text.length() - 1);
                    }
                    // setText triggers afterTextChanged again; that pass is within the limit and
                    // updates text_num.
                    push_tv.setText(text);
                    // Moves the cursor to the end, because setText would otherwise leave it at the
                    // start.
                    push_tv.setSelection(text.length());
                } else {
                    text_num.setText(PushVideoActivity.getLength(text) + "");
                }
            }
        });
    }

    private void readList(Intent intent) {
        // The list is cleared and refilled in place rather than replaced, so the adapter, which
        // holds the same object, sees the new contents after notifyDataSetChanged. A null intent,
        // or a bundle without "showList", leaves the list empty.
        Bundle bundle = intent == null ? null : intent.getBundleExtra("show");
        imgList.clear();
        if (bundle != null && bundle.getStringArrayList("showList") != null) {
            imgList.addAll(bundle.getStringArrayList("showList"));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.shape_img:
                itemCheck(0);
                break;
            case R.id.send_okbtn:
                // Without a saved login nothing is sent; the dialog's confirm opens LoginActivity
                // tagged with this screen's name.
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    NoLoginDialog ld = new NoLoginDialog(this);
                    ld.setOli(new NoLoginDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            Intent intent = new Intent(PushImgAllActivity.this, LoginActivity.class);
                            intent.putExtra("loginType", "PushImgAllActivity");
                            startActivity(intent);
                        }
                    });
                    ld.show();
                } else if (imgList.size() == 0 && push_tv.getText().toString().trim().equals("")) {
                    // Reached only when logged in with no images and blank text, because a post
                    // needs at least one of them.
                    T.showShort(getResources().getString(R.string.fb_check_pic));
                } else {
                    // Disabled with the overlay shown until the request ends, so a second tap
                    // cannot post twice.
                    btn.setEnabled(false);
                    lodin_rl.setVisibility(View.VISIBLE);
                    T.showShort(getResources().getString(R.string.fb_push));
                    pushImg();
                }
                break;
        }
    }

    /**
     * 发布图片动态：type 2 带图片，type 3 只有文字。
     */
    private void pushImg() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : imgList) {
            File file = new File(path);
            // Every image becomes a part named "file" under its own file name, so the request
            // carries repeated fields with the same name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        // builder.build() throws when no part was added, so a text-only post passes an empty list
        // instead.
        List<MultipartBody.Part> parts = imgList.size() > 0 ? builder.build().parts() : new ArrayList<MultipartBody.Part>();
        // Falls back to "0" when no user ID is stored.
        String userId = SPUtils.getInstance().getString("userId", "0");
        RetrofitClient.getInstance().getApi()
                .releaseDynamic("", "", push_tv.getText().toString(), userId, 0, 0, imgList.size() > 0 ? 2 : 3, 1, "", parts, null)
                .compose(RxScheduler.<BaseResponse>Flo_io_main())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (!actFlag) {
                            return;
                        }
                        // The overlay and the button are restored before the status check, so a
                        // failed post can be sent again.
                        lodin_rl.setVisibility(View.GONE);
                        btn.setEnabled(true);
                        // Status 0 is success; any other status shows the server's msg and stays
                        // on this screen with the text and images kept.
                        if (baseResponse.status == 0) {
                            // Event 21 tells the feeds to reload before returning to the main screen.
                            EventBusUtil.sendEvent(new Event<Object>(21, "", -1));
                            T.showShort(getResources().getString(R.string.success));
                            AppManager.getAppManager().returnToActivity(MainActivity.class);
                        } else {
                            T.showShort(baseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!actFlag) {
                            return;
                        }
                        lodin_rl.setVisibility(View.GONE);
                        btn.setEnabled(true);
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * Opens the picture at position full screen; in "send" mode it can be deleted there.
     */
    @Override
    public void itemCheck(int position) {
        Intent intent = new Intent(this, PushImgAllItemShowActivity.class);
        Bundle bundle = new Bundle();
        // Sends a copy of the list, so changes made in the viewer come back only through the
        // returned result.
        bundle.putStringArrayList("showList", new ArrayList<>(imgList));
        intent.putExtra("show", bundle);
        // Any type other than "shape" opens the viewer in "send" mode.
        intent.putExtra("type", "shape".equals(type) ? "shape" : "send");
        // Start page in the viewer; a tap on the large shape image always passes 0.
        intent.putExtra("num", position);
        startActivityForResult(intent, REQUEST_SHOW);
    }

    /**
     * Goes back to the picker with the current selection (type 2 = existing post).
     */
    @Override
    public void addCheck() {
        Intent intent = new Intent(this, SendDiscoveryActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results leave the list as it is; an OK result with no data, or with data lacking
        // the bundle, empties it, because readList clears first.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_SHOW || requestCode == REQUEST_ADD)) {
            readList(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // A request that ends after this point only drops its result.
        actFlag = false;
        super.onDestroy();
    }
}
