/*
 * Lists recorded heart-rate sessions, one row per entry, showing the start date and time, the
 * duration as hours:minutes:seconds, the average heart rate and the calories. The numbers use a
 * bold font from the app's assets. Each bind converts the entry's start time from seconds to a
 * Date by appending three zeros, formats the duration with getRunTime, and hides the divider on
 * the last row only. A tap on the row's layout sends the entry's id through the listener set with
 * setMhdInter.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.HeartDataListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyHeartDataAdapter extends RecyclerView.Adapter<MyHeartDataAdapter.ViewHolder> {
    private Context context;
    /**
     * Package-private, unlike the other fields; the constructor replaces the empty list with the
     * caller's list.
     */
    List<HeartDataListBean.DataBean> hdlList = new ArrayList<>();
    private MHDInter mhdInter;

    public MyHeartDataAdapter(Context context, List<HeartDataListBean.DataBean> hdlList) {
        this.context = context;
        this.hdlList = hdlList;
    }

    public void setMhdInter(MHDInter mhdInter) {
        this.mhdInter = mhdInter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_myheartdata,viewGroup,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // The typeface is created from assets on every bind, then applied to the three numeric
        // fields.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Akrobatbold.woff.ttf");
        viewHolder.time.setTypeface(typeface);
        viewHolder.heart.setTypeface(typeface);
        viewHolder.kcal.setTypeface(typeface);
        // The pattern gives year/month/day followed by a 24-hour hour:minute, because HH is the
        // 0–23 hour field.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Appending "000" to the seconds value as text multiplies it by 1000, giving the
        // milliseconds Date expects; for example, 1500 seconds becomes 1500000 ms.
        Date date = new Date(Long.parseLong(String.valueOf(hdlList.get(i).getStartTime() + "000")));
        viewHolder.topTime.setText(format.format(date));

        viewHolder.time.setText(getRunTime(hdlList.get(i).getDuration()));
        viewHolder.heart.setText(hdlList.get(i).getAverageHeart()+"");  //平均心率
        viewHolder.kcal.setText(hdlList.get(i).getCal()+"");//消耗

        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mhdInter.onClickBtn(hdlList.get(i).getId());
            }
        });
        // Only the last row hides its divider. The other rows set it back to VISIBLE because a
        // recycled holder may still carry GONE from an earlier bind.
        if (i == hdlList.size() - 1){
            viewHolder.vLine.setVisibility(View.GONE);
        }else {
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return hdlList == null ? 0: hdlList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView topTime,time,heart,kcal;
        View vLine;
        RelativeLayout rl;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            topTime = itemView.findViewById(R.id.heartdata_toptime);
            time = itemView.findViewById(R.id.heartdata_time);
            heart = itemView.findViewById(R.id.heartdata_heart);
            kcal = itemView.findViewById(R.id.heartdata_kcal);
            rl = itemView.findViewById(R.id.hdabtn);
            vLine = itemView.findViewById(R.id.vline);
        }
    }

    /**
     * Formats a count of seconds as a zero-padded HH:MM:SS string, picking one of three ranges:
     * under a minute, under an hour, and an hour or more.
     */
    public String getRunTime(int runTime) {

        if (runTime < 60) {
            // For example, 7 seconds returns "00:00:07".
            return "00:00:" + (runTime < 10 ? "0" + runTime : runTime);
        } else if (runTime >= 60 && runTime < 3600) { //大于1分钟小于1小时

            int runMin = runTime / 60;
            int runS = runTime % 60;
            // For example, 125 gives runMin 2 and runS 5, which returns "00:02:05".
            return "00:" + (runMin < 10 ? "0" + runMin : runMin) + ":" + (runS < 10 ? "0" + runS : runS);

        } else {  //大于1小时
            int runH = runTime / 3600;
            int runMin = (runTime % 3600) / 60;
            // For example, 3725 gives runH 1, then the remainder of 125 splits into 2 minutes and
            // 5 seconds, which returns "01:02:05". Hours are not capped, so 360000 returns
            // "100:00:00".
            int runS = (runTime % 3600) % 60;

            return (runH < 10 ? "0" + runH : runH) + ":" + (runMin < 10 ? "0" + runMin : runMin) + ":" + (runS < 10 ? "0" + runS : runS);
        }

    }

    /**
     * Receives the id of the tapped session.
     */
    public interface MHDInter{
        void onClickBtn(int id);
    }
}
