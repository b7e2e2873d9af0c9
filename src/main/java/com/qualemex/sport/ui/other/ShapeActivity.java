/*
 * Shows an image given by file path and offers ways to share or save it. initView reads the path
 * and the optional "w" and "h" extras, and sizes the image container to fit the space left under a
 * fixed bar height. It then loads the image with no caching and sets MainApplication.isShape to
 * true; onDestroy sets the flag back to false. OnClick passes the same path on to
 * PushImgAllActivity, to WxAliUtil.shape with mode 0 or 1, or to FileUtils.upPic. The two
 * WxAliUtil buttons are visible only when AppUtils.getLanguage2 returns true.
 */
package com.qualemex.sport.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.ui.discovery.activity.PushImgAllActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.wxapi.WxAliUtil;

import java.util.ArrayList;
import java.util.List;

public class ShapeActivity extends BaseActivity {
    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.shape_img)
    ImageView shapeImg;
    @BindView(R.id.shape2)
    RelativeLayout sRl2;
    @BindView(R.id.shape3)
    RelativeLayout sRl3;
    @BindView(R.id.shaperl)
    RelativeLayout shapeRl;
    @BindView(R.id.shapeimgrl)
    RelativeLayout siRl;
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    String path;
    /**
     * Pixels kept free besides the image area; they are subtracted from the screen height when the
     * available image height is computed.
     */
    int barHeight = 200;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shape;
    }

    @Override
    public void initView() {
        setTitle3(topview);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        mSwipeBackLayout.setEnableGesture(false);


        MainApplication.isShape = true;
        float wh = 2.7272727f;//宽和高的比例
        // Image-area height for the full screen width at the fixed ratio; a 1080-wide screen gives
        // about 396.
        float iwh = AppUtils.getW(this) / wh;
        // Height left for the image; on a 1920-high screen that is 1920 - 396 - 200 = 1324.
        float ih = AppUtils.getH(this) - iwh - barHeight;
        path = getIntent().getStringExtra("path");
        // When "h" is missing it defaults to ih, so bHeight becomes 1 and the box keeps the
        // default size.
        int h = getIntent().getIntExtra("h", (int) (AppUtils.getH(this) - iwh - barHeight));
        // The default width is W * ih / H, which keeps the screen's aspect ratio at height ih; for
        // 1080x1920 it is about 1080 * 1324 / 1920 ≈ 744.
        int w = getIntent().getIntExtra("w", (int) (AppUtils.getW(this) / (AppUtils.getH(this) / (AppUtils.getH(this) - iwh - barHeight))));
        // Factor by which the given height exceeds the available height. Dividing both sides by it
        // makes the box exactly ih tall with the w:h ratio; for example, h = 2648 gives 2.0, so w
        // = 1488 becomes 744.
        float bHeight = h / ih;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) siRl.getLayoutParams();
        params.width = (int) (w / bHeight);
        params.height = (int) (h / bHeight);
        siRl.setLayoutParams(params);

        // The path becomes the single entry of showList; list3 stays empty and is sent as dList.
        list2.add(path);

        // Memory and disk caches are both skipped, so the file at path is decoded fresh each time
        // this screen opens.
        Glide.with(this).load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(shapeImg);

        if (AppUtils.getLanguage2(this)) {
            sRl2.setVisibility(View.VISIBLE);
            sRl3.setVisibility(View.VISIBLE);
        } else {
            sRl2.setVisibility(View.GONE);
            sRl3.setVisibility(View.GONE);
        }
    }

    /**
     * Every button on this screen ends up here; the view id picks the action.
     */
    @OnClick({R.id.shape_cancel, R.id.shape1, R.id.shape2, R.id.shape3, R.id.shape4})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.shape_cancel:
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case R.id.shape1:
                Intent in = new Intent(this, PushImgAllActivity.class);//分享
                Bundle bu = new Bundle();
                // Both casts hold because list2 and list3 are created as ArrayList.
                bu.putStringArrayList("showList", (ArrayList<String>) list2);
                bu.putStringArrayList("dList", (ArrayList<String>) list3);
                in.putExtra("show", bu);
                in.putExtra("type", "shape");
                startActivity(in);
                // Finishing right after the start leaves PushImgAllActivity in place of this
                // screen rather than on top of it.
                finish();
                break;
            case R.id.shape2:
                WxAliUtil.shape(this, path, 0);
                break;
            case R.id.shape3:
                WxAliUtil.shape(this, path, 1);
                break;
            case R.id.shape4:
                FileUtils.upPic(this, path);
                // The toast appears as soon as upPic returns; nothing here checks its outcome.
                T.showShort(getResources().getString(R.string.success));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like shape_cancel so the same slide animation plays. The key is then
        // consumed by returning false instead of being passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the superclass teardown, so the flag stays true for the whole time this
        // screen exists.
        MainApplication.isShape = false;
    }
}
