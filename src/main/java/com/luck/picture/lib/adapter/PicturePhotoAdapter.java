/*
 * Shows a list of LocalMedia items as RecyclerView rows of photo thumbnails, each with a delete
 * icon. The adapter keeps the very list it is given, so a delete removes the item from the
 * caller's list as well, and only then is the optional ItemOperateListener told. bindData swaps in
 * another list and redraws every row, and getList returns the current list or an empty one when
 * none is bound.
 */
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页相册列表集合Adapter
 *
 */

public class PicturePhotoAdapter extends RecyclerView.Adapter<PicturePhotoAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private ItemOperateListener mListener;
    private List<LocalMedia> selectImages = new ArrayList<>();

    public PicturePhotoAdapter(Context mContext, List<LocalMedia> selectImages) {
        this.mInflater = LayoutInflater.from(mContext);
        this.context = mContext;
        this.selectImages = selectImages;
    }

    /**
     * 设置删除、点击事件的监听
     *
     * @param listener
     */
    public void setOnItemOperateListener(ItemOperateListener listener) {
        this.mListener = listener;
    }

    public void bindData(List<LocalMedia> selectImages) {
        this.selectImages = selectImages;
        notifyDataSetChanged();
    }

    public List<LocalMedia> getList() {
        // When no list is bound, callers get a new empty list, so anything they add to it never
        // reaches the adapter.
        return selectImages==null?new ArrayList<LocalMedia>():selectImages;
    }


    @Override
    public PicturePhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.picture_adapter_photo_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry still gets a row: its path stays empty instead of causing a null
        // dereference on getPath.
        final LocalMedia photoInfo = selectImages.get(position);
        String path = "";
        if (photoInfo != null) {
            path = photoInfo.getPath();
        }
        // Caches both the source and the transformed image on disk and center-crops the picture
        // into the thumbnail view, showing a grey placeholder while it loads.
        Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(com.yalantis.ucrop.R.color.ucrop_color_grey)
                .load(path)

                .into(holder.mIvPhoto);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Removes by object rather than by index, because the position captured at
                    // bind time can be stale after earlier deletions; the full refresh then
                    // rebinds every row, so each click handler captures its new position.
                    selectImages.remove(photoInfo);
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onDelete(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // A tap anywhere on the row reports the position captured when the row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectImages.size();
    }

    /**
     * Holds the thumbnail and delete icon views, which are looked up once for each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView delete;
        ImageView mIvPhoto;

        public ViewHolder(View view) {
            super(view);
            mIvPhoto = (ImageView) view.findViewById(com.yalantis.ucrop.R.id.iv_photo);
            delete = (ImageView) view.findViewById(com.yalantis.ucrop.R.id.iv_delete);
        }
    }

    /**
     * 删除、点击事件
     */
    public interface ItemOperateListener {
        /**
         * Called after the item has already been removed from the list and the rows have been
         * refreshed.
         */
        void onDelete(int position);

        void onClick(int position);
    }
}
