/*
 * Runs the launch screen: after an optional first-run agreement dialog it tries to obtain storage
 * write permission, then asks the presenter for the app configuration whether or not permission
 * was given. GetConfig saves agreement and privacy links, caches the login and launch background
 * files, shows the launch picture or looping video, and starts the presenter's countdown, whose
 * ticks reach JumpNum and whose end reaches jumpOk. readFlag, set by whichever permission path
 * succeeds, decides whether a cached video file may be played. The move to MainActivity happens on
 * an allowed skip, on countdown end while in front, or in onResume if the countdown ended in the
 * background.
 */
package com.qualemex.sport.ui.login.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.AppConfigBean;
import com.qualemex.sport.dialog.PermissionDialog;
import com.qualemex.sport.dialog.StartDialog;
import com.qualemex.sport.ui.login.contract.OpenContract;
import com.qualemex.sport.ui.login.presenter.OpenPresenter;
import com.qualemex.sport.ui.main.activity.MainActivity;
import com.qualemex.sport.ui.other.H5WebActivity;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.MediaFile;
import com.qualemex.sport.utils.PermissionsUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.view.CustomerVideoView;

import java.io.File;

/**
 * 启动页
 */
public class OpenActivity extends BaseMvpActivity<OpenPresenter> implements OpenContract.View, MediaPlayer.OnPreparedListener {


    /**
     * Request code pairing the app settings screen opened by goToAppSetting with the check in
     * onActivityResult.
     */
    private final static int CODE_RESULT_TOSETTING = 164;


    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.open_img)
    ImageView img;
    @BindView(R.id.open_vv)
    CustomerVideoView vv;
    @BindView(R.id.open_jump_btn)
    Button btn;

    //跳转链接
    String h5Url;
    /**
     * Both h5Url and h5Title must be non-empty for a tap on the launch picture, video or open_rl
     * to open the web page.
     */
    String h5Title;

    //当前广告时间
    int nowTime=0;
    //强制点击时间
    int forceNum=5;

    //文件下载
    private FileUtils fu=new FileUtils();

    //sd卡读取权限标记
    private boolean readFlag=false;

    /**
     * Set when the countdown ends while the activity is not in the foreground, so that onResume
     * makes the move to MainActivity instead.
     */
    private boolean flag=false;

    /**
     * The permission requested when PermissionsUtil reports it missing; its first entry is also
     * rechecked after returning from settings.
     */
    private String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private int REQUEST_PERMISSION_CODE = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This flag means an existing task is being brought back to the front, so this copy closes
        // at once.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
            return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open;
    }

    @Override
    public void initView() {
        mPresenter=new OpenPresenter();
        mPresenter.attachView(this);

        // Sizing topview to the status bar height keeps content clear of the bar made translucent
        // next.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topview.getLayoutParams();
        params.height = AppUtils.getStatusBarHeight(this);
        topview.setLayoutParams(params);


        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode2(this,false);
        mSwipeBackLayout.setEnableGesture(false);//禁止滑动关闭（不允许左右滑动返回）

        // The agreement dialog appears only while the saved fristStartApk flag is false and
        // AppUtils.getLanguage2 returns true; accepting stores the flag so later launches go
        // straight to init, and declining ends the whole process.
        if(!SPUtils.getInstance().getBoolean("fristStartApk",false)&&AppUtils.getLanguage2(this)){
            final StartDialog sd=new StartDialog(this);
            sd.setCancelable(false);//禁止手机返回键
            sd.setSdInter(new StartDialog.SDInter() {
                @Override
                public void ok() {
                    SPUtils.getInstance().setBoolean("fristStartApk",true);
                    init();
                }

                @Override
                public void no() {
                    System.exit(0);
                }
            });
            sd.show();
        }else{
            init();
        }

    }


    public void init(){
        // If permission is already held, resources are requested at once; otherwise the system
        // request is made and the answer continues in onRequestPermissionsResult.
        PermissionsUtil.getPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsUtil.PermissionsInter() {
            @Override
            public void RePerMissOk() {
                //拿到读取权限
                readFlag=true;
                mPresenter.getResource();
            }

            @Override
            public void RePerMissNo() {
                ActivityCompat.requestPermissions(OpenActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        });
    }

    @OnClick({R.id.open_img,R.id.open_jump_btn,R.id.open_vv,R.id.open_rl})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.open_img:
            case R.id.open_vv:
            case R.id.open_rl:
                // With no link or no title the tap does nothing.
                if(h5Url==null||h5Url.equals("")||h5Title==null||h5Title.equals("")){
                    break;
                }
                Intent intent=new Intent(OpenActivity.this,H5WebActivity.class);
                intent.putExtra("title",h5Title);
                intent.putExtra("url",h5Url);
                startActivity(intent);
                break;
            case R.id.open_jump_btn:
                // Skip works only once the latest countdown number is at or below forceNum: with a
                // show time of 8 and a force time of 3, forceNum is 5, so a tap at 6 is ignored
                // while a tap at 5 stops the countdown and opens MainActivity.
                if(nowTime<=forceNum){
                    mPresenter.stopJumpT();
                    startActivity(new Intent(OpenActivity.this,MainActivity.class));
                    finish();
                }
                break;
        }
    }


    @Override
    public void GetConfig(AppConfigBean bean) {
        if(bean!=null){
            btn.setVisibility(View.VISIBLE);
            // The number the countdown must reach before skipping is allowed, taken as show time
            // minus forced viewing time.
            forceNum=bean.getStartBkShowTime()-bean.getStartBkForceTime();

            h5Title=bean.getIndexBkRedirectTitle();
            h5Url=bean.getStartBkRedirectUrl();
            mPresenter.startJumpT(bean.getStartBkShowTime());


            //用户协议
            if(bean.getAppUserAgreementUrl()!=null&&!bean.getAppUserAgreementUrl().equals("")){
                SPUtils.getInstance().setString("agreement",bean.getAppUserAgreementUrl());
            }

            //隐私协议
            if(bean.getAppUserPrivacyUrl()!=null&&!bean.getAppUserPrivacyUrl().equals("")){
                SPUtils.getInstance().setString("privacy",bean.getAppUserPrivacyUrl());
            }

            //登录页背景
            if(bean.getLoginBkUrl()!=null&&!bean.getLoginBkUrl().equals("")){
                //缓存文件,名字
                int num=bean.getLoginBkUrl().lastIndexOf("/");
                // The cache name is the text after the last slash, so a/b/bg.jpg gives bg.jpg;
                // with no slash lastIndexOf returns -1 and the whole string is used.
                String fileName=bean.getLoginBkUrl().substring(num+1);

                File file=new File(fu.getFilePath(),fileName);
                // A download starts only when no cached copy exists, yet the path is saved either
                // way, so it may name a file still being fetched.
                if(!file.exists()){
                    AppUtils.downLoad(bean.getLoginBkUrl(),fileName);
                }
                SPUtils.getInstance().setString("loginActBack",file.getPath());
            }

            //启动图文件缓存
            if(bean.getStartBkUrl()!=null&&!bean.getStartBkUrl().equals("")){

                //缓存文件,名字
                int num=bean.getStartBkUrl().lastIndexOf("/");
                String fileName=bean.getStartBkUrl().substring(num+1);

                File file=new File(fu.getFilePath(),fileName);
                //如果是视频
                if(MediaFile.isVideoFileType(bean.getStartBkUrl())){

                    //缓存文件是否存在
                    if(file.exists()&&readFlag){
                        vv.setVideoPath(file.getPath());
                    }else{
                        vv.setVideoPath(bean.getStartBkUrl());
                    }
                    vv.start();
                    vv.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    vv.setOnPreparedListener(this);
                }else{
                    // Pictures always load from the address through Glide; the cached file is not
                    // read here.
                    Glide.with(OpenActivity.this).load(bean.getStartBkUrl()).into(img);
                }

                // Whether picture or video, a missing cache file is downloaded so a later launch
                // can find it.
                if(!file.exists()){
                    AppUtils.downLoad(bean.getStartBkUrl(),fileName);
                }


            }
        }else{
            // Without a config no media or links are set, and any countdown number of 5 or less
            // lets the skip through.
            forceNum=5;
            mPresenter.startJumpT(5);
        }
    }


    @Override
    public void JumpNum(int num) {
        // nowTime is written before the label so the skip check in OnClick sees the newest value;
        // the label goes through runOnUiThread because views may be changed only on the main
        // thread.
        nowTime=num;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn.setText(num+" "+getResources().getString(R.string.open_jump));
            }
        });

    }

    @Override
    public void jumpOk() {
        // Navigation happens only while in the foreground; otherwise flag defers it to the next
        // onResume.
        if( AppManager.isForeground(this)){
            startActivity(new Intent(OpenActivity.this,MainActivity.class));
            finish();
        }else{
            flag=true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(flag){
            startActivity(new Intent(OpenActivity.this,MainActivity.class));
            finish();
        }
    }

    /**
     * 视频循环播放
     * @param mp
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_PERMISSION_CODE){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // An empty result array is treated the same as a denial.
                if(grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //判断是否勾选禁止后不再询问
                    boolean showRequestPermission = permissions.length == 0 || shouldShowRequestPermissionRationale(permissions[0]);
                    readFlag=false;
                    if (showRequestPermission) {
                        mPresenter.getResource();
                    } else {
                        showDialogTipUserGoToAppSettting(getResources().getString(R.string.myinfo_pm_rwtv));
                    }
                }else{
                    readFlag=true;
                    mPresenter.getResource();
                }

            }

        }
    }



    private void showDialogTipUserGoToAppSettting(String str) {
        final PermissionDialog pd=new PermissionDialog(this);
        pd.setTv(str);
        // Either choice leads to loading: declining continues without storage access, accepting
        // goes through settings and then onActivityResult.
        pd.setDpi(new PermissionDialog.DialogPermissionInter() {
            @Override
            public void DPok() {
                goToAppSetting();
            }

            @Override
            public void DPno() {
                mPresenter.getResource();
            }
        });
        pd.show();

    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings page is opened for a fixed package name rather than one read from the
        // context.
        Uri uri = Uri.fromParts("package", "com.qualemex.sport", null);
        intent.setData(uri);
        startActivityForResult(intent, CODE_RESULT_TOSETTING);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_RESULT_TOSETTING) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Loading resumes whatever the user changed in settings; only a granted permission
                // sets readFlag.
                if (ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[0]) != PackageManager.PERMISSION_GRANTED) {
                    mPresenter.getResource();
                } else {
                    //拿到读取权限
                    readFlag=true;
                    mPresenter.getResource();

                }
            }

        }
    }


}
