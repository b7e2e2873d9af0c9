/*
 * Lists selectable users in a RecyclerView, each row showing a circle-cropped avatar loaded by
 * Glide, the nick name, the company name and a checkbox that mirrors isFlag. A tap on the row or
 * on the checkbox is passed as the row index to the CUInter set with setCuInter. The adapter
 * changes no selection itself, so the caller must update the bean's flag and refresh the row.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qualemex.sport.R;
import com.qualemex.sport.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseUserAdapter extends RecyclerView.Adapter<ChooseUserAdapter.ViewHolder> {

    private Context context;
    private List<LoginBean.UserInfoListBean> listBeans = new ArrayList<>();
    /**
     * Must be set before the first tap, because both click handlers call it without a null check.
     */
    private CUInter cuInter;

    public ChooseUserAdapter(Context context, List<LoginBean.UserInfoListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public void setCuInter(CUInter cuInter) {
        this.cuInter = cuInter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chooseuser, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide shows the placeholder while loading and the error drawable when the load fails;
        // CircleCrop rounds every avatar.
        Glide.with(context).load(listBeans.get(position).getHeadImgUrl())
                .error(R.drawable.img_add1head)
                .placeholder(R.drawable.placeholder_icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.siv);
        holder.name.setText(listBeans.get(position).getNickName());
        holder.companyName.setText(listBeans.get(position).getCompanyName());
        // A checkbox toggles itself when tapped, so its shown state matches isFlag again only
        // after the caller updates the bean and the row is rebound.
        holder.cb.setChecked(listBeans.get(position).isFlag());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is the position captured at bind time, so it stays correct only while
                // the list is not reordered without rebinding.
                cuInter.itemClick(position);
            }
        });
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cuInter.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView siv;
        TextView name;
        TextView companyName;
        CheckBox cb;

        public ViewHolder(@NonNull View view) {
            super(view);
            siv = view.findViewById(R.id.rv_chooseuser_siv);
            name = view.findViewById(R.id.rv_chooseuser_name);
            companyName = view.findViewById(R.id.rv_chooseuser_companyname);
            cb = view.findViewById(R.id.rv_chooseuser_cb);
        }

    }

    /**
     * Callback that receives the tapped row's index into the list given to the constructor.
     */
    public interface CUInter {
        void itemClick(int i);
    }
}
