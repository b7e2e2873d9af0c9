/*
 * Binds a ranking list in which the first three rows use a highlighted "top" layout with a
 * background per rank and the rest use a plain "bottom" layout. Both layouts are in every row view
 * and are switched by visibility. Each row shows the entry's id as its rank label, an avatar
 * loaded by Glide, a name and a distance, plus a care button whose text follows getIscare. The
 * button is hidden on the current user's own entry, found by comparing userId with the one saved
 * in SPUtils. Clicks go to AllListPersonInter with the row position.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.GetRankListBean;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class AllListPersonRvAdapter extends RecyclerView.Adapter<AllListPersonRvAdapter.ViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor argument, which may be null; getItemCount then returns zero.
     */
    private List<GetRankListBean.RankListBean> listBeans = new ArrayList<>();
    /**
     * Must be set before any button is clicked, since both click listeners call it directly.
     */
    private AllListPersonInter alpInter;

    public AllListPersonRvAdapter(Context context, List<GetRankListBean.RankListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setAlpInter(AllListPersonInter alpInter) {
        this.alpInter = alpInter;
    }

    @NonNull
    @Override
    public AllListPersonRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_alllistperson_rv, viewGroup, false);
        return new AllListPersonRvAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllListPersonRvAdapter.ViewHolder viewHolder, int i) {
        int distance = listBeans.get(i).getDistance();
        // Both halves exist in every row view, so both visibilities are set on each bind;
        // otherwise a recycled view could show the wrong half.
        if (i < 3) {
            viewHolder.top.setVisibility(View.VISIBLE);
            viewHolder.buttom.setVisibility(View.GONE);
            // Positions 0 and 1 get a 15 px bottom margin; position 2 gets the margins from the
            // layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.top.getLayoutParams();
            if (i != 2) {
                layoutParams.setMargins(0, 0, 0, 15);
            } else {
                layoutParams.setMargins(viewHolder.topMargins[0], viewHolder.topMargins[1], viewHolder.topMargins[2], viewHolder.topMargins[3]);
            }
            viewHolder.top.setLayoutParams(layoutParams);
            if (i == 0) {
                viewHolder.top.setBackgroundResource(R.drawable.alllistperson_itemtop1);
            } else if (i == 1) {
                viewHolder.top.setBackgroundResource(R.drawable.alllistperson_itemtop2);
            } else {
                viewHolder.top.setBackgroundResource(R.drawable.alllistperson_itemtop3);
            }
            viewHolder.num.setText(listBeans.get(i).getId() + "");
            Glide.with(context).load(listBeans.get(i).getHeadImgUrl()).into(viewHolder.img1);
            viewHolder.name.setText(listBeans.get(i).getWxName());
            // Distances are in metres; values of 1000 or more are shown as whole kilometres by
            // integer division, e.g. 2500 gives "2" km, while 999 stays "999" m.
            viewHolder.kmnum.setText(distance >= 1000 ? (distance / 1000) + "" : distance + "");
            if (distance >= 1000) {
                viewHolder.km.setText("km");
            }else{
                viewHolder.km.setText("m");
            }
            viewHolder.km.setVisibility(View.VISIBLE);
            // Compares the entry's userId as text with the saved "userId", whose default is "0".
            // When nothing is saved, an entry whose userId is 0 is therefore treated as the
            // current user.
            if((listBeans.get(i).getUserId()+"").equals(SPUtils.getInstance().getString("userId","0"))){
                viewHolder.btn1.setVisibility(View.GONE);
            }else{
                viewHolder.btn1.setVisibility(View.VISIBLE);
                // getIscare values 1 and 2 each pick their own label; any other value, including
                // 0, shows is_care0.
                if (listBeans.get(i).getIscare() == 1) {
                    viewHolder.btn1.setText(context.getResources().getString(R.string.is_care1));
                } else if (listBeans.get(i).getIscare() == 2) {
                    viewHolder.btn1.setText(context.getResources().getString(R.string.is_care2));
                } else {
                    viewHolder.btn1.setText(context.getResources().getString(R.string.is_care0));
                }
            }


            viewHolder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bound position only; the adapter does not change the label
                    // itself, so the caller must update the entry and refresh the row.
                    alpInter.clickCareBtn(i);
                }
            });
        } else {
            viewHolder.top.setVisibility(View.GONE);
            viewHolder.buttom.setVisibility(View.VISIBLE);
            // Rows below the top three show the same fields in the bottom half; the top half's
            // views keep their last values but stay hidden.
            viewHolder.num2.setText(listBeans.get(i).getId() + "");
            Glide.with(context).load(listBeans.get(i).getHeadImgUrl()).into(viewHolder.img2);
            viewHolder.name2.setText(listBeans.get(i).getWxName());
            viewHolder.kmnum2.setText(distance >= 1000 ? (distance / 1000) + "" : distance + "");
            if (distance >= 1000) {
                viewHolder.km2.setText("km");
            }else{
                viewHolder.km2.setText("m");
            }
            viewHolder.km2.setVisibility(View.VISIBLE);
            if((listBeans.get(i).getUserId()+"").equals(SPUtils.getInstance().getString("userId","0"))){
                viewHolder.btn2.setVisibility(View.GONE);
            }else{
                viewHolder.btn2.setVisibility(View.VISIBLE);
                if (listBeans.get(i).getIscare() == 1) {
                    viewHolder.btn2.setText(context.getResources().getString(R.string.is_care1));
                } else if (listBeans.get(i).getIscare() == 2) {
                    viewHolder.btn2.setText(context.getResources().getString(R.string.is_care2));
                } else {
                    viewHolder.btn2.setText(context.getResources().getString(R.string.is_care0));
                }
            }
            viewHolder.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alpInter.clickCareBtn(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout top, buttom;
        TextView num, num2, name, name2, kmnum, kmnum2, km, km2;
        ShapeImageView img1, img2;
        Button btn1, btn2;
        int[] topMargins;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            top = (RelativeLayout) itemView.findViewById(R.id.item_alllistperson_top);
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) top.getLayoutParams();
            // Captured once, right after inflation and before any bind changes them in place.
            // After a view shown at position 0 or 1 is reused for position 2, binding restores
            // these saved values.
            topMargins = new int[]{topParams.leftMargin, topParams.topMargin, topParams.rightMargin, topParams.bottomMargin};
            buttom = (RelativeLayout) itemView.findViewById(R.id.item_alllistperson_bottom);
            num = (TextView) itemView.findViewById(R.id.item_alllistperson_top_num);
            num2 = (TextView) itemView.findViewById(R.id.item_alllistperson_bottom_num);
            img1 = (ShapeImageView) itemView.findViewById(R.id.item_alllistperson_top_img);
            img2 = (ShapeImageView) itemView.findViewById(R.id.item_alllistperson_bottom_img);
            name = (TextView) itemView.findViewById(R.id.item_alllistperson_top_name);
            name2 = (TextView) itemView.findViewById(R.id.item_alllistperson_bottom_name);
            kmnum = (TextView) itemView.findViewById(R.id.item_alllistperson_top_kmnum);
            kmnum2 = (TextView) itemView.findViewById(R.id.item_alllistperson_bottom_kmnum);
            km = (TextView) itemView.findViewById(R.id.item_alllistperson_top_km);
            km2 = (TextView) itemView.findViewById(R.id.item_alllistperson_bottom_km);
            btn1 = (Button) itemView.findViewById(R.id.item_alllistperson_topbtn);
            btn2 = (Button) itemView.findViewById(R.id.item_alllistperson_bottombtn);

        }
    }

    /**
     * Implemented by the owning screen to handle care-button clicks; it receives the adapter
     * position of the clicked row.
     */
    public interface AllListPersonInter {
        void clickCareBtn(int pos);
    }
}
