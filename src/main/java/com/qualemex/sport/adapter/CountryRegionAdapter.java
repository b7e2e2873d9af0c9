/*
 * Lists countries or regions in a RecyclerView, labelled by language, with the right image shown
 * when a country has states and the click image shown when isFlag is set. A row tap is classified
 * by the number of states and sent to CountryRegionInter with the row index and a type code.
 * Navigation and flag changes are left to the caller.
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

public class CountryRegionAdapter extends RecyclerView.Adapter<CountryRegionAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list itself; a null list gives zero rows.
     */
    private List<CityChooseBeam.LocationBean.CountryRegionBean> list = new ArrayList<>();

    private CountryRegionInter crInter;

    public CountryRegionAdapter(Context context, List<CityChooseBeam.LocationBean.CountryRegionBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setCrInter(CountryRegionInter crInter) {
        this.crInter = crInter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_countryregion, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // When getLanguage2 is true the label comes from getcName, otherwise from geteName.
        if (AppUtils.getLanguage2(context)) {
            holder.tv.setText(list.get(position).getcName());
        } else {
            holder.tv.setText(list.get(position).geteName());
        }
        // getState is read as a list on every bind, so it must not be null for any bean; an empty
        // list hides the right image.
        if (list.get(position).getState().size() == 0) {
            holder.right.setVisibility(View.GONE);
        } else {
            holder.right.setVisibility(View.VISIBLE);
        }
        // Both branches set the visibility, so a recycled row never keeps the previous country's
        // marker.
        if (list.get(position).isFlag()) {
            holder.click.setVisibility(View.VISIBLE);
        } else {
            holder.click.setVisibility(View.GONE);
        }
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state count is read when the tap happens, not at bind time. For example, 0
                // states sends type 1, exactly 1 sends type 3, and 2 or more send type 2. The
                // size-1 check must come before the else branch, or single-state countries would
                // be reported as type 2.
                if (list.get(position).getState().size() == 0) {
                    // crInter must be set before any tap, because none of the three calls checks
                    // it for null.
                    crInter.ClickCountry(position, 1);
                } else if (list.get(position).getState().size() == 1) {
                    crInter.ClickCountry(position, 3);
                } else {
                    crInter.ClickCountry(position, 2);
                }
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
            tv = (TextView) view.findViewById(R.id.country_tv);
            right = view.findViewById(R.id.country_right);
            click = view.findViewById(R.id.country_click);
            rl = view.findViewById(R.id.rl);
        }

    }

    public interface CountryRegionInter {
        /**
         * type = 1 国家没有下级州/省
         * type = 2 国家有多个州/省
         * type = 3 国家只有一个州/省
         */
        void ClickCountry(int position, int type);
    }
}
