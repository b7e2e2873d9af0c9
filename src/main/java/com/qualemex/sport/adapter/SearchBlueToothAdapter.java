/*
 * Lists scanned Bluetooth devices in a RecyclerView. Each SearchBlueBean becomes one row showing
 * the device name, its address and a check box ticked from the bean's flag. Row clicks are passed
 * by position to the SearchBlueToothInter set through setSbtInterl. The adapter never changes the
 * flags itself, so the tick moves only after the listener's owner updates the beans and refreshes
 * the list.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.SearchBlueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的心率带列表：每行显示设备名和地址，flag 为 true 的一行打勾。点击一行时回调 itemClick，
 * 由页面改变选中项并刷新。
 */
public class SearchBlueToothAdapter extends RecyclerView.Adapter<SearchBlueToothAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument, which may be null; getItemCount then reports zero
     * rows.
     */
    private List<SearchBlueBean> list = new ArrayList<>();
    private SearchBlueToothInter sbtInterl;

    public interface SearchBlueToothInter {
        void itemClick(int position);
    }

    public SearchBlueToothAdapter(Context context, List<SearchBlueBean> list) {
        this.list = list;
    }

    public void setSbtInterl(SearchBlueToothInter sbtInterl) {
        this.sbtInterl = sbtInterl;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchbluetooth, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchBlueBean bean = list.get(position);
        String name = bean.getDeviced().getName();
        // A device that reports no name shows its address in both text views.
        holder.name.setText(name == null ? bean.getDeviced().getAddress() : name);
        holder.address.setText(bean.getDeviced().getAddress());
        holder.cb.setChecked(bean.isFlag());
        // The click uses the position captured at bind time, and it is ignored while no listener
        // is set.
        final int pos = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sbtInterl != null) {
                    sbtInterl.itemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView address;
        CheckBox cb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_searchbluetooth_name);
            address = itemView.findViewById(R.id.item_searchbluetooth_address);
            cb = itemView.findViewById(R.id.item_searchbluetooth_cb);
        }
    }
}
