/*
 * Lets the user write a moment, pick up to nine images with the Phoenix picker or receive media
 * through a sticky event, and post the text and files through DiscoveryPresenter. Both picking
 * paths fill the MediaAdapter and turn each file into an OkHttp multipart form part. They store
 * the parts and a type code in fields, and the send button later passes both to releaseDynamic
 * with the text and the saved user id. initView must run first because it creates and attaches the
 * presenter and the adapter that the other methods use.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.discovery_moreitem.MediaAdapter;
import com.qualemex.sport.api.RequestListener;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.ui.discovery.contract.DiscoveryContract;
import com.qualemex.sport.ui.discovery.presenter.DiscoveryPresenter;
import com.qualemex.sport.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SendMomentsActivity extends BaseMvpActivity<DiscoveryPresenter> implements MediaAdapter.OnAddMediaListener, MediaAdapter.OnItemClickListener, DiscoveryContract.View {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.moment_dynamic)
    Button momentDynamic;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MediaAdapter adapter;
    private String TAG = "SendMomentsActivity";
    private LoginUserBean userInfo;
    public static SendMomentsActivity sendMomentsActivity;
    @BindView(R.id.edittext_content)
    EditText editTextContent;
    private List<MultipartBody.Part> images = new ArrayList<>();
    /**
     * Type code sent with the post. It is 1 when the first picked file has file type 0 or when the
     * media came by event, 2 for any other first file type, 3 after an empty pick, and 0 before
     * any pick.
     */
    private int TYPE;

    @Override
    public void initView() {
        sendMomentsActivity = this;
        // The presenter is created here, so mPresenter is null until initView has run.
        mPresenter = new DiscoveryPresenter();
        mPresenter.attachView(this);
        userInfo = MainApplication.getInstance().getLub();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MediaAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onaddMedia() {
        // Images only, from 0 to 9 of them, with the current adapter data handed back as the
        // picked list. The result arrives in onActivityResult as request 49374.
        Phoenix.with()
                .theme(PhoenixOption.THEME_RED)
                .fileType(MimeType.ofImage())
                .maxPickNumber(9)
                .minPickNumber(0)
                .spanCount(4)
                .enablePreview(true)
                .enableCamera(true)
                .enableAnimation(true)
                .enableCompress(true)
                .compressPictureFilterSize(1024)
                .compressVideoFilterSize(2018)
                .thumbnailHeight(160)
                .thumbnailWidth(160)
                .enableClickSound(false)
                .pickedMediaList(adapter.getData())
                .videoFilterTime(30)
                .mediaFilterSize(10000)
                .start(this, 1, 49374);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Preview opens only when something has been picked, and the tapped position is not passed
        // on.
        if (adapter.getData().size() > 0) {
            Phoenix.with()
                    .pickedMediaList(adapter.getData())
                    .start(this, 3, 0);
        }
    }

    private List<MultipartBody.Part> parts;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the adapter, parts and TYPE as they were.
        if (requestCode == 49374 && resultCode == Activity.RESULT_OK) {
            final List<MediaEntity> mediaEntityList = Phoenix.result(data);
            adapter.setData(mediaEntityList);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            for (int i = 0; i < mediaEntityList.size(); i++) {
                // Each picked file becomes a form part named file with its own file name, so
                // several files share one field name. Only the parts of the built body are kept.
                File file = new File(mediaEntityList.get(i).getLocalPath());


                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("file", file.getName(), requestBody);
            }
            if (mediaEntityList.size() > 0) {
                // Only the first entity decides the type. For example, a first file of type 0
                // gives TYPE 1 even if later files differ.
                if (mediaEntityList.get(0).getFileType() == 0) {
                    TYPE = 1;
                } else {
                    TYPE = 2;
                }
            } else {
                TYPE = 3;
            }
            Log.e("asdasdasd", TYPE + "");

            // Kept in a field so the send button can reuse the parts and TYPE from the last pick;
            // only the send button posts. Before any pick, parts is null and TYPE is 0.
            parts = builder.build().parts();


            if (mediaEntityList.size() > 0) {
                Log.i(TAG, "onActivityResult: " + mediaEntityList.get(0).getFileType());
            }
        }
    }

    @Override
    protected void recStickyEvent(final Event event) {
        super.recEvent(event);
        // Tab code 22 carries a List<MediaEntity> as its data, and the cast is unchecked. Here
        // TYPE is always 1, whatever the file type; the send button posts them.
        if (event.getTabCode() == 22) {
            final List<MediaEntity> mediaEntityList = (List<MediaEntity>) event.getData();
            Log.i(TAG, "recEvent: " + mediaEntityList);
            adapter.setData(mediaEntityList);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            // Builds parts the same way as onActivityResult, so parts reflects whichever of the
            // two ran last.
            for (int i = 0; i < mediaEntityList.size(); i++) {
                File file = new File(mediaEntityList.get(i).getLocalPath());


                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("file", file.getName(), requestBody);
            }

            parts = builder.build().parts();
            TYPE = 1;
        }
    }

    @OnClick({R.id.back_btn, R.id.moment_dynamic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.moment_dynamic:
                String img = editTextContent.getText().toString();
                // img2 is the whole text, substring from 0 to its length, and is used only for
                // logging.
                String img2 = img.substring(0, img.length());
                Log.i(TAG, "onViewClicked: " + img2);
                Log.i(TAG, "onViewClicked: " + img);


                // Posts the current text, the saved userId ("0" if none) and the last built parts
                // and TYPE. Both callbacks only log, and the screen stays open.
                mPresenter.releaseDynamic("", "", editTextContent.getText().toString(), SPUtils.getInstance().getString("userId", "0"), 1, 0, TYPE, 1, "", parts, new RequestListener() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseResponse baseResponse = (BaseResponse) data;
                        Log.i(TAG, "onSuccess: " + baseResponse.toString());
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.i(TAG, "onFailure: " + msg);
                    }
                });
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_moments;
    }
}
