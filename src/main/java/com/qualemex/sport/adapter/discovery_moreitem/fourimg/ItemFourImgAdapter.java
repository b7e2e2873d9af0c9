/*
 * Binds each URL in a string array to one ImageView cell of a RecyclerView and loads it through
 * ImageLoader. The constructor's array is both the data source and the item count, so its length
 * decides how many cells exist. Taps on a cell go to an optional listener. The listener receives
 * the cell position, the tapped view and the whole array, so it gets every URL along with the
 * tapped index.
 */
package com.qualemex.sport.adapter.discovery_moreitem.fourimg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualemex.sport.R;
import com.qualemex.sport.glide.ImageLoader;
import com.qualemex.sport.utils.BrowesImageUtils;

public class ItemFourImgAdapter extends RecyclerView.Adapter<ItemFourImgAdapter.ViewHolder> {

    private static final String TAG = "ItemFourImgAdapter";

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemImg;
        public ViewHolder(@NonNull View view) {
            super(view);
            itemImg = view.findViewById(R.id.hotdoor_fourimg_item);
        }
    }

    private RecyclerView rv;
    private Context mContext;
    private String[] arrayImage;


    private BrowesImageUtils imageUtils;

    /**
     * The array must be non-null, because its length is read here and in getItemCount. Each URL is
     * logged once under TAG, at construction.
     */
    public ItemFourImgAdapter(RecyclerView rv, Context mContext, String[] arrayImage){
        this.mContext = mContext;
        this.rv = rv;
        this.arrayImage = arrayImage;
        for (int i = 0; i < arrayImage.length; i++) {
            Log.i(TAG, "ItemFourImgAdapter: " + arrayImage[i]);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_fourimg_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        imageUtils = new BrowesImageUtils(mContext);

        // A new listener is attached on every bind and replaces the one from the item the holder
        // showed before, so a recycled holder reports its current position.
        viewHolder.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setOnItemClickListener is called, or after it is given null, do
                // nothing.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, view , arrayImage);
                }
            }
        });

        // 加载图片
        ImageLoader.loadUrlToImage(mContext, arrayImage[position], viewHolder.itemImg, R.drawable.placeholder_icon, null);

    }

    /**
     * Null until setOnItemClickListener is called; clicks read it when they happen, so a later
     * replacement also applies to cells already bound.
     */
    protected OnItemClickListener mItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position, View view , String[] images);
    }

    // 回调方法
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty array gives an empty list; a null array fails here.
        return arrayImage.length;
    }

}
