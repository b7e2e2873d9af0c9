/*
 * A compound view that inflates view_heartcircledata2, keeps its ring chart and five labels,
 * passes a float array to the chart, and writes five second counts as minutes:seconds. The
 * attribute constructors call init to inflate and cache the children. setData and setTime depend
 * on that cache, so they work only on instances built through those constructors.
 */
package com.qualemex.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualemex.sport.R;

//环形数据显示
public class HeartCircleDataView2 extends RelativeLayout{

    /**
     * Chart looked up by view_heartcircle_acv in the inflated layout; it receives setData's array
     * as given.
     */
    private AnnularChartView acv;
    private Context context;

    /**
     * Labels filled by setTime, where t1 goes to t1tv and so on through t5.
     */
    private TextView t1tv;
    private TextView t2tv;
    private TextView t3tv;
    private TextView t4tv;
    private TextView t5tv;

    /**
     * init is skipped here, so the child fields remain null for views made with only a Context.
     */
    public HeartCircleDataView2(Context context) {
        super(context);
    }

    public HeartCircleDataView2(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr -1 so that inflation happens in a single place.
        this(context, attrs, -1);
    }

    public HeartCircleDataView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init(context,attrs);
    }

    // 类初始化
    public void init(Context context, AttributeSet attrs)
    {
        // The returned view is this container, because inflate attaches the layout to it as root.
        View view = inflate(context, R.layout.view_heartcircledata2, this);
        acv =(AnnularChartView) view.findViewById(R.id.view_heartcircle_acv);
        t1tv = (TextView) view.findViewById(R.id.view_heartrate_data_t1tv);
        t2tv = (TextView) view.findViewById(R.id.view_heartrate_data_t2tv);
        t3tv = (TextView) view.findViewById(R.id.view_heartrate_data_t3tv);
        t4tv = (TextView) view.findViewById(R.id.view_heartrate_data_t4tv);
        t5tv = (TextView) view.findViewById(R.id.view_heartrate_data_t5tv);
    }

    public void setData(float[] datas){
        acv.setData(datas);
    }

    /**
     * Converts each seconds count to m:ss: for 95, 95/60 = 1 and 95%60 = 35, giving "1:35".
     */
    public void setTime(int t1, int t2, int t3, int t4, int t5){
        if (t1>=60){
            int t1m=t1/60;
            int t1s=t1%60;
            t1tv.setText(t1m+":"+(t1s>=10?t1s:("0"+t1s)));
        } else{
            // Below 60 seconds the text starts with "00:" and the seconds are zero-padded, so 9
            // becomes "00:09".
            int t1s=t1%60;
            t1tv.setText("00:"+(t1s>=10?t1s:("0"+t1s))+"");
        }
        if (t2>=60){
            int t2m=t2/60;
            int t2s=t2%60;
            t2tv.setText(t2m+":"+(t2s>=10?t2s:("0"+t2s)));
        } else{
            int t2s=t2%60;
            t2tv.setText("00:"+(t2s>=10?t2s:("0"+t2s))+"");
        }
        if (t3>=60){
            int t3m=t3/60;
            int t3s=t3%60;
            t3tv.setText(t3m+":"+(t3s>=10?t3s:("0"+t3s)));
        } else{
            int t3s=t3%60;
            t3tv.setText("00:"+(t3s>=10?t3s:("0"+t3s))+"");
        }
        if (t4>=60){
            int t4m=t4/60;
            int t4s=t4%60;
            t4tv.setText(t4m+":"+(t4s>=10?t4s:("0"+t4s)));
        } else{
            int t4s=t4%60;
            t4tv.setText("00:"+(t4s>=10?t4s:("0"+t4s))+"");
        }
        // Whole minutes leave a zero remainder, which is padded: 120 becomes "2:00".
        if (t5>=60){
            int t5m=t5/60;
            int t5s=t5%60;
            t5tv.setText(t5m+":"+(t5s>=10?t5s:("0"+t5s)));
        }else {
            int t5s=t5%60;
            t5tv.setText("00:"+(t5s>=10?t5s:("0"+t5s))+"");
        }
    }
}
