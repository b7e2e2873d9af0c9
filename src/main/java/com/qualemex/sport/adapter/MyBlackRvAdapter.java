/*
 * Lists contacts from the messaging UI kit as rows with an avatar, a nickname and a button, and
 * reports taps to a listener. A button tap reports the row's position, while a tap anywhere else
 * on the row reports the contact item itself. The list passed to the constructor is read directly
 * on every bind, and getItemCount returns zero when it is null. The listener is registered with
 * setMbraInter.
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
import com.qualemex.sport.view.ShapeImageView;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

public class MyBlackRvAdapter extends RecyclerView.Adapter<MyBlackRvAdapter.ViewHolder> {

    private Context context;
    private List<ContactItemBean> list = new ArrayList<>();
    private MBRAInter mbraInter;

    public MyBlackRvAdapter(Context context, List<ContactItemBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setMbraInter(MBRAInter mbraInter) {
        this.mbraInter = mbraInter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_myblack,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder,final int i) {
        // If the avatar URL fails to load, Glide shows the default head drawable in its place.
        Glide.with(context).load(list.get(i).getAvatarurl()).error(R.drawable.img_add1head).into(viewHolder.head);
        // A null nickname and an empty nickname both produce an empty label, so setText never
        // receives null.
        viewHolder.name.setText(list.get(i).getNickname() == null || list.get(i).getNickname().equals("")?"":list.get(i).getNickname());


        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is passed, so the listener looks up the contact in its own list.
                mbraInter.clickBtn(i);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap elsewhere on the row hands the whole contact item to the listener.
                mbraInter.clickItem(list.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ShapeImageView head;
        TextView name,btn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.item_myblack_img);
            name = itemView.findViewById(R.id.item_myblack_name);
            btn = itemView.findViewById(R.id.item_myblack_btn);
        }
    }
    /**
     * The button calls clickBtn with a position, and the row calls clickItem with the item.
     */
    public interface MBRAInter{
        void clickBtn(int position);
        void clickItem(ContactItemBean contactItemBean);
    }
}
