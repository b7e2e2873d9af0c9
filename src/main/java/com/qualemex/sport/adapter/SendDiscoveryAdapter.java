/*
 * Shows a grid of photo thumbnails behind a leading tile at adapter position 0 whose tap calls
 * downCamera, so list index i appears at position i + 1. Each photo row shows its bean's isFlag()
 * in a checkbox, and while the adapter-wide flag is true, unchecked photos get the rl_false
 * overlay. Taps are only reported through SDAInter and never change a bean here, so the host
 * updates the beans and notifies the adapter.
 */
package com.qualemex.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.SendTPBean;

import java.util.ArrayList;
import java.util.List;

public class SendDiscoveryAdapter extends RecyclerView.Adapter<SendDiscoveryAdapter.ViewHolder> {

    private Context context;
    private List<SendTPBean> list=new ArrayList<>();
    private SDAInter sdaInter;
    /**
     * Adapter-wide switch for the overlay on unchecked photos. setFlag only stores the value, so
     * rows change when they are next bound.
     */
    private boolean flag=false;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSdaInter(SDAInter sdaInter) {
        this.sdaInter = sdaInter;
    }

    public SendDiscoveryAdapter(Context context,List<SendTPBean> list){
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // At position 0 only rl1 is shown. The checkbox and image sit in rl2, which stays hidden
        // here, so they are left as they were.
        if (position==0){
            viewHolder.rl1.setVisibility(View.VISIBLE);
            viewHolder.rl2.setVisibility(View.GONE);
            viewHolder.rlfalse.setVisibility(View.GONE);
            viewHolder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sdaInter.downCamera();
                }
            });
        }else {
            // Checked photos never show the overlay, and unchecked ones show it only while flag is
            // true.
            if (list.get(position-1).isFlag()){
                viewHolder.cb.setChecked(true);
                viewHolder.rlfalse.setVisibility(View.GONE);
            }else {
                viewHolder.cb.setChecked(false);
                if (flag){
                    viewHolder.rlfalse.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.rlfalse.setVisibility(View.GONE);
                }
            }
            viewHolder.rl1.setVisibility(View.GONE);
            viewHolder.rl2.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position-1).getPath()).into(viewHolder.img);
            viewHolder.rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends both the bound ImageView and the path of the photo at list index
                    // position - 1.
                    sdaInter.downImg(viewHolder.img,list.get(position-1).getPath());
                }
            });
            viewHolder.rlcb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox area and the checkbox itself both report the adapter position,
                    // not the list index. The first photo sends 1, so the host subtracts 1 to
                    // reach its bean.
                    sdaInter.downCb(position);
                }
            });
            viewHolder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sdaInter.downCb(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the leading tile, so a null list still shows that single tile.
        return list==null ? 1 : list.size()+1;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rl1;
        RelativeLayout rl2;
        ImageView img;
        CheckBox cb;
        RelativeLayout rlcb;
        RelativeLayout rlfalse;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl1=itemView.findViewById(R.id.one);
            rl2=itemView.findViewById(R.id.noone);
            img=itemView.findViewById(R.id.send_item_img);
            cb=itemView.findViewById(R.id.send_cb);
            rlcb=itemView.findViewById(R.id.rlcb);
            rlfalse=itemView.findViewById(R.id.rl_false);
        }
    }

    /**
     * Host callbacks for the leading tile, a photo tap and a checkbox toggle.
     */
    public interface SDAInter{
         void downCamera();
         void downImg(ImageView img,String path);
         void downCb(int pos);
    }
}
