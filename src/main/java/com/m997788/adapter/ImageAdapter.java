/*
 * Shows a list of image file paths in a RecyclerView. Glide loads each image, and each item has a
 * delete button. Deleting removes the path from the held list and redraws; item taps and long
 * presses are passed to the ItemOperateListener as the bound position and the holder. The list is
 * either the adapter's own empty list or the one last passed in by the caller, which is then
 * shared.
 */
package com.m997788.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.m997788.screen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：图片列表适配器【ImageAdapter】.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ItemViewHolder> {
    /**
     * 列表
     */
    private List<String> list;
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;
    /**
     * 上下文
     */
    private Context context;
    private ItemOperateListener mListener;

    public ImageAdapter(Context context) {
        // Starts with an empty list, so getItemCount is 0 until data is set.
        this.list = new ArrayList<>();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnItemOperateListener(ItemOperateListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setDataList(List<String> datas) {
        if (datas != null) {
            // A null argument is ignored and the previous list stays; otherwise the caller's list
            // itself is held and the whole list redrawn.
            this.list = datas;
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list, as setDataList does, and shows the item added at position.
     */
    public void setItemDataList(List<String> datas, int position) {
        if (datas != null) {
            this.list = datas;
            notifyItemInserted(position);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_image, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final String info = list.get(position);
        // Stored entries are plain file paths; the file scheme is prefixed here for Glide.
        Glide.with(context).load("file://" + info).into(holder.ivImage);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Removes the first entry equal to this path, so with duplicate paths the
                    // earliest one goes. The listener then gets the position captured when this
                    // holder was bound.
                    list.remove(info);
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onDelete(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onSort(holder);
                }
                // Returning false leaves the long press unconsumed for any further handling.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });

    }

    public ArrayList<String> getList() {
        // The cast requires that any list given to setDataList or setItemDataList be an ArrayList;
        // the same list object is returned, not a copy.
        return this.list == null ? new ArrayList<String>() : (ArrayList<String>) this.list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 描述：接口.
     */
    public interface ItemOperateListener {

        void onClick(int position);

        void onDelete(int position);

        void onSort(RecyclerView.ViewHolder view);

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.image);
            ivDelete = (ImageView) itemView.findViewById(R.id.delete);

        }

        private ImageView ivImage;
        private ImageView ivDelete;


    }

}
