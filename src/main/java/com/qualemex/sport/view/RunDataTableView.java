/*
 * Renders a bar chart of values, either twelve month bars for one year or one bar per day for one
 * month, beside an axis whose top and middle labels come from getCount. Both setYearView and
 * setMonthView first call getCount, which writes the axis labels and returns the chart maximum.
 * They then clear barLl, build each bar from item_rundatatable with weights that split its height
 * between an empty top part and a filled bottom part, and finally fill a row of labels. The year
 * view fills yearLl and hides monthLl; the month view fills the three groups inside monthLl and
 * hides yearLl. Every child reference comes from init, so both methods depend on it having run.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.MyRunDataBean;

import java.util.Calendar;
import java.util.List;

public class RunDataTableView extends RelativeLayout {

    /**
     * Assigned only on the attribute-taking constructor path; it is used to inflate each bar item
     * and label item.
     */
    private Context context;
    /**
     * barLl holds the bars and the one-pixel separators, while monthLl and yearLl hold the two
     * label rows, of which only one is visible at a time.
     */
    private LinearLayout barLl;
    private LinearLayout monthLl;
    private LinearLayout yearLl;

    /**
     * Day labels are split across these three groups, and setMonthView sets the groups' weights
     * for each month length.
     */
    private LinearLayout firstLl;
    private LinearLayout secondLl;
    private LinearLayout thirdLl;
    /**
     * These receive the axis maximum and half of it, both in thousands, from getCount.
     */
    private TextView topKm;
    private TextView centerKm;

    /**
     * This constructor neither stores context nor calls init, so the child references stay null
     * and neither set method can be used on an instance built this way.
     */
    public RunDataTableView(Context context) {
        super(context);
    }

    public RunDataTableView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);

    }


    public RunDataTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attributeSet) {
        // The layout is inflated with this view as its root, so the returned view is this layout
        // and the lookups below search the inflated children.
        View view = View.inflate(context, R.layout.view_rundatatable, this);
        barLl = view.findViewById(R.id.rundata_add);
        monthLl = view.findViewById(R.id.rundatatv_add);
        yearLl = view.findViewById(R.id.rundatatv_add_year);

        firstLl = view.findViewById(R.id.add1);
        secondLl = view.findViewById(R.id.add2);
        thirdLl = view.findViewById(R.id.add3);

        topKm = view.findViewById(R.id.rundatatable_topkm);
        centerKm = view.findViewById(R.id.rundatatable_centerkm);

    }

    /**
     * 获取一个月中的实际天数
     *
     * @param year
     * @param month
     */
    public int getA(int year, int month) {
        // Returns getDay's count, mapping anything other than 31, 30 or 29 to 28; because getDay
        // yields only 28 to 31, setMonthView always gets one of the four lengths it lays out.
        int m = getDay(year, month);
        if (m == 31) {
            return 31;
        } else if (m == 30) {
            return 30;
        } else if (m == 29) {
            return 29;
        } else {
            return 28;
        }
    }

    /**
     * 获取每个月的天数
     *
     * @param year
     * @param month
     */
    public int getDay(int year, int month) {
        // Month is 1-based, matching getMonth; values outside 1 to 12 fall through to the default
        // of 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (year % 4 == 0) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return 30;
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from zero, so adding 1 gives January as 1, matching getDay(year,
        // month) and the labels built in both set methods.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        // Today's day of the month; this differs from the two-argument getDay, which returns a
        // month length.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 设置年视图
     */
    public void setYearView(List<MyRunDataBean.TopDataBean> lists, int m, int year) {
        // The axis maximum must be known before any bar is built, because every bar's weights are
        // computed against it.
        int total = getCount(m);
        // Clearing old bars and labels first keeps repeated calls from stacking children.
        barLl.removeAllViews();
        yearLl.removeAllViews();
        yearLl.setVisibility(VISIBLE);
        monthLl.setVisibility(GONE);
        // Twelve bars: lists is read by index 0 to 11, so entry i belongs to month i + 1.
        for (int i = 0; i < 12; i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_rundatatable, null);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p.weight = 1;
            // A width of 0 with weight 1 makes the bars share barLl's width equally.
            p.width = 0;

            TextView top = linearLayout.findViewById(R.id.top);
            TextView bottom = linearLayout.findViewById(R.id.bottom);
            bottom.setBackgroundResource(R.drawable.shape_runtable_ytopr2);
            TextView center = linearLayout.findViewById(R.id.center);
            if (i % 1 == 0) {
                p.weight = 1;
            } else {
                p.weight = 3;
            }
            if (i % 1 == 0) {
                float top1 = 0;
                float top2 = 0;
                // The top part gets weight total minus value and the bottom part gets weight
                // value, so the bottom fills value/total of the bar. For example, total 6000 and
                // value 1500 give weights 4500 and 1500, and the bottom fills a quarter. An empty
                // list or a null entry gives weights 1 and 0, which draws an empty bar.
                if (lists.size() != 0 && lists.get(i) != null) {
                    top1 = (total - lists.get(i).getValue());
                    top2 = lists.get(i).getValue();
                } else {
                    top1 = 1;
                }
                LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, top1);
                LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, top2);
                // 18-pixel side margins narrow the twelve bars; the month view uses 6 because it
                // fits up to 31 bars.
                ll1.setMargins(18, 0, 18, 0);
                ll2.setMargins(18, 0, 18, 0);
                top.setVisibility(View.VISIBLE);
                top.setLayoutParams(ll1);
                bottom.setVisibility(View.VISIBLE);
                bottom.setLayoutParams(ll2);
                center.setVisibility(View.GONE);
                // One separator goes before the first bar and another after every bar, so n bars
                // are framed by n + 1 lines.
                if(i==0) {
                    LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    View view2 = new View(context);
                    view2.setBackgroundColor(center.getResources().getColor(R.color.c_56565c));
                    view2.setLayoutParams(ll3);
                    barLl.addView(view2);
                }
                barLl.addView(linearLayout, p);
                LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                View view2 = new View(context);
                view2.setBackgroundColor(center.getResources().getColor(R.color.c_56565c));
                view2.setLayoutParams(ll3);
                barLl.addView(view2);
            } else {
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                center.setVisibility(View.VISIBLE);
                barLl.addView(linearLayout, p);
            }
        }
        // Labels 1 to 12, using the same equal weights as the bars so that each label sits under
        // its bar.
        for (int i = 0; i < 12; i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_rundatatv, null);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p.weight = 1;
            p.width = 0;
            TextView textView = linearLayout.findViewById(R.id.a1);
            TextView viewById = linearLayout.findViewById(R.id.a2);

            // The a2 view is shown only for the current month, and only when the chart year is the
            // current year.
            if (year == getYear() && getMonth() == i + 1) {
                viewById.setVisibility(VISIBLE);
            } else {
                viewById.setVisibility(GONE);
            }
            textView.setText((i + 1) + "");
            yearLl.addView(linearLayout, p);
        }

    }


    /**
     * 设置月视图
     */
    public void setMonthView(List<MyRunDataBean.TopDataBean> lists, int m, int year, int months) {
        // This follows the same flow as setYearView, but the bar count is the length of month
        // months in year, and the labels go into three groups rather than into yearLl.
        int total = getCount(m);
        barLl.removeAllViews();
        firstLl.removeAllViews();
        secondLl.removeAllViews();
        thirdLl.removeAllViews();
        yearLl.setVisibility(GONE);
        monthLl.setVisibility(VISIBLE);
        // monthDays is 28 to 31; lists is read up to index monthDays - 1, and entry i is day i +
        // 1.
        int monthDays = getA(year, months);
        for (int i = 0; i < monthDays; i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_rundatatable, null);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p.weight = 1;
            p.width = 0;

            TextView top = linearLayout.findViewById(R.id.top);
            TextView bottom = linearLayout.findViewById(R.id.bottom);
            bottom.setBackgroundResource(R.drawable.shape_runtable_ytopr);
            TextView center = linearLayout.findViewById(R.id.center);
            if(i%1==0){
                float top1 = 0;
                float top2 = 0;
                // The same weight split as the year view: the bottom part fills value/total of the
                // bar, and a missing entry leaves the bar empty.
                if (lists.size() != 0 && lists.get(i) != null) {
                    top1 = (total - lists.get(i).getValue());
                    top2 = lists.get(i).getValue();
                } else {
                    top1 = 1;
                }

                LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, top1);
                LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, top2);
                ll1.setMargins(6, 0, 6, 0);
                ll2.setMargins(6, 0, 6, 0);
                top.setVisibility(View.VISIBLE);
                top.setLayoutParams(ll1);
                bottom.setVisibility(View.VISIBLE);
                bottom.setLayoutParams(ll2);
                center.setVisibility(View.GONE);
                if(i==0) {
                    LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    View view2 = new View(context);
                    view2.setBackgroundColor(center.getResources().getColor(R.color.c_56565c));
                    view2.setLayoutParams(ll3);
                    barLl.addView(view2);
                }
                barLl.addView(linearLayout, p);
                LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                View view2 = new View(context);
                view2.setBackgroundColor(center.getResources().getColor(R.color.c_56565c));
                view2.setLayoutParams(ll3);
                barLl.addView(view2);
            }else {
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                center.setVisibility(View.VISIBLE);
                barLl.addView(linearLayout, p);
            }


        }

        // b and c are the label indices at which the second and third groups start, and a is the
        // label count. The groups hold 10/10/10 days for 30, 10/10/11 for 31, 9/10/10 for 29 and
        // 9/10/9 for 28. Each case also sets its own group weights, which changes how the row's
        // width is shared among the three groups.
        int a=30;
        int b=10;
        int c=20;
        if(monthDays==30){
            b=10;
            c=20;
            a=30;
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p1.weight = 1;
            firstLl.setLayoutParams(p1);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p2.weight = 1;
            secondLl.setLayoutParams(p2);
            LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p3.weight = 1.05f;
            thirdLl.setLayoutParams(p3);
        }else if(monthDays==31){
            b=10;
            c=20;
            a=31;
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p1.weight = 0.93f;
            firstLl.setLayoutParams(p1);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p2.weight = 0.95f;
            secondLl.setLayoutParams(p2);
            LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p3.weight = 1.05f;
            thirdLl.setLayoutParams(p3);
        }else if(monthDays==29) {
            b=9;
            c=19;
            a = 29;
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p1.weight = 1.05f;
            firstLl.setLayoutParams(p1);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p2.weight = 1.08f;
            secondLl.setLayoutParams(p2);
            LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p3.weight = 1.05f;
            thirdLl.setLayoutParams(p3);
        }else if(monthDays==28) {
            b=9;
            c=19;
            a = 28;
            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p1.weight = 1.15f;
            firstLl.setLayoutParams(p1);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p2.weight = 1.18f;
            secondLl.setLayoutParams(p2);
            LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p3.weight = 1.05f;
            thirdLl.setLayoutParams(p3);
        }
        for (int i = 0; i < a; i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_rundatatv, null);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p.weight = 1;
            p.width = 0;
            TextView textView = linearLayout.findViewById(R.id.a1);
            TextView viewById = linearLayout.findViewById(R.id.a2);
            // The a2 view is shown only under today's date, which needs both year and month to
            // match the current ones.
            if (getYear() == year && getMonth() == months && getDay() == i + 1) {
                viewById.setVisibility(VISIBLE);
            } else {
                viewById.setVisibility(GONE);
            }
            // Day 1 and every fifth day show their number; the other days show a middle dot. For
            // example, day 12 shows a dot and day 15 shows 15.
            if (i == 0) {
                textView.setText((i + 1) + "");
            } else if ((i + 1) % 5 == 0) {
                textView.setText((i + 1) + "");
            } else {
                textView.setText("\u00b7");
            }

            // For example, with 29 days, indices 0 to 8 (days 1 to 9) go to the first group, 9 to
            // 18 to the second, and 19 to 28 to the third.
            if (i < b) {
                firstLl.addView(linearLayout, p);
            } else if (i >= b && i < c) {
                secondLl.addView(linearLayout, p);
            } else {
                thirdLl.addView(linearLayout, p);
            }

        }

    }

    public int getCount(int m) {
        int all = 0;
        // Any m below 2000, including zero or a negative value, gives a fixed scale of 2000 with
        // labels 2 and 1.
        if (m < 2000) {
            topKm.setText("2");
            centerKm.setText("1");
            all = 2000;
        } else {
            // k = m / 1000 uses integer division. An even k rounds up to k + 2 and an odd k to k +
            // 1, so the maximum is always an even number of thousands above m, and the centre
            // label is exactly half of it. For example, m 4500 gives k 4, a total of 6000 and
            // labels 6 and 3; m 3200 gives k 3, 4000, 4 and 2; m 4000 gives 6000.
            if (m / 1000 % 2 == 0) {
                topKm.setText((int) (m / 1000 + 2) + "");
                centerKm.setText((int)(m / 1000 + 2f) / 2 + "");
                all = (m / 1000 + 2) * 1000;
            } else {
                topKm.setText((int) (m / 1000 + 1) + "");
                centerKm.setText((int) (m / 1000 + 1f) / 2 + "");
                all = (m / 1000 + 1) * 1000;
            }
        }
        return all;
    }
}
