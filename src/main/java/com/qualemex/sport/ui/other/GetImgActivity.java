/*
 * Lists every JPEG and PNG in the device image store, newest first, in a three-column grid, and
 * lets the user tick up to imgSize of them. A worker thread runs the query into a local list and
 * hands it to the UI thread, so list itself changes only on the main thread. downCb toggles ticks
 * and keeps the counter and confirm button in step. Confirming joins the ticked paths with commas,
 * posts them as an Event with tab code 8, and finishes.
 */
package com.qualemex.sport.ui.other;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.GetImgAdapter;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.GetImageBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GetImgActivity extends BaseActivity implements GetImgAdapter.GIAInter {


    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.send_okbtn)
    TextView okbtn;
    @BindView(R.id.send_rv)
    RecyclerView rv;
    @BindView(R.id.send_bottom_tv)
    TextView tv;
    @BindView(R.id.lodin_tv)
    TextView lodin_tv;

    private GetImgAdapter giAdapter;
    /**
     * Every found image; each bean's flag marks whether it is ticked.
     */
    private List<GetImageBean> list = new ArrayList<>();

    /**
     * Ticked beans, rebuilt from list on each confirm.
     */
    private List<GetImageBean> list2 = new ArrayList<>();

    private StringBuffer sb = new StringBuffer();
    /**
     * Tick count, recomputed from the flags in downCb rather than kept incrementally.
     */
    int itemTrue = 0;
    private int imgSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_getimg;
    }

    @Override
    public void initView() {
        setTitle(topview);

        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_80);

        // Pick limit taken from the intent, defaulting to 9; FeedBackActivity passes 1.
        imgSize = getIntent().getIntExtra("imgSize", 9);

        okbtn.setEnabled(false);
        giAdapter = new GetImgAdapter(this, list);
        giAdapter.setGiaInter(this);
        // downCb sets this adapter flag to true only on the tap that reaches imgSize picks, and to
        // false otherwise.
        giAdapter.setFlag(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        rv.setLayoutManager(gridLayoutManager);
        rv.setFocusable(false);
        rv.setAdapter(giAdapter);

        tv.setText("(0/" + imgSize + ")");
        // The loading label stays visible after the query if no images are found.
        lodin_tv.setVisibility(View.VISIBLE);
        getAllPhotoInfo();
    }

    /**
     * 异步获取所有照片信息
     */
    private void getAllPhotoInfo() {
        list.clear();
        new Thread(new Runnable() {

            @Override

            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mConteresolver = getContentResolver();
                String key_MIME_TYPE = MediaStore.Images.Media.MIME_TYPE;
                String key_DATA = MediaStore.Images.Media.DATA;
                String[] projection = new String[]{MediaStore.Images.Media._ID, key_DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME};
                String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
                // Keeps only the image/jpeg and image/png MIME types, ordered by date_modified
                // descending.
                Cursor mCursor = mConteresolver.query(mImageUri, projection, key_MIME_TYPE + "=? or " + key_MIME_TYPE + "=?", selectionArgs, "date_modified desc");
                final List<GetImageBean> found = new ArrayList<>();
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        // 获取图片的路径
                        String path = mCursor.getString(mCursor.getColumnIndex(key_DATA));
                        String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        // Each bean starts unticked and holds the DATA column path.
                        found.add(new GetImageBean(false, path));
                    }
                    mCursor.close();
                }

                // The adapter's list must change on the UI thread, so results are added there in
                // one batch.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.addAll(found);
                        if (list.size() == 0) {
                            lodin_tv.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                        } else {
                            lodin_tv.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                        }
                        giAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.btn_back, R.id.send_bottom_tv, R.id.send_okbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.send_okbtn:
                list2.clear();
                // The buffer is a field, so it is emptied before joining.
                sb.delete(0, sb.length());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isFlag() == true) {
                        list2.add(list.get(i));
                    }
                }

                // Example: ticks /a.jpg and /b.png become "/a.jpg,/b.png", which
                // FeedBackActivity.recEvent splits on the same comma.
                for (int i = 0; i < list2.size(); i++) {
                    if (i == list2.size() - 1) {
                        sb.append(list2.get(i).getPath());
                    } else {
                        sb.append(list2.get(i).getPath() + ",");
                    }
                }
                // send_bottom_tv is registered for clicks but has no case, so tapping it does
                // nothing.
                EventBusUtil.sendEvent(new Event(8, sb.toString(), -1));
                finish();
                break;
        }

    }

    @Override
    public void downCb(int comp) {
        // Counts ticks before the toggle. Unticking always works, and ticking works while the
        // count is below imgSize - 1. The tick that reaches imgSize sets the adapter flag, and at
        // the limit a tap changes nothing. Example with imgSize 1: the first tap sees 0 = imgSize
        // - 1, so it ticks and sets the flag; a tap on another item sees 1 and is ignored.
        itemTrue = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlag() == true) {
                itemTrue++;
            }
        }
        if (list.get(comp).isFlag() == true) {
            list.get(comp).setFlag(false);
            giAdapter.setFlag(false);
        } else {
            if (itemTrue < imgSize - 1) {
                list.get(comp).setFlag(true);
                giAdapter.setFlag(false);
            } else if (itemTrue == imgSize - 1) {
                giAdapter.setFlag(true);
                list.get(comp).setFlag(true);
            }
        }

        // Recounts after the toggle to drive the "(n/imgSize)" label, and enables confirm only
        // with at least one tick.
        itemTrue = 0;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isFlag() == true) {
                itemTrue++;
            }
        }
        tv.setText("(" + itemTrue + "/" + imgSize + ")");

        if (itemTrue > 0) {
            okbtn.setEnabled(true);
        } else {
            okbtn.setEnabled(false);
        }
        giAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
