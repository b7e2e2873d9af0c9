/*
 * Drives the grid of media chosen for a post. Each MediaEntity gets a cell that Glide loads from
 * its local path, and while fewer than MAX items are chosen, one extra cell after them acts as the
 * add button. onBindViewHolder tells the two kinds apart only by whether the position equals the
 * list size, toggling the image and the add label in the same layout. setData swaps the list and
 * redraws every cell.
 */
package com.qualemex.sport.adapter.discovery_moreitem;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.qualemex.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态时选中的图片网格：每张图片一格，不满 9 张时最后多一个“添加”格。
 * 点添加格回调 OnAddMediaListener.onaddMedia，点图片回调 OnItemClickListener.onItemClick。
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    /**
     * Cap on grid cells; once MAX media are chosen, the add cell is no longer shown.
     */
    private static final int MAX = 9;

    public interface OnAddMediaListener {
        void onaddMedia();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private final OnAddMediaListener onAddMediaListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Never null, because setData turns a null argument into an empty list, so the size checks can
     * read it directly. getData returns this same list.
     */
    private List<MediaEntity> list = new ArrayList<>();

    public MediaAdapter(OnAddMediaListener onAddMediaListener) {
        this.onAddMediaListener = onAddMediaListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<MediaEntity> getData() {
        return list;
    }

    public void setData(List<MediaEntity> data) {
        list = data == null ? new ArrayList<MediaEntity>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mediaadapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Only the extra cell has position equal to list.size(), because getItemCount adds one
        // cell exactly when the list is below MAX; for example, 3 items give 4 cells and position
        // 3 is the add cell.
        if (position == list.size()) {
            // The trailing "add" cell.
            holder.img.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddMediaListener != null) {
                        onAddMediaListener.onaddMedia();
                    }
                }
            });
        } else {
            // Both visibilities are set in each branch because a recycled holder may have been the
            // other kind of cell last time.
            holder.add.setVisibility(View.GONE);
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(list.get(position).getLocalPath())
                    .placeholder(R.drawable.placeholder_icon).into(holder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at click time, so it follows later shifts
                        // without a rebind; it is RecyclerView.NO_POSITION while the holder is
                        // being removed.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 0 to 8 items give size + 1 cells, counting the add cell; 9 items give 9 cells and no add
        // cell; with more than 9, only the first 9 are shown.
        return list.size() < MAX ? list.size() + 1 : MAX;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView add;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_mediaadapter_img);
            add = itemView.findViewById(R.id.item_mediaadapter_add);
        }
    }
}
