/*
 * Supplies one full-screen page per image address to a ViewPager. instantiateItem builds a
 * black-backed ImageView, has Glide load the address into it and adds it to the container, and
 * destroyItem removes that same view. Because the page object returned is the view itself,
 * isViewFromObject compares by identity. showPageNumber keeps a text label in step with the
 * pager's current page.
 */
package com.qualemex.sport.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 全屏看图的分页（PhotoBrowseActivity、ShowAllImgActivity）：每个图片地址一页，黑底上完整显示图片。
 * onImageClick 不为 null 时，点图片调用它。
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Kept by reference, not copied, so getCount and instantiateItem always read the caller's
     * current list.
     */
    private final List<String> urls;
    private final View.OnClickListener onImageClick;

    public ImagePagerAdapter(List<String> urls, View.OnClickListener onImageClick) {
        this.urls = urls;
        this.onImageClick = onImageClick;
    }

    /**
     * Shows "page/total" in pageNum for the current page and after every page change.
     */
    public void showPageNumber(ViewPager vp, final TextView pageNum) {
        // With an empty list the label reads "0/0" rather than "1/0"; otherwise a pager on its
        // first item with 5 urls shows "1/5".
        pageNum.setText((urls.size() == 0 ? 0 : vp.getCurrentItem() + 1) + "/" + urls.size());
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting the third of 5 pages shows "3/5".
                pageNum.setText(position + 1 + "/" + urls.size());
            }
        });
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = new ImageView(container.getContext());
        img.setBackgroundColor(Color.BLACK);
        // FIT_CENTER scales the whole image to fit inside the page, so nothing is cropped and the
        // black background fills the margins.
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(container.getContext()).load(urls.get(position)).into(img);
        if (onImageClick != null) {
            img.setOnClickListener(onImageClick);
        }
        // The view is added to the container before it is returned, and destroyItem later removes
        // this same object.
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
