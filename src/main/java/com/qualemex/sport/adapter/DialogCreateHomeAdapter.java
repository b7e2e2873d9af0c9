/*
 * Binds the same way as CheckNumAdapter but uses a different row layout: each CheckNumInputBean
 * becomes one text cell, enabled by isInputFlag and filled from getNum. The list reference passed
 * in is kept, so changes to it show after a refresh.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.CheckNumInputBean;

import java.util.ArrayList;
import java.util.List;

public class DialogCreateHomeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with its list; a null list gives a count of zero.
     */
    private List<CheckNumInputBean> list = new ArrayList<>();

    public DialogCreateHomeAdapter(Context context, List<CheckNumInputBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; the holder kept in the tag
        // avoids repeated lookups.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_createhome_hlv, null);
            holder.tv = convertView.findViewById(R.id.item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The enabled state is set on every bind, so a reused row cannot keep the state of another
        // bean.
        holder.tv.setEnabled(list.get(position).isInputFlag());
        // A null number clears the text so a recycled row does not keep it.
        if (list.get(position).getNum() != null) {
            holder.tv.setText(list.get(position).getNum() + "");
        } else {
            holder.tv.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
