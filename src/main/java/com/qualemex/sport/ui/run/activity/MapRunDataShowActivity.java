/*
 * Shows the summary of a finished run: distance, time, pace, calories, heart rate and a route
 * image, all read from intent extras. initView applies a bundled font to the five figures,
 * converts metres to kilometres, and formats time and pace through getTimeStr and getPace. The
 * back control closes the screen.
 */
package com.qualemex.sport.ui.run.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;

/**
 * 跑步停止后生成本次跑步的信息
 */
public class MapRunDataShowActivity extends BaseActivity {

    @BindView(R.id.map)
    ImageView mMapView;
    @BindView(R.id.maprundata_km)
    TextView kmTv;
    @BindView(R.id.maprundata_time)
    TextView timeTv;
    @BindView(R.id.maprundata_pace)
    TextView paceTv;
    @BindView(R.id.maprundata_kcal)
    TextView kcalTv;
    @BindView(R.id.maprundata_bpm)
    TextView bpmTv;
    @BindView(R.id.topview)
    View topView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_maprundatashow;
    }

    @Override
    public void initView() {
        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        // Typeface.createFromAsset throws if the font file is absent from assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobatbold.woff.ttf");
        kmTv.setTypeface(typeface);
        timeTv.setTypeface(typeface);
        kcalTv.setTypeface(typeface);
        paceTv.setTypeface(typeface);
        bpmTv.setTypeface(typeface);

        Intent intent = getIntent();
        // A string of metres that must parse as a number, since Double.valueOf throws on null or
        // non-numeric text.
        String kmNum = intent.getStringExtra("kmNum");//距离（米）
        // Read as seconds, going by how getTimeStr splits it; 1 if the extra is absent.
        int runTime = intent.getIntExtra("runTime", 1);//跑步时间
        String heartNum = intent.getStringExtra("heartNum");//心率
        String kcal = intent.getStringExtra("kcal");//消耗卡路里
        String url = intent.getStringExtra("url");
        kmTv.setText(AppUtils.doubleToStr(Double.valueOf(kmNum) / 1000, "#.00"));
        bpmTv.setText(heartNum);
        kcalTv.setText(kcal);
        timeTv.setText(getTimeStr(runTime));
        // Pace uses the distance to three decimals, one more than the shown value, for a finer
        // result.
        paceTv.setText(getPace(AppUtils.doubleToStr(Double.valueOf(kmNum) / 1000, "#.000"), runTime));
        Glide.with(this).load(url).into(mMapView);



    }

    @OnClick({R.id.maprundata_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.maprundata_back:
                this.finish();
                break;

        }

    }
    /*
    时间换成String
     */

    public String getTimeStr(int runtime) {
        // Splits seconds into h:mm:ss with minutes and seconds padded to two digits; hours are
        // unpadded, and under an hour the hours read "00". For example 3725 gives "1:02:05", 125
        // gives "00:02:05" and 7 gives "00:00:07".
        String str = "";
        if ((runtime) >= 3600) {
            int h = runtime / 3600;
            int m = runtime % 3600 / 60;
            int s = runtime % 60;
            str = h + ":" + (m >= 10 ? m : ("0" + m)) + ":" + (s >= 10 ? s : ("0" + s));
        } else if (runtime < 3600 && runtime >= 60) {
            int m = runtime / 60;
            int s = runtime % 60;
            str = "00:" + (m >= 10 ? m : ("0" + m)) + ":" + (s >= 10 ? s : ("0" + s));
        } else {
            int s = runtime % 60;
            str = "00:00" + ":" + (s >= 10 ? s : ("0" + s));
        }
        return str;
    }

    /*
      //计算配速
      */
    public String getPace(String kmnum, int runtime) {
        // An empty or "0.000" distance returns "--" instead of dividing by zero.
        if (kmnum.equals("0.000") || kmnum.equals("")) {
            return "--";
        } else {
            String str = "";
            //多少时间跑一公里
            int pace = (int) (runtime * (1 / Double.valueOf(kmnum)));
            if ((pace) >= 60) {
                int m = pace / 60;
                int s = pace % 60;
                str = (m >= 10 ? m : ("0" + m)) + "'" + (s >= 10 ? s : ("0" + s)) + "''";
            } else {
                int s = pace % 60;
                // Under a minute, so only seconds: 45 gives 00'45''.
                str = "00'" + (s >= 10 ? s : ("0" + s)) + "''";

            }
            return str;
        }
    }

}
