package com.qualemex.sport.ui.discovery.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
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
        if (bundle != null && bundle.getStringArrayList("imgList") != null) {
            imgList = bundle.getStringArrayList("imgList");
        }
        final TextView pageNum = (TextView) findViewById(R.id.showallimg_pagenum);
        ViewPager vp = (ViewPager) findViewById(R.id.showallimg_vp);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(container.getContext());
                img.setBackgroundColor(Color.BLACK);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ShowAllImgActivity.this).load(imgList.get(position)).into(img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pageNum.setText((imgList.size() == 0 ? 0 : 1) + "/" + imgList.size());
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageNum.setText(position + 1 + "/" + imgList.size());
            }
        });
        findViewById(R.id.showallimg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.showallimg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
