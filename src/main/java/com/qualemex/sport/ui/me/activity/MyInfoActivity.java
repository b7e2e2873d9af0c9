/*
 * Shows the signed-in user's profile from the application-wide user bean and lets each field be
 * edited, writing every change back to that bean and to the matching view. Text fields open other
 * screens or presenter pickers, and edited values are applied in upUserData (keyed by type) and
 * recEvent (keyed by event tab code). The avatar path chains several steps: a storage permission
 * check, a camera-or-gallery dialog, a camera permission check, capture or pick, a square crop, a
 * downsampled re-decode and two uploads. Request codes tie each step to onActivityResult or
 * onRequestPermissionsResult, and refusals the system no longer prompts for lead to the app
 * settings screen. The isUserInfo flag collects whether anything changed, so onDestroy can send
 * one event.
 */
package com.qualemex.sport.ui.me.activity;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.dialog.MyInfoHardCheckDialog;
import com.qualemex.sport.dialog.PermissionDialog;
import com.qualemex.sport.ui.me.contract.MyInfoContract;
import com.qualemex.sport.ui.me.presenter.MyInfoPresenter;
import com.qualemex.sport.ui.other.CountryRegionChooseActivity;
import com.qualemex.sport.ui.other.UpDataNameActivity;
import com.qualemex.sport.ui.other.UpDataNickNameActivity;
import com.qualemex.sport.ui.other.UpDataSignActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.PermissionsUtil;
import com.qualemex.sport.utils.PhotoUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;

import java.io.File;

/**
 * MVP view for MyInfoPresenter; the presenter is created and attached in initView, so mPresenter
 * is usable only after that has run.
 */
public class MyInfoActivity extends BaseMvpActivity<MyInfoPresenter> implements MyInfoContract.View {

    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.myinfo_siv)
    ImageView siv;
    @BindView(R.id.myinfo_nickname)
    TextView wxName;
    @BindView(R.id.myinfo_sextv)
    TextView sex;
    @BindView(R.id.myinfo_birthdatatv)
    TextView birthDataTv;
    @BindView(R.id.myinfo_name)
    TextView name;
    @BindView(R.id.myinfo_city)
    TextView city;
    @BindView(R.id.myinfo_label)
    TextView label;
    @BindView(R.id.myinfo_heighttv)
    TextView heightTv;
    @BindView(R.id.myinfo_weighttv)
    TextView weightTv;
    @BindView(R.id.myinfo_bmi)
    TextView bmi;

    /**
     * User bean shown on this screen; every edit mutates it and then hands it to
     * MainApplication.upLub, keeping the views and the application-level bean in step.
     */
    private LoginUserBean lub;
    /**
     * Set by every applied edit and read only in onDestroy, where it decides whether the change
     * event is sent.
     */
    private boolean isUserInfo = false;
    /**
     * Storage permission asked for when the avatar flow's first check fails;
     * REQUEST_PERMISSION_CODE matches the answer in onRequestPermissionsResult.
     */
    private String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int REQUEST_PERMISSION_CODE = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myinfo;
    }

    @Override
    public void initView() {
        // The presenter is built and attached before any field is filled because the BMI line
        // below already calls into it.
        mPresenter = new MyInfoPresenter();
        mPresenter.attachView(this);
        setTitle(topView);
        //设置沉浸式状态栏
        StatusBarCompat.translucentStatusBar(this);
        //设置状态栏模式
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);

        lub = MainApplication.getInstance().getLub();
        Glide.with(this).load(MainApplication.getInstance().getLub().getHeadImgUrl())
                .error(R.drawable.img_add1head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(siv);
        // Null or empty values display as "-", and the same rule repeats for each text field
        // below. For sex, any value other than 0 and 2, such as 1, falls through to the
        // myinfo_updata_sex1 string.
        wxName.setText((lub.getWxName() == null || lub.getWxName().equals("")) ? "-" : lub.getWxName());
        label.setText((lub.getLabel() == null || lub.getLabel().equals("")) ? "-" : lub.getLabel());
        name.setText((lub.getName() == null) || lub.getName().equals("") ? "-" : lub.getName());
        //性别 0 显示 "-"
        sex.setText(lub.getSex() == 0 ? "-" : lub.getSex() == 2 ?
                getResources().getString(R.string.myinfo_updata_sex2) :
                getResources().getString(R.string.myinfo_updata_sex1));
        birthDataTv.setText((lub.getBirthday() == null || lub.getBirthday().equals(""))
                ? "-" : lub.getBirthday());
        city.setText((lub.getCity() == null || lub.getCity().equals("")) ? "-" : lub.getCity());
        // Height and weight get unit suffixes here, e.g. a stored "170" shows as "170cm";
        // upUserData strips the suffix again before storing.
        heightTv.setText((lub.getHeight() == null || lub.getHeight().equals("")) ? "-" : lub.getHeight() + "cm");
        weightTv.setText((lub.getWeight() == null || lub.getWeight().equals("")) ? "-" : lub.getWeight() + "kg");
        // BMI is computed from the displayed text, so getBMI receives the suffixed strings or "-"
        // rather than raw numbers.
        bmi.setText(mPresenter.getBMI(heightTv.getText().toString(), weightTv.getText().toString()));
    }

    @OnClick({R.id.myinfo_back, R.id.myinfo_head_rl, R.id.myinfo_updatanickname_rl,
            R.id.myinfo_updatasign_rl, R.id.myinfo_updataname_rl,
            R.id.myinfo_updatasex_rl, R.id.myinfo_birthdata_rl,
            R.id.myinfo_city_rl, R.id.myinfo_updataheight_rl,
            R.id.myinfo_updataweight_rl})
    public void OnClick(View v) {
        // Each row either opens an editing screen with the current value or hands the activity to
        // a presenter picker; back just finishes.
        switch (v.getId()) {
            case R.id.myinfo_back:
                finish();
                break;
            // Storage access is checked first; only once it is granted does the dialog appear, and
            // its camera choice then makes a second, camera-only check.
            case R.id.myinfo_head_rl://头像
                //进入相册的权限检测
                PermissionsUtil.getPermissions(MyInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsUtil.PermissionsInter() {
                    @Override
                    public void RePerMissOk() {
                        MyInfoHardCheckDialog my = new MyInfoHardCheckDialog(MyInfoActivity.this);
                        // Going by their bodies, MIHCDsc leads to camera capture and MIHCDsftac to
                        // the gallery picker.
                        my.setMihcDinter(new MyInfoHardCheckDialog.MIHCDinter() {
                            @Override
                            public void MIHCDsc() {
                                //拍照的权限检测
                                PermissionsUtil.getPermissions(MyInfoActivity.this, Manifest.permission.CAMERA, new PermissionsUtil.PermissionsInter() {
                                    @Override
                                    public void RePerMissOk() {
                                        if (hasSdcard()) {
                                            imageUri = Uri.fromFile(fileUri);
                                            //通过FileProvider创建一个content类型的Uri
                                            if (Build.VERSION.SDK_INT >= 24)
                                                imageUri = FileProvider.getUriForFile(MyInfoActivity.this, "com.qualemex.sport.fileprovider", fileUri);
                                            PhotoUtils.takePicture(MyInfoActivity.this, imageUri, CODE_CAMERA_REQUEST);
                                        } else {
                                            T.showShort(getResources().getString(R.string.device_nosdcard));
                                        }
                                    }

                                    @Override
                                    public void RePerMissNo() {
                                        // Asks for the camera permission under CODE_RESULT_CAMERA;
                                        // a grant is handled in onRequestPermissionsResult, which
                                        // runs the same capture steps.
                                        ActivityCompat.requestPermissions(MyInfoActivity.this, permissions, CODE_RESULT_CAMERA);
                                    }
                                });
                            }

                            @Override
                            public void MIHCDsftac() {
                                // The picked image comes back to onActivityResult under
                                // CODE_GALLERY_REQUEST.
                                PhotoUtils.openPic(MyInfoActivity.this, CODE_GALLERY_REQUEST);
                            }
                        });
                        my.show();
                    }

                    // A grant for this request only ends it; onRequestPermissionsResult handles
                    // just the refusal for this code, so the user taps the avatar row again to
                    // continue.
                    @Override
                    public void RePerMissNo() {
                        //申请权限
                        ActivityCompat.requestPermissions(MyInfoActivity.this,
                                PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                    }
                });

                break;
            // Unset values are passed as "" instead of null, so the editing screen always receives
            // a string.
            case R.id.myinfo_updatanickname_rl://昵称
                mPresenter.jumpAct(this, UpDataNickNameActivity.class,
                        (lub.getWxName() == null || lub.getWxName().equals("")) ? "" : lub.getWxName());
                break;
            case R.id.myinfo_updatasign_rl://个人标签
                mPresenter.jumpAct(this, UpDataSignActivity.class,
                        (lub.getLabel() == null || lub.getLabel().equals("")) ? "" : lub.getLabel());
                break;
            case R.id.myinfo_updataname_rl://名字
                mPresenter.jumpAct(this, UpDataNameActivity.class,
                        (lub.getName() == null || lub.getName().equals("")) ? "" : lub.getName());
                break;
            case R.id.myinfo_updatasex_rl://性别
                mPresenter.updataSex(MyInfoActivity.this);
                break;
            case R.id.myinfo_birthdata_rl://出生日期
                mPresenter.updataBirthData(MyInfoActivity.this);
                break;
            case R.id.myinfo_city_rl://所在城市
                Intent instanceSetCity = new Intent(MyInfoActivity.this, CountryRegionChooseActivity.class);
                // The "me" type extra goes to the region chooser; recEvent's tab code 13 branch is
                // what applies a comma-separated region string.
                instanceSetCity.putExtra("type", "me");
                startActivity(instanceSetCity);
                break;
            case R.id.myinfo_updataheight_rl://身高
                mPresenter.updataHeight(MyInfoActivity.this);
                break;
            case R.id.myinfo_updataweight_rl://体重
                mPresenter.updataWeight(MyInfoActivity.this);
                break;

        }
    }

    @Override
    public void upUserData(int type, String data) {
        // Types 5, 6, 8 and 9 update sex, birthday, height and weight; any other type is ignored
        // and does not mark a change.
        switch (type) {
            case 5:
                isUserInfo = true;
                // Only an exact match with the myinfo_updata_sex1 string stores 1; every other
                // value stores 2.
                lub.setSex(data.equals(getResources().getString(R.string.myinfo_updata_sex1)) ? 1 : 2);//性别
                MainApplication.getInstance().upLub(lub);
                sex.setText(data);
                break;
            case 6:
                isUserInfo = true;
                lub.setBirthday(data);//生日

                MainApplication.getInstance().upLub(lub);
                birthDataTv.setText(data);
                break;
            case 8:
                isUserInfo = true;
                // Drops the last two characters when "cm" appears anywhere, e.g. "170cm" is stored
                // as "170"; text without it is stored as given.
                String height = (data.contains("cm")) ? data.substring(0, data.length() - 2) : data;
                lub.setHeight(height);//身高
                MainApplication.getInstance().upLub(lub);
                heightTv.setText(data);

                // BMI is refreshed from both displayed strings after the height view is set, so
                // the new height is used.
                bmi.setText(mPresenter.getBMI(heightTv.getText().toString(), weightTv.getText().toString()));
                break;
            case 9:
                isUserInfo = true;
                // Same stripping as for height: "65kg" is stored as "65".
                String weight = (data.contains("kg")) ? data.substring(0, data.length() - 2) : data;
                lub.setWeight(weight);//体重
                MainApplication.getInstance().upLub(lub);
                weightTv.setText(data);
                bmi.setText(mPresenter.getBMI(heightTv.getText().toString(), weightTv.getText().toString()));
                break;

        }
    }

    @Override
    protected void recEvent(Event event) {
        super.recEvent(event);
        // The checks are independent ifs, and each listed tab code expects String data because the
        // payload is cast directly.
        if (event.getTabCode() == 3) {
            String wxName = (String) event.getData();
            isUserInfo = true;
            lub.setWxName(wxName);
            MainApplication.getInstance().upLub(lub);
            this.wxName.setText(wxName);
        }
        if (event.getTabCode() == 4) {
            String label = (String) event.getData();
            isUserInfo = true;
            lub.setLabel(label);
            MainApplication.getInstance().upLub(lub);
            this.label.setText(label);
        }
        if (event.getTabCode() == 5) {
            String name = (String) event.getData();
            isUserInfo = true;
            lub.setName(name);
            MainApplication.getInstance().upLub(lub);
            this.name.setText(name);
        }
        if (event.getTabCode() == 13) {
            String city = (String) event.getData();
            isUserInfo = true;
            // A comma list is read as country, province, city: "A,B,C" sets country A, province B
            // and city C, and only C is shown. A value without a comma fills all three.
            if (city.contains(",")) {
                String[] s = city.split(",");
                lub.setCountry(s[0]);//国家
                lub.setProvince(s[1]);//省份
                lub.setCity(s[s.length - 1]);//城市
                MainApplication.getInstance().upLub(lub);
                this.city.setText(s[s.length - 1]);
            } else {
                lub.setCountry(city);//国家
                lub.setProvince(city);//省份
                lub.setCity(city);//城市
                MainApplication.getInstance().upLub(lub);
                this.city.setText(city);
            }
        }

    }

    /*
    * 临时保存的文件和裁剪后保存的文件
    * */
    private Uri imageUri;
    private File fileUri = new File(FileUtils.getSdPath() + "/photo.jpg"); //程序目录下的 “/"photo.jpg
    private Uri cropImageUri;
    /**
     * Crop output size in pixels, passed with a 1:1 aspect to every crop call.
     */
    int output_X = 480, output_Y = 480;
    private File fileCropUri = new File(FileUtils.getSdPath() + "/crop_photo.jpg");
    /**
     * Each request code must differ from the others so that the routing ifs in the result
     * callbacks pick a single branch.
     */
    private static final int CODE_RESULT_REQUEST = 0xa2;//裁剪图片的Code
    private static final int CODE_GALLERY_REQUEST = 0xa0;//相册选取
    private static final int CODE_CAMERA_REQUEST = 0xa1;//拍照
    private static final int CODE_RESULT_CAMERA = 0xa3;//拒绝拍照
    /**
     * Camera permission list; it is also read in onActivityResult after a settings trip.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA};

    //是否存在SD卡
    public boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the camera request only on API 23 and up with a non-empty result; a refusal for
        // which a rationale can still be shown does nothing, so the user can simply try again.
        if (requestCode == CODE_RESULT_CAMERA && grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    //表示第二次请求权限且拒绝
                    settingTripForCamera = true;
                    // Marks the trip as being for the camera, so returning from settings with the
                    // permission granted starts capture.
                    showDialogTipUserGoToAppSettting(getResources().getString(R.string.myinfo_pm_tstv));
                }
            } else {
                // On a grant, repeats the capture setup from the click handler.
                if (hasSdcard()) {
                    imageUri = Uri.fromFile(fileUri);
                    //通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT >= 24)
                        imageUri = FileProvider.getUriForFile(this, "com.qualemex.sport.fileprovider", fileUri);
                    PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                } else {
                    T.showShort(getResources().getString(R.string.device_nosdcard));
                }
            }
        }
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Here permissions is the method parameter, not the field, so the rationale check
                // is for the storage permission just requested.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    //表示第二次请求权限且拒绝
                    settingTripForCamera = false;
                    // settingTripForCamera is cleared first, so returning from settings never
                    // starts the camera.
                    showDialogTipUserGoToAppSettting(getResources().getString(R.string.myinfo_pm_rwtv));
                }
            }
        }
    }

    /**
     * Builds the explanation dialog; only DPok acts, by opening settings, while DPno does nothing
     * here.
     */
    private void showDialogTipUserGoToAppSettting(String tv) {
        PermissionDialog p = new PermissionDialog(this);
        p.setTv(tv);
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
        // Opens this package's app-details screen; startActivityForResult routes the return to
        // onActivityResult under CODE_RESULT_TOSETTING.
        intent.setData(Uri.fromParts("package", "com.qualemex.sport", null));
        startActivityForResult(intent, CODE_RESULT_TOSETTING);
    }

    private static final int CODE_RESULT_TOSETTING = 0xa4;
    /**
     * True when the settings trip was for the camera and false when it was for storage; read once
     * the user returns from settings.
     */
    private boolean settingTripForCamera = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_CAMERA_REQUEST) {
            // On API 24 and above, cropping starts when no intent data came back and the result
            // code is not RESULT_CANCELED. Below 24 it starts on any result code but that one.
            if (Build.VERSION.SDK_INT >= 24) {
                if (data == null && resultCode != RESULT_CANCELED) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The crop reads the captured image from imageUri and writes to fileCropUri
                    // through cropImageUri, square at 480 by 480.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                }

            } else {
                if (resultCode != RESULT_CANCELED) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                }
            }
        }
        if (requestCode == CODE_GALLERY_REQUEST) {
            if (data != null) {
                //判断sdcart是否存在
                if (hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // PhotoUtils.getPath turns the picker's Uri into a file path; on API 24 and up
                    // that file is wrapped again as a content Uri before cropping.
                    Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT < 24) {
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    } else {
                        PhotoUtils.cropImageUri(this, FileProvider.getUriForFile(this, "com.qualemex.sport.fileprovider", new File(newUri.getPath())), cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    }
                } else {
                    T.showShort(getResources().getString(R.string.device_nosdcard));
                }

            }
        }
        if (requestCode == CODE_RESULT_REQUEST) {
            // A crop that returns no data leaves the avatar untouched.
            if (data == null) {
                return;
            }
            //压缩裁剪后的图片并上传
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
            // The cropped bitmap is saved as test.jpg and re-decoded with inSampleSize 4, which
            // divides each side by four: a 480 by 480 crop becomes 120 by 120, one sixteenth of
            // the pixels, for the upload.
            File tempfile = AppUtils.saveBitmapFile(bitmap, "test.jpg");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmapNew = BitmapFactory.decodeFile(tempfile.getPath(), options);
            // The temp file only serves the downsampled decode and is removed once bitmapNew is in
            // memory.
            if (tempfile.exists())
                tempfile.delete();
            // Upload is two steps: the image first, then pushUserInfo with the returned URL. The
            // view, the bean and the change flag update only after both succeed, and either
            // failure shows its message.
            AppUtils.pushImg(bitmapNew, null, 1, new AppUtils.pushImgInter() {
                @Override
                public void reImg(String photoUrl) {
                    AppUtils.pushUserInfo(1, photoUrl, new AppUtils.pushUserInter() {
                        @Override
                        public void reUser() {
                            isUserInfo = true;
                            // The view shows the full-size cropped bitmap, not the downsampled one
                            // sent to the server.
                            Glide.with(MyInfoActivity.this).load(bitmap)
                                    .error(R.drawable.img_add1head)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(siv);
                            lub.setHeadImgUrl(photoUrl);
                            MainApplication.getInstance().upLub(lub);
                        }

                        @Override
                        public void reError(String error) {
                            T.showShort(error);
                        }
                    });
                }

                @Override
                public void reError(String error) {
                    T.showShort(error);
                }
            });

        }

        if (requestCode == CODE_RESULT_TOSETTING) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Returning from a settings trip made for the camera checks only the camera
                // permission from the field. When it is granted, capture starts without asking again.
                if (settingTripForCamera && ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= 24)
                            imageUri = FileProvider.getUriForFile(this, "com.qualemex.sport.fileprovider", fileUri);
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        T.showShort(getResources().getString(R.string.device_nosdcard));
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An Event with code 6 is sent once on destroy, and only when at least one field changed
        // while the screen was open.
        if (isUserInfo)
            EventBusUtil.sendEvent(new Event<String>(6, "", -1));
    }


}
