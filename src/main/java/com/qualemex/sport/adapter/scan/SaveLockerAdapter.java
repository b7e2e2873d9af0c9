/*
 * Renders a list of lockers as RecyclerView cells whose text colour and background come from each
 * locker's numeric state, and lets the user pick a free one. A locker whose current uid matches
 * the userId stored in SPUtils shows a user overlay with the image at url; other lockers may show
 * a tag marker instead. Tapping a locker in state 0 passes it to the SaveLockerInter callback with
 * type 1 or 2, chosen by its tag. Taps on any other state only show a short toast. The callback
 * and the url are supplied after construction through setSli and setUrl.
 */
package com.qualemex.sport.adapter.scan;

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
import com.qualemex.sport.bean.SaveLockerBean;
import com.qualemex.sport.utils.SPUtils;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class SaveLockerAdapter extends RecyclerView.Adapter<SaveLockerAdapter.ViewHolder> {


    /**
     * Overwritten by the constructor argument, which may be null; getItemCount then returns 0, so
     * no bind ever indexes it.
     */
    private List<SaveLockerBean.DataBean.LockerListBean> list = new ArrayList<>();
    private SaveLockerInter sli;
    private Context context;
    /**
     * Null until setUrl is called.
     */
    private String url;

    public SaveLockerAdapter(Context context,List<SaveLockerBean.DataBean.LockerListBean> list){
        this.context = context;
        this.list = list;

    }

    /**
     * Must be set before any state-0 locker is tapped, because the click handler calls sli
     * directly.
     */
    public void setSli(SaveLockerInter sli) {
        this.sli = sli;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_savelocker, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The comparison is made as strings, with "0" used when no userId is saved, and a null
        // current uid never matches. For example, a locker with currentUid "42" shows the overlay
        // only when SPUtils holds userId "42".
        if (list.get(position).getCurrentUid() != null && list.get(position).getCurrentUid().equals(""+SPUtils.getInstance().getString("userId","0"))) {
            holder.user_rl.setVisibility(View.VISIBLE);
            holder.locker_tag.setVisibility(View.GONE);
            // Shows store_details_hotcourse_hareimg if loading url fails.
            Glide.with(context).load(url).error(R.drawable.store_details_hotcourse_hareimg).into(holder.user_img);
        }else {
            holder.user_rl.setVisibility(View.GONE);
            // The tag marker is shown only for tag 1 and only on lockers not held by this user;
            // the branch above always hides it for the user's own locker.
            if (list.get(position).getTag() == 1) {
                holder.locker_tag.setVisibility(View.VISIBLE);
            }else {
                holder.locker_tag.setVisibility(View.GONE);
            }
        }

        // States 0, 1 and 2 each get their own background, and any other value, such as 3 or -1,
        // falls to the locked style. Only state 0 uses the grey text colour.
        if (list.get(position).getState() == 0){
            holder.name.setTextColor(context.getResources().getColor(R.color.cbebebe));
            holder.name.setBackgroundResource(R.drawable.locker_state00);
        }else if (list.get(position).getState() == 1){
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            holder.name.setBackgroundResource(R.drawable.locker_state1);
        }else if (list.get(position).getState() == 2){
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            holder.name.setBackgroundResource(R.drawable.locker_state2);
        }else {
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            holder.name.setBackgroundResource(R.drawable.locker_state_lock);
        }

        // A null or empty lockerName falls back to lockerNum as the label.
        if (list.get(position).getLockerName() == null || list.get(position).getLockerName().equals("")){
            holder.name.setText(list.get(position).getLockerNum());
        }else {
            holder.name.setText(list.get(position).getLockerName());
        }

        // Attached again on every bind. The handler reads list.get(position) at click time, so it
        // acts on the bean's state as it is when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A free locker with tag 1 gives type 1, and any other tag gives type 2. Occupied,
                // error and locked states never reach the callback.
                if (list.get(position).getState() == 0){
                    if (list.get(position).getTag() == 1){
                        sli.saveLocker(1,list.get(position));
                    }else {
                        sli.saveLocker(2,list.get(position));
                    }
                }else if (list.get(position).getState() == 1){
                    T.showShort(context.getResources().getString(R.string.locker_user));
                }else if (list.get(position).getState() == 2){
                    T.showShort(context.getResources().getString(R.string.locker_error));
                }else {
                    T.showShort(context.getResources().getString(R.string.locker_lock));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list== null ? 0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private RelativeLayout user_rl;
        private ShapeImageView user_img;
        private TextView locker_tag;

        public ViewHolder(@NonNull View view) {
            super(view);

            name = view.findViewById(R.id.locker_name);
            user_rl = view.findViewById(R.id.locker_state_user);
            user_img = view.findViewById(R.id.locker_userimg);
            locker_tag = view.findViewById(R.id.locker_tag1);

        }
    }

    /**
     * Receives the locker the user picked, together with the type (1 or 2) chosen in the click
     * handler.
     */
    public interface SaveLockerInter{
        void saveLocker(int type , SaveLockerBean.DataBean.LockerListBean lockerListBean);
    }

}
