/*
 * Supplies a fixed ten rows for an adapter view, each inflated from the road detail avatar item
 * layout, with its ImageView looked up and cached in a ViewHolder tag. No data is bound, getItem
 * returns null and every id is 0.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualemex.sport.R;

public class RoaddetailsRvItemAdapter extends BaseAdapter {

    private Context context;

    public RoaddetailsRvItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycled views are returned unchanged, reusing the holder stored in their tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_roaddetails_rvitem, null);
            holder.img = convertView.findViewById(R.id.item_runhlv_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img;
    }
}
