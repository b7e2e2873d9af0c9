/*
 * Collects a feedback text of up to 500 counted units plus optional images, then sends it through
 * AppUtils. Images arrive two ways. GetImgActivity posts its chosen paths as one comma-joined
 * string in an Event with tab code 8, which recEvent handles. The camera writes a file that
 * onActivityResult re-saves as a PNG. Both routes fill list, which the grid adapter shows, and
 * only list's first path is compressed and uploaded before feedbackPush sends the text with the
 * returned URL string. list2 remembers the camera copies this screen created, so fbOk and
 * onDestroy can delete them.
 */
package com.qualemex.sport.ui.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.PushImgAllAdapter;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.MyInfoHardCheckDialog;
import com.qualemex.sport.dialog.PermissionDialog;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.ImageCompressionAsyncTask;
import com.qualemex.sport.utils.PermissionsUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements PushImgAllAdapter.PushImgAllInter {

    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.feedback_et)
    EditText et;
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.push_rv)
    RecyclerView pushRv;
    @BindView(R.id.feedback_upbtn)
    Button feedbackBtn;

    /**
     * Image paths shown in the grid; the same list object is handed to the adapter, so changes
     * here only need notifyDataSetChanged. The send step reads only entry 0.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Paths of PNG copies saved from camera shots; this screen owns these files and deletes them
     * in fbOk or onDestroy, while gallery picks are never deleted.
     */
    private List<String> list2 = new ArrayList<>();
    private PushImgAllAdapter puaAdapter;
    /**
     * Char length of the last text that passed the 500-unit limit; afterTextChanged first cuts
     * overlong input back to this many chars before trimming further.
     */
    private int num;

    private String cameraName;
    //请求状态码
    private static final int CODE_RESULT_CAMERAIMG = 161;
    /**
     * Result code for the camera capture intent started by startCamera.
     */
    private static final int CODE_RESULT_CAMERA = 163;
    /**
     * Result code for the app settings screen; on return, the camera starts only if permission is
     * now granted.
     */
    private static final int CODE_RESULT_TOSETTING = 164;
    /**
     * Requested under CODE_RESULT_CAMERA and checked again after returning from settings.
     */
    private String[] permissions = {Manifest.permission.CAMERA};
    //需要进行检测的权限数组
    private String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Paired with PERMISSIONS_STORAGE in onRequestPermissionsResult, where only a denial is
     * handled.
     */
    private int REQUEST_PERMISSION_CODE = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {

        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 498 ASCII chars are accepted, so num becomes 498; pasting "abc" gives
                // 501 units, so the text is cut to substring(0, min(498, 501)) = 498 chars, which
                // is within the limit.
                if (getLength(s.toString()) > 500) {
                    String cut = s.toString().substring(0, Math.min(num, s.length()));
                    // Fallback trim, one trailing char at a time, for when the first cut still
                    // counts over 500 (e.g. ASCII replaced by Chinese characters that count 2
                    // each).
                    while (getLength(cut) > 500) {
                        cut = cut.substring(0, cut.length() - 1);
                    }
                    // setText re-enters afterTextChanged; the shortened text then takes the else
                    // branch, which refreshes num and the counter.
                    et.setText(cut);
                    et.setSelection(cut.length());
                } else {
                    num = s.toString().length();
                    // The counter shows counted units from getLength, not the char count stored in
                    // num.
                    text_num.setText(getLength(s.toString()) + "");
                }
            }
        });

        //让输入框自身可以滚动，抬起时再交还给父布局
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.feedback_et) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves normal EditText handling (cursor, selection, scrolling)
                // in place.
                return false;
            }
        });
        puaAdapter = new PushImgAllAdapter(list, this, true);
        // Makes this activity receive the adapter's itemCheck callbacks, which open the
        // image-source flow.
        puaAdapter.setPiaInter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        pushRv.setLayoutManager(gridLayoutManager);
        pushRv.setFocusable(false);
        pushRv.setAdapter(puaAdapter);
    }

    @Override
    protected void recEvent(Event event) {
        super.recEvent(event);
        // Tab code 8 is the event GetImgActivity posts. The list is replaced, not appended, so a
        // new pick discards an earlier camera shot from the grid.
        if (event.getTabCode() == 8) {
            list.clear();
            String asd = (String) event.getData();
            String[] sss = asd.split(",");
            for (int i = 0; i < sss.length; i++) {
                list.add(sss[i]);
            }
            puaAdapter.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.feedback_back, R.id.feedback_upbtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_back:
                finish();
                break;
            case R.id.feedback_upbtn:
                // Only an exactly empty text is rejected; whitespace-only text is sent.
                if (et.getText().toString().equals("")){
                    T.showShort(getResources().getString(R.string.feedback_tv));
                } else {
                    // Disabled to block double sends; it is re-enabled only by failure callbacks,
                    // because success finishes the activity.
                    feedbackBtn.setEnabled(false);
                    // With no image, the feedback is sent with an empty image string.
                    if (list.size() == 0) {
                        feedbackPush("");
                    } else {
                        // Compresses list.get(0) into FileUtils.getFilePath(). reImg receives the
                        // compressed file, which is uploaded and then deleted whether the upload
                        // succeeds or fails.
                        new ImageCompressionAsyncTask(this, new ImageCompressionAsyncTask.icatInter() {
                            @Override
                            public void reImg(String path) {
                                File filetooo = new File(path);
                                AppUtils.pushImg(null, filetooo, 2, new AppUtils.pushImgInter() {
                                    @Override
                                    public void reImg(String urlAll) {
                                        feedbackPush(urlAll);
                                        filetooo.delete();
                                    }

                                    @Override
                                    public void reError(String str) {
                                        T.showShort(str);
                                        feedbackBtn.setEnabled(true);
                                        filetooo.delete();
                                    }
                                });
                            }
                        }).execute(list.get(0),FileUtils.getFilePath());
                    }
                }
                break;
        }
    }

    public void feedbackPush(String img) {
        // The user id comes from SPUtils and falls back to "0" when none is stored.
        AppUtils.feedback(SPUtils.getInstance().getString("userId", "0"), et.getText().toString(), img, new AppUtils.fbInter() {
            @Override
            public void fbOk() {
                // On success, the first listed image is deleted if it is a copy this screen made.
                if (list.size() != 0 && list2.contains(list.get(0))) {
                    File feedbackCenterimg = new File(list.get(0));
                    if (feedbackCenterimg.exists()) {
                        feedbackCenterimg.delete();
                    }
                }

                T.showShort(getResources().getString(R.string.feedback_ok));
                finish();
            }

            @Override
            public void fbNo(String str) {
                // Re-enabled so the user can retry after a send error.
                feedbackBtn.setEnabled(true);
                T.showShort(str);
            }
        });
    }

    /**
     * 计算分享内容的字数，一个汉字=两个英文字母
     */
    public static int getLength(String temp) {
        // Example: "ab中" counts 1 + 1 + 2 = 4. Only characters inside the matched range cost 2, so
        // full-width punctuation such as "，" counts 1.
        int valueLength = 0;
        /**
         * 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
         */
        for (int i = 0; i < temp.length(); i++) {
            /* 获取一个字符 */
            String temp2 = temp.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp2.matches("[\u4E00-\u9FA5]")) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }

    public boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED; read-only or absent storage returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void addCheck() {
        // Storage permission is checked first, and the camera/gallery dialog opens only once it is
        // granted. On denial, the system request result is handled without reopening the dialog,
        // so the user must tap again.
        PermissionsUtil.getPermissions(FeedBackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsUtil.PermissionsInter() {
            @Override
            public void RePerMissOk() {

                MyInfoHardCheckDialog myInfoHardCheckDialog = new MyInfoHardCheckDialog(FeedBackActivity.this);
                myInfoHardCheckDialog.setMihcDinter(new MyInfoHardCheckDialog.MIHCDinter() {
                    @Override
                    public void MIHCDsc() {
                        // Camera choice needs a second permission check; if it is denied,
                        // onRequestPermissionsResult starts the camera once the user grants it.
                        PermissionsUtil.getPermissions(FeedBackActivity.this, Manifest.permission.CAMERA, new PermissionsUtil.PermissionsInter() {
                            @Override
                            public void RePerMissOk() {
                                if (hasSdcard()) {
                                    startCamera();
                                } else {
                                    T.showShort(getResources().getString(R.string.device_nosdcard));
                                }
                            }

                            @Override
                            public void RePerMissNo() {
                                ActivityCompat.requestPermissions(FeedBackActivity.this, permissions, CODE_RESULT_CAMERA);
                            }
                        });
                    }

                    @Override
                    public void MIHCDsftac() {
                        // Gallery choice allows a single pick; the result returns through
                        // recEvent, not onActivityResult.
                        Intent intent = new Intent(FeedBackActivity.this, GetImgActivity.class);
                        intent.putExtra("imgSize", 1);
                        startActivity(intent);
                    }
                });
                myInfoHardCheckDialog.show();
            }

            @Override
            public void RePerMissNo() {
                //请求权限方法
                ActivityCompat.requestPermissions(FeedBackActivity.this,
                        PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE);
            }
        });
    }

    @Override
    public void itemCheck(int comp) {
            // Every item click takes the same path; comp is ignored.
            addCheck();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handled only on API 23 and up; an empty grantResults, as from a cancelled request, is
        // ignored.
        if (requestCode == CODE_RESULT_CAMERA && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // After a denial, a false rationale result means the system will no longer prompt,
                // so the user is pointed to app settings instead.
                boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                if (!b) {
                    showDialogTipUserGoToAppSettting(getResources().getString(R.string.myinfo_pm_tstv));
                }
            } else {
                if (hasSdcard()) {
                    startCamera();
                } else {
                    T.showShort(getResources().getString(R.string.device_nosdcard));
                }
            }
        }

        if (requestCode == REQUEST_PERMISSION_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                if (!b) {
                    showDialogTipUserGoToAppSettting(getResources().getString(R.string.myinfo_pm_rwtv));
                }
            }
        }

    }

    /**
     * 提示用户去应用设置界面手动开启权限
     */
    private void showDialogTipUserGoToAppSettting(String str) {
        // DPno does nothing, leaving the permission denied.
        PermissionDialog permissionDialog = new PermissionDialog(FeedBackActivity.this);
        permissionDialog.setTv(str);
        permissionDialog.setDpi(new PermissionDialog.DialogPermissionInter() {
            @Override
            public void DPok() {
                goToAppSetting();
            }

            @Override
            public void DPno() {

            }
        });
        permissionDialog.show();
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.qualemex.sport", null);
        intent.setData(uri);
        // Started for a result so onActivityResult can re-check the camera permission under
        // CODE_RESULT_TOSETTING.
        startActivityForResult(intent, CODE_RESULT_TOSETTING);
    }

    public void startCamera() {

        // The camera writes to a fixed feedback.jpg in FileUtils.getSdPath(), so each shot
        // overwrites the last. From API 24, a file URI placed in an Intent throws
        // FileUriExposedException, which is why the same file is then shared through a
        // FileProvider content URI.
        Uri uri = Uri.fromFile(new File(FileUtils.getSdPath(), "feedback" + ".jpg"));
        //如果是7.0及以上版本，就需要使用FileProvider了
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.qualemex.sport.fileprovider",
                    new File(FileUtils.getSdPath() + "/" + "feedback" + ".jpg"));
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CODE_RESULT_CAMERAIMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_RESULT_TOSETTING && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                if (hasSdcard()) {
                    startCamera();
                } else {
                    T.showShort(getResources().getString(R.string.device_nosdcard));
                }
            }
        }

        if (requestCode == CODE_RESULT_CAMERAIMG) {
            // resultCode is not checked; a shot is accepted only if the fixed file decodes to a
            // bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getSdPath() + "/" + "feedback" + ".jpg");
            if (bitmap != null) {
                list.clear();
                // The shot is re-saved under a millisecond-timestamp PNG name, so the fixed jpg
                // can be reused. The copy replaces any earlier pick and is tracked in list2 for
                // cleanup.
                File f = AppUtils.saveBitmapFile(bitmap, System.currentTimeMillis() + ".png");
                list.add(f.getPath());
                list2.add(f.getPath());
                puaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        File f = new File(FileUtils.getSdPath() + "/" + "feedback" + ".jpg");//删除拍摄后缓存的文件
        if (f.exists()) {
            f.delete();
        }
        // Deletes every camera copy still on disk; fbOk may already have removed the first.
        for (int i = 0; i < list2.size(); i++) {
            File ff = new File(list2.get(i));
            if (ff.exists()) {
                ff.delete();
            }
        }
        super.onDestroy();
    }
}
