/*
 * Builds a heart-rate range chart from inflated layouts, with one column per month of a year or
 * one per day of a month. Each column is split into three weighted parts, so that the part with
 * the filled background spans the clamped minimum to maximum heart rate on a 60 to 180 scale. init
 * looks up the containers once. setYearView and setMonthView each clear the column container,
 * rebuild it, and then fill a row of labels, marking the current month or day when the shown
 * period contains today. The static Calendar helpers supply today's date for that marking.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.HeartDataBean;

import java.util.Calendar;
import java.util.List;

public class HeartDataTableView extends RelativeLayout {


    /**
     * Used by LayoutInflater and to create the divider views whenever the rows are rebuilt.
     */
    private Context context;
    /**
     * Holds the chart columns and the one-pixel dividers between them; both set methods clear it
     * first.
     */
    private LinearLayout dayLl;
    /**
     * Shown by setMonthView and hidden by setYearView; its own children are never cleared here.
     */
    private LinearLayout monthLl;
    /**
     * Holds the twelve month labels; setYearView clears and shows it, and setMonthView hides it.
     */
    private LinearLayout yearLl;
    /**
     * These three hold the day labels of the month view in runs of about ten days; setMonthView
     * clears them and resets their weights on every call.
     */
    private LinearLayout firstPartLl;
    private LinearLayout secondPartLl;
    private LinearLayout thirdPartLl;

    /**
     * Passes no attributes; init ignores them, so every constructor ends in the same state.
     */
    public HeartDataTableView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public HeartDataTableView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeartDataTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init(context, attrs);
    }

    /**
     * 初始化view
     *
     * @param context
     */
    public void init(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children directly. The set
        // methods use these six fields without null checks, so the layout must contain all six
        // ids.
        View view = inflate(context, R.layout.view_heartdatatable, this);
        dayLl = view.findViewById(R.id.rundata_add);
        monthLl = view.findViewById(R.id.rundatatv_add);
        yearLl = view.findViewById(R.id.rundatatv_add_year);
        firstPartLl = view.findViewById(R.id.add1);
        secondPartLl = view.findViewById(R.id.add2);
        thirdPartLl = view.findViewById(R.id.add3);
    }

    /**
     * Passes through getDay(year, month); every value that method returns lies between 28 and 31,
     * so the result equals it.
     */
    public int getA(int year, int month) {
        int j = getDay(year, month);
        if (j == 31) {
            return 31;
        } else if (j == 30) {
            return 30;
        } else if (j == 29) {
            return 29;
        } else {
            return 28;
        }
    }

    /**
     * Month is counted from 1. February has 29 days when year is divisible by 4 and 28 otherwise,
     * so 2024 gives 29 and 2023 gives 28; a month outside 1 to 12 falls through to 30.
     */
    public int getDay(int year, int month) {
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
                || month == 10 || month == 12) {
            return 31;
        }

        if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        }

        if (month == 2) {
            if (year % 4 == 0) {
                return 29;
            } else {
                return 28;
            }
        }
        return 30;
    }

    /**
     * Reads the year from a Calendar in the default time zone; together with getMonth and getDay
     * it identifies today's label.
     */
    public static int getYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        return year;
    }
 public static int getMonth() {
     //2.获得Calendar实例
        Calendar cal=Calendar.getInstance();
        //3.获得当前月份(月份从0开始算，需要加一)
       int month=cal.get(Calendar.MONTH)+1;
       return month;
    }
    /**
     * Static overload of getDay(int, int); it returns today's day of month, counted from 1.
     */
    public static int getDay() {
        //1.获得Calendar实例
        Calendar cal=Calendar.getInstance();
        //2.获得当前是几号
        int day=cal.get(Calendar.DAY_OF_MONTH);
        return day;
    }


    /**
     * 设置年展示
     *
     * @param data
     * @param yeer
     */
    public void setYearView(List<HeartDataBean.ViewDataListBean> data, int yeer) {
        // Rebuilds the chart as twelve month columns followed by twelve month labels. When data is
        // non-empty it is read by index 0 to 11, so it then needs one entry per month, and a null
        // entry leaves that month empty. yeer only decides whether the current-month marker
        // appears.
        dayLl.removeAllViews();
        yearLl.removeAllViews();
        yearLl.setVisibility(View.VISIBLE);
        monthLl.setVisibility(View.GONE);
        // Each pass inflates one column of three TextViews sized by weight; the view with id
        // bottom gets the filled shape and draws the range bar.
        for (int i = 0; i < 12; i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_heartdatatable, null);
            // A width of 0 with weight 1 gives the twelve columns equal shares of the row.
            LinearLayout.LayoutParams paremas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            paremas.width = 0;
            TextView t1 = (TextView) layout.findViewById(R.id.top);
            TextView t2 = (TextView) layout.findViewById(R.id.bottom);
            t2.setBackgroundResource(R.drawable.shape_hearttable_yt2);
            TextView t3 = (TextView) layout.findViewById(R.id.center);
            if (i % 1 == 0) {//展示
                paremas.weight = 1;
                // These defaults give an empty column: with no reading, all the height goes to the
                // top part.
                float top = 1;
                float bottom = 0;
                float center = 0;
                if (data.size()!=0&&data.get(i)!=null){

                    float min = data.get(i).getMinHeart();
                    float max = data.get(i).getMaxHeart();
                    // Readings are clamped to the 60 to 180 scale, so the three weights stay
                    // within its 120 units.
                    if (min<60){
                        min = 60;
                    }
                    if (max>180){
                        max = 180;
                    }
                    // Gives top = 180 - max, bottom = max - min and center = min - 60, which sum
                    // to 120; for min 70 and max 150 that is 30, 80 and 10.
                    top = 120-max +60;
                    bottom = max - min;
                    center = 120-top-bottom;
                }
                // A height of 0 plus a weight makes the column split its height among the three
                // parts in proportion to these numbers.
                LinearLayout.LayoutParams paremasTop = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, top);
                LinearLayout.LayoutParams paremasBottom = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, bottom );
                LinearLayout.LayoutParams paremasCenter = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, center);
                // Margins of 18 px narrow each bar inside its column.
                paremasTop.setMargins(18,0,18,0);
                paremasBottom.setMargins(18,0,18,0);
                paremasCenter.setMargins(18,0,18,0);
                t1.setVisibility(View.VISIBLE);
                t1.setLayoutParams(paremasTop);
                t2.setVisibility(View.VISIBLE);
                t2.setLayoutParams(paremasBottom);
                t3.setVisibility(View.VISIBLE);
                t3.setLayoutParams(paremasCenter);
                // A divider before the first column, plus one after every column, gives 13
                // one-pixel lines for 12 columns.
                if (i==0){
                    LinearLayout.LayoutParams paremasd = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    View view = new View(context);
                    view.setBackgroundColor(t3.getResources().getColor(R.color.c_56565c));
                    view.setLayoutParams(paremasd);
                    dayLl.addView(view);
                }
                dayLl.addView(layout, paremas);
                LinearLayout.LayoutParams paremasd = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

                View view = new View(context);
                view.setBackgroundColor(t3.getResources().getColor(R.color.c_56565c));
                view.setLayoutParams(paremasd);
                dayLl.addView(view);

            } else {//隐藏
                paremas.weight = 3;
                t1.setVisibility(View.GONE);
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.VISIBLE);
                dayLl.addView(layout, paremas);

            }

        }
        // Label row with one equally weighted cell per month, numbered 1 to 12.
        for (int i = 0; i < 12; i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_rundatatv, null);
            LinearLayout.LayoutParams paremas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            paremas.weight=1;
            paremas.width = 0;
            TextView t1 = (TextView) layout.findViewById(R.id.a1);
            TextView t2 = (TextView) layout.findViewById(R.id.a2);

            // Only the label for the current month of the current year shows its a2 marker.
            if (yeer==getYear() && getMonth()==i+1){
                t2.setVisibility(View.VISIBLE);
            }else {
                t2.setVisibility(View.GONE);
            }

            t1.setText((i+1)+"");

            yearLl.addView(layout,paremas);
        }

    }

    /**
     * 设置月展示
     *
     * @param data
     * @param month
     * @param year
     */
    public void setMonthView(List<HeartDataBean.ViewDataListBean> data, int year, int month) {
        // Rebuilds the chart as one column per day of the month, then spreads the day labels over
        // the three part containers. month is counted from 1. When data is non-empty it is read by
        // index 0 to days - 1, so it then needs an entry for each day.
        dayLl.removeAllViews();
        firstPartLl.removeAllViews();
        secondPartLl.removeAllViews();
        thirdPartLl.removeAllViews();
        yearLl.setVisibility(View.GONE);
        monthLl.setVisibility(View.VISIBLE);
        // Between 28 and 31 columns, e.g. 29 for February 2024.
        int j = getA(year, month);
        for (int i = 0; i < j; i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_heartdatatable, null);
            LinearLayout.LayoutParams paremas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            paremas.weight=1;
            paremas.width = 0;
            TextView t1 = (TextView) layout.findViewById(R.id.top);
            TextView t2 = (TextView) layout.findViewById(R.id.bottom);
            t2.setBackgroundResource(R.drawable.shape_hearttable_yt);
            TextView t3 = (TextView) layout.findViewById(R.id.center);
            if (i % 1 == 0) {//展示
                float top = 1;
                float bottom = 0;
                float center = 0;
                if (data.size()!=0&&data.get(i)!=null){

                    float min = data.get(i).getMinHeart();
                    float max = data.get(i).getMaxHeart();
                    if (min<60){
                        min = 60;
                    }
                    if (max>180){
                        max = 180;
                    }
                    // Same mapping as the year view: center is min - 60, the bar is max - min, and
                    // top is 180 - max.
                    top = 120-max +60;
                    bottom = max - min;
                    center = 120-top-bottom;
                }
                LinearLayout.LayoutParams paremasTop = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, top
                );
                LinearLayout.LayoutParams paremasBottom = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, bottom );
                LinearLayout.LayoutParams paremasCenter = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, center);
                // Margins of 6 px, narrower than the year view's 18 px, because up to 31 columns
                // share the row.
                paremasTop.setMargins(6,0,6,0);
                paremasBottom.setMargins(6,0,6,0);
                paremasCenter.setMargins(6,0,6,0);
                t1.setVisibility(View.VISIBLE);
                t1.setLayoutParams(paremasTop);
                t2.setVisibility(View.VISIBLE);
                t2.setLayoutParams(paremasBottom);
                t3.setVisibility(View.VISIBLE);
                t3.setLayoutParams(paremasCenter);
                if (i==0){
                    LinearLayout.LayoutParams paremasd = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    View view = new View(context);
                    view.setBackgroundColor(t3.getResources().getColor(R.color.c_56565c));
                    view.setLayoutParams(paremasd);
                    dayLl.addView(view);
                }
                dayLl.addView(layout, paremas);
                LinearLayout.LayoutParams paremasd = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

                View view = new View(context);
                view.setBackgroundColor(t3.getResources().getColor(R.color.c_56565c));
                view.setLayoutParams(paremasd);
                dayLl.addView(view);

            } else {//隐藏
                t1.setVisibility(View.GONE);
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.VISIBLE);
                dayLl.addView(layout, paremas);

            }

        }
        // Label indices below fristLineDayY go to the first part, those below secondLineDayY go to
        // the second, and the rest go to the third; thirdLineDayY only bounds the loop.
        int fristLineDayY = 10;
        int secondLineDayY = 20;
        int thirdLineDayY = j;
        // Months of 28 or 29 days put days 1 to 9 in the first part and days 10 to 19 in the
        // second, while 30- and 31-day months use 1 to 10 and 11 to 20. The weights differ per
        // month length and set each group's share of the row width.
        if (j == 28) {
            fristLineDayY = 9;
            secondLineDayY = 19;

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1.15f;
            firstPartLl.setLayoutParams(lp);
            LinearLayout.LayoutParams lp2 = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp2.weight = 1.18f;
            secondPartLl.setLayoutParams(lp2);
            LinearLayout.LayoutParams lp3 = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp3.weight = 1.05f;
            thirdPartLl.setLayoutParams(lp3);

        } else if (j == 29) {
            fristLineDayY = 9;
            secondLineDayY = 19;

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1.05f;
            firstPartLl.setLayoutParams(lp);
            LinearLayout.LayoutParams lp2 = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp2.weight = 1.08f;
            secondPartLl.setLayoutParams(lp2);
            LinearLayout.LayoutParams lp3 = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp3.weight = 1.05f;
            thirdPartLl.setLayoutParams(lp3);
        } else if (j == 30) {
            fristLineDayY = 10;
            secondLineDayY = 20;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1f;
            firstPartLl.setLayoutParams(lp);
            LinearLayout.LayoutParams lp2 = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp2.weight = 1f;
            secondPartLl.setLayoutParams(lp2);
            LinearLayout.LayoutParams lp3 = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp3.weight = 1.05f;
            thirdPartLl.setLayoutParams(lp3);
        } else {
            fristLineDayY = 10;
            secondLineDayY = 20;

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 0.93f;
            firstPartLl.setLayoutParams(lp);
            LinearLayout.LayoutParams lp2 = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp2.weight = 0.95f;
            secondPartLl.setLayoutParams(lp2);
            LinearLayout.LayoutParams lp3 = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp3.weight = 1.05f;
            thirdPartLl.setLayoutParams(lp3);
        }


        for (int i = 0; i < thirdLineDayY; i++) {

            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_rundatatv, null);
            LinearLayout.LayoutParams paremas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            paremas.weight=1;
            paremas.width = 0;
            TextView t1 = (TextView) layout.findViewById(R.id.a1);
            TextView t2 = (TextView) layout.findViewById(R.id.a2);

            // Marks a day only when the shown year and month are the current ones and the day is
            // today.
            if (getYear()==year && getMonth()==month && getDay()==i+1){

                t2.setVisibility(View.VISIBLE);
            }else {
                t2.setVisibility(View.GONE);
            }

            // Day 1 and every multiple of 5 show a number, and the other days show a dot: 1, ·, ·,
            // ·, 5, ·, and so on.
            if (i==0){
                t1.setText((i+1)+"");
            }else if ((i+1)%5==0){
                t1.setText((i+1)+"");
            }else {
                t1.setText("·");
            }


            // For example, in a 28-day month index 9 (day 10) lands in the second part and index
            // 19 (day 20) in the third.
            if (i < fristLineDayY) {
                firstPartLl.addView(layout, paremas);
            } else if (i >= fristLineDayY && i < secondLineDayY) {
                secondPartLl.addView(layout, paremas);
            } else {
                thirdPartLl.addView(layout, paremas);
            }
        }

    }
}
