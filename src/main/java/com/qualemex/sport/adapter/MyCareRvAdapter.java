/*
 * Lists followed users as rows with an avatar, a name, a label and a follow-state button, and
 * reports taps to a listener. Each bind reads the entry at the given position from the caller's
 * list. The name and label fall back to empty text, and the numeric follow state picks one of
 * three button strings. Button taps send the position through clickCare, and row taps send the
 * user id as text through clickItem. The listener is set with setMcrInter.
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
import com.qualemex.sport.bean.MeCareBean;
import com.qualemex.sport.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCareRvAdapter extends RecyclerView.Adapter<MyCareRvAdapter.ViewHolder> {

    private Context context;
    private List<MeCareBean.DataBean.ListBean> list = new ArrayList<>();
    private MyCareRvInter mcrInter;

    public MyCareRvAdapter(Context context, List<MeCareBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setMcrInter(MyCareRvInter mcrInter) {
        this.mcrInter = mcrInter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mycare,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder,final int i) {
        // If the avatar fails to load, Glide shows the default head drawable.
        Glide.with(context).load(list.get(i).getHeadImgUrl()).error(R.drawable.img_add1head).into(viewHolder.head);
        // A null name and an empty name both map to an empty string, so the view never shows the
        // text "null".
        viewHolder.name.setText(list.get(i).getWxName() == null || list.get(i).getWxName().equals("")?"":list.get(i).getWxName());
        viewHolder.label.setText(list.get(i).getLabel() == null || list.get(i).getLabel().equals("")?"":list.get(i).getLabel());
        // The care state selects the button text: 1 shows is_care1, 2 shows is_care2, and any
        // other value, such as 0, falls through to is_care0.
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
                // Only the position goes out, so the listener reads the entry from its own list.
                mcrInter.clickCare(i);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with "" turns the id into a String, so an id of 42 reaches the
                // listener as "42".
                mcrInter.clickItem(list.get(i).getUserId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ShapeImageView head;
        TextView name,label,btn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.item_mycare_img);
            name = itemView.findViewById(R.id.item_mycare_name);
            label = itemView.findViewById(R.id.item_mycare_label);
            btn = itemView.findViewById(R.id.item_mycare_btn);
        }
    }
    /**
     * clickCare receives the row position, and clickItem receives the user id as text.
     */
    public interface MyCareRvInter{
        void clickCare(int position);
        void clickItem(String userId);
    }
}
