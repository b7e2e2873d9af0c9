/*
 * Lists the cities of one state in a RecyclerView, labelling each row according to
 * AppUtils.getLanguage2 and showing the click image on cities whose isFlag is set. A tap on a row
 * goes to CInter.ClickCountry with the row index. The adapter changes no flags itself, so the
 * caller updates them and refreshes the list.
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

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the list that was passed in, not a copy; a null list gives zero rows.
     */
    private List<CityChooseBeam.LocationBean.CountryRegionBean.StateBean.CityBean> list = new ArrayList<>();

    private CInter cInter;

    public CityAdapter(Context context, List<CityChooseBeam.LocationBean.CountryRegionBean.StateBean.CityBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The listener must be set before any tap, because the row click handler calls it directly.
     */
    public void setCrInter(CInter cInter) {
        this.cInter = cInter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_citychoose, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // When getLanguage2 is true the label comes from getcName, otherwise from geteName; the
        // text is rewritten on every bind.
        if (AppUtils.getLanguage2(context)) {
            holder.tv.setText(list.get(position).getcName());
        } else {
            holder.tv.setText(list.get(position).geteName());
        }
        // The right image is hidden on every city row, whereas CountryRegionAdapter shows it
        // whenever a country has states.
        holder.right.setVisibility(View.GONE);
        // Both branches set the visibility, so a recycled row never keeps the mark of the city it
        // showed before.
        if (list.get(position).isFlag()) {
            holder.click.setVisibility(View.VISIBLE);
        } else {
            holder.click.setVisibility(View.GONE);
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cInter.ClickCountry(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        ImageView right;
        ImageView click;
        RelativeLayout rl;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.city_tv);
            right = view.findViewById(R.id.city_right);
            click = view.findViewById(R.id.city_click);
            rl = view.findViewById(R.id.rl);
        }
    }

    /**
     * Receives the tapped row's index; it has the same method name as CountryRegionInter but takes
     * no type code.
     */
    public interface CInter {
        void ClickCountry(int position);
    }
}
