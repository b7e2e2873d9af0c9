/*
 * Settings screen: it shows the signed-in user's avatar and name, the cache size and the app
 * version, and it handles sign-out, account switching, cache clearing and in-app update. The
 * update path runs from updataAPK to a server check and a popup, then to getSize (off Wi-Fi, which
 * first asks with the file size) or downApk. Both stream the APK to one fixed file on a background
 * thread and post progress to mUpdateProgressHandler. Message 2 hands the file to openFile, which
 * checks its signatures against the installed app before starting the installer. interceptFlag is
 * shared by the download loops, the progress dialog's button, the network watcher thread and the
 * handler, and actFlag lets the watcher stop after onDestroy.
 */
package com.qualemex.sport.ui.other;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.LoginBean;
import com.qualemex.sport.bean.UpdataApkBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.dialog.BaseDialog;
import com.qualemex.sport.dialog.DownApkDialog;
import com.qualemex.sport.dialog.NoUpdataDialog;
import com.qualemex.sport.dialog.UpdateAppPopWindow;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.DataCleanManager;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.me_setting_outlogin)
    RelativeLayout outLoginRl;
    /**
     * 清理缓存文件
     */
    @BindView(R.id.me_setting_clearcachetv)
    TextView clearCacheTv;
    /**
     * Shows the version label resource followed by the current version name.
     */
    @BindView(R.id.me_setting_updatatv)
    TextView updataTv;
    /**
     * Account-switch row; initView shows it only for a signed-in user whose stored companyIdArr
     * lists more than one user.
     */
    @BindView(R.id.my_setting_user_rl)
    RelativeLayout userRl;
    /**
     * Avatar image, loaded circle-cropped by Glide with a placeholder on error.
     */
    @BindView(R.id.me_setting_qhuserhard)
    ImageView UserHardImg;
    @BindView(R.id.me_setting_qhusername)
    TextView userName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Fills the header, cache size and version label, starts the network watcher, and then decides
     * whether the account-switch row is visible.
     */
    @Override
    public void initView() {
        setTitle(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);
        // A stored userId of "0", or a missing key, which defaults to "0", means signed out;
        // sign-out writes "0" as well, so both account rows are hidden.
        if (SPUtils.getInstance().getString("userId", "0").equals("0")) {
            outLoginRl.setVisibility(View.GONE);
            userRl.setVisibility(View.GONE);
        } else {
            outLoginRl.setVisibility(View.VISIBLE);
            userRl.setVisibility(View.VISIBLE);
            // The header is only filled when the in-memory login object exists; otherwise the rows
            // stay visible with whatever the layout holds.
            if (MainApplication.getInstance().getLub() != null) {
                Glide.with(this)
                        .load(MainApplication.getInstance().getLub().getHeadImgUrl()).error(R.drawable.img_add1head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(UserHardImg);
                userName.setText(MainApplication.getInstance().getLub().getWxName());
            }
        }
        // The size string from DataCleanManager is shown as returned; the clear action later
        // replaces it with a fixed text.
        String cache = DataCleanManager.getTotalCacheSize(this);
        clearCacheTv.setText(cache);
        updataTv.setText(getResources().getString(R.string.mysetting_updataapk_left)+AppUtils.getVersionName(this));
        // The watcher loops until actFlag goes false in onDestroy, so one thread runs for each
        // time initView runs.
        new NetUpdataFlag().start();
        // This check runs after the one above and overrides its choice for userRl. Even a
        // signed-in user sees the switch row only when companyIdArr parses to a LoginBean with
        // more than one user entry; one entry hides it.
        if (SPUtils.getInstance().getString("companyIdArr","").equals("")){
            userRl.setVisibility(View.GONE);
        }else{
            LoginBean bean = gson.fromJson(SPUtils.getInstance().getString("companyIdArr",""),LoginBean.class);
            if (bean.getUserInfoList().size()>1){
                userRl.setVisibility(View.VISIBLE);
            }else{
                userRl.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tab code 27 carries "name,headUrl". The split limit of -1 keeps trailing empty fields, so
     * "Ann," gives ["Ann", ""] and index 1 still exists. The empty string that sign-out sends as a
     * sticky event leaves the header unchanged.
     */
    @Override
    protected void recEvent(Event event) {
        if (event.getTabCode() == 27) {
            String string = (String) event.getData();
            if (!string.equals("")){
                String[] strs = string.split(",", -1);
                Glide.with(this)
                        .load(strs[1]).error(R.drawable.img_add1head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(UserHardImg);
                userName.setText(strs[0]);
            }
        }
    }

    /**
     * One handler serves all seven views; the generated binding attaches it with debouncing
     * listeners.
     */
    @OnClick({R.id.me_setting_outlogin, R.id.my_setting_user_rl, R.id.my_setting_updataapk_rl, R.id.me_setting_clearchche_rl, R.id.me_setting_about,R.id.mysetting_back,R.id.mysetting_aac_rl})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.my_setting_updataapk_rl:
                updataAPK();
                break;
            case R.id.me_setting_clearchche_rl:
                // The toast quotes the size text as it was before clearing. Afterwards the label
                // is set to "0.0kb" rather than measured again.
                T.showShort(getResources().getString(R.string.mysetting_cache_lefttoast) + clearCacheTv.getText().toString() + getResources().getString(R.string.mysetting_cache_righttoast));
                DataCleanManager.clearAllCache(this);
                clearCacheTv.setText("0.0kb");
                break;
            case R.id.me_setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            // Sign-out is refused while DBManager still holds run data or while
            // MainApplication.newIsHeart is set; account switching below uses the same two guards.
            case R.id.me_setting_outlogin:
                if (DBManager.getInstance().getRunData() != null) {
                    T.showShort(getResources().getString(R.string.login_runstop));
                    return;
                }
                if (MainApplication.newIsHeart){
                    T.showShort(getResources().getString(R.string.nfc_setting_out));
                    return;
                }
                BaseDialog dialog = new BaseDialog(this);
                dialog.setTv(getResources().getString(R.string.run_stop_dialogtv));
                dialog.setNo(getResources().getString(R.string.no));
                dialog.setOk(getResources().getString(R.string.ok));
                // Confirming clears the stored credentials and login keys. userId "0" is what
                // initView reads as signed out, and an empty companyIdArr hides the switch row.
                // The in-memory login object is dropped and the visible rows are hidden at once.
                dialog.setDbInter(new BaseDialog.DialogBaseInter() {
                    @Override
                    public void ok() {
                        SPUtils.getInstance().setString("user_account", "");
                        SPUtils.getInstance().setString("user_pwd", "");
                        SPUtils.getInstance().setString("threeId", "");
                        SPUtils.getInstance().setInt("threeLogin", 0);
                        SPUtils.getInstance().setString("account", "");
                        SPUtils.getInstance().setString("threeStrJson", "");
                        SPUtils.getInstance().setString("userId", "0");
                        SPUtils.getInstance().setBoolean("loginFlag", false);
                        SPUtils.getInstance().setString("user_info", "");
                        SPUtils.getInstance().setString("imUserSign", "");
                        SPUtils.getInstance().setString("companyIdArr","");
                        MainApplication.getInstance().deleteLub();
                        outLoginRl.setVisibility(View.GONE);
                        userRl.setVisibility(View.GONE);
                        EventBusUtil.sendEvent(new Event(7, "", -1));
                        EventBusUtil.sendEvent(new Event(39, "", -1));
                        // Sent sticky so that screens subscribing later still receive it; an empty
                        // payload makes recEvent here ignore it.
                        EventBusUtil.sendStickyEvent(new Event(27,"",-1));
                        SPUtils.getInstance().setBoolean("auto_login", false);
                        // The IM logout runs after local state is already cleared; its result is
                        // only logged and changes nothing on screen.
                        TIMManager.getInstance().logout(new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                Log.e("aaaaa", "aaaaa");

                            }
                            @Override
                            public void onSuccess() {
                                Log.e("aaaaa", "aaaa1111111a");
                            }
                        });
                    }

                    @Override
                    public void no() {

                    }
                });
                dialog.show();
                break;
            case R.id.my_setting_user_rl:
                if (DBManager.getInstance().getRunData() != null) {
                    T.showShort(getResources().getString(R.string.login_runstop));
                    return;
                }
                if (MainApplication.newIsHeart){
                    T.showShort(getResources().getString(R.string.nfc_setting_out));
                    return;
                }
                startActivity(new Intent(this,ChooseUserActivity.class));
                break;
            // The account security page needs loginFlag to be true; otherwise a not-logged-in
            // message is shown.
            case R.id.mysetting_aac_rl:
                if (!SPUtils.getInstance().getBoolean("loginFlag", false)) {
                    T.showShort(getResources().getString(R.string.no_login_nametv));
                    return;
                }
                startActivity(new Intent(this,UserSecurityActivity.class));
                break;
            case R.id.mysetting_back:
                finish();
                break;
        }
    }

    /**
     * Sends the app identifier and the current version code. A status of 0 opens the update popup
     * with the server's log text and version name; any other status shows the apk_version_max
     * message.
     */
    public void updataAPK() {
        RetrofitClient.getInstance().getApi().UpdataApk("http://www.appserver.example/getNewestVersion.do", "merrygym", String.valueOf(AppUtils.getVersionCode(this))).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves the body null for non-success responses, and that case only
                // shows the fetch-error toast.
                if (response.body() == null) {
                    T.showShort(getResources().getString(R.string.updata_getapk_error));
                    return;
                }
                UpdataApkBean bean = gson.fromJson(response.body().toString(), UpdataApkBean.class);
                if (bean.getStatus() == 0) {
                    // interceptFlag starts true, and the download loops break at once while it is
                    // true, so it must be cleared here before any download can run.
                    interceptFlag=false;
                    UpdateAppPopWindow popWindow = new UpdateAppPopWindow(SettingActivity.this);
                    popWindow.setTv(bean.getData().getLog());
                    popWindow.setTitle(bean.getData().getVersionName());
                    popWindow.setUai(new UpdateAppPopWindow.UpdataApkInter() {
                        @Override
                        public void upAPK() {
                            popWindow.dismiss();
                            // With no active network, or a non-Wi-Fi one, getSize first asks with
                            // the size; on Wi-Fi downApk starts at once. Both run on new threads
                            // because they open an HttpURLConnection, which Android forbids on the
                            // main thread.
                            if (!isWifi()) {
                                new Thread(){
                                    @Override
                                    public void run() {
                                        super.run();
                                        getSize(bean.getData().getDownLoadUrl());
                                    }
                                }.start();

                            }else{
                                new Thread(){
                                    @Override
                                    public void run() {
                                        super.run();
                                        downApk(bean.getData().getDownLoadUrl());
                                    }
                                }.start();

                            }
                        }

                        @Override
                        public void noAPK() {

                        }
                    });
                    popWindow.showPopupWindow();
                } else {
                    T.showShort(getResources().getString(R.string.apk_version_max));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                T.showShort(AppUtils.getErrorMessage(t));

            }
        });
    }
    /**
     * Returns false when there is no active network; otherwise it is true only for TYPE_WIFI.
     */
    public boolean isWifi(){
        ConnectivityManager conMan = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info==null){
            return false;
        }else{
            return info.getType()==ConnectivityManager.TYPE_WIFI?true:false;
        }
    }
    /**
     * Opens the connection and reads Content-Length, which is -1 when unknown, then shows
     * DownApkDialog on the UI thread. The same open connection is reused for the download if the
     * user confirms, or disconnected on cancel.
     */
    protected void getSize(String urlstr) {
        try {
            URL url = new URL(urlstr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            final float length = conn.getContentLength();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownApkDialog dialog = new DownApkDialog(SettingActivity.this);
                    dialog.setOli(new DownApkDialog.OutLoginInter() {
                        @Override
                        public void OLok() {
                            // The progress dialog is built on the UI thread before the download
                            // thread starts, so the handler's progress messages find it.
                            setProgressDialog();
                            new Thread(){
                                @Override
                                public void run() {
                                    InputStream is = null;
                                    FileOutputStream fos = null;
                                    try {
                                        is = conn.getInputStream();
                                        File file = new File(FileUtils.getSdPath());
                                        if (!file.exists()) {
                                            file.mkdir();
                                        }
                                        String apkFile = FileUtils.getSdPath() + "/merrygym.apk";
                                        File ApkFile = new File(apkFile);
                                        fos = new FileOutputStream(ApkFile);
                                        int count = 0;
                                        byte buf[] = new byte[1024];
                                        // Each pass reads up to 1024 bytes and updates the
                                        // percent: 512000 of 1024000 bytes gives 50. An unknown
                                        // length of -1 leaves mProgress unchanged. A read of -1
                                        // means the end, so message 2 is sent and the loop breaks
                                        // before writing.
                                        do {
                                            if (interceptFlag)
                                                break;
                                            int numread = is.read(buf);
                                            count += numread;
                                            if (length > 0) {
                                                mProgress = (int) (((float) count / length) * 100);
                                            }
                                            //更新进度
                                            mUpdateProgressHandler.sendEmptyMessage(1);
                                            if (numread < 0) {
                                                //下载完成通知安装
                                                mUpdateProgressHandler.sendEmptyMessage(2);
                                                break;
                                            }
                                            fos.write(buf, 0, numread);
                                        } while (true);//点击取消就停止下载
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // On an I/O error the partial file is deleted, and
                                        // downApkFailed closes the dialog and shows the error.
                                        new File(FileUtils.getSdPath() + "/merrygym.apk").delete();
                                        downApkFailed();
                                    } finally {
                                        // Runs on completion, cancel and error alike, releasing
                                        // both streams and the connection.
                                        FileUtils.close(fos);
                                        FileUtils.close(is);
                                        conn.disconnect();
                                    }
                                }
                            }.start();


                        }

                        @Override
                        public void Olno() {
                            conn.disconnect();
                        }
                    });
                    // The size is shown in megabytes with two decimals: 5242880 bytes gives
                    // "5.00mb". An unknown length (negative) shows "?".
                    dialog.setTv(String.format(getResources().getString(R.string.updata_dialog_nowifi), length < 0 ? "?" : String.format("%.2f", length / 1024 / 1024) + "mb"));
                    dialog.show();
                }
            });
        } catch (Exception e) {
            // getSize runs off the main thread, so the error toast is posted to the UI thread.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.showShort(getResources().getString(R.string.updata_getapk_error));
                }
            });

        }
    }

    //设置dialog
    public void setProgressDialog() {
        // Builds and shows the horizontal progress dialog that mUpdateProgressHandler updates.
        m_pDialog = new ProgressDialog(this);
        // 设置进度条风格，风格为长形
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // 设置ProgressDialog 标题
        m_pDialog.setTitle(getResources().getString(R.string.updata_progress_title));

        // 设置ProgressDialog 进度条进度
        m_pDialog.setProgress(100);

        // 设置ProgressDialog 的进度条是否不明确
        m_pDialog.setIndeterminate(false);

        // 设置ProgressDialog 是否可以按退回按键取消
        m_pDialog.setCancelable(true);

        // This overrides the setCancelable(true) above, so the back key cannot dismiss the dialog
        // and only its button stops the download.
        m_pDialog.setCancelable(false);

        // 设置ProgressDialog 的取消按钮被点击后，向外界提供一个点击事件
        m_pDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.updata_progress_nobtn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Setting the flag makes the running loop break at its next pass. Message 2 is
                // then never sent, so openFile is not reached and the partial file stays on disk.
                interceptFlag = true;
                m_pDialog.dismiss();
            }
        });

        // 让ProgressDialog显示
        m_pDialog.show();
        // The window layout is adjusted after show(), once the dialog window exists.
        Window dialogWindow = m_pDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns true only if the archive parses, has at least one signature, carries this app's
     * package name, and has exactly the same set of signatures as the installed app. Comparing
     * HashSets ignores order, and any missing piece returns false.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A failed download takes the progress dialog away and says the update could not be fetched.
     */
    private void downApkFailed() {
        // Called from the download thread, so the dialog and toast work is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_pDialog != null) {
                    m_pDialog.dismiss();
                }
                T.showShort(getResources().getString(R.string.updata_getapk_error));
            }
        });
    }

    /**
     * An archive that fails the signature check is deleted and reported as a fetch error, and the
     * installer is not started.
     */
    private void openFile(File file) {

        if (!isSignedLikeThisApp(file)) {
            file.delete();
            T.showShort(getResources().getString(R.string.updata_getapk_error));
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            //7.0以下获取uri方式不同，所以适配
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24，使用FileProvider兼容安装apk
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, "com.qualemex.sport.fileprovider", file);
            } else {
                //7.0以下
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            // Grants read and write access on the URI to every activity that can handle the
            // install intent.
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(intent);
        } catch (Exception e) {
            // Failure to start the installer is only logged; nothing is shown to the user.
            e.printStackTrace();

        }
    }

    /**
     * Polls every second and exits at the first check after actFlag is false. When the network is
     * gone and interceptFlag is false, it sets the flag to true first, which stops any loop and
     * makes the dialog appear once for each arming. It then closes the progress dialog and offers
     * a retry that calls updataAPK again.
     */
    public class NetUpdataFlag extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!actFlag) {
                    return;
                }
                if (!AppUtils.isNetWork()) {
                    if (!interceptFlag) {
                        interceptFlag=true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // the progress dialog only exists once a download was started
                                if (m_pDialog != null) {
                                    m_pDialog.dismiss();
                                }
                                NoUpdataDialog dialog = new NoUpdataDialog(SettingActivity.this);
                                dialog.setOli(new NoUpdataDialog.OutLoginInter() {
                                    @Override
                                    public void OLok() {
                                        updataAPK();
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * The same streaming download as the confirm path in getSize, but without the size prompt; an
     * I/O error is reported through downApkFailed.
     */
    public void downApk(String urlstr) {
        try {
            URL url = new URL(urlstr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            final float length = conn.getContentLength();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    setProgressDialog();
                    new Thread(){
                        @Override
                        public void run() {
                            InputStream is = null;
                            FileOutputStream fos = null;
                            try {
                                is = conn.getInputStream();
                                File file = new File(FileUtils.getSdPath());
                                if (!file.exists()) {
                                    file.mkdir();
                                }
                                String apkFile = FileUtils.getSdPath() + "/merrygym.apk";
                                File ApkFile = new File(apkFile);
                                fos = new FileOutputStream(ApkFile);
                                int count = 0;
                                byte buf[] = new byte[1024];
                                do {
                                    if (interceptFlag)
                                        break;
                                    int numread = is.read(buf);
                                    count += numread;
                                    if (length > 0) {
                                        mProgress = (int) (((float) count / length) * 100);
                                    }
                                    //更新进度
                                    mUpdateProgressHandler.sendEmptyMessage(1);
                                    if (numread < 0) {
                                        //下载完成通知安装
                                        mUpdateProgressHandler.sendEmptyMessage(2);
                                        break;
                                    }
                                    fos.write(buf, 0, numread);
                                } while (true);//点击取消就停止下载
                            } catch (IOException e) {
                                e.printStackTrace();
                                downApkFailed();
                            } finally {
                                FileUtils.close(fos);
                                FileUtils.close(is);
                                conn.disconnect();
                            }
                        }
                    }.start();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.showShort(getResources().getString(R.string.updata_getapk_error));
                }
            });

        }
    }

    /**
     * Created on the main thread without an explicit Looper, so it is bound to the main looper.
     * Message 1 pushes mProgress into the bar. Message 2 clears interceptFlag, cancels the dialog
     * and hands the finished file to openFile.
     */
    private Handler mUpdateProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //更新进度
                    m_pDialog.setProgress(mProgress);
                    break;
                case 2:
                    interceptFlag = false;
                    m_pDialog.cancel();
                    //安装文件
                    openFile(new File(FileUtils.getSdPath() + "/merrygym.apk"));
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /* ***********************更新APK start************************ */
    ProgressDialog m_pDialog;
    /**
     * Percent from 0 to 100, written by the download thread and read by the handler.
     */
    private int mProgress;
    /**
     * While true, no download loop proceeds; it starts true and is cleared only when an update is
     * offered or a download completes.
     */
    boolean interceptFlag = true;
    /**
     * Cleared in onDestroy so that the watcher thread returns.
     */
    private boolean actFlag = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher exits within about one second after this.
        actFlag = false;

    }
}
