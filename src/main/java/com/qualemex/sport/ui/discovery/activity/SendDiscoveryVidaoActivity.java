/*
 * Lists the device's short videos in a three-column grid, lets the user record a new clip of at
 * most 15 seconds with the system camera app, and opens a chosen or just-recorded clip in
 * VideoDetailActivity. initView builds the adapter and fills the grid through getList. The adapter
 * calls back into addVidao and showVidao. Two lists are shared: sysVideoList is what the grid
 * shows, in reverse query order, and sysVideoList2 holds the same clips in query order so a new
 * recording can be put in front. On API 23 and up, recording needs CAMERA, requested with code
 * 321, with a way out through the app settings page using code 123.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.SendDiscoveryVadioAdapter;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.SendVidaoBean;
import com.qualemex.sport.dialog.PermissionDialog;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.video.video.VideoDetailActivity;
import com.qualemex.sport.video.video.VideoDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class SendDiscoveryVidaoActivity extends BaseActivity implements SendDiscoveryVadioAdapter.SDVAinter {

    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.sendvidao_rv)
    RecyclerView rv;
    @BindView(R.id.lodin_tv)
    TextView lodin_tv;
    /**
     * The list handed to the adapter in initView; every method here changes it in place and then
     * notifies the adapter.
     */
    List<SendVidaoBean> sysVideoList = new ArrayList<SendVidaoBean>();
    /**
     * Same clips as sysVideoList in the opposite order: query order, with later recordings
     * appended at the end. onActivityResult walks it backwards to rebuild sysVideoList.
     */
    List<SendVidaoBean> sysVideoList2 = new ArrayList<SendVidaoBean>();

    private static final String FILE_PATH = "/sdcard/sysvideocamera.3gp";
    private SendDiscoveryVadioAdapter sdvAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_senddiscoveryvidao;
    }

    @Override
    public void initView() {
        setTitle(topview);
        SetTranslanteBar();
        StatusBarUtil.setStatusBarMode(this,true,R.color.c_f);
        lodin_tv.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        // The adapter gets this list, and setSdvAinter routes its add and show callbacks to
        // addVidao and showVidao here.
        sdvAdapter = new SendDiscoveryVadioAdapter(sysVideoList,this);
        sdvAdapter.setSdvAinter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv.setLayoutManager(gridLayoutManager);
        rv.setFocusable(false);
        rv.setAdapter(sdvAdapter);
        // The return value is ignored, since getList fills sysVideoList directly. It must run
        // after the adapter exists because it calls notifyDataSetChanged on it.
        getList(this);
    }

    //获取本地视频
    public List<SendVidaoBean> getList(Context context) {

        //将之前的数据清除，避免重复加载造成多次存储
        sysVideoList.clear();
        String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] mediaColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};

        // Queries every external video with no selection and no sort order, so the order is
        // whatever the provider returns.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);

        // With no cursor the list stays empty and the adapter is not notified.
        if (cursor == null) {
            return sysVideoList;
        }
        if (cursor.moveToFirst()) {
            do {
                // Durations are in milliseconds, truncated to whole seconds. For example, 15999 ms
                // gives 15 and is kept, while 16000 ms gives 16 and is skipped.
                if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) / 1000 < 16) {
                    SendVidaoBean vidaoBean = new SendVidaoBean();
                    vidaoBean.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                    vidaoBean.setTime(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) / 1000);
                    // Clips under one second (800 ms gives 0) are logged but not added.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) / 1000 != 0) {
                        sysVideoList.add(vidaoBean);
                    }

                    Log.e("videoStr", vidaoBean.toString());
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        sdvAdapter.notifyDataSetChanged();

        // Copies the query order into sysVideoList2, then rebuilds sysVideoList backwards, so
        // query order A, B, C is shown as C, B, A.
        sysVideoList2.clear();
        for (int i = 0; i < sysVideoList.size(); i++) {
            sysVideoList2.add(sysVideoList.get(i));
        }
        sysVideoList.clear();

        for (int j = sysVideoList2.size() - 1; j >= 0; j--) {
            sysVideoList.add(sysVideoList2.get(j));
        }

        return sysVideoList;
    }

    /**
     * Only CAMERA is checked and requested; the methods below read it as permissions[0].
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA};

    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();

        }
    }

    /**
     * Request code for the capture intent, matched in onActivityResult.
     */
    private final int RECORD_VIDEO = 0;

    @Override
    public void addVidao() {
        // Before API 23 permissions are granted at install, so the capture intent is started
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (
                    ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {//如果 没有授予该权限
                //就去提示用户请求
                showDialogTipUserRequestPermission();


            } else {
                // Quality 1 asks for high quality, and the duration limit is in seconds, which
                // matches the under-16-seconds filter in getList.
                Intent load = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                load.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                load.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                startActivityForResult(load, RECORD_VIDEO);

            }
        } else {
            Intent load = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            load.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            load.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
            startActivityForResult(load, RECORD_VIDEO);
        }


    }

    @Override
    public void showVidao(int pos) {

        VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
        videoDetailInfo.jump = true;
        videoDetailInfo.type = 1;
        // pos is one more than the list index: position 1 opens sysVideoList entry 0.
        videoDetailInfo.time = sysVideoList.get(pos - 1).getTime();
        videoDetailInfo.title = getResources().getString(R.string.local_video);
        videoDetailInfo.videoPath = sysVideoList.get(pos - 1).getPath();
        VideoDetailActivity.start(this, videoDetailInfo);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 passes whatever its result code is, so returning from the settings page is
        // always handled. A capture passes only with RESULT_OK.
        if (resultCode == Activity.RESULT_OK || requestCode == 123) {
            if (requestCode == RECORD_VIDEO) {
                // The returned Uri points at the recorded clip, and the first row of its query
                // gives the path and duration.
                Uri uri = data.getData();
                //查询选择视频
                Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                try {

                if (cursor != null && cursor.moveToNext()) {
                    SendVidaoBean vidaoBean = new SendVidaoBean();
                    vidaoBean.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    // Unlike getList, the new clip is added with no duration filter.
                    vidaoBean.setTime(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) / 1000);
                    // Puts the new clip first, then the older ones newest-first. For example, with
                    // sysVideoList2 holding A, B, recording C gives C, B, A.
                    sysVideoList.clear();
                    sysVideoList.add(0, vidaoBean);
                    for (int j = sysVideoList2.size() - 1; j >= 0; j--) {
                        sysVideoList.add(sysVideoList2.get(j));
                    }
                    // Appending keeps sysVideoList2 as the reverse of sysVideoList, so the next
                    // recording also lands in front of this one.
                    sysVideoList2.add(vidaoBean);

                    sdvAdapter.notifyDataSetChanged();

                    // Opens the new clip at once, reading it from index 0.
                    VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
                    videoDetailInfo.jump = true;
                    videoDetailInfo.type = 1;
                    videoDetailInfo.time = sysVideoList.get(0).getTime();
                    videoDetailInfo.title = getResources().getString(R.string.local_video);
                    videoDetailInfo.videoPath = sysVideoList.get(0).getPath();
                    VideoDetailActivity.start(SendDiscoveryVidaoActivity.this, videoDetailInfo);
                }
                } finally {
                    // Closes the cursor even if a column lookup throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (requestCode == 123) {
                // After the user returns from settings, recording starts only if CAMERA is now
                // granted; otherwise nothing happens.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                        Intent load = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        load.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        load.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                        startActivityForResult(load, RECORD_VIDEO);
                    }
                } 
            }
        }
    }

    /**
     * Shows no dialog; it goes straight to the system permission request.
     */
    private void showDialogTipUserRequestPermission() {
        //帮用户申请权限
        startRequestPermission();
    }

    private void startRequestPermission() {
        // Code 321 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, is ignored.
        if (requestCode == 321 && grantResults.length > 0) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {//用户拒绝了授权
                    // After a denial, a false rationale means the system prompt will not appear
                    // again, so only the settings route is offered. If it is true, the denial is
                    // simply accepted.
                    boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!b) {//用户选择了禁止不再询问
                        //提示用户去应用设置界面手动开启权限
                        showDialogTipUserGoToAppSettting();
                    }
                } else {
                    // Granted, so recording starts with the same limits as in addVidao.
                    Intent load = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    load.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    load.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                    startActivityForResult(load, RECORD_VIDEO);
                }
            }
        }
    }

    private void showDialogTipUserGoToAppSettting() {
        // Choosing DPno does nothing; DPok opens the app settings page.
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTv(getResources().getString(R.string.myinfo_pm_tstv));
        dialog.setDpi(new PermissionDialog.DialogPermissionInter() {
            @Override
            public void DPok() {
                goToAppSetting();
            }

            @Override
            public void DPno() {

            }
        });
        dialog.show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details page by package name. It is started for result with 123,
        // so onActivityResult re-checks the permission on return.
        Uri uri = Uri.fromParts("package", "com.qualemex.sport", null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }
}
