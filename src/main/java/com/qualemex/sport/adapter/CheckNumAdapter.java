/*
 * Shows each CheckNumInputBean as one text cell of a list-style widget, with its enabled state
 * taken from isInputFlag and its text from getNum. The adapter keeps the caller's list reference,
 * so changes to that list show once the widget is told to refresh.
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

public class CheckNumAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's list; a null list gives a count of zero
     * instead of failing.
     */
    private List<CheckNumInputBean> list = new ArrayList<>();

    public CheckNumAdapter(Context context, List<CheckNumInputBean> list) {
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
        // A row is inflated only when no recycled view is offered; the holder stored as the view's
        // tag saves the findViewById lookup when a view is reused.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_checknum, null);
            holder.tv = convertView.findViewById(R.id.item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The enabled state is set on every bind, so a reused row never keeps the state of another
        // bean.
        holder.tv.setEnabled(list.get(position).isInputFlag());
        // When getNum() is null the text is cleared, so a recycled row never keeps the text it
        // showed before.
        if (list.get(position).getNum() != null) {
            // Adding an empty string turns whatever getNum returns into its text form.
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
