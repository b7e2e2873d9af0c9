/*
 * Shows the results of one heart-rate session and lets the user share them as an image. initView
 * fills the same widgets from one of two sources, chosen by the "type" extra. For "train" it reads
 * totals, zone times and three heart lists from intent extras and tells BlueToothUtil to stop
 * connecting; for a logged-in user it also builds a HeartData record and uploads it as JSON,
 * saving it through DBManager if the upload reports an error. Any other type reads a
 * HeartDetailsBean from the "hdb" extra. OnClick either closes the screen or renders the full
 * scroll content to a bitmap, saves it and passes the file path and size to ShapeActivity.
 */
package com.qualemex.sport.ui.heartrate.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseMvpActivity;
import com.qualemex.sport.bean.HeartDetailsBean;
import com.qualemex.sport.bean.LoginUserBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.db.DBManager;
import com.qualemex.sport.db.HeartData;
import com.qualemex.sport.ui.heartrate.contract.HeartRateDataContract;
import com.qualemex.sport.ui.heartrate.presenter.HeartRateDataPresenter;
import com.qualemex.sport.ui.other.ShapeActivity;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.BlueToothUtil;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.FileUtils;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.view.CurveChart;
import com.qualemex.sport.view.HeartCircleDataView2;
import com.qualemex.sport.view.ShapeImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeartRateDataActivity extends BaseMvpActivity<HeartRateDataPresenter> implements HeartRateDataContract.View {

    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.topview1)
    View topview1;

    @BindView(R.id.heartrate_data_cc) //曲线图
            CurveChart cc;
    @BindView(R.id.heartrate_Data_hcdv) //圆环图
            HeartCircleDataView2 hcdv;
    @BindView(R.id.heartrate_data_traintime) //训练时间
            TextView trainAllTime;
    @BindView(R.id.heartrate_data_heartaverage) //平均心率
            TextView averageTv;
    @BindView(R.id.heartrate_data_clearhot) //消耗热量
            TextView clearHotTv;
    @BindView(R.id.heartrate_data_name) //姓名
            TextView name;
    @BindView(R.id.heartrate_data_head) //头像
            ShapeImageView siv;
    @BindView(R.id.heartrate_data_date) //日期
            TextView dateTv;

    @BindView(R.id.heartrate_shape_rl)
    RelativeLayout shapeRl;
    /**
     * Scroll container whose whole content, not just the visible part, is drawn into the shared
     * bitmap.
     */
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    /**
     * Clickable share area; it is hidden while the bitmap is drawn so it does not appear in the
     * image.
     */
    @BindView(R.id.heartrate_data_shaperl)
    RelativeLayout shape_view;
    /**
     * Back button; a click finishes the activity, and like the share area it is hidden during
     * capture.
     */
    @BindView(R.id.heartrate_data_back)
    RelativeLayout back;
    @BindView(R.id.mygym)
    TextView mygym;


    /**
     * Holds the records sent in one upload; the whole list is serialized, so each record added
     * here is sent.
     */
    List<HeartData> uploadList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        // Layout whose ids must match every @BindView and @OnClick id in this class.
        return R.layout.activity_heartratedata3;
    }

    @Override
    public void initView() {
        // The presenter must be attached before the train branch below calls getHearts and
        // getMaxHeartPercent on it.
        mPresenter = new HeartRateDataPresenter();
        mPresenter.attachView(this);
        setTitle3(topview);
        setTitle3(topview1);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this,false,R.color.c_80); // 状态栏黑色字体
        // Loads a font from assets and applies it only to the three numeric text views.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Akrobatbold.woff.ttf");
        averageTv.setTypeface(tf);
        trainAllTime.setTypeface(tf);
        clearHotTv.setTypeface(tf);

        Intent intent = getIntent();
        // Selects the data source: exactly "train" means a session just finished on the device,
        // and any other value means a saved record passed as "hdb".
        String intentType = intent.getStringExtra("type");
        if(intentType.equals("train")){  //从设备来的

            // Ends the device session before showing results: clears the update flag and the
            // app-wide newIsHeart flag, blanks the saved blueToothNfcAddress, then calls
            // stopConnect(0).
            BlueToothUtil.getInstance().setDataUpdataFlag(false);
            MainApplication.newIsHeart=false;
            SPUtils.getInstance().setString("blueToothNfcAddress","");
            BlueToothUtil.getInstance().stopConnect(0);

            //发送关闭滑动消息
            Event<String> eventOne = new Event<>(10, "", -1);
            // Posts event code 10 through EventBusUtil, only on the train path.
            EventBusUtil.sendEvent(eventOne);

            // The date shown is the moment this screen opens, not the startTime extra.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());
            dateTv.setText(sdf.format(curDate));

            // Three versions of the heart series; the training length below decides which one is
            // charted and uploaded.
            ArrayList<Integer> heartList = intent.getIntegerArrayListExtra("heartList");
            ArrayList<Integer> heartList2 = intent.getIntegerArrayListExtra("heartList2");
            ArrayList<Integer> heartList3 = intent.getIntegerArrayListExtra("heartList3");
            int trainTime = intent.getIntExtra("trainTime", 0);
            // Extras trainTime1 to trainTime5 map to the 100, 80, 70, 60 and 50 zone variables in
            // that order.
            int heartTime100 = intent.getIntExtra("trainTime1", 0);
            int heartTime80 = intent.getIntExtra("trainTime2", 0);
            int heartTime70 = intent.getIntExtra("trainTime3", 0);
            int heartTime60 = intent.getIntExtra("trainTime4", 0);
            int heartTime50 = intent.getIntExtra("trainTime5", 0);
            // Missing extras fall back to 0, except userMaxHeart (200) and maxHartRate (1.0).
            int userMaxHeart = intent.getIntExtra("userMaxHeart", 200);
            int allHeartNum = intent.getIntExtra("allHeartNum", 0);
            int heartNumber = intent.getIntExtra("heartNumber", 0);
            double kcalAllNum = intent.getDoubleExtra("kcalAllNum", 0);
            // The cast truncates toward zero, so 123.9 kcal becomes 123; the same whole number is
            // shown and uploaded.
            int clearNumInt = (int) kcalAllNum;


            String startTime = intent.getStringExtra("startTime");
            String endTime = intent.getStringExtra("endTime");
            double maxHartRate = intent.getDoubleExtra("maxHartRate",1.0);


            // Division and modulo bind left to right, so with the default 200 this is (200 / 10) %
            // 3 = 2.
            int range = userMaxHeart / 10%3;

            // Shows minutes and zero-padded seconds from one minute up, for example 125 s gives 2
            // and 5, shown as "2:05"; below that only the seconds are shown, so 45 s is "45".
            if (trainTime >= 60) {
                int m = trainTime / 60;
                int s = trainTime % 60;
                trainAllTime.setText(m + ":" + (s >= 10 ? s : "0" + s));
            } else {
                int s = trainTime % 60;
                trainAllTime.setText(s + "");
            }
            clearHotTv.setText(String.valueOf(clearNumInt));
            // Integer average that guards against division by zero, for example 1500 beats over 12
            // samples gives 125; with no samples it shows "0".
            averageTv.setText(String.valueOf((heartNumber==0?"0":allHeartNum/heartNumber)));//平均心跳
            //圆环图
            hcdv.setTime(heartTime50,heartTime60,heartTime70,heartTime80,heartTime100);
            // setTime takes the zone times from 50 up to 100, while setData takes them from 100
            // down to 50; keep both orders when changing zones.
            hcdv.setData(new float[]{heartTime100, heartTime80, heartTime70, heartTime60, heartTime50});

            // Picks the series by length: under 60 s uses heartList, 60 to 299 s uses heartList2,
            // and 300 s or more uses heartList3.
            if (trainTime < 60) {
                cc.setValue(heartList);
            } else if (trainTime >= 60 && trainTime < 300) {
                cc.setValue(heartList2);
            } else {
                cc.setValue(heartList3);
            }
            // postInvalidate requests a redraw so the new values are drawn.
            cc.postInvalidate();

            // With no logged-in user, only a placeholder name and image are shown and no record is
            // built or uploaded.
            LoginUserBean lub = MainApplication.getInstance().getLub();
            if(lub==null) {
                name.setText(getString(R.string.heartrate_data_nologin));
                siv.setImageResource(R.drawable.img_add1head);
            }else{
                name.setText(lub.getWxName());
                //头像
                Glide.with(this).load(lub.getHeadImgUrl()).error(R.drawable.img_add1head).into(siv);
                HeartData hd = new HeartData();
                hd.setUserId(String.valueOf(lub.getUserId()));
                // Company id is always sent as "0"; the create time below reuses endTime.
                hd.setCompanyId(String.valueOf(0));
                //开始时间
                hd.setStartTime(startTime);
                //结束时间
                hd.setEndTime(endTime);
                //创建时间
                hd.setCreateTime(endTime);
                // Uses the same duration thresholds as the chart, so the uploaded series matches
                // the one displayed.
                if (trainTime < 60) {
                    //心率
                    hd.setHearts(mPresenter.getHearts(heartList));
                    //最大心率百分比
                    hd.setMaxHeartPercent(mPresenter.getMaxHeartPercent(heartList,maxHartRate));
                } else if (trainTime >= 60 && trainTime < 300) {
                    //心率
                    hd.setHearts(mPresenter.getHearts(heartList2));
                    //最大心率百分比
                    hd.setMaxHeartPercent(mPresenter.getMaxHeartPercent(heartList2,maxHartRate));
                } else {
                    //心率
                    hd.setHearts(mPresenter.getHearts(heartList3));
                    //最大心率百分比
                    hd.setMaxHeartPercent(mPresenter.getMaxHeartPercent(heartList3,maxHartRate));
                }

                //卡路里
                hd.setCal(String.valueOf(clearNumInt));
                // The record is appended to the list field and the whole list is serialized with
                // the inherited gson instance.
                uploadList.add(hd);
                String hup = gson.toJson(uploadList);
                Log.e("hup",hup);
                // The anonymous callback captures the record; its success handler does nothing.
                AppUtils.uploadHeart(hup, new AppUtils.UpLoadHeartInter() {
                    // On upload error the record is kept locally through DBManager so it is not
                    // lost.
                    @Override
                    public void uploadHeartError(String message) {
                        //存入数据库
                        DBManager.getInstance().addHeartData(hd);
                    }

                    @Override
                    public void uploadHeartOk() {

                    }
                });

            }
        }else{   //从网络互动过来的
            //查看别人的心率记录
            HeartDetailsBean hdb= (HeartDetailsBean)intent.getSerializableExtra("hdb");
                //头像名字
                name.setText(hdb.getNickName());
                // Same placeholder image as the train path if the head image URL fails to load.
                Glide.with(this).load(hdb.getHeadImgUrl()).error(R.drawable.img_add1head).into(siv);
                //时间
                dateTv.setText(hdb.getStartTime());
                //平均心率
                averageTv.setText(hdb.getAverageHeart()+"");
                //消耗能量
                clearHotTv.setText(hdb.getCal()+"");
                //锻炼时间
                int trainTime=hdb.getDuration();
                // Same minute:second formatting as the train path, based on the record's duration.
                if (trainTime >= 60) {
                    int m = hdb.getDuration() / 60;
                    int s = hdb.getDuration() % 60;
                    trainAllTime.setText(m + ":" + (s >= 10 ? s : "0" + s));
                } else {
                    int s =  hdb.getDuration() % 60;
                    trainAllTime.setText(s + "");
                }
                //五个环的时间
                int heartTime100 = hdb.getStageFirstTime();
                // Stage one to stage five fill the 100 to 50 zone variables, matching the train
                // path's extras.
                int heartTime80 = hdb.getStageSecondTime();
                int heartTime70 = hdb.getStageThirdTime();
                int heartTime60 = hdb.getStageFourthTime();
                int heartTime50 = hdb.getStageFifthTime();

                // Same argument orders as the train path: ascending for setTime, descending for
                // setData.
                hcdv.setTime(heartTime50,heartTime60,heartTime70,heartTime80,heartTime100);
                hcdv.setData(new float[]{heartTime100, heartTime80, heartTime70, heartTime60, heartTime50});
                //心率折线图
                String[] heartStatusStr= hdb.getHearts().split(",");
                // Parses the comma-separated hearts string, for example "72,80,95" becomes [72,
                // 80, 95]; Integer.parseInt throws NumberFormatException on any token that is not
                // a plain integer, such as one with spaces.
                ArrayList<Integer> heartList= new ArrayList<>();
                for(int i=0;i<heartStatusStr.length;i++){
                    int temp =Integer.parseInt(heartStatusStr[i]);
                    heartList.add(temp);
                }
                cc.setValue(heartList);
                cc.postInvalidate();
        }
    }
    /**
     * Both bound views route here, so the switch on the view id decides the action.
     */
    @OnClick({R.id.heartrate_data_shaperl,R.id.heartrate_data_back})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.heartrate_data_back:
                finish();
                break;
            case R.id.heartrate_data_shaperl:
                // Hide back and share first so they are left out of the drawn image, then restore
                // them after drawing.
                back.setVisibility(View.GONE);
                shape_view.setVisibility(View.GONE);
                //把view变成bitmap对象，同时把此bitmap分享出去。
                int w = View.MeasureSpec.makeMeasureSpec(nsv.getWidth(),
                        View.MeasureSpec.EXACTLY);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);

                //这个是最关键的地方，如果不指定的话wh的话，不能显示图片的。
                nsv.measure(w, h);
                //View的layout方法会导致该View的子视图调用layout方法，这里将其放在(0,0)这个位置
                nsv.layout(0, 0, nsv.getMeasuredWidth(),
                        nsv.getMeasuredHeight());
                // ARGB_8888 uses four bytes per pixel, so 1080 × 3000 pixels takes about 13 MB.
                Bitmap bitmap = Bitmap.createBitmap(nsv.getWidth(),
                        nsv.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                nsv.draw(c);
                // Saves through FileUtils; the returned path is what ShapeActivity receives.
                String screenShotPath = FileUtils.saveImageToGallery2(this, bitmap);
                shape_view.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);

                // Passes the saved image path plus the bitmap's height and width as extras "path",
                // "h" and "w".
                Intent intent = new Intent(HeartRateDataActivity.this, ShapeActivity.class);
                intent.putExtra("path", screenShotPath);
                intent.putExtra("h", bitmap.getHeight());
                intent.putExtra("w", bitmap.getWidth());
                startActivity(intent);
                // Applies the slide-down animations to this transition.
                overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
                break;

        }
    }
}
