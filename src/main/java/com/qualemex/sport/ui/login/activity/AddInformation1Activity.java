/*
 * Collects a new user's avatar, nickname and sex, uploads them, then hands them on to
 * AddInformation2Activity. The avatar path runs through permission checks, a camera-or-gallery
 * dialog, a square crop and an image upload. Each stage resumes in onRequestPermissionsResult or
 * onActivityResult by matching the request codes declared here. The fields imageUri, cropImageUri
 * and imgUrl carry state between those callbacks, so a crop result only makes sense after a crop
 * this activity started. Leaving by back, skip or the back key posts an event and returns to
 * login.
 */
package com.qualemex.sport.ui.login.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.MyInfoHardCheckDialog;
import com.qualemex.sport.dialog.PermissionDialog;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.PermissionsUtil;
import com.qualemex.sport.utils.PhotoUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.ShapeImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements TextWatcher itself so afterTextChanged can enforce the nickname length limit on the
 * field registered in initView.
 */
public class AddInformation1Activity extends BaseActivity implements TextWatcher{
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.add1_inputsex)
    TextView sexTv;
    @BindView(R.id.add1_inputnickname)
    EditText nickName;
    @BindView(R.id.add1_siv)
    ShapeImageView siv;

    protected Unbinder unBinder;

    /**
     * Length in chars of the last nickname that fit the 20-unit limit. afterTextChanged cuts back
     * to at most it when an edit overflows.
     */
    private int num = 0;

    /**
     * Both come from the launching Intent. userId is sent with the profile push and forwarded;
     * loginType is given to returnLogin and forwarded.
     */
    private String userId, loginType;
    /**
     * Filled in initView with exactly two strings; only a text equal to entry 0 maps to sex code 1
     * on submit.
     */
    private List<String> sexList = new ArrayList<>();

    /**
     * Holds only CAMERA; used for the runtime request and, in onActivityResult, for the re-check
     * after returning from settings.
     */
    private String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Camera output target; every capture is aimed at this same path.
     */
    private File fileUri = new File(FileUtils.getSdPath() + "/photo.jpg");
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Request codes that route results. Gallery, camera and crop come back through
     * onActivityResult, the camera permission through onRequestPermissionsResult, and the settings
     * screen through onActivityResult again.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CODE_RESULT_CAMERA = 0xa3;
    private static final int CODE_RESULT_TOSETTING = 0xa4;
    /**
     * Crop output size in pixels, passed with a 1:1 aspect ratio to every crop request.
     */
    int output_X = 480;
    int output_Y = 480;
    /**
     * Crop output target, read back when CODE_RESULT_REQUEST arrives.
     */
    private File fileCropUri = new File(FileUtils.getSdPath() + "/crop_photo.jpg");

    /**
     * Rejects the whole inserted chunk when any character of it matches the pattern. Returning an
     * empty string drops the insertion and returning null keeps it, so a paste with one match is
     * discarded entirely.
     */
    InputFilter inputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * 图片的上传地址
     */
    private String imgUrl = "";

    @Override
    public void initView() {
        // Binding must come first because the lines after it use topview and nickName.
        unBinder = ButterKnife.bind(this);
        setTitle3(topview);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

        // Swipe-back is off, so leaving goes through the back, skip or back-key handlers, which
        // post the event and return to login.
        mSwipeBackLayout.setEnableGesture(false);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        loginType = intent.getStringExtra("loginType");


        // Cleared first so a repeated initView does not leave duplicate entries.
        sexList.clear();
        sexList.add(getResources().getString(R.string.myinfo_updata_sex1));
        sexList.add(getResources().getString(R.string.myinfo_updata_sex2));

        // setFilters replaces any filters the layout gave the field.
        nickName.setFilters(new InputFilter[]{inputFilter});   //昵称禁止输入emoji表情
        nickName.addTextChangedListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_addinformation1;
    }


    @OnClick({R.id.add1_inputsex, R.id.add1_back, R.id.add1_siv, R.id.add1_jump, R.id.add1_nextbtn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.add1_inputsex:
                // The picker reports the chosen row as options1, which indexes straight into
                // sexList.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(AddInformation1Activity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String issex = sexList.get(options1);
                        sexTv.setText(issex);
                    }
                }).build();
                pvOptions.setPicker(sexList);
                pvOptions.show();
                break;
            case R.id.add1_back:
            case R.id.add1_jump:
                // Back and skip share this path: post Event(1, userId, -1), then hand loginType to
                // returnLogin, the same as the back key in onKeyDown.
                EventBusUtil.sendEvent(new Event(1, userId, -1));
                AppManager.getAppManager().returnLogin(loginType);
                break;
            case R.id.add1_nextbtn:

                // Checks run in the order avatar, nickname, sex and stop at the first empty one
                // with a toast. imgUrl is non-empty only after a successful upload in
                // onActivityResult.
                if (imgUrl.equals("")) {
                    T.showShort(getResources().getString(R.string.add1_nullimg));
                    return;
                }

                if (nickName.getText().toString().equals("")) {
                    T.showShort(getResources().getString(R.string.add1_nullnickname));
                    return;
                }

                if (sexTv.getText().toString().equals("")) {
                    T.showShort(getResources().getString(R.string.add1_nullsex));
                    return;
                }


                // Any text other than the first sexList entry maps to 2, so the two picker options
                // give codes 1 and 2.
                int fix = 1;
                String sex = sexTv.getText().toString();
                if (sex.equals(getResources().getString(R.string.myinfo_updata_sex1))) {
                    fix = 1;
                } else {
                    fix = 2;
                }

                // Only id, nickname, avatar URL and sex code are filled; the empty strings leave
                // the remaining profile values blank. Navigation waits for reUser, so a failed
                // push shows its error and stays here.
                AppUtils.pushUserInfo(userId, nickName.getText().toString(), imgUrl,
                        "", fix,
                        "", "", "", "", "", "", "", new AppUtils.pushUserInter() {
                            @Override
                            public void reUser() {
                                Intent intent = new Intent(AddInformation1Activity.this, AddInformation2Activity.class);
                                intent.putExtra("userId", userId);
                                intent.putExtra("imgUrl", imgUrl);
                                intent.putExtra("loginType", loginType);
                                intent.putExtra("nickName", nickName.getText().toString());

                                // The sex code is recomputed from the view at callback time, so a
                                // change made while the push was pending is what gets forwarded.
                                String sex = sexTv.getText().toString();
                                int fix = 1;
                                if (sex.equals(getResources().getString(R.string.myinfo_updata_sex1))) {
                                    fix = 1;
                                } else {
                                    fix = 2;
                                }
                                intent.putExtra("sex", fix);
                                startActivity(intent);
                            }

                            @Override
                            public void reError(String error) {
                                T.showShort(error);
                            }
                        });
                break;
            case R.id.add1_siv:
                // Storage permission is required before the source dialog opens; camera permission
                // is asked only if the camera option is picked.
                PermissionsUtil.getPermissions(AddInformation1Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsUtil.PermissionsInter() {
                    @Override
                    public void RePerMissOk() {
                        MyInfoHardCheckDialog mihcDialog = new MyInfoHardCheckDialog(AddInformation1Activity.this);
                        mihcDialog.setMihcDinter(new MyInfoHardCheckDialog.MIHCDinter() {
                            @Override
                            public void MIHCDsc() {
                                PermissionsUtil.getPermissions(AddInformation1Activity.this, Manifest.permission.CAMERA, new PermissionsUtil.PermissionsInter() {
                                    @Override
                                    public void RePerMissOk() {
                                        if (hasSdcard()) {
                                            imageUri = Uri.fromFile(fileUri);
                                            //通过FileProvider创建一个content类型的Uri
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                imageUri = FileProvider.getUriForFile(AddInformation1Activity.this, "com.qualemex.sport.fileprovider", fileUri);
                                            }
                                            PhotoUtils.takePicture(AddInformation1Activity.this, imageUri, CODE_CAMERA_REQUEST);
                                        } else {
                                            T.showShort(getResources().getString(R.string.device_nosdcard));
                                        }
                                    }

                                    @Override
                                    public void RePerMissNo() {
                                        // Uses CODE_RESULT_CAMERA so onRequestPermissionsResult
                                        // can launch the camera once the permission is granted.
                                        ActivityCompat.requestPermissions(AddInformation1Activity.this, permissions, CODE_RESULT_CAMERA);
                                    }
                                });
                            }

                            @Override
                            public void MIHCDsftac() {
                                PhotoUtils.openPic(AddInformation1Activity.this, CODE_GALLERY_REQUEST);
                            }
                        });
                        mihcDialog.show();
                    }

                    @Override
                    public void RePerMissNo() {
                        // Storage results come back with REQUEST_PERMISSION_CODE. A grant there
                        // does nothing further, so the user taps the avatar again.
                        ActivityCompat.requestPermissions(AddInformation1Activity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                    }
                });
                break;
        }
    }

    //重写父类方法
    @Override
    public void setTitle(View view) {
        // Sizes the given view to the status bar height, which the translucent status bar set in
        // initView draws over.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params1.height = AppUtils.getStatusBarHeight(this);
        view.setLayoutParams(params1);
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound view fields and their click listeners.
        if (unBinder != null) {
            unBinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: 19 ASCII characters are stored (num = 19) and one Chinese character is typed,
        // giving 21 units. cut starts at min(19, 20) = 19; that prefix measures 19, so the text is
        // reset to it.
        if (getLength(s.toString()) > 20) {
            int cut = Math.min(num, s.length());
            // Shrinks further when the first num characters of the new text no longer fit, e.g.
            // after an insertion before the end.
            while (cut > 0 && getLength(s.toString().substring(0, cut)) > 20) {
                cut--;
            }
            //substring从0开始，左闭右开区间
            nickName.setText(s.toString().substring(0, cut));
            //设置新的光标所在位置
            nickName.setSelection(cut);
        } else {
            num = s.toString().length();
        }
    }

    /**
     * The single storage permission for the avatar request, paired with request code 2 below.
     */
    private String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private int REQUEST_PERMISSION_CODE = 2;

    /**
     * Length of the text where each Chinese character counts as 2.
     */
    public static int getLength(String str) {
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // Each UTF-16 unit is tested alone, so "ab中" measures 1 + 1 + 2 = 4 and a surrogate pair
        // counts 2.
        for (int i = 0; i < str.length(); i++) {
            String temp = str.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount or no storage gives false, and callers then
     * show the no-sdcard toast.
     */
    public boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handled only on Android 6.0+ with a non-empty result; permissions here is the parameter,
        // not the field.
        if (requestCode == CODE_RESULT_CAMERA && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // When the system will not show a rationale, the dialog points the user to app
                // settings instead of asking again.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    showDialogTipUserGoToAppSettting(getResources().getString(R.string.myinfo_pm_tstv));
                }
            } else {
                // Granted: start the capture the same way as the click path.
                if (hasSdcard()) {
                    imageUri = Uri.fromFile(fileUri);
                    //通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, "com.qualemex.sport.fileprovider", fileUri);
                    }
                    PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                } else {
                    T.showShort(getResources().getString(R.string.device_nosdcard));
                }
            }
        }

        // Storage result: only a denial is acted on.
        if (requestCode == REQUEST_PERMISSION_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    showDialogTipUserGoToAppSettting(getResources().getString(R.string.myinfo_pm_rwtv));
                }
            }
        }
    }

    /**
     * Shows text in a PermissionDialog; confirming opens app settings and dismissing does nothing.
     */
    private void showDialogTipUserGoToAppSettting(String text) {
        PermissionDialog mDialog = new PermissionDialog(this);
        mDialog.setTv(text);
        mDialog.setDpi(new PermissionDialog.DialogPermissionInter() {
            @Override
            public void DPok() {
                goToAppSetting();
            }

            @Override
            public void DPno() {

            }
        });
        mDialog.show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the details screen for the fixed package name; CODE_RESULT_TOSETTING makes
        // onActivityResult re-check on return.
        Uri uri = Uri.fromParts("package", "com.qualemex.sport", null);
        intent.setData(uri);
        startActivityForResult(intent, CODE_RESULT_TOSETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On 7.0+ the crop starts only when no data Intent came back and the capture was not
        // cancelled. Below 7.0 any non-cancelled result starts it.
        if (requestCode == CODE_CAMERA_REQUEST) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
                if (data != null || resultCode == RESULT_CANCELED)
                    return;
                cropImageUri = Uri.fromFile(fileCropUri);
                // Crops imageUri into the crop file at 1:1 and 480 x 480, answering with
                // CODE_RESULT_REQUEST.
                PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
            } else {//7.0以下
                if (resultCode != RESULT_CANCELED) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                }
            }

        }

        // Gallery result; a null data Intent means nothing was picked.
        if (requestCode == CODE_GALLERY_REQUEST) {
            if (data == null) {
                return;
            }
            if (hasSdcard()) {
                cropImageUri = Uri.fromFile(fileCropUri);
                // The picked item is resolved to a file path and parsed back into a Uri. From 7.0
                // on it is rewrapped as a FileProvider content Uri before the crop app gets it.
                Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                } else {
                    PhotoUtils.cropImageUri(this, FileProvider.getUriForFile(this, "com.qualemex.sport.fileprovider", new File(newUri.getPath())), cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                }
            } else {
                T.showShort(getResources().getString(R.string.device_nosdcard));
            }
        }

        // Reads the crop file, copies it to a temporary file, decodes a reduced copy and deletes
        // the temporary file before uploading.
        if (requestCode == CODE_RESULT_REQUEST) {
            if (data == null) {
                return;
            }
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
            File bitFile = AppUtils.saveBitmapFile(bitmap, "test.jpg");
            BitmapFactory.Options options = new BitmapFactory.Options();
            //尺寸缩小4倍
            options.inSampleSize = 4;
            // inSampleSize 4 divides each side by 4, so a 480 x 480 crop decodes to 120 x 120 for
            // the upload.
            Bitmap newbitmap = BitmapFactory.decodeFile(bitFile.getPath(), options);
            if (bitFile.exists()) {
                bitFile.delete();
            }

            // On success imgUrl is set, which lets the next button pass its avatar check. The
            // avatar view shows the full-size crop, not the reduced copy.
            AppUtils.pushImg(newbitmap, null, 1, new AppUtils.pushImgInter() {
                @Override
                public void reImg(String path) {
                    imgUrl = path;
                    siv.setImageBitmap(bitmap);
                }

                @Override
                public void reError(String error) {
                    T.showShort(error);
                }
            });

        }

        // permissions here is the field, so only CAMERA is re-checked; if it is granted the
        // capture starts directly.
        if (requestCode == CODE_RESULT_TOSETTING && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                if (hasSdcard()) {
                    imageUri = Uri.fromFile(fileUri);
                    //通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, "com.qualemex.sport.fileprovider", fileUri);
                    }
                    PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                } else {
                    T.showShort(getResources().getString(R.string.device_nosdcard));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back and skip buttons and does not pass the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBusUtil.sendEvent(new Event(1, userId, -1));
            AppManager.getAppManager().returnLogin(loginType);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
