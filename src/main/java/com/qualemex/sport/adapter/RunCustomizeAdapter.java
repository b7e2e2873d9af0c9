/*
 * Shows saved custom runs in a RecyclerView, each row filling its name, detail text, duration and
 * total stage count from a GetCustomizeListBean.ListBean. Each row has three tap targets, delete,
 * share and the row body, and each forwards the row position to the matching RCInter method, which
 * the caller sets through setRcInter before taps occur.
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

import com.qualemex.sport.R;
import com.qualemex.sport.bean.GetCustomizeListBean;

import java.util.ArrayList;
import java.util.List;

public class RunCustomizeAdapter extends RecyclerView.Adapter<RunCustomizeAdapter.ViewHolder> {


    private Context context;

    /**
     * Replaced by the caller's list in the constructor; getItemCount treats a null list as empty.
     */
    private List<GetCustomizeListBean.ListBean> listBeans = new ArrayList<GetCustomizeListBean.ListBean>();

    public RunCustomizeAdapter(Context context, List<GetCustomizeListBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    private RCInter rcInter;

    public void setRcInter(RCInter rcInter) {
        this.rcInter = rcInter;
    }

    public interface RCInter {
        void RcDelete(int position);

        void RcShare(int position);

        void RcJump(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_runcustomize, parent, false);
        ViewHolder holder = new RunCustomizeAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.name.setText(listBeans.get(position).getNameStr());
        holder.tstv.setText(listBeans.get(position).getDetailStr());
        // Duration and stage count become text by concatenation with an empty string, so they
        // appear as raw values with no unit or padding.
        holder.allTime.setText(listBeans.get(position).getDuration() + "");
        holder.allStage.setText(listBeans.get(position).getTotalStage() + "");

        // Listeners are replaced on each bind and pass only the position captured now, so the
        // receiver looks the row up by index in its own list.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcInter.RcDelete(position);
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcInter.RcShare(position);
            }
        });

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcInter.RcJump(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, tstv, allTime, allStage;
        RelativeLayout delete, share, rl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.customize_itemname);
            tstv = itemView.findViewById(R.id.customize_itemtstv);
            allTime = itemView.findViewById(R.id.customize_itemalltime);

            allStage = itemView.findViewById(R.id.customize_itemallstage);
            delete = itemView.findViewById(R.id.customize_itemdelete);
            share = itemView.findViewById(R.id.customize_itemshare);
            rl = itemView.findViewById(R.id.customize_itemrl);
        }
    }
}
