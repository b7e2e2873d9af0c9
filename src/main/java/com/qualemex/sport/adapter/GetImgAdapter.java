/*
 * Shows images loaded by Glide from each bean's path, each with a checkbox that mirrors the bean's
 * isFlag. While setFlag(true) is in effect, unchecked images get the rl_false overlay and checked
 * ones never do. Taps on the checkbox or its surrounding area go to GIAInter.downCb with the row
 * index; the caller changes the flags and refreshes.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.GetImageBean;

import java.util.ArrayList;
import java.util.List;

public class GetImgAdapter extends RecyclerView.Adapter<GetImgAdapter.ViewHolder> {

    private Context context;
    private List<GetImageBean> list = new ArrayList<>();

    public GIAInter giaInter;
    /**
     * Switches the overlay on for unchecked rows; the default of false shows no overlay on any
     * row.
     */
    private boolean flag = false;


    public GetImgAdapter(Context context, List<GetImageBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setGiaInter(GIAInter giaInter) {
        this.giaInter = giaInter;
    }

    /**
     * Applies only to rows bound afterwards, so rows already visible need a refresh.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_getimg, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // For example, with flag true an unchecked item gets a cleared box and a visible overlay,
        // while a checked item gets a set box and a hidden overlay whatever the flag is.
        if (list.get(position).isFlag()) {
            holder.cb.setChecked(true);
            holder.rlfalse.setVisibility(View.GONE);
        } else {
            holder.cb.setChecked(false);
            if (flag) {
                holder.rlfalse.setVisibility(View.VISIBLE);
            } else {
                holder.rlfalse.setVisibility(View.GONE);
            }
        }
        // The path is passed straight to Glide on every bind, so a recycled row starts a load for
        // its new image.
        Glide.with(context).load(list.get(position).getPath()).into(holder.img);
        holder.rlcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // giaInter must be set before any tap; both handlers send the same position, so
                // the two targets act as one control.
                giaInter.downCb(position);
            }
        });
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giaInter.downCb(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl2;
        ImageView img;
        CheckBox cb;
        RelativeLayout rlcb;
        RelativeLayout rlfalse;

        public ViewHolder(@NonNull View view) {
            super(view);
            rl2 = view.findViewById(R.id.noone);
            img = view.findViewById(R.id.send_item_img);
            cb = view.findViewById(R.id.send_cb);
            rlcb = view.findViewById(R.id.rlcb);
            rlfalse = view.findViewById(R.id.rl_false);
        }

    }

    /**
     * Receives the index of the image whose checkbox area was tapped.
     */
    public interface GIAInter {
        void downCb(int position);
    }
}
