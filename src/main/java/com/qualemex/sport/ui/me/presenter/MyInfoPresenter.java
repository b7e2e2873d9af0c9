/*
 * Backs the personal-info screen. It builds option lists for height and weight, computes BMI text,
 * and opens pickers for sex, birth date, height and weight. Each picker sends the chosen value
 * through AppUtils.pushUserInfo with a numeric code. When that call reports success, the picker
 * tells the view to show the new text under the same code; a failure only shows a toast. A view
 * has to be attached before a selection is made, because the callbacks use mView without checking
 * it.
 */
package com.qualemex.sport.ui.me.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.qualemex.sport.R;
import com.qualemex.sport.base.BasePresenter;
import com.qualemex.sport.ui.me.contract.MyInfoContract;
import com.qualemex.sport.ui.me.model.MyInfoModel;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.T;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyInfoPresenter extends BasePresenter<MyInfoContract.View> implements MyInfoContract.Presenter {
    /**
     * Rebuilt from string resources on every updataSex call, so it holds exactly two entries while
     * that picker is open.
     */
    private List<String> sexList = new ArrayList<>();
    /**
     * Heights from 1cm to 300cm, 300 entries; index n holds n+1 cm.
     */
    private List<String> heights = new ArrayList<>();
    /**
     * Weights in 0.5 kg steps from 1.0kg to 200.0kg, 399 entries. Index 2k holds k+1.0kg and index
     * 2k+1 holds k+1.5kg.
     */
    private List<String> weights = new ArrayList<>();
    private MyInfoContract.Model model = new MyInfoModel();
    /**
     * Birth dates are sent and shown in this form, for example 1990.01.01.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

    public MyInfoPresenter() {
        heights.clear();
        weights.clear();
        for (int i=0;i<300;){
            heights.add(++i + "cm");
        }
        for (int i=0;i<200;i++){
            for (int u=0;u<10;u++){
                // Of the ten u values, only 0 and 5 are kept, which gives the .0 and .5 steps. The
                // last .5 step (200.5kg) is skipped, so the list ends at 200.0kg.
                if (u == 0|| u == 5){
                    if (i == 199 && u == 5){
                        continue;
                    }
                    weights.add(i+ 1+ "." + u + "kg");
                }
            }
        }
    }

    public String getBMI(String height, String weight) {
        // An empty string or "-" in either field means no value, and the result is then "-" as
        // well.
        if (height.equals("")
                || height.equals("-")
                || weight.equals("")
                || weight.equals("-"))return "-";
        // Units are removed by dropping the last two characters, so only a trailing cm or kg is
        // expected. Text that is still not a number makes Float.valueOf throw
        // NumberFormatException.
        if (height.contains("cm")){
            height = height.substring( 0, height.length() - 2);
        }
        if (weight.contains("kg")){
            weight = weight.substring( 0, weight.length() - 2);
        }
        float bmiF = Float.valueOf(height);
        // Height is converted from centimetres to metres and squared. For example, 170cm and
        // 65.0kg give 65 / 2.89 = 22.49, which is formatted as 22.5.
        double bmi = Float.valueOf(weight) / ((bmiF / 100) * (bmiF / 100));
        DecimalFormat f = new DecimalFormat("#.0");
        return f.format(bmi);
    }

    public void jumpAct(Activity mContext, Class mClass, String msg) {
        Intent intent = new Intent(mContext, mClass);
        // The message travels under the extra key "data", which the target activity has to read.
        intent.putExtra("data", msg);
        mContext.startActivity(intent);
    }

    public void updataSex(Context mContext) {
        sexList.clear();
        sexList.add(mContext.getResources().getString(R.string.myinfo_updata_sex1));
        sexList.add(mContext.getResources().getString(R.string.myinfo_updata_sex2));

        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = sexList.get( options1 );
                // The label is mapped back to a code: the first resource string gives "1" and
                // anything else gives "2". The view still receives the label, not the code.
                String sex = tx.equals(mContext.getResources().getString(R.string.myinfo_updata_sex1))?"1":"2";
                AppUtils.pushUserInfo(5, sex, new AppUtils.pushUserInter() {
                    @Override
                    public void reUser() {
                        mView.upUserData(5,tx);
                    }
                    @Override
                    public void reError(String msg) {
                        T.showShort(msg);
                    }
                });
            }
        }).build();
        pvOptions.setPicker(sexList);
        pvOptions.show();
    }

    public void updataBirthData(Context mContext) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900,0,1);
        Calendar endDate = Calendar.getInstance();
        long time = System.currentTimeMillis();
        // The selectable range runs from 1 January 1900 to today. Today's date is produced as
        // year,month,day text and split to set the end, and the month is reduced by 1 because
        // Calendar months count from 0.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy,MM,dd");
        String date = formatter.format(time);
        String timeDate = date;
        String[] tds = timeDate.split(",");
        endDate.set(Integer.parseInt(tds[0]),Integer.parseInt(tds[1])-1,Integer.parseInt(tds[2]));
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String txData = sdf.format(date);
                AppUtils.pushUserInfo(6, txData, new AppUtils.pushUserInter() {
                    @Override
                    public void reUser() {
                        mView.upUserData(6,txData);
                    }
                    @Override
                    public void reError(String msg) {
                        T.showShort(msg);
                    }
                });
            }
        }).setRangDate(startDate,endDate).build();
        Calendar cal2 = Calendar.getInstance();
        // The picker opens on 1 January 1990 rather than on today.
        cal2.set(1990, 0, 1);
        pvTime.setDate(cal2);
        pvTime.show();
    }

    public void updataHeight(Context mContext) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String txData = heights.get( options1 );
                AppUtils.pushUserInfo(8, txData, new AppUtils.pushUserInter() {
                    @Override
                    public void reUser() {
                        mView.upUserData(8,txData);
                    }
                    @Override
                    public void reError(String msg) {
                        T.showShort(msg);
                    }
                });
            }
        }).build();
        pvOptions.setPicker(heights);
        // Preselects index 159, which is 160cm.
        pvOptions.setSelectOptions(159);
        pvOptions.show();
    }

    public void updataWeight(Context mContext) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String txData = weights.get( options1 );
                AppUtils.pushUserInfo(9, txData, new AppUtils.pushUserInter() {
                    @Override
                    public void reUser() {
                        mView.upUserData(9,txData);
                    }
                    @Override
                    public void reError(String msg) {
                        T.showShort(msg);
                    }
                });
            }
        }).build();
        pvOptions.setPicker(weights);
        // Preselects index 118, which is 60.0kg.
        pvOptions.setSelectOptions(118);
        pvOptions.show();
    }
}
