/*
 * Full-screen photo pager opened through startWithElement. That method passes the photo list and a
 * start index in the intent and, when given a view, runs a shared-element transition from it.
 * onCreate reads both back, clamps the index and gives the pager the same transition name.
 * ImagePagerAdapter closes the screen when a page is tapped and keeps the page number text up to
 * date.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.ImagePagerAdapter;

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
            // Both ends must carry the same transition name; onCreate sets it on the pager, so the
            // tapped view animates into the pager.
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
        // Clamps to 0..size-1: with 5 photos, an index of 7 becomes 4 and -2 becomes 0; with no
        // photos, min gives -1 and max lifts it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), photos.size() - 1));
        ViewPager vp = (ViewPager) findViewById(R.id.photobrowse_vp);
        ImagePagerAdapter adapter = new ImagePagerAdapter(photos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the shared-element transition in reverse when one ran, and otherwise just
                // finishes.
                ActivityCompat.finishAfterTransition(PhotoBrowseActivity.this);
            }
        });
        vp.setAdapter(adapter);
        vp.setTransitionName(TRANSITION_NAME);
        vp.setCurrentItem(index);
        adapter.showPageNumber(vp, (TextView) findViewById(R.id.photobrowse_pagenum));
    }
}
