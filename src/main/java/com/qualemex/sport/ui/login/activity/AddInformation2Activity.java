/*
 * The second step of profile entry. It shows the avatar, nickname and sex passed in by the intent,
 * lets the user pick a birth date and a country or region, then uploads the partial profile and
 * opens the third step. The region arrives through recEvent, which fills country, province and
 * city; in this code cityTv is set only there. Next checks that both text views are non-empty
 * before calling AppUtils.pushUserInfo. Only its success callback moves on, forwarding the intent
 * extras plus the birth date and a comma-joined region. Jump sends an event and returns without
 * uploading anything.
 */
package com.qualemex.sport.ui.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.ui.other.CountryRegionChooseActivity;
import com.qualemex.sport.utils.AppManager;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.ShapeImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddInformation2Activity extends BaseActivity {

    @BindView(R.id.topview)
    View topview;
    @BindView(R.id.add2_inputcity)
    TextView cityTv;
    @BindView(R.id.add2_inputbirthdata)
    TextView birthdata;
    @BindView(R.id.add2_siv)
    ShapeImageView siv;
    @BindView(R.id.add2_sex)//性别
    ShapeImageView sexImg;
    @BindView(R.id.add2_nickname)
    TextView nickNameTv;

    /**
     * These are filled only by recEvent. They stay null until a region event arrives, and Next
     * sends them as separate arguments.
     */
    String country,province,city;//国，省，市

    private String userId, imgUrl, nickName, loginType;

    protected Unbinder unBinder;
    private int sex;

    /**
     * Sets how the chosen birth date is displayed; the same text is validated, uploaded and
     * forwarded to the third step.
     */
    private SimpleDateFormat dateFormat;


    @Override
    public int getLayoutId() {
        return R.layout.activity_addinformation2;
    }

    @Override
    public void initView() {
        // Binding must come first, because every @BindView field used below is null until it runs.
        // The Unbinder is kept so onDestroy can release the bindings.
        unBinder = ButterKnife.bind(this);
        setTitle3(topview);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);

        dateFormat = new SimpleDateFormat("yyyy.MM.dd");

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        imgUrl = intent.getStringExtra("imgUrl");
        nickName = intent.getStringExtra("nickName");
        loginType = intent.getStringExtra("loginType");
        // A missing extra defaults to 1, which selects the img_sex1 icon below; any other value
        // shows img_sex2.
        sex = intent.getIntExtra("sex", 1);

        // Falls back to the default head image if the URL fails to load.
        Glide.with(this).load(imgUrl).error(R.drawable.img_add1head).into(siv);
        nickNameTv.setText(nickName);

        if (sex == 1) {
            sexImg.setImageResource(R.drawable.img_sex1);
        } else {
            sexImg.setImageResource(R.drawable.img_sex2);
        }
    }


    @OnClick({R.id.add2_back, R.id.add2_jump, R.id.add2_nextbtn, R.id.add2_inputcity, R.id.add2_inputbirthdata})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.add2_back:
                finish();
                break;
            case R.id.add2_inputbirthdata:
                Calendar startDate = Calendar.getInstance();
                // Calendar months are zero-based, so 0 is January; this is the earliest selectable
                // date.
                startDate.set(1900, 0, 1);//设置最小日期

                Calendar endDate = Calendar.getInstance();
                // The current date is split into year, month and day. Month text 03 parses to 3
                // and is reduced to Calendar index 2, so the latest selectable day is today.
                String time = new SimpleDateFormat("yyyy,MM,dd").format(System.currentTimeMillis());
                String [] timeArray = time.split(",");
                endDate.set(Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1])-1, Integer.parseInt(timeArray[2]));//设置最大日期

                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Runs after the user confirms a date; the date is rendered with
                        // dateFormat, and that text is what Next checks and sends.
                        String timeformat = dateFormat.format(date);
                        birthdata.setText(timeformat);
                    }
                })
                        .setRangDate(startDate, endDate)
                        .build();

                Calendar defaultDate = Calendar.getInstance();
                defaultDate.set(1990, 0, 1);
                // The preselected date lies inside the range from 1900 to today set above.
                pvTime.setDate(defaultDate);//默认选中日期
                pvTime.show();
                break;

            case R.id.add2_jump:
                // Skips both checks and the upload. It sends an event carrying the user id, then
                // passes the login type received in the intent to AppManager.returnLogin.
                EventBusUtil.sendEvent(new Event(1, userId, -1));
                AppManager.getAppManager().returnLogin(loginType);
                break;
            case R.id.add2_inputcity:
                Intent citySelect = new Intent(this, CountryRegionChooseActivity.class);
                // The chooser is started with type "reg". No result is awaited here; the selection
                // is picked up in recEvent.
                citySelect.putExtra("type","reg");
                startActivity(citySelect);
                break;
            case R.id.add2_nextbtn:
                // The birth date is checked before the region, so when both are empty only the
                // birth-date message appears. Either check returns without uploading.
                if(birthdata.getText().toString().equals("")){
                    T.showShort(getResources().getString(R.string.add2_nullbirthdata));
                    return;
                }
                if(cityTv.getText().toString().equals("")){
                    T.showShort(getResources().getString(R.string.add2_nullcity));
                    return;
                }
                // Empty strings fill the unused slots, including the last two, which the third
                // step fills with height and weight. Nothing navigates until the callback reports
                // success.
                AppUtils.pushUserInfo(userId, nickName, imgUrl, "", sex, "", birthdata.getText().toString(),
                        country, province, city, "","", new AppUtils.pushUserInter() {
                    @Override
                    public void reUser() {
                        Intent intent = new Intent(AddInformation2Activity.this, AddInformation3Activity.class);
                        intent.putExtra("userId",userId);
                        intent.putExtra("imgUrl",imgUrl);
                        intent.putExtra("nickName",nickName);
                        intent.putExtra("sex",sex);
                        intent.putExtra("loginType",loginType);
                        intent.putExtra("birthdata",birthdata.getText().toString());
                        // The region is re-joined with commas so the third step can split it back
                        // into three parts; if recEvent got "A,B", this sends "A,B,B".
                        intent.putExtra("city", country+","+province+","+city);
                        startActivity(intent);
                    }

                    @Override
                    public void reError(String error) {
                        // On failure the user stays on this screen with the error text.
                        T.showShort(error);
                    }
                });


                break;
        }
    }

    @Override
    protected void recEvent(Event event) {
        super.recEvent(event);
        // The payload is cast to String, so an event with this code must carry a string.
        if (event.getTabCode() == 14) {//国家地区选择
            String name = (String) event.getData();
            // For comma-separated names, country takes the first part, province the second, and
            // city and the label take the last part. So "A,B,C" gives A, B, C, and "A,B" gives A,
            // B, B.
            if(name.contains(",")){
                String [] cityParts = name.split(",");
                country = cityParts[0];
                province = cityParts[1];
                city = cityParts[cityParts.length-1];
                cityTv.setText(cityParts[cityParts.length - 1]);
            }else {
                // A name without a comma fills all three fields with the same text, so the joined
                // string still has three parts.
                country = name;
                province = name;
                city = name;
                cityTv.setText(name);
            }
        }
    }

    /**
     * Sets the given view's height to the status-bar height; the cast requires the view's parent
     * to be a RelativeLayout.
     */
    @Override
    public void setTitle(View view) {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) view.getLayoutParams();
        para.height = AppUtils.getStatusBarHeight(this);
        view.setLayoutParams(para);
    }

    @Override
    protected void onDestroy() {
        // The null check guards a destroy that happens before initView has bound the views;
        // unbinding runs before super.onDestroy.
        if (unBinder != null) {
            unBinder.unbind();
        }
        super.onDestroy();
    }

}
