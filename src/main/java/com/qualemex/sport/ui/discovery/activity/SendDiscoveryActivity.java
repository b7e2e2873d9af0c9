/*
 * Lets the user pick up to nine images for a post, either from the device's JPEG and PNG media or
 * by taking a photo with the camera. When the launch extra type is 2 the grid is filled from the
 * selection held by MainApplication; otherwise it is filled from a background MediaStore query.
 * The SDAInter callbacks report taps, and each tap recounts the flagged entries and updates the
 * counter text and the OK button. On OK, a preview result or a camera capture, the flagged paths
 * go into list2 and the camera files into list3. Both are then returned to the caller (type 2) or
 * passed on to PushImgAllActivity.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.adapter.SendDiscoveryAdapter;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.ListSendBean;
import com.qualemex.sport.bean.SendTPBean;
import com.qualemex.sport.dialog.PermissionDialog;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendDiscoveryActivity extends BaseActivity implements SendDiscoveryAdapter.SDAInter {
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.send_okbtn)
    Button okbtn;
    @BindView(R.id.send_rv)
    RecyclerView rv;
    @BindView(R.id.send_bottom_tv)
    TextView tv;
    @BindView(R.id.lodin_tv)
    TextView lodin_tv;
    /**
     * Built once in initView over the same list instance, so list is only ever cleared and
     * refilled, never reassigned, or the grid would stop reflecting it.
     */
    private SendDiscoveryAdapter sdAdapter;
    /**
     * Entries whose isFlag is true are the selected images; downCb and downCamera keep that count
     * at nine or below.
     */
    private List<SendTPBean> list = new ArrayList<>();
    /**
     * Rebuilt before each hand-off with the selected paths in grid order; the casts to ArrayList
     * below hold because it is created as an ArrayList.
     */
    private List<String> list2 = new ArrayList<>();
    /**
     * Absolute paths of PNG files saved from camera captures; entries are only added, and the list
     * is sent as "dList" alongside the selection.
     */
    private List<String> list3 = new ArrayList<>();
    /**
     * Launch extra: 2 means return the selection to the caller with setResult; any other value,
     * including the default 0 when absent, means open PushImgAllActivity.
     */
    private int type;
    private Uri uri;
    private Gson gson = new Gson();
    /**
     * Scratch count of selected entries, recomputed by downCb, downCamera and the preview click
     * before use.
     */
    int itemTrue = 0;
    /**
     * Only the camera permission; permissions[0] is what every check reads.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA};

    @Override
    public int getLayoutId() {
        return R.layout.activity_senddiscovery;
    }

    @Override
    public void initView() {
        setTitle(topview);
        SetTranslanteBar();
        StatusBarUtil.setStatusBarMode(SendDiscoveryActivity.this, true, R.color.c_f);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // Stays disabled until at least one image is selected, via updata or downCb.
        okbtn.setEnabled(false);
        sdAdapter = new SendDiscoveryAdapter(this, list);
        sdAdapter.setSdaInter(this);
        // The adapter flag starts false; downCb sets it true only when the ninth image gets
        // selected.
        sdAdapter.setFlag(false);
        // Three columns per row.
        GridLayoutManager gm = new GridLayoutManager(this, 3);
        rv.setLayoutManager(gm);
        rv.setFocusable(false);
        rv.setAdapter(sdAdapter);
        // Counter starts at 0/9; updata overwrites it when a saved selection already has flagged
        // entries.
        tv.setText(getResources().getString(R.string.fb_yl) + "(" + 0 + "/" + 9 + ")");
        if (type == 2) {//来自已有动态
            lodin_tv.setVisibility(View.GONE);
            // Entries are copied into list rather than replacing it, because the adapter holds
            // list. The refresh inside the loop fires only at the last index, so an empty saved
            // list triggers no refresh.
            ListSendBean lsb = MainApplication.getInstance().getLsb();
            list.clear();
            for (int i = 0; i < lsb.getList().size(); i++) {
                list.add(lsb.getList().get(i));
                if (i == lsb.getList().size() - 1) {
                    sdAdapter.notifyDataSetChanged();
                }
            }
            updata(list);
        } else {
            lodin_tv.setVisibility(View.GONE);
            // The grid stays hidden until the query finishes; getAllPhotoInfo then shows either rv
            // or lodin_tv.
            rv.setVisibility(View.GONE);
            getAllPhotoInfo();
        }
    }

    /**
     * Counts flagged entries and, only when at least one is flagged, enables OK and writes the
     * count. Example: three flagged gives the fb_yl string followed by (3/9). With none flagged
     * the button and text are left as they were.
     */
    public void updata(List<SendTPBean> list) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlag()) {//选中
                count++;
            }
        }
        if (count > 0) {
            okbtn.setEnabled(true);
            tv.setText(getResources().getString(R.string.fb_yl) + "(" + count + "/" + 9 + ")");
        }
    }

    /**
     * 获取所有图片
     */
    private void getAllPhotoInfo() {
        // Cleared on the UI thread before the worker starts adding, so a rescan never appends to
        // an old result.
        list.clear();
        // The query runs off the main thread and adds straight into list; the adapter is told only
        // once, afterwards, inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri sdcard = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME};
                // The two placeholders are filled in order from selectionArgs, so only JPEG or PNG
                // rows match.
                String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
                String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
                // Newest modified image first.
                String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";
                Cursor cursor = SendDiscoveryActivity.this.getContentResolver().query(sdcard,
                        projection, selection, selectionArgs, sortOrder);
                // A null cursor leaves list empty, so the UI step below shows the empty label.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // Size in kilobytes by integer division: 1500 bytes gives 1, anything
                        // under 1024 gives 0.
                        int size = (int) cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024;
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        SendTPBean sendpic = new SendTPBean();
                        // Scanned entries start unselected, so a fresh scan carries over no
                        // earlier selection.
                        sendpic.setFlag(false);
                        sendpic.setName(name);
                        sendpic.setSize(size);
                        sendpic.setPath(path);
                        list.add(sendpic);
                        Log.e("aaaaaaa", cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) + "  " + sendpic.toString());
                    }
                    cursor.close();
                }
                SendDiscoveryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No images found: show lodin_tv instead of the grid.
                        if (list.size() == 0) {
                            lodin_tv.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                        } else {
                            lodin_tv.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                        }
                        sdAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).

                start();
    }


    /**
     * The listeners are attached in SendDiscoveryActivity_ViewBinding.
     */
    @OnClick({
            R.id.btn_back, R.id.send_okbtn, R.id.send_bottom_tv
    })
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.send_bottom_tv:
                // The counter text opens a preview of the current selection with request code 0.
                // With nothing selected it shows a message and stays on this screen. An OK result
                // from the preview is forwarded in onActivityResult.
                itemTrue = 0;
                list2.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isFlag()) {
                        itemTrue++;
                        list2.add(list.get(i).getPath());
                    }
                }
                if (itemTrue == 0) {
                    T.showShort(getResources().getString(R.string.fb_check_pic));
                    return;
                }
                intent = new Intent(SendDiscoveryActivity.this, ShowAllImgActivity.class);
                bundle = new Bundle();
                bundle.putStringArrayList("imgList", (ArrayList<String>) list2);
                bundle.putStringArrayList("dList", (ArrayList<String>) list3);
                intent.putExtra("img", bundle);
                startActivityForResult(intent, 0);
                break;
            case R.id.send_okbtn:
                // Type 2 returns the "show" bundle (showList and dList) to the caller. It also
                // stores the full list, flags included, in MainApplication, which is where
                // initView reads it back on the next type 2 launch.
                if (type == 2) {//已有动态
                    intent = new Intent();
                    bundle = new Bundle();
                    list2.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isFlag()) {
                            itemTrue++;
                            list2.add(list.get(i).getPath());
                        }
                    }
                    bundle.putStringArrayList("showList", (ArrayList<String>) list2);
                    bundle.putStringArrayList("dList", (ArrayList<String>) list3);
                    intent.putExtra("show", bundle);
                    ListSendBean lsb = new ListSendBean();
                    lsb.setList(list);
                    MainApplication.getInstance().setLsb(lsb);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Otherwise the selection goes to PushImgAllActivity with type "send", the
                    // list is stored in MainApplication, and this screen closes.
                    intent = new Intent(SendDiscoveryActivity.this, PushImgAllActivity.class);
                    bundle = new Bundle();
                    list2.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isFlag()) {
                            itemTrue++;
                            list2.add(list.get(i).getPath());
                        }
                    }
                    bundle.putStringArrayList("showList", (ArrayList<String>) list2);
                    bundle.putStringArrayList("dList", (ArrayList<String>) list3);
                    intent.putExtra("show", bundle);
                    intent.putExtra("type", "send");
                    ListSendBean lsb = new ListSendBean();
                    lsb.setList(list);
                    MainApplication.getInstance().setLsb(lsb);
                    startActivity(intent);
                    finish();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent;
        Bundle bundle;
        // Request code 123 passes whatever its result code, so returning from the settings screen
        // always rechecks the camera permission.
        if (resultCode == RESULT_OK || requestCode == 123) {
            // The preview returned OK: the selection is forwarded exactly as the OK button does
            // it.
            if (requestCode == 0) {
                //来自所有图片显示
                if (type == 2) {//已有动态
                    intent = new Intent();
                    bundle = new Bundle();
                    list2.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isFlag()) {
                            itemTrue++;
                            list2.add(list.get(i).getPath());
                        }
                    }
                    bundle.putStringArrayList("showList", (ArrayList<String>) list2);
                    bundle.putStringArrayList("dList", (ArrayList<String>) list3);
                    intent.putExtra("show", bundle);

                    ListSendBean lsb = new ListSendBean();
                    lsb.setList(list);
                    MainApplication.getInstance().setLsb(lsb);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intent = new Intent(SendDiscoveryActivity.this, PushImgAllActivity.class);
                    bundle = new Bundle();
                    list2.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isFlag()) {
                            itemTrue++;
                            list2.add(list.get(i).getPath());
                        }
                    }
                    bundle.putStringArrayList("showList", (ArrayList<String>) list2);
                    bundle.putStringArrayList("dList", (ArrayList<String>) list3);
                    intent.putExtra("show", bundle);
                    intent.putExtra("type", "send");
                    ListSendBean lsb = new ListSendBean();
                    lsb.setList(list);
                    // This branch passes lsb as the "hideList" extra instead of storing it in
                    // MainApplication, unlike the other hand-offs.
                    intent.putExtra("hideList", lsb);
                    startActivity(intent);
                    finish();
                }
            } else if (requestCode == 1) {
                // The camera wrote to the fixed image.jpg named in EXTRA_OUTPUT. It is decoded and
                // saved again under a timestamp name, so each capture keeps its own file while
                // image.jpg is reused.
                Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getSdPath() + "/image.jpg");
                File file = AppUtils.saveBitmapFile(bitmap, System.currentTimeMillis() + ".png");
                // The capture is recorded in list3 and appended as a selected entry. The selection
                // is then forwarded at once, without going back to the grid.
                list3.add(file.getAbsolutePath());
                SendTPBean stb = new SendTPBean();
                stb.setPath(file.getAbsolutePath());
                stb.setFlag(true);
                list.add(stb);
                if (type == 2) {//来自已有动态
                    intent = new Intent();
                    bundle = new Bundle();
                    list2.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isFlag()) {
                            itemTrue++;
                            list2.add(list.get(i).getPath());
                        }
                    }
                    bundle.putStringArrayList("showList", (ArrayList<String>) list2);
                    bundle.putStringArrayList("dList", (ArrayList<String>) list3);
                    intent.putExtra("show", bundle);
                    ListSendBean lsb = new ListSendBean();
                    lsb.setList(list);
                    MainApplication.getInstance().setLsb(lsb);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intent = new Intent(SendDiscoveryActivity.this, PushImgAllActivity.class);
                    bundle = new Bundle();
                    list2.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isFlag()) {
                            itemTrue++;
                            list2.add(list.get(i).getPath());
                        }
                    }
                    bundle.putStringArrayList("showList", (ArrayList<String>) list2);
                    bundle.putStringArrayList("dList", (ArrayList<String>) list3);
                    intent.putExtra("show", bundle);
                    intent.putExtra("type", "send");
                    ListSendBean lsb = new ListSendBean();
                    lsb.setList(list);
                    MainApplication.getInstance().setLsb(lsb);
                    startActivity(intent);
                    finish();
                }

            } else if (requestCode == 123) {
                // Back from settings: if the camera is now granted, the capture starts; if it is
                // still denied, nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //从设置页返回后若已授权则拍照
                    if (ContextCompat.checkSelfPermission(SendDiscoveryActivity.this, permissions[0])
                            == PackageManager.PERMISSION_GRANTED) {
                        Uri imageUri;
                        File file = new File(FileUtils.getSdPath(), "image.jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                            imageUri = FileProvider.getUriForFile(SendDiscoveryActivity.this, "com.qualemex.sport.fileprovider", new File(FileUtils.getSdPath() + "/image.jpg"));
                        } else {//否则使用Uri.fromFile(file)方法获取Uri
                            imageUri = Uri.fromFile(file);
                        }
                        intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        }
    }

    @Override
    public void downImg(ImageView iv, String path) {
        ArrayList<String> lists = new ArrayList<>();
        lists.add(path);
        PhotoBrowseActivity.startWithElement(SendDiscoveryActivity.this, lists, 0, iv);
    }

    @Override
    public void downCb(int pos) {
        itemTrue = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlag()) {
                itemTrue++;
            }
        }
        // Unselecting is always allowed and clears the adapter flag.
        if (list.get(pos - 1).isFlag()) {//选中
            list.get(pos - 1).setFlag(false);
            sdAdapter.setFlag(false);
        } else {//未选中
            // Example: with 7 selected, a tap selects an eighth and the adapter flag stays false.
            // With 8 selected it selects the ninth and sets the flag true. With 9 selected,
            // neither branch runs, so the tap changes nothing.
            if (itemTrue < 8) {
                list.get(pos - 1).setFlag(true);
                sdAdapter.setFlag(false);
            } else if (itemTrue == 8) {
                sdAdapter.setFlag(true);
                list.get(pos - 1).setFlag(true);
            }
        }
        // Recount after the toggle so the counter and the OK button match the new state.
        itemTrue = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlag()) {
                itemTrue++;
            }
        }
        tv.setText(getResources().getString(R.string.fb_yl) + "(" + itemTrue + "/" + 9 + ")");
        if (itemTrue > 0) {
            okbtn.setEnabled(true);
        } else {
            okbtn.setEnabled(false);
        }

        // Redraws the grid so the changed check mark and the adapter flag show.
        sdAdapter.notifyDataSetChanged();
    }

    @Override
    public void downCamera() {
        itemTrue = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlag()) {
                itemTrue++;
            }
        }
        // A capture is added as a selected image, so it is refused when nine are already selected.
        if (itemTrue >= 9) {
            T.showShort(getResources().getString(R.string.fb_pic_oom));
            return;
        }
        // Below Android M, permissions are granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SendDiscoveryActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                // Asks at runtime; the answer arrives in onRequestPermissionsResult with code 321.
                showDialogTipUserRequestPermission();
            } else {
                //拍照
                Uri imageUri;
                // image.jpg is the same file for every capture and is overwritten each time;
                // onActivityResult with code 1 reads it back.
                File file = new File(FileUtils.getSdPath(), "image.jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                    imageUri = FileProvider.getUriForFile(SendDiscoveryActivity.this, "com.qualemex.sport.fileprovider", new File(FileUtils.getSdPath() + "/image.jpg"));
                } else {//否则使用Uri.fromFile(file)方法获取Uri
                    imageUri = Uri.fromFile(file);
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 1);
            }
        } else {
            //拍照
            Uri imageUri;
            File file = new File(FileUtils.getSdPath(), "image.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                imageUri = FileProvider.getUriForFile(SendDiscoveryActivity.this, "com.qualemex.sport.fileprovider", new File(FileUtils.getSdPath() + "/image.jpg"));
            } else {//否则使用Uri.fromFile(file)方法获取Uri
                imageUri = Uri.fromFile(file);
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1);
        }
    }

    private void showDialogTipUserRequestPermission() {
        startRequestPermission();
    }

    private void startRequestPermission() {
        // Code 321 is the one onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(SendDiscoveryActivity.this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, such as for an interrupted request, is ignored.
        if (requestCode == 321 && grantResults.length > 0) {//Camera
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//如果 没有授予该权限
                    // Denied with no rationale to show (for example after "don't ask again"):
                    // offer the settings screen. Denied while a rationale is still allowed: do
                    // nothing, so the next camera tap asks again.
                    if (!SendDiscoveryActivity.this.shouldShowRequestPermissionRationale(permissions[0])) {
                        showDialogTipUserGoToAppSettting();
                    }
                } else {
                    //拍照
                    Uri imageUri;
                    File file = new File(FileUtils.getSdPath(), "image.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                        imageUri = FileProvider.getUriForFile(SendDiscoveryActivity.this, "com.qualemex.sport.fileprovider", new File(FileUtils.getSdPath() + "/image.jpg"));
                    } else {//否则使用Uri.fromFile(file)方法获取Uri
                        imageUri = Uri.fromFile(file);
                    }
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    private void showDialogTipUserGoToAppSettting() {
        // DPok opens the app's settings page; DPno only lets the dialog close.
        final PermissionDialog p = new PermissionDialog(SendDiscoveryActivity.this);
        p.setTv(getResources().getString(R.string.myinfo_pm_tstv));
        p.setDpi(new PermissionDialog.DialogPermissionInter() {
            @Override
            public void DPok() {
                goToAppSetting();
            }

            @Override
            public void DPno() {
            }
        });
        p.show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's package by its literal name; returning from the page reaches
        // onActivityResult with code 123.
        Uri uri = Uri.fromParts("package", "com.qualemex.sport", null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }
}
