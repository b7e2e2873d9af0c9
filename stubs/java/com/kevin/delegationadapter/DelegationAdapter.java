// Stand-in for the DelegationAdapter library: a RecyclerView adapter that hands each item to the delegate taking it.
package com.kevin.delegationadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The view type of an item is the index of the first added delegate that accepts it (an item of
 * the delegate's type that its isForViewType takes); that delegate creates and binds its view
 * holder. An item no delegate takes gets an empty row. The list given to setDataItems is kept
 * (not copied), so changes to it followed by a notify... call show.
 */
public class DelegationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NO_DELEGATE = -1;

    private final List<AdapterDelegate> delegates = new ArrayList<>();
    private List<?> dataItems = new ArrayList<>();

    public DelegationAdapter addDelegate(AdapterDelegate delegate) {
        delegates.add(delegate);
        return this;
    }

    public void setDataItems(List<?> dataItems) {
        this.dataItems = dataItems == null ? new ArrayList<>() : dataItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = dataItems.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).accepts(item, position)) {
                return i;
            }
        }
        return NO_DELEGATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NO_DELEGATE) {
            View empty = new View(parent.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType != NO_DELEGATE) {
            delegates.get(viewType).onBindViewHolder(holder, position, dataItems.get(position));
        }
    }
}
