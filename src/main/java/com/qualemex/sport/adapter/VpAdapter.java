/*
 * Pages through a fixed array of drawable resource ids. The constructor builds one centre-cropped
 * ImageView per id, and the adapter hands those same views back to the pager. destroyItem removes
 * nothing, so instantiateItem detaches a view from any parent before adding it again.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class VpAdapter extends PagerAdapter {

    private Context context;
    private List<ImageView> list = new ArrayList<>();
    private Integer[] arr = new Integer[]{};

    public VpAdapter(Context context, Integer[] arr) {
        this.context = context;
        this.arr = arr;
        initdata();
    }

    /**
     * Clears first so the views always match arr one to one.
     */
    private void initdata() {
        list.clear();
        for (int i = 0; i < arr.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageViewProperty(imageView, arr[i]);
            list.add(imageView);
        }
    }

    public void ImageViewProperty(ImageView imageView, Integer resid) {
        imageView.setImageResource(resid);
    }

    @Override
    public int getCount() {
        return arr.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the view itself, as instantiateItem returns it.
        return view == o;
    }

        @Override
        public Object instantiateItem (ViewGroup container,int position){
            // Brings any position into the list's range. With three views, 4 maps to 1, and -1
            // gives -1 % 3 = -1, then 3 + -1 = 2. An empty array makes getCount return 0.
            position %= list.size();
            if (position < 0) {
                position = list.size() + position;
            }
            ImageView view = list.get(position);
            // 先判断是否有父控件，如果有则移除原有控件，再加载
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            container.addView(view);
            return view;
    }

    /**
     * Empty, so views stay in list and may stay in the container until instantiateItem moves them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
