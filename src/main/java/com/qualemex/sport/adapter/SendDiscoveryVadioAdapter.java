/*
 * Lists videos behind a leading tile at adapter position 0 whose tap calls addVidao. Each video
 * row shows a thumbnail loaded from its path and its length as HH:MM:SS. The length comes from the
 * bean's time in seconds, which getHour, getMinute and getSecoud split into zero-padded parts.
 * Taps go to an SDVAinter listener, which must be set before any tap.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.SendVidaoBean;

import java.util.ArrayList;
import java.util.List;

public class SendDiscoveryVadioAdapter extends RecyclerView.Adapter<SendDiscoveryVadioAdapter.ViewHolder> {

    private Context context;
    private List<SendVidaoBean> list=new ArrayList<>();
    private SDVAinter sdvAinter;

    public SendDiscoveryVadioAdapter(List<SendVidaoBean> list, Context context){
        this.list=list;
        this.context=context;
    }

    public void setSdvAinter(SDVAinter sdvAinter) {
        this.sdvAinter = sdvAinter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_senddiscoveryvadio,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Position 0 is the leading tile, so list entries are read at position - 1.
        if (position==0){
            holder.rl1.setVisibility(View.VISIBLE);
            holder.rl2.setVisibility(View.GONE);
            holder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sdvAinter.addVidao();
                }
            });
        }else {
            holder.rl1.setVisibility(View.GONE);
            holder.rl2.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position-1).getPath()).into(holder.img);
            // For example, a time of 3725 seconds gives "01", "02" and "05", shown as 01:02:05.
            holder.time.setText(getHour(list.get(position-1).getTime())+":"+getMinute(list.get(position-1).getTime())+":"+getSecoud(list.get(position-1).getTime()));
            holder.rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets the adapter position, so the first video arrives as 1.
                    sdvAinter.showVidao(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the leading tile, so a null list shows the tile alone.
        return list==null ? 1 : list.size()+1;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rl1;
        RelativeLayout rl2;
        ImageView img;
        TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl1=itemView.findViewById(R.id.one);
            rl2=itemView.findViewById(R.id.noone);
            img=itemView.findViewById(R.id.send_item_img);
            time=itemView.findViewById(R.id.time);
        }
    }

    /**
     * Whole hours as a zero-padded string, or "00" under 3600 seconds. There is no upper cap, so
     * 360000 seconds gives "100".
     */
    public String getHour(int second){
        String hour="00";
        if (second>=3600){
            int hourr=second/3600;
            if (hourr<10){
                return  "0"+hourr;
            }else {
                return hourr+"";
            }
        }
        return hour;
    }

    /**
     * Minutes within the hour. Under an hour, second / 60 is used as it is; otherwise its
     * remainder modulo 60 is used, so 3725 gives 62 minutes and then "02".
     */
    public String getMinute(int second){
        String minute="00";
        if (second>=60){
            int secondd=second/60;
            if (secondd>=60){
                 int minutee=secondd%60;
                 if (minutee<10){
                     return  "0"+minutee;
                 }else {
                     return minutee+"";
                 }
            }else {
                if (secondd<10){
                    return "0"+secondd;
                }else {
                    return secondd+"";
                }
            }
        }
        return minute;
    }

    /**
     * Seconds within the minute. Values of 60 and above take second % 60, and smaller ones are
     * padded as they are, so 3725 gives "05" and 7 gives "07".
     */
    public String getSecoud(int second){
        if (second>=60){
            int secoud=second%60;
            if (secoud<10){
                return "0"+secoud;
            }else {
                return secoud+"";
            }
        }else {
            if (second<10){
                return "0"+second;
            }else {
                return second+"";
            }
        }
    }

    /**
     * Host callbacks for the leading tile and for tapping a video row.
     */
    public interface SDVAinter{
        void addVidao();
        void showVidao(int pos);
    }

}
