/*
 * Backs a row of page-indicator dots. Each Boolean in the list is one dot, and getView binds it to
 * a recycled view whose background colour shows whether that entry is true. The adapter only reads
 * the list; whoever fills it decides which entry is true.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualemex.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑步数据页背景图的页码指示点：每一项对应一页，flag 为 true 的一项是当前页，显示为高亮的点。
 */
public class RunDataVpHlvAdapter extends BaseAdapter {

    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null; getCount
     * treats null as zero dots.
     */
    private List<Boolean> list = new ArrayList<>();

    public RunDataVpHlvAdapter(Context context, List<Boolean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_rundatavphlv, null);
            holder.dot = convertView.findViewById(R.id.item_rundatavphlv_dot);
            // The holder is stored as the tag, so a recycled convertView skips the findViewById
            // lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The colour is set on every bind, so a recycled dot never keeps the old page's colour.
        boolean selected = list.get(position) != null && list.get(position);
        // A null entry counts as unselected, so a missing value gets the unselected colour and is
        // never unboxed.
        holder.dot.setBackgroundColor(context.getResources().getColor(selected
                ? R.color.rundatavphlv_dot_true : R.color.rundatavphlv_dot_false));
        return convertView;
    }

    class ViewHolder {
        View dot;
    }
}
