/*
 * Lists the user's fans as rows with an avatar, a name, a label and a follow-state button, built
 * the same way as the followed-users list. Binding reads the entry at the row position from the
 * list passed to the constructor. Empty or null text falls back to an empty string, and the
 * numeric care state chooses the button text. Button taps report the position and row taps report
 * the user id string, both through the listener that setMcrInter stores in nfrInter.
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
import com.qualemex.sport.bean.MyFansBean;
import com.qualemex.sport.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFansRvAdapter extends RecyclerView.Adapter<MyFansRvAdapter.ViewHolder> {

    private Context context;
    private List<MyFansBean.DataBean.ListBean> list = new ArrayList<>();
    private MyFansRvInter nfrInter;

    public MyFansRvAdapter(Context context, List<MyFansBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setMcrInter(MyFansRvInter nfrInter) {
        this.nfrInter = nfrInter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_myfans,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // If the avatar URL fails, Glide falls back to the bundled default head image.
        Glide.with(context).load(list.get(i).getHeadImgUrl()).error(R.drawable.img_add1head).into(viewHolder.head);
        // Null and empty names both give an empty label; the label field below follows the same
        // rule.
        viewHolder.name.setText(list.get(i).getWxName() == null || list.get(i).getWxName().equals("")?"":list.get(i).getWxName());
        viewHolder.label.setText(list.get(i).getLabel() == null || list.get(i).getLabel().equals("")?"":list.get(i).getLabel());
        // The care state maps 1 to is_care1 and 2 to is_care2, and any other value, including 0,
        // to is_care0.
        if (list.get(i).getIscare() == 1){
            viewHolder.btn.setText(context.getResources().getString(R.string.is_care1));
        }else if (list.get(i).getIscare() == 2){
            viewHolder.btn.setText(context.getResources().getString(R.string.is_care2));
        }else {
            viewHolder.btn.setText(context.getResources().getString(R.string.is_care0));
        }

        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the index; the listener resolves the fan entry from its own copy of
                // the list.
                nfrInter.clickCare(i);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The numeric id becomes a String through concatenation, so an id of 7 arrives as
                // "7".
                nfrInter.clickItem(list.get(i).getUserId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows when no list was supplied.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ShapeImageView head;
        TextView name,label,btn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.item_myfans_img);
            name = itemView.findViewById(R.id.item_myfans_name);
            label = itemView.findViewById(R.id.item_myfans_label);
            btn = itemView.findViewById(R.id.item_myfans_btn);
        }
    }
    /**
     * clickCare receives the row index, and clickItem receives the user id string.
     */
    public interface MyFansRvInter{
        void clickCare(int position);
        void clickItem(String userId);
    }
}
