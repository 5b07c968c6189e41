/*
 * Shows a list of image paths as RecyclerView rows, loading each with Glide, and forwards row
 * taps, taps on a row's rotate area and long presses to one ItemOperateListener. The adapter keeps
 * the caller's list reference rather than a copy. The two setters swap that reference, then ask
 * the view to redraw either every row or a single row. The listener is optional and may be set at
 * any time, because each handler checks it when the event fires.
 */
package com.m997788.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m997788.screen.R;

import java.util.ArrayList;
import java.util.List;

public class EditImageAdapter extends RecyclerView.Adapter<EditImageAdapter.ItemViewHolder> {

    /**
     * Obtained once from the context in the constructor and reused for every row inflated.
     */
    private LayoutInflater inflater;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public RelativeLayout rlRotate;
        public Handler handler = new Handler();

        private ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(com.light.core.R.id.image);
            rlRotate = (RelativeLayout) itemView.findViewById(R.id.rl_rotate);
        }
    }

    private Context mContext;
    /**
     * Only the constructor can make this null, since both setters ignore a null list; getItemCount
     * and getList guard against that case.
     */
    private List<String> imagePathList = new ArrayList<>();
    private ItemOperateListener mListener;

    public EditImageAdapter(Context context, List<String> imagePathList) {
        this.mContext = context;
        this.imagePathList = imagePathList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnItemOperateListener(ItemOperateListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return imagePathList == null ? 0 : imagePathList.size();
    }

    public void setDataList(List<String> list) {
        if(list != null) {
            this.imagePathList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps the whole list but notifies only the given row, so other rows keep what they last
     * bound until rebound; for example, passing 2 reloads row 2 alone.
     */
    public void setItemDataList(List<String> list, int position) {
        if(list != null) {
            this.imagePathList = list;
            notifyItemChanged(position);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_edit_image, parent, false);
        ItemViewHolder holder  = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final String imagePath = imagePathList.get(position);
        // Memory and disk caching are both off, so every bind reads the file at the path again and
        // shows its current contents even when the path string is unchanged.
        Glide.with(mContext)
                .load(imagePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.ivImage);

        holder.rlRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onRotate(holder.ivImage, position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mListener != null) {
                    mListener.onSort(holder);
                }
                // Returning false leaves the long press unconsumed, so the view may still run its
                // default long-click handling after the listener.
                return false;
            }
        });
    }

    public List<String> getList() {
        // A null list yields a fresh empty list, so anything added to it never reaches the
        // adapter.
        return imagePathList == null ? new ArrayList<String>() : imagePathList;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row indexes, so an item's id changes whenever rows shift.
        return position;
    }

    public interface ItemOperateListener {
        void onClick(int position);

        void onSort(RecyclerView.ViewHolder holder);

        void onRotate(ImageView imageView, int position);
    }

}
