// Stand-in for the DelegationAdapter library: one kind of list item (which items it takes, its view holder).
package com.kevin.delegationadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A DelegationAdapter asks each delegate in turn whether it takes an item; the first that does
 * creates and binds the item's view holder.
 */
public abstract class AdapterDelegate<T, VH extends RecyclerView.ViewHolder> {

    /** Whether this delegate shows item; by default it shows every item of its type argument T. */
    public boolean isForViewType(T item, int position) {
        return true;
    }

    /** item is of this delegate's type argument T (when that is a class) and isForViewType takes it. */
    @SuppressWarnings("unchecked")
    boolean accepts(Object item, int position) {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type t = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (t instanceof Class && !((Class<?>) t).isInstance(item)) {
                return false;
            }
        }
        return isForViewType((T) item, position);
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position, T item);
}
