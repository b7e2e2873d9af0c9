package com.qualemex.sport.ui.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;

import java.util.ArrayList;

/**
 * 全屏看图：从点击的缩略图放大进入，左右滑动切换图片，点图片退出。
 */
public class PhotoBrowseActivity extends AppCompatActivity {

    private static final String TRANSITION_NAME = "photo_browse";

    private ArrayList<String> photos = new ArrayList<>();

    /**
     * Opens the browser on photos at index; the shared element makes the tapped view grow into
     * the page.
     */
    public static void startWithElement(Activity activity, ArrayList<String> photos, int index, View view) {
        Intent intent = new Intent(activity, PhotoBrowseActivity.class);
        intent.putStringArrayListExtra("photos", photos);
        intent.putExtra("index", index);
        if (view != null) {
            view.setTransitionName(TRANSITION_NAME);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, TRANSITION_NAME);
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photobrowse);
        ArrayList<String> list = getIntent().getStringArrayListExtra("photos");
        if (list != null) {
            photos = list;
        }
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), photos.size() - 1));
        final TextView pageNum = (TextView) findViewById(R.id.photobrowse_pagenum);
        ViewPager vp = (ViewPager) findViewById(R.id.photobrowse_vp);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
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
                Glide.with(PhotoBrowseActivity.this).load(photos.get(position)).into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.finishAfterTransition(PhotoBrowseActivity.this);
                    }
                });
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp.setTransitionName(TRANSITION_NAME);
        vp.setCurrentItem(index);
        pageNum.setText((photos.size() == 0 ? 0 : index + 1) + "/" + photos.size());
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageNum.setText(position + 1 + "/" + photos.size());
            }
        });
    }
}
