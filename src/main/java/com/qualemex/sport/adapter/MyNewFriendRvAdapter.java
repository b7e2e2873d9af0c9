/*
 * Lists pending friend requests from the IM SDK. Each row shows a fixed default avatar, a display
 * name and a button. The name is the request's nickname, or the sender's identifier when the
 * nickname is null or empty. The button reports the row position and the row reports the pending
 * item itself, both through the listener set with setMnfraInter. The list passed in is read on
 * every bind.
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
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;

import java.util.ArrayList;
import java.util.List;

public class MyNewFriendRvAdapter extends RecyclerView.Adapter<MyNewFriendRvAdapter.ViewHolder> {

    private Context context;
    private List<TIMFriendPendencyItem> list = new ArrayList<>();
    private MNFRAInter mnfraInter;

    public MyNewFriendRvAdapter(Context context, List<TIMFriendPendencyItem> list) {
        this.context = context;
        this.list = list;
    }

    public void setMnfraInter(MNFRAInter mnfraInter) {
        this.mnfraInter = mnfraInter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mynewfriend,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder,final int i) {
        // Loads the bundled default head drawable instead of a URL, so every row shows the same
        // avatar.
        Glide.with(context).load(R.drawable.img_add1head).error(R.drawable.img_add1head).into(viewHolder.head);
        // Falls back to the identifier when the nickname is missing; for example, an empty
        // nickname with the identifier "user01" shows "user01".
        viewHolder.name.setText(list.get(i).getNickname() == null || list.get(i).getNickname().equals("")?list.get(i).getIdentifier():list.get(i).getNickname());


        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is sent, so the listener finds the request in its own list.
                mnfraInter.clickBtn(i);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row passes the whole pending item, so the listener can read its
                // fields directly.
                mnfraInter.clickItem(list.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ShapeImageView head;
        TextView name,btn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.item_mynewfriend_img);
            name = itemView.findViewById(R.id.item_mynewfriend_name);
            btn = itemView.findViewById(R.id.item_mynewfriend_btn);
        }
    }
    /**
     * clickBtn receives the row position, and clickItem receives the pending request.
     */
    public interface MNFRAInter{
        void clickBtn(int position);
        void clickItem(TIMFriendPendencyItem item);
    }
}
