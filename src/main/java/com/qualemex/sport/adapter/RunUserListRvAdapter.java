/*
 * Shows a numbered ranking from RunUserDataBean.UserInfosBean entries, with a podium block for the
 * first three rows and a plain row layout for the rest. The ranking entries carry no avatar, so
 * getUser matches each row's user id against a second list of UserView objects to get a head URL.
 * The constructor keeps both lists by reference. Taps hand the entry to the RULRAdapter listener,
 * which must be set before any row is tapped.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.RunUserDataBean;
import com.qualemex.sport.view.ShapeImageView;
import com.qualemex.sport.view.UserView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RunUserListRvAdapter extends RecyclerView.Adapter<RunUserListRvAdapter.ViewHolder> {

    private Context context;
    private List<RunUserDataBean.UserInfosBean> uibUserList=new ArrayList<>();
    private List<UserView> userList=new ArrayList<>();
    private RULRAdapter rulrAdapter;

    public void setRulrAdapter(RULRAdapter rulrAdapter) {
        this.rulrAdapter = rulrAdapter;
    }

    public RunUserListRvAdapter(Context context, List<RunUserDataBean.UserInfosBean> uibUserList, List<UserView> userList){
        this.context=context;
        this.uibUserList=uibUserList;
        this.userList=userList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_runuserlist,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // "#.000" always prints three decimals but drops a zero integer digit, so 0.5 formats as
        // ".500" and the else branches add "0" in front to give "0.500". A value of 12.3456
        // formats as "12.346".
        DecimalFormat df = new DecimalFormat("#.000");
        float distance = Float.valueOf(uibUserList.get(position).getRunDistance());
        int cc=(int)distance;
        // Positions 0 to 2 show the top block and hide the bottom one, and later positions do the
        // opposite. Each branch sets both visibilities because a holder can be recycled from one
        // kind of row to the other.
        if (position<3){
            holder.top.setVisibility(View.VISIBLE);
            holder.buttom.setVisibility(View.GONE);
            // Only rows 0 and 1 set a 15-pixel bottom margin on the podium block. Row 2 restores
            // the bottom margin from the inflated layout.
            if (position!=2){
                RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)holder.top.getLayoutParams();
                // setMargins also sets the left, top and right margins to 0, while the row-2
                // branch puts back only the bottom margin.
                layoutParams.setMargins(0,0,0,15);
                holder.top.setLayoutParams(layoutParams);
            }else {
                RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)holder.top.getLayoutParams();
                layoutParams.bottomMargin=holder.topBottomMargin;
                holder.top.setLayoutParams(layoutParams);
            }
            // Each podium place gets its own background: itemtop1 for the first row, itemtop2 for
            // the second and itemtop3 for the third.
            if (position==0){
                holder.top.setBackgroundResource(R.drawable.alllistperson_itemtop1);
            }else if (position==1){
                holder.top.setBackgroundResource(R.drawable.alllistperson_itemtop2);
            }else {
                holder.top.setBackgroundResource(R.drawable.alllistperson_itemtop3);
            }
            if (cc >= 1||distance>=1) {
                holder.kmnum.setText(df.format(Float.valueOf(uibUserList.get(position).getRunDistance())));
            } else {
                holder.kmnum.setText("0" + df.format(Float.valueOf(uibUserList.get(position).getRunDistance())));
            }
            // The displayed rank is one-based, so position 0 shows "1".
            holder.num.setText(String.valueOf(position+1));
            // When no UserView matches the row's user id, an empty string is passed instead of a
            // head URL. img_add1head is set as the drawable for failed loads.
            Glide.with(context).load(getUser(uibUserList.get(position).getUserId())==null ? "" : getUser(uibUserList.get(position).getUserId()).getHeadUrl()).error(R.drawable.img_add1head).into(holder.img1);
            holder.name.setText(uibUserList.get(position).getWxName());
            // A sex value of 2 selects img_sex2 and any other value selects img_sex1.
            if (uibUserList.get(position).getSex()==2){
                holder.sex1.setImageResource(R.drawable.img_sex2);
            }else {
                holder.sex1.setImageResource(R.drawable.img_sex1);
            }
        }else {
            holder.top.setVisibility(View.GONE);
            holder.buttom.setVisibility(View.VISIBLE);
            // Same distance formatting as the podium branch, written to the bottom row's views.
            if (cc >= 1||distance>=1) {
                holder.kmnum2.setText(df.format(Float.valueOf(uibUserList.get(position).getRunDistance())));
            } else {
                holder.kmnum2.setText("0" + df.format(Float.valueOf(uibUserList.get(position).getRunDistance())));
            }
            holder.num2.setText(String.valueOf(position+1));
            Glide.with(context).load(getUser(uibUserList.get(position).getUserId())==null ? "" : getUser(uibUserList.get(position).getUserId()).getHeadUrl()).error(R.drawable.img_add1head).into(holder.img2);
            holder.name2.setText(uibUserList.get(position).getWxName());
            if (uibUserList.get(position).getSex()==2){
                holder.sex2.setImageResource(R.drawable.img_sex2);
            }else {
                holder.sex2.setImageResource(R.drawable.img_sex1);
            }
        }
        // The listener is replaced on every bind, so the callback gets the entry at this holder's
        // current bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rulrAdapter.clickItem(uibUserList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the ranking list only; the size of userList plays no part.
        return uibUserList==null ? 0 : uibUserList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout top;
        RelativeLayout buttom;
        TextView num;
        TextView num2;
        ShapeImageView img1;
        ShapeImageView img2;
        ShapeImageView sex1;
        ShapeImageView sex2;
        TextView name;
        TextView name2;
        TextView kmnum;
        TextView kmnum2;
        TextView km;
        TextView km2;
        /**
         * Bottom margin of the top block as inflated. The constructor reads it once, before any
         * bind changes the layout params, so row 2 can undo the 15-pixel margin that rows 0 and 1
         * leave on a recycled holder.
         */
        int topBottomMargin;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            top=itemView.findViewById(R.id.item_runuserlist_top);
            topBottomMargin=((RelativeLayout.LayoutParams)top.getLayoutParams()).bottomMargin;
            buttom=itemView.findViewById(R.id.item_runuserlist_bottom);
            num=itemView.findViewById(R.id.item_runuserlist_top_num);
            num2=itemView.findViewById(R.id.item_runuserlist_bottom_num);
            img1=itemView.findViewById(R.id.item_runuserlist_top_img);
            img2=itemView.findViewById(R.id.item_runuserlist_bottom_img);
            sex1=itemView.findViewById(R.id.item_runuserlist_top_sex);
            sex2=itemView.findViewById(R.id.item_runuserlist_bottom_sex);
            name=itemView.findViewById(R.id.item_runuserlist_top_name);
            name2=itemView.findViewById(R.id.item_runuserlist_bottom_name);
            kmnum=itemView.findViewById(R.id.item_runuserlist_top_kmnum);
            kmnum2=itemView.findViewById(R.id.item_runuserlist_bottom_kmnum);
            km=itemView.findViewById(R.id.item_runuserlist_top_km);
            km2=itemView.findViewById(R.id.item_runuserlist_bottom_km);
        }
    }

    /**
     * Callback the host implements to react when a ranking row is tapped.
     */
    public interface RULRAdapter{
        void clickItem(RunUserDataBean.UserInfosBean bean);
    }

    /**
     * Linear search that returns the first UserView whose getUser() equals the given id, or null
     * when none matches. The id is the receiver of equals, so it must not be null.
     * onBindViewHolder calls this up to twice per bound row.
     */
    public UserView getUser(String user){
        for (int i = 0; i < userList.size(); i++) {
            if (user.equals(userList.get(i).getUser())){
                return userList.get(i);
            }
        }
        return null;
    }
}
