/*
 * Binds a list of run records into RecyclerView rows, each showing the record's date, start time
 * and run kind, a picture for indoor or outdoor runs, duration, calories and distance.
 * onBindViewHolder reads one record and passes its raw fields to the formatting helpers
 * getTopTime, getTopTimeHMS, setTyptTv and getRunTime, which turn a 14-character timestamp string
 * and a seconds count into display text. Labels switch between hard-coded Chinese text and string
 * resources depending on AppUtils.getLanguage2. A row tap passes the record to the MRDInter
 * listener set through setMrdInter.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.MyRunListBean;
import com.qualemex.sport.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyRunDataAdapter extends RecyclerView.Adapter<MyRunDataAdapter.ViewHolder> {

    private Context context;

    /**
     * Holds the rows shown; the constructor replaces this empty list with the caller's list, and
     * getItemCount reports zero if that list is null.
     */
    private List<MyRunListBean.DataBean.ListBean> list = new ArrayList<MyRunListBean.DataBean.ListBean>();
    /**
     * Pattern "#.0" keeps one decimal but drops a leading zero, so 0.5 prints as ".5"; the calorie
     * code below compensates for that.
     */
    DecimalFormat df = new DecimalFormat("#.0");//格式化成在小数点后一位

    public MyRunDataAdapter(Context context, List<MyRunListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Must be set before a row is tapped, since the row click calls it directly.
     */
    public MRDInter mrdInter;

    public void setMrdInter(MRDInter mrdInter) {
        this.mrdInter = mrdInter;
    }


    public interface MRDInter {
        void itemClick(MyRunListBean.DataBean.ListBean bean);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myrundata, parent, false);
        ViewHolder holder = new MyRunDataAdapter.ViewHolder(view);
        return holder;
    }

    /**
     * Builds the two-colour second line: the start time as HH:mm in grey, then the run kind in
     * amber. Type 1 takes the runmap_type1 string and any other type takes run_buttom_btn1. The
     * Chinese branch hard-codes 开始 where the other branch uses the myrundata_start resource.
     */
    public void setTyptTv(int type, String text, TextView tv) {
        String type1 = "";
        if (type == 1) {
            type1 = context.getResources().getString(R.string.runmap_type1);
        } else {
            type1 = context.getResources().getString(R.string.run_buttom_btn1);
        }
        if (AppUtils.getLanguage2(context)) {
            tv.setText(Html.fromHtml("<font color = '#BFBFC0'>" + getTopTimeHMS(text) + " 开始 </font>" + "<font color = '#ffba23'>" + type1 + " </font>"));
        } else {
            tv.setText(Html.fromHtml("<font color = '#BFBFC0'>" + getTopTimeHMS(text) + " " + context.getResources().getString(R.string.myrundata_start) + " </font>" + "<font color = '#ffba23'>" + type1 + " </font>"));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The font is loaded from assets on every bind and is applied only to the distance number.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Akrobatbold.woff.ttf");
        holder.kmNum.setTypeface(typeFace);
        holder.time.setText(getTopTime(list.get(position).getCreateTime()));
        // A runType of "room" selects type 1 and the room picture; every other value gets type 2
        // and the outside picture.
        if (list.get(position).getRunType().equals("room")) {
            setTyptTv(1, list.get(position).getCreateTime(), holder.type);
            holder.mapImg.setBackgroundResource(R.drawable.img_myrundata_room);
        } else {
            setTyptTv(2, list.get(position).getCreateTime(), holder.type);
            holder.mapImg.setBackgroundResource(R.drawable.img_myrundata_outside);
        }
        holder.timeHour.setText(getRunTime(list.get(position).getRunTime()));
        // The cast truncates, so this branch needs at least 1 kcal. Below that the pattern yields
        // ".5" for 0.5 or ".0" for 0, and prefixing "0" turns these into "0.5" and "0.0".
        if ((int) (list.get(position).getKcal()) > 0) {
            holder.hot.setText(df.format(list.get(position).getKcal()));
        } else {
            holder.hot.setText("0" + df.format(list.get(position).getKcal()));
        }

        // Distance is treated as metres: under 1000 it shows the truncated whole number, e.g.
        // 987.6 becomes 987 with a metre unit.
        int distance = (int) list.get(position).getDistance();
        if (distance < 1000) {
            holder.kmNum.setText(distance + "");
            if (AppUtils.getLanguage2(context)) {
                holder.km.setText("米");
            } else {
                holder.km.setText("m");
            }
        } else {

            // From 1000 up it shows kilometres with one decimal, e.g. 2460 gives 2.46, which
            // prints as 2.5.
            double newDistance = list.get(position).getDistance() / 1000.0;
            holder.kmNum.setText(df.format(newDistance));
            if (AppUtils.getLanguage2(context)) {
                holder.km.setText("公里");
            } else {
                holder.km.setText("km");
            }

        }
        // Heart rate is always shown as a dash placeholder; no record field feeds it.
        holder.heart.setText("--");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to pick the record handed to the
                // listener.
                mrdInter.itemClick(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mapImg;
        TextView time, type, timeHour, hot, kmNum, km, heart;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mapImg = itemView.findViewById(R.id.item_mapimg);
            time = itemView.findViewById(R.id.item_maptime);
            type = itemView.findViewById(R.id.item_maptype);
            timeHour = itemView.findViewById(R.id.myrundata_itemtimetv);
            hot = itemView.findViewById(R.id.item_maphot);
            kmNum = itemView.findViewById(R.id.item_mapkmnum);
            km = itemView.findViewById(R.id.myrundata_itemkm);
            heart = itemView.findViewById(R.id.item_mapheart);
        }
    }

    /**
     * Expects at least 14 characters laid out as year (0-3), month (4-5), day (6-7), then hour,
     * minute and second; an empty string yields an empty label. Records from the current calendar
     * year show only month and day, as MM.dd or MM月dd日, while other years show yyyy.MM.dd or
     * yyyy年MM月dd日.
     */
    public String getTopTime(String str) {
        if (str.equals("")) {
            return "";
        }
        String year = str.substring(0, 4);
        String month = str.substring(4, 6);
        String day = str.substring(6, 8);
        String hour = str.substring(8, 10);
        String minute = str.substring(10, 12);
        String second = str.substring(12, 14);

        if (getYear() == Integer.parseInt(year)) {
            if (AppUtils.getLanguage2(context)) {
                return month + "月" + day + "日";
            } else {
                return month + "." + day;
            }
        } else {
            if (AppUtils.getLanguage2(context)) {
                return year + "年" + month + "月" + day + "日";
            } else {
                return year + "." + month + "." + day;
            }

        }
    }

    /**
     * Returns characters 8-11 as HH:mm, e.g. hour 09 and minute 05 give 09:05; it shares the
     * layout precondition of getTopTime, and empty input gives an empty string.
     */
    public String getTopTimeHMS(String text) {
        if (text.equals("")) {
            return "";
        }
        String hour = text.substring(8, 10);
        String minute = text.substring(10, 12);
        String second = text.substring(12, 14);
        return hour + ":" + minute;
    }

    /**
     * Reads the device's current year, which getTopTime compares against to decide whether to omit
     * the year.
     */
    public int getYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return year;
    }

    /**
     * Formats a duration in seconds as HH:mm:ss after truncating any fraction, padding each part
     * to two digits. For example 7 gives 00:00:07, 75 gives 00:01:15, and 3725 gives hour 1,
     * minute 125 / 60 = 2, second 5, so 01:02:05. Hours of 100 or more print with three or more
     * digits.
     */
    public String getRunTime(double cadence) {
        String str = "";
        int cadence1 = (int) cadence;

        if (cadence1 < 60) {
            str = "00:00:" + (cadence1 < 10 ? ("0" + cadence1) : cadence1);
        } else if (cadence1 >= 60 && cadence1 < 3600) {
            int sec = cadence1 % 60;
            int min = cadence1 / 60;
            str = "00:" + (min < 10 ? ("0" + min) : min) + ":" + (sec < 10 ? ("0" + sec) : sec);
        } else {
            int sec = cadence1 % 60;
            int min = (cadence1 % 3600) / 60;
            int hour = cadence1 / 3600;
            str = (hour < 10 ? ("0" + hour) : hour) + ":" + (min < 10 ? ("0" + min) : min) + ":" + (sec < 10 ? ("0" + sec) : sec);
        }
        return str;
    }
}
