/*
 * Shows user search results as a scrolling list, one row per entry with an avatar and a nickname,
 * and hands the tapped entry to a listener. The caller passes the list to the constructor and
 * registers the listener with setIsulInter. The adapter keeps a reference to the caller's list
 * rather than a copy, and reads it again on every bind and count, so changes the caller makes
 * appear once it notifies the adapter.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.ImSearchUserListBean;
import com.qualemex.sport.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class ImSearchUserListAdapter extends RecyclerView.Adapter<ImSearchUserListAdapter.ViewHolder> {

    private Context context;
    /**
     * The empty list is replaced by the constructor argument; getItemCount treats a null list as
     * zero rows.
     */
    private List<ImSearchUserListBean.DataBean> list = new ArrayList<>();
    private ImSearchUserListInter isulInter;

    public ImSearchUserListAdapter(Context context, List<ImSearchUserListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }
    public void setIsulInter(ImSearchUserListInter isulInter) {
        this.isulInter = isulInter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_imsearchuserlist,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder,final int i) {
        // Glide loads the avatar URL in the background into the row's image view, tied to the
        // context given at construction.
        Glide.with(context).load(list.get(i).getHeadImgUrl()).into(viewHolder.siv);
        viewHolder.name.setText(list.get(i).getNickName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position i is captured when the row is bound, and the listener receives
                // whatever entry sits at that index when the tap happens.
                isulInter.itemCheck(list.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ShapeImageView siv;
        TextView name;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            siv = itemView.findViewById(R.id.searchuserlist_siv);
            name = itemView.findViewById(R.id.searchuserlist_name);
        }
    }

    /**
     * Row-tap callback; it receives the data entry itself rather than its position.
     */
    public interface ImSearchUserListInter{
        void itemCheck(ImSearchUserListBean.DataBean dataBean);
    }
}
