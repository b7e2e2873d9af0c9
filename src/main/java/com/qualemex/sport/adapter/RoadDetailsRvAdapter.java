/*
 * Lists rooms from a road detail response as RecyclerView cards showing a room label, the user
 * count with a tier text and background, icons for a cared-about member and a password, and a row
 * of up to ten overlapping user avatars. onBindViewHolder reads one RoadDetailBean.HouseListBean
 * and fills the card, inflating fresh avatar views into the holder's LinearLayout each time.
 * Tapping a card hands its bean to the RoadDetailsRvInter listener, which must be set through
 * setRdrInter first.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.RoadDetailBean;
import com.qualemex.sport.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class RoadDetailsRvAdapter extends RecyclerView.Adapter<RoadDetailsRvAdapter.ViewHolder> {

    private Context context;

    private List<RoadDetailBean.HouseListBean> listBeans = new ArrayList<RoadDetailBean.HouseListBean>();

    public RoadDetailsRvAdapter(Context context, List<RoadDetailBean.HouseListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    private RoadDetailsRvInter rdrInter;

    public void setRdrInter(RoadDetailsRvInter rdrInter) {
        this.rdrInter = rdrInter;
    }

    public interface RoadDetailsRvInter {
        void RoadDetailsRvClick(RoadDetailBean.HouseListBean bean);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_roaddetails_rv, parent, false);
        ViewHolder holder = new RoadDetailsRvAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Recycled holders still carry the previous room's avatars, so these are cleared before
        // new ones are added.
        holder.hlv.removeAllViews();
        String holdernum = "";

        // A non-empty house name wins; otherwise the number is zero-padded to three digits after
        // R, e.g. 7 becomes R007, 42 becomes R042 and 123 stays R123.
        if (listBeans.get(position).getHouseName() != null && !listBeans.get(position).getHouseName().equals("")) {
            holdernum = listBeans.get(position).getHouseName();
        } else {
            if (listBeans.get(position).getHouseNumber() < 10) {
                holdernum = "R00" + listBeans.get(position).getHouseNumber();
            } else if (listBeans.get(position).getHouseNumber() >= 10 && listBeans.get(position).getHouseNumber() < 100) {
                holdernum = "R0" + listBeans.get(position).getHouseNumber();
            } else {
                holdernum = "R" + listBeans.get(position).getHouseNumber();
            }
        }


        holder.name.setText(holdernum);
        holder.person.setText(String.valueOf(listBeans.get(position).getUserCount()));

        // Exactly 20 users selects the first tier; 11 to 19, and any count above 20, select the
        // second; 10 or fewer select the third.
        if (listBeans.get(position).getUserCount() == 20) {
            holder.type.setText(context.getResources().getString(R.string.roaddetails_usercount1));
            holder.back.setBackgroundResource(R.drawable.roaddetails_rvback_1);
        } else if (listBeans.get(position).getUserCount() > 10) {
            holder.type.setText(context.getResources().getString(R.string.roaddetails_usercount2));
            holder.back.setBackgroundResource(R.drawable.roaddetails_rvback_2);
        } else {
            holder.type.setText(context.getResources().getString(R.string.roaddetails_usercount3));
            holder.back.setBackgroundResource(R.drawable.roaddetails_rvback_3);
        }

        // The care icon follows the bean's isIsContanisCare flag.
        if (listBeans.get(position).isIsContanisCare()) {
            holder.iscare.setVisibility(View.VISIBLE);
        } else {
            holder.iscare.setVisibility(View.GONE);
        }

        // The lock icon appears only when the room has a non-empty password; the password itself
        // is never displayed.
        if (listBeans.get(position).getPassword() == null || listBeans.get(position).getPassword().equals("")) {
            holder.psd.setVisibility(View.GONE);
        } else {
            holder.psd.setVisibility(View.VISIBLE);
        }

        // At most ten avatars are drawn, e.g. 14 users produce 10 views and 3 users produce 3.
        int count = listBeans.get(position).getUserList().size();
        if (count > 10) {
            count = 10;
        }
        for (int i = 0; i < count; i++) {
            View view = View.inflate(context, R.layout.item_roaddetails_rvitem, null);
            ShapeImageView siv = (ShapeImageView) view.findViewById(R.id.item_roaddetails_rvitem_siv);

            // A null entry in the user list gets the default head image; otherwise Glide loads the
            // URL and falls back to that same image on error.
            if (listBeans.get(position).getUserList().get(i) != null) {

                Glide.with(context).load(listBeans.get(position).getUserList().get(i).getHeadImgUrl()).error(R.drawable.img_roaddetailsitemhead).into(siv);
            } else {
                siv.setImageResource(R.drawable.img_roaddetailsitemhead);
            }

            // Every avatar after the first gets a -8 pixel left margin so it overlaps its
            // neighbour; the first is added with default params.
            if (i != 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(-8, 0, 0, 0);//设定外边距
                holder.hlv.addView(view, layoutParams);
            } else {
                holder.hlv.addView(view);
            }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the bean by the position captured at bind time.
                rdrInter.RoadDetailsRvClick(listBeans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout hlv;
        TextView name, type, person;
        RelativeLayout back;
        ImageView iscare, psd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            hlv = itemView.findViewById(R.id.roaddetails_rvitem_hlv);
            name = itemView.findViewById(R.id.roaddetails_rvitem_homenum);
            type = itemView.findViewById(R.id.roaddetails_rvitem_hometype);
            person = itemView.findViewById(R.id.roaddetails_rvitem_homeperson);
            back = itemView.findViewById(R.id.background_rl);
            iscare = itemView.findViewById(R.id.roaddetails_rvitem_iscare);
            psd = itemView.findViewById(R.id.roaddetails_rvitem_psd);
        }
    }
}
