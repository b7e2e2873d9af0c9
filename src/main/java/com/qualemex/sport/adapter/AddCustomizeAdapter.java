/*
 * Shows an editable list of workout segments, one row per AddCustomizeBean, each with speed, slope
 * and time seek bars. Binding restores each bar's stored progress and text from its bean. User
 * changes flow back through ACInter with the row position, the formatted value and the raw
 * progress. Speed and time map a progress p to p*0.5+0.5, while slope shows p unchanged. The
 * adapter never edits the list itself and leaves updates and deletion to the ACInter
 * implementation.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.AddCustomizeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddCustomizeAdapter extends RecyclerView.Adapter<AddCustomizeAdapter.ViewHolder>{

    private Context context;
    /**
     * Replaced by the constructor argument, which may be null; getItemCount then reports zero
     * rows.
     */
    private List<AddCustomizeBean> list = new ArrayList<>();
    /**
     * Must be set through setAcInter before a row is touched, since every row listener calls it
     * directly.
     */
    private ACInter acInter;
    /**
     * Shared by all rows, so each field holds the value from whichever bar moved last rather than
     * a per-row value.
     */
    private int speedNum,slopeNum,timeNum;

    public AddCustomizeAdapter(Context context, List<AddCustomizeBean> list) {
        this.context = context;
        this.list = list;
    }
    public void setAcInter(ACInter acInter) {
        this.acInter = acInter;
    }
    @NonNull
    @Override
    public AddCustomizeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_addcustomize, viewGroup, false);

        return new AddCustomizeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddCustomizeAdapter.ViewHolder viewHolder, final int i) {
        String str = context.getResources().getString(R.string.run_addcustomize_item_titme);
        // Row titles are 1-based, so position 0 is formatted with "1".
        viewHolder.name.setText(String.format(str,(i+1)+""));
        viewHolder.kmTv.setText(list.get(i).getSpeed());
        viewHolder.slopeTv.setText(list.get(i).getSlope());
        viewHolder.timeTv.setText(list.get(i).getTime());
        // Listeners are removed before setProgress, so restoring a recycled row's bars does not
        // fire the previous row's listener. That listener would overwrite the texts and, for the
        // time bar, report a value for the old position.
        viewHolder.speedBar.setOnSeekBarChangeListener(null);
        viewHolder.slopeBar.setOnSeekBarChangeListener(null);
        viewHolder.timeBar.setOnSeekBarChangeListener(null);
        viewHolder.speedBar.setProgress(list.get(i).getSpeedBarNum());
        viewHolder.slopeBar.setProgress(list.get(i).getSlopeBarNum());
        viewHolder.timeBar.setProgress(list.get(i).getTimeBarNum());

        viewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; the adapter itself does not remove
                // the row.
                acInter.ACDelete(i);
            }
        });
        viewHolder.speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int num, boolean b) {
                speedNum = num;
                // Worked example: progress 3 gives 3*0.5+0.5 = 2.0, shown as "2.0", and progress 0
                // gives "0.5". While dragging, only the text changes; the value is reported on
                // release.
                viewHolder.kmTv.setText(doubleToStr(speedNum*0.5+0.5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                speedNum = seekBar.getProgress();
                // Reports the formatted speed together with the raw progress, so the caller can
                // store both and the bar position can be restored on the next bind.
                acInter.ACBackSpeed(i,doubleToStr(speedNum*0.5+0.5),speedNum);
                viewHolder.kmTv.setText(doubleToStr(speedNum*0.5+0.5));

            }
        });

        viewHolder.slopeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int num, boolean b) {
                slopeNum = num;
                viewHolder.slopeTv.setText(slopeNum+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                slopeNum = seekBar.getProgress();
                // Slope uses the progress unchanged, e.g. progress 4 is reported as "4" with num
                // 4.
                acInter.ACBackSlope(i,slopeNum+"",slopeNum);
                viewHolder.slopeTv.setText(slopeNum+"");

            }
        });
        viewHolder.timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int num, boolean b) {
                timeNum = num;
                // Unlike speed and slope, time is reported on every progress change through
                // ACBackUpTime, without the raw progress; the raw value is sent only on release
                // through ACBacktime.
                acInter.ACBackUpTime(i,doubleToStr(timeNum*0.5+0.5));
                viewHolder.timeTv.setText(doubleToStr(timeNum*0.5+0.5));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                timeNum = seekBar.getProgress();
                acInter.ACBacktime(i,doubleToStr(timeNum*0.5+0.5),timeNum);
                viewHolder.timeTv.setText(doubleToStr(timeNum*0.5+0.5));
            }
        });

    }
    /**
     * "#.0" keeps exactly one decimal and drops a zero integer part, so 0.5 formats as ".5" and is
     * padded here to "0.5"; 3.0 stays "3.0".
     */
    public String doubleToStr(double d){
        String str = new DecimalFormat("#.0").format(d);
        if(str.startsWith(".")){
            str = "0"+str;
        }
        return str;
    }

    @Override
    public int getItemCount() {
        return list == null? 0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name,kmTv,slopeTv,timeTv;
        SeekBar speedBar,slopeBar,timeBar;
        ImageView close;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.addcustomize_name);
            close = (ImageView) itemView.findViewById(R.id.addcustomize_close);
            speedBar = (SeekBar) itemView.findViewById(R.id.speed_bar);
            slopeBar = (SeekBar) itemView.findViewById(R.id.slope_bar);
            timeBar = (SeekBar) itemView.findViewById(R.id.time_bar);
            kmTv = (TextView) itemView.findViewById(R.id.addcustomize_kmtv);
            slopeTv = (TextView) itemView.findViewById(R.id.addcustomize_slopetv);
            timeTv = (TextView) itemView.findViewById(R.id.addcustomize_timetv);

        }
    }
    public interface ACInter {
        void ACDelete(int position);
        void ACBackSpeed(int position,String str,int num);
        void ACBackSlope(int position,String str,int num);
        void ACBacktime(int position,String str,int num);
        void ACBackUpTime(int position,String str);
    }
}
