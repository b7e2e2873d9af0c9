/*
 * Shows one ImageView cell per URL in a string array inside a RecyclerView and loads each URL
 * through ImageLoader. The bind position is used directly as the array index, and the array length
 * is the item count. Taps report only the position and the tapped view to an optional listener, so
 * the caller must keep its own reference to the URLs to map a position back to an image.
 */
package com.qualemex.sport.adapter.discovery_moreitem.nineimg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualemex.sport.R;
import com.qualemex.sport.glide.ImageLoader;
import com.qualemex.sport.utils.BrowesImageUtils;

public class ItemNineImgAdapter extends RecyclerView.Adapter<ItemNineImgAdapter.ViewHolder> {


    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView itemImg;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImg = itemView.findViewById(R.id.item_nine_img);
        }
    }

    private String[] arrayList;
    private RecyclerView rv;
    private Context mContext;
    private BrowesImageUtils imageUtils;

    /**
     * arrayList is a String array despite its name and must be non-null, since getItemCount reads
     * its length.
     */
    public ItemNineImgAdapter(RecyclerView rv, Context mContext, String[] arrayList){
        this.rv = rv;
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_nineimg_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        imageUtils = new BrowesImageUtils(mContext);

        // Set again on each bind so a recycled holder reports the position of the item it now
        // shows.
        viewHolder.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, view);
                }
            }
        });

        // 加载图片
        ImageLoader.loadUrlToImage(mContext, arrayList[position], viewHolder.itemImg, R.drawable.placeholder_icon, null);

    }

    /**
     * Assigned by setOnItemClickListener and read at click time, so replacing it affects cells
     * already on screen.
     */
    protected OnItemClickListener mItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    // 回调方法
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return arrayList.length;
    }


}
