/*
 * Supplies selectable text tabs for an adapter view from RunHlvItemBean entries, marking each one
 * whose flag is set with a visible indicator view and amber text while the others stay plain. The
 * item layout is chosen through AppUtils.getLanguage2 when a view is first inflated. Tapping a tab
 * passes its bean and position to the RunHlvInter listener.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.RunHlvItemBean;
import com.qualemex.sport.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RunHlvAdapter extends BaseAdapter {

    private Context context;
    private List<RunHlvItemBean> list = new ArrayList<RunHlvItemBean>();

    public RunHlvAdapter(Context context,List<RunHlvItemBean> list) {
        this.context = context;
        this.list = list;
    }

    private RunHlvInter runHlvInter;

    public void setRunHlvInter(RunHlvInter runHlvInter) {
        this.runHlvInter = runHlvInter;
    }

    public interface RunHlvInter{
        void RunHlvItemClick(RunHlvItemBean bean,int position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view ;

        if (convertView == null) {
            holder = new ViewHolder();

            // The language check runs only for new views; a recycled view keeps the layout picked
            // when it was created.
            if (AppUtils.getLanguage2(context)){
                view = View.inflate(context, R.layout.item_runhlv, null);
            }else{
                view = View.inflate(context, R.layout.item_runhlv2, null);
            }

            holder.tv = view.findViewById(R.id.item_runhlv_tv);
            holder.v = view.findViewById(R.id.item_runhlv_v);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.tv.setText(list.get(position).getName());
        // Each bind sets both visibility and colour, so a recycled view never keeps the previous
        // tab's highlight.
        if (list.get(position).isFlag()){
            holder.v.setVisibility(View.VISIBLE);
            holder.tv.setTextColor(context.getResources().getColor(R.color.c_ffba23));
        }else{
            holder.v.setVisibility(View.GONE);
            holder.tv.setTextColor(context.getResources().getColor(R.color.c_f));
        }

        // A new listener is attached on each bind, bound to this position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runHlvInter.RunHlvItemClick(list.get(position),position);
            }
        });

        return view;
    }


    class ViewHolder {
        TextView tv;
        View v;
    }
}
