/*
 * Shows picked image URLs as thumbnails in a RecyclerView, followed by one extra add cell while
 * fewer than nine are present. Each cell holds two layouts, rl1 for a thumbnail and rl2 for the
 * add button, and onBindViewHolder shows one of them by comparing the position with the list size.
 * Taps go to PushImgAllInter: itemCheck with the thumbnail position, addCheck for the add cell.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualemex.sport.R;
import com.qualemex.sport.glide.ImageLoader;
import com.qualemex.sport.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class PushImgAllAdapter extends RecyclerView.Adapter<PushImgAllAdapter.ViewHolder> {

    private Context context;

    private List<String> list = new ArrayList<String>();
    /**
     * When true, the add cell is hidden entirely if the list holds exactly one image.
     */
    private boolean flag;

    public PushImgAllAdapter(List<String> list, Context context, boolean flag) {
        this.list = list;
        this.flag = flag;
        this.context = context;
    }

    private PushImgAllInter piaInter;

    public void setPiaInter(PushImgAllInter piaInter) {
        this.piaInter = piaInter;
    }


    public interface PushImgAllInter {
        void itemCheck(int position);

        void addCheck();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pushimgall, parent, false);
        ViewHolder holder = new PushImgAllAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null list, or the position one past the last image, marks the add cell.
        if (list == null || position == list.size()) {
            if (flag) {
                // With flag set, an add cell at position 1 means the list holds one image, and
                // both layouts are hidden so nothing shows there.
                if (position == 1) {
                    holder.rl2.setVisibility(View.GONE);
                    holder.rl1.setVisibility(View.GONE);
                } else {
                    holder.rl2.setVisibility(View.VISIBLE);
                    holder.rl1.setVisibility(View.GONE);
                }

            } else {
                holder.rl2.setVisibility(View.VISIBLE);
                holder.rl1.setVisibility(View.GONE);
            }

        } else {
            holder.rl2.setVisibility(View.GONE);
            holder.rl1.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlToImage(context, list.get(position), holder.img1, R.drawable.placeholder_icon, null);
        }

        // Both listeners are attached on every bind; only the visible layout can receive the tap.
        holder.rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                piaInter.addCheck();
            }
        });

        holder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                piaInter.itemCheck(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives a single add cell, and exactly nine images give no add cell, e.g. 9
        // images yield 9 rows while 4 yield 5.
        if (list == null) {
            return 1;
        } else {
            if (list.size() == 9) {
                return list.size();

            } else {
                return list.size() + 1;
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl1, rl2;
        ShapeImageView img1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl1 = itemView.findViewById(R.id.noend);
            rl2 = itemView.findViewById(R.id.yesend);
            img1 = itemView.findViewById(R.id.pushimgall_img);
        }
    }
}
