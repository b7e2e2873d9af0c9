/*
 * Preview pager over the paths passed in the "img" bundle under "imgList". ImagePagerAdapter gets
 * no click listener and keeps the page number text up to date. The confirm button finishes with
 * RESULT_OK and no data, so the caller learns only that the user confirmed. Back finishes without
 * setting a result, which the caller receives as RESULT_CANCELED.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.ImagePagerAdapter;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览选中的图片："img" 里的 "imgList" 逐页显示，顶部显示页码。点确定返回 RESULT_OK，
 * 选图页随后按确定处理；返回则回到选图页继续选择。
 */
public class ShowAllImgActivity extends BaseActivity {

    private List<String> imgList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_showallimg;
    }

    @Override
    public void initView() {
        setTitle((View) findViewById(R.id.topview));
        SetTranslanteBar();
        StatusBarUtil.setStatusBarMode(this, true, R.color.c_f);
        Bundle bundle = getIntent().getBundleExtra("img");
        // A missing bundle or list leaves the pager empty.
        if (bundle != null && bundle.getStringArrayList("imgList") != null) {
            imgList = bundle.getStringArrayList("imgList");
        }
        ViewPager vp = (ViewPager) findViewById(R.id.showallimg_vp);
        ImagePagerAdapter adapter = new ImagePagerAdapter(imgList, null);
        vp.setAdapter(adapter);
        adapter.showPageNumber(vp, (TextView) findViewById(R.id.showallimg_pagenum));
        findViewById(R.id.showallimg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.showallimg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data intent is attached; the caller keeps its own selection.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
