/*
 * Edits a custom run program made of stages. In "add" mode it starts with one default stage; in
 * any other mode it loads the name, details, total time and stages from the CustomizeInfoBean
 * passed in the intent. The list of AddCustomizeBean rows backs the adapter, and the adapter calls
 * back through ACInter with a row position to change that row's speed, slope or time. Time changes
 * recompute the total shown in time. Save turns the rows into JSON, sends them with addCustomize
 * or updataCustomize, and on success posts Event 41, shows a toast and finishes.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.AddCustomizeAdapter;
import com.qualemex.sport.api.RetrofitClient;
import com.qualemex.sport.api.RxScheduler;
import com.qualemex.sport.base.BaseActivity;
import com.qualemex.sport.bean.AddCustomize;
import com.qualemex.sport.bean.AddCustomizeBean;
import com.qualemex.sport.bean.BaseResponse;
import com.qualemex.sport.bean.CustomizeInfoBean;
import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.StatusBarCompat;
import com.qualemex.sport.utils.StatusBarUtil;
import com.qualemex.sport.utils.T;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddCustomizeActivity extends BaseActivity implements AddCustomizeAdapter.ACInter {
    @BindView(R.id.topview)
    View topView;
    @BindView(R.id.customize_name)
    EditText name;
    @BindView(R.id.customize_info)
    EditText info;
    @BindView(R.id.add_customize_time)
    TextView time;
    @BindView(R.id.add_customize_stage)
    TextView stage;

    @BindView(R.id.addcustomize_rv)
    RecyclerView rv;
    /**
     * Rows shown by the adapter and read on save; the adapter callbacks index into this list by
     * position.
     */
    private List<AddCustomizeBean> list = new ArrayList<>();
    //创建
    AddCustomizeAdapter acAdapter;
    /**
     * initView and the save button call equals on this, so the "type" extra must be present.
     */
    private String type;
    private CustomizeInfoBean cib;
    /**
     * Cleared and rebuilt from list on every save.
     */
    private List<AddCustomize> uplist = new ArrayList<>();
    /**
     * Only ever grows, so a row added after a deletion never reuses an earlier number.
     */
    private int num = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addcustomize;
    }

    @Override
    public void initView() {
        setTitle3(topView);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.c_80);
        type = getIntent().getStringExtra("type");
        cib = (CustomizeInfoBean) getIntent().getSerializableExtra("cib");
        if (type.equals("add")) {
            time.setText("3.0");
            stage.setText("1");
            // The ints 7 and 5 match the bar formula used below for speed 4.0 and time 3.0: 4.0 /
            // 0.5 - 1 = 7 and 3.0 / 0.5 - 1 = 5.
            list.add(new AddCustomizeBean("" + num++, doubleToStr(4.0), "0", "3.0", 7, 0, 5));
        } else {
            name.setText(cib.getDefined().getNameStr());
            info.setText(cib.getDefined().getDetailStr());
            time.setText(cib.getDefined().getDuration() + "");
            stage.setText(cib.getConfigList().size() + "");

            // Puts the cursor after the loaded name.
            name.setSelection(cib.getDefined().getNameStr().length());

            for (int i = 0; i < cib.getConfigList().size(); i++) {
                AddCustomizeBean acb = new AddCustomizeBean();
                acb.setName(cib.getConfigList().get(i).getNameStr());
                acb.setSpeed("" + cib.getConfigList().get(i).getSpeed());
                acb.setSlope("" + cib.getConfigList().get(i).getSlope());
                acb.setTime("" + cib.getConfigList().get(i).getDuration());
                acb.setSlopeBarNum(cib.getConfigList().get(i).getSlope());
                // Bar positions step by 0.5 and are shifted down by one, e.g. duration 2.5 gives 5
                // and then 4; the slope bar takes the slope value as it is.
                int time4 = (int) (cib.getConfigList().get(i).getDuration() / 0.5);
                int speed = (int) (cib.getConfigList().get(i).getSpeed() / 0.5);
                acb.setTimeBarNum(time4 - 1);
                acb.setSpeedBarNum(speed - 1);

                list.add(acb);
            }
        }

        acAdapter = new AddCustomizeAdapter(this, list);
        acAdapter.setAcInter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setFocusable(false);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setAdapter(acAdapter);
    }

    /**
     * Formats to one decimal place, e.g. 4.0 gives "4.0" and 0.5 gives ".5", which the check below
     * turns into "0.5".
     */
    public String doubleToStr(double d) {
        DecimalFormat df = new DecimalFormat("#.0");
        String str = df.format(d);
        // "#.0" drops the leading zero for values below 1
        if (str.startsWith(".")) {
            str = "0" + str;
        }
        return str;
    }

    @OnClick({R.id.addcustomize_back, R.id.add_customize_save, R.id.add_customize_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.addcustomize_back:
                finish();
                break;
            case R.id.add_customize_save://保存
                if (type.equals("add")) {
                    add();
                } else {
                    updata();
                }
                break;
            case R.id.add_customize_add://添加
                // Appends the same default row as add mode, then refreshes the stage count and the
                // total time.
                list.add(new AddCustomizeBean("" + num++, doubleToStr(4.0), "0", "3.0", 7, 0, 5));
                stage.setText(list.size() + "");
                acAdapter.notifyDataSetChanged();
                upTime();
                break;
        }
    }

    @Override
    public void ACDelete(int num) {
        list.remove(num);
        stage.setText(list.size() + "");
        acAdapter.notifyDataSetChanged();
        upTime();
    }

    @Override
    public void ACBackSpeed(int num, String speed, int speedNum) {
        list.get(num).setSpeed(speed);
        list.get(num).setSpeedBarNum(speedNum);
    }

    @Override
    public void ACBackSlope(int num, String slope, int slopeNum) {
        list.get(num).setSlope(slope);
        list.get(num).setSlopeBarNum(slopeNum);
    }

    @Override
    public void ACBacktime(int num, String time2, int timeNum) {
        list.get(num).setTime(time2);
        list.get(num).setTimeBarNum(timeNum);
        upTime();
    }

    @Override
    public void ACBackUpTime(int num, String upTime) {
        upTime2(num, upTime);
    }

    /**
     * Sums the stored times but puts upTime in place of row num2; e.g. times "3.0" and "2.5" with
     * num2=1 and "4.0" show "7.0".
     */
    public void upTime2(int num2, String upTime) {
        float ze = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            if (i == num2) {
                // Float.valueOf throws NumberFormatException if the text is not a number.
                ze += Float.valueOf(upTime);
            } else {
                ze += Float.valueOf(list.get(i).getTime());
            }
        }
        time.setText(doubleToStr(ze));
    }

    /**
     * Sums the stored row times; an empty list shows "0.0".
     */
    public void upTime() {
        float ze = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            ze += Float.valueOf(list.get(i).getTime());
        }
        time.setText(doubleToStr(ze));
    }

    /**
     * Sends the shown total and stage count as they are, with the user id from SPUtils (or "0" if
     * none is stored).
     */
    public void add() {
        String id = SPUtils.getInstance().getString("userId", "0");
        String name1 = name.getText().toString();
        String info1 = info.getText().toString();
        String times = time.getText().toString();
        String stage1 = stage.getText().toString();
        uplist.clear();
        for (int i = 0; i < list.size(); i++) {
            AddCustomize ac = new AddCustomize();
            // Stage numbers and names come from the row position, so after deletions the stages
            // are sent as 1..n with no gaps.
            ac.setId(-1);
            ac.setNameStr(String.format(getResources().getString(R.string.run_addcustomize_item_titme), "" + (i + 1)));
            ac.setStage(i + 1 + "");
            ac.setSpeed(list.get(i).getSpeed());
            ac.setSlope(list.get(i).getSlope());
            ac.setDuration(list.get(i).getTime());
            uplist.add(ac);
        }
        // The whole stage list goes to the server as one JSON string.
        String states = gson.toJson(uplist);
        RetrofitClient.getInstance().getApi().addCustomize(id, name1, info1, times, stage1, "", states)
                .compose(RxScheduler.Flo_io_main())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Status 0 is success; any other status shows the server message and keeps
                        // the screen open so the user can retry.
                        if (baseResponse.status == 0) {
                            // Event 41 is posted before finish so it is sent even though this
                            // screen closes.
                            EventBusUtil.sendEvent(new Event(41, "", -1));
                            T.showShort(getResources().getString(R.string.success));
                            finish();
                        } else {
                            //失败
                            T.showShort(baseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures show a message and leave the screen open.
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * Builds the stages the same way as add but needs cib, so it must only run when the screen was
     * opened with a program to edit.
     */
    public void updata() {
        String id = SPUtils.getInstance().getString("userId", "0");
        String name1 = name.getText().toString();
        String info1 = info.getText().toString();
        String times = time.getText().toString();
        String stage1 = stage.getText().toString();
        uplist.clear();
        for (int i = 0; i < list.size(); i++) {
            AddCustomize ac = new AddCustomize();
            ac.setId(-1);
            ac.setNameStr(String.format(getResources().getString(R.string.run_addcustomize_item_titme), "" + (i + 1)));
            ac.setStage(i + 1 + "");
            ac.setSpeed(list.get(i).getSpeed());
            ac.setSlope(list.get(i).getSlope());
            ac.setDuration(list.get(i).getTime());
            uplist.add(ac);
        }
        String states = gson.toJson(uplist);
        // Sends the same stage list as add, keyed by the edited program's id.
        RetrofitClient.getInstance().getApi().updataCustomize(cib.getDefined().getId() + "", id, name1, info1, times, stage1, "", states)
                .compose(RxScheduler.Flo_io_main())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.status == 0) {
                            EventBusUtil.sendEvent(new Event(41, "", -1));
                            T.showShort(getResources().getString(R.string.success));
                            finish();
                        } else {
                            //失败
                            T.showShort(baseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        T.showShort(AppUtils.getErrorMessage(throwable));
                    }
                });
    }
}
