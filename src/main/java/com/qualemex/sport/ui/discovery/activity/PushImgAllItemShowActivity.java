/*
 * Shows a set of images full screen in a swipeable pager and, when opened with type "send", lets
 * the user delete the image on screen. initView builds one ImageView per path from "showList" in
 * the intent's "show" bundle, opens at index "num", and keeps pageNum and the "n/total" counter in
 * step with the pager. Deleting unflags every matching item in the application's shared
 * ListSendBean, drops the page from both index-aligned lists, and returns the remaining paths as
 * the result under the same keys, finishing once none are left.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.ListSendBean;
import com.qualemex.sport.bean.SendTPBean;
import com.qualemex.sport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class PushImgAllItemShowActivity extends BaseActivity {

    @BindView(R.id.topview)
    View topview;

    @BindView(R.id.imgallitem_vp)
    ViewPager vp;

    @BindView(R.id.pagenum)
    TextView pagenum;

    @BindView(R.id.img_delete)
    RelativeLayout dRl;

    /**
     * One ImageView per entry of imagePaths, in the same order; the adapter holds this same list,
     * so removals here change the pager's page count.
     */
    private List<ImageView>list=new ArrayList<>();
    private AdViewPagerAdapter adViewPagerAdapter;
    /**
     * Index of the page on screen, used by delete as the index into both imagePaths and list.
     */
    private int pageNum=0;

    private ListSendBean sendBeanList;

    private List<String>imagePaths;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pushimgallitemshow;
    }

    @Override
    public void initView() {
        setTitle(topview);
        SetTranslanteBar();

        StatusBarUtil.setStatusBarMode(this, true, R.color.c_f);

        Intent intent=getIntent();
        String type=intent.getStringExtra("type");
        if(type.equals("send")){
            dRl.setVisibility(View.VISIBLE);
        }else{
            dRl.setVisibility(View.GONE);
        }
        Bundle bundle=intent.getBundleExtra("show");
         imagePaths=bundle.getStringArrayList("showList");
        int num=intent.getIntExtra("num",0);

        sendBeanList=MainApplication.getInstance().getLsb();
        for (int i = 0; i <imagePaths.size() ; i++) {
            ImageView img=new ImageView(this);
            img.setBackgroundColor(Color.BLACK);
            // Glide loads each image asynchronously, so a page shows the black background until
            // its image arrives.
            Glide.with(PushImgAllItemShowActivity.this).load(imagePaths.get(i)).into(img);
            list.add(img);
        }

        // The counter is 1-based: with num 0 and three paths it reads 1/3.
        pagenum.setText(num+1+"/"+list.size());

        adViewPagerAdapter = new AdViewPagerAdapter(PushImgAllItemShowActivity.this, list);
        vp.setAdapter(adViewPagerAdapter);
        vp.setCurrentItem(num);
        // The listener is attached only after setCurrentItem, so the starting page is recorded
        // here by hand.
        pageNum=num;
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                pageNum=position;
                pagenum.setText(position+1+"/"+list.size());
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.btn_back,R.id.img_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_delete:
                //返回并且删除
                for (int i = 0; i <sendBeanList.getList().size() ; i++) {
                    if(((SendTPBean) sendBeanList.getList().get(i)).getPath().equals(imagePaths.get(pageNum))){
                        ((SendTPBean) sendBeanList.getList().get(i)).setFlag(false);
                    }
                }
                // Both lists are removed at the same index to keep them aligned.
                imagePaths.remove(pageNum);
                list.remove(pageNum);
                // Because getItemPosition answers POSITION_NONE, this rebuilds every page instead
                // of keeping stale ones at shifted positions.
                adViewPagerAdapter.notifyDataSetChanged();
                if(list.size()!=0){
                    //当删除的时候 刷新pagenum 显示当前页//跳转到当前页。并计数刷新。
                    if(list.size()==pageNum){//说明删除的是最后一张
                        // Example: with three images and the third (pageNum 2) deleted, size
                        // becomes 2, so the pager moves to index 1 and the counter reads 2/2.
                        vp.setCurrentItem(pageNum-1);
                        pagenum.setText(pageNum+"/"+list.size());
                    }else{//直接跳转到pagenum 把。不动 只是数量减1 刷新
                        // Otherwise the next image slides into the same index: deleting index 0 of
                        // three leaves index 0 shown as 1/2.
                        vp.setCurrentItem(pageNum);
                        pagenum.setText(pageNum+1+"/"+list.size());
                    }
                }
                Intent it=new Intent();
                Bundle bd=new Bundle();
                bd.putStringArrayList("showList", (ArrayList<String>) imagePaths);
                it.putExtra("show",bd);
                // The result is set on every delete, so the caller gets the current list even if the
                // user then leaves with back.
                PushImgAllItemShowActivity.this.setResult(RESULT_OK,it);
                if(list.size()==0){
                    //跳转到上一个页面
                    finish();
                }

                break;
        }
    }

    /**
     * Pager adapter whose pages are the prebuilt ImageViews themselves: instantiateItem adds the
     * view at position to the container and returns it as the page key, isViewFromObject compares
     * by identity, and destroyItem removes the view again.
     */
    public class AdViewPagerAdapter extends PagerAdapter {
        private Context context;
        private List<ImageView> list;

        public AdViewPagerAdapter(Context context, List<ImageView> product) {
            this.context = context;
            this.list = product;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView ( (View) object );
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView imageView = list.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }
    }

}
