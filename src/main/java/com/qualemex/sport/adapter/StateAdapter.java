/*
 * Lists StateBean entries for choosing a state. Each row shows one of two name fields, an arrow
 * when the state has cities, and a marker when its flag is set. A tap reports the position and
 * whether the state has cities to the SInter listener. The adapter keeps no selection of its own,
 * so the host updates the beans and rebinds.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.bean.CityChooseBeam;
import com.qualemex.sport.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.ViewHolder> {

    private Context context;
    private List<CityChooseBeam.LocationBean.CountryRegionBean.StateBean> list=new ArrayList<>();
    private SInter sInter;

    public StateAdapter(Context context, List<CityChooseBeam.LocationBean.CountryRegionBean.StateBean> list){
        this.context=context;
        this.list=list;

    }

    public void setsInter(SInter sInter) {
        this.sInter = sInter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statechoose,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The result of AppUtils.getLanguage2 picks the name field: true shows getcName() and
        // false shows geteName().
        if (AppUtils.getLanguage2(context)){
            holder.tv.setText(list.get(position).getcName());
        }else {
            holder.tv.setText(list.get(position).geteName());
        }
        // The arrow appears only when the state has at least one city. getCity() must return a
        // list, because size() is called on it here and again in the click handler.
        if (list.get(position).getCity().size()==0){
            holder.right.setVisibility(View.GONE);
        }else {
            holder.right.setVisibility(View.VISIBLE);
        }
        // The marker mirrors the bean's isFlag(), so moving the mark means updating the beans and
        // binding again.
        if (list.get(position).isFlag()){
            holder.click.setVisibility(View.VISIBLE);
        }else {
            holder.click.setVisibility(View.GONE);
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Type 1 means the state has no cities and type 2 means it has some. The city
                 // count is read when the row is tapped, not when it is bound.
                 if (list.get(position).getCity().size()==0){
                     sInter.ClickState(position,1);
                 }else {
                     sInter.ClickState(position,2);
                 }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list==null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv;
        ImageView right;
        ImageView click;
        RelativeLayout rl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.state_tv);
            right=itemView.findViewById(R.id.state_right);
            click=itemView.findViewById(R.id.state_click);
            rl=itemView.findViewById(R.id.rl);
        }
    }

    public interface SInter{
        void ClickState(int pos, int type);
    }
}
