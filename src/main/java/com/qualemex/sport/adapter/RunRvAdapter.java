/*
 * Shows RunIndexBean.RoadListBean entries as cards with a background image, line name, heat text,
 * current count and distance, and hands a tapped card's bean to a RunRvInter listener. The
 * constructor keeps the caller's list itself, so the caller changes that list and notifies the
 * adapter. setRunRvInter has to be called before any card is tapped, because the click handler
 * calls the listener directly.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.RunIndexBean;

import java.util.ArrayList;
import java.util.List;

public class RunRvAdapter extends RecyclerView.Adapter<RunRvAdapter.ViewHolder>{

    private Context context;
    private List<RunIndexBean.RoadListBean> roadList=new ArrayList<>();
    private RunRvInter runRvInter;

    public void setRunRvInter(RunRvInter runRvInter) {
        this.runRvInter = runRvInter;
    }

    public RunRvAdapter(Context context, List<RunIndexBean.RoadListBean> roadList){
        this.context=context;
        this.roadList=roadList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_runrv,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every bind sets the image, texts and tag again, because a recycled holder still shows
        // the previous row's values.
        Glide.with(context).load(roadList.get(position).getRoadBackgoudImage()).into(holder.img);
        holder.name.setText(roadList.get(position).getLineName());
        holder.hot.setText(roadList.get(position).getHeatPeopleNumStr());
        // The current count is shown with the localised suffix run_rvperson_righttext after it.
        holder.person.setText(roadList.get(position).getCurrentNum()+context.getResources().getString(R.string.run_rvperson_righttext));
        holder.num.setText(roadList.get(position).getLineDistance());
        // The tag is made visible first so that a holder recycled from a row with a hidden tag
        // shows it again. The "new" badge wins over "hot" when both flags are true, and rows with
        // neither flag hide the tag.
        holder.tag.setVisibility(View.VISIBLE);
        if (roadList.get(position).isIsShowNew()){
            holder.tag.setImageDrawable(context.getResources().getDrawable(R.drawable.img_run_item_new));
        }else if (roadList.get(position).isHotFlag()){
            holder.tag.setImageDrawable(context.getResources().getDrawable(R.drawable.img_run_item_hot));
        }else {
            holder.tag.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind, so the callback gets the bean at the position
        // this holder was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runRvInter.RunMapItemCheck(roadList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return roadList==null ? 0 : roadList.size();
    }

    class  ViewHolder extends RecyclerView.ViewHolder{

        ImageView img;
        ImageView tag;
        TextView name;
        TextView hot;
        TextView person;
        TextView num;
        TextView unit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.item_mapimg);
            name=itemView.findViewById(R.id.item_mapname);
            hot=itemView.findViewById(R.id.item_maphot);
            person=itemView.findViewById(R.id.item_mapperson);
            tag=itemView.findViewById(R.id.item_maptag);
            num=itemView.findViewById(R.id.item_mapnum);
            unit=itemView.findViewById(R.id.item_mapunit);
        }
    }

    /**
     * Callback the host implements to react when a card is tapped.
     */
    public interface RunRvInter{
        void RunMapItemCheck(RunIndexBean.RoadListBean bean);
    }
}
