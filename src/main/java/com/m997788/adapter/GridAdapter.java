/*
 * Backs a grid of media items. Each cell shows the item's thumbnail: the cached bitmap is used
 * when present, otherwise the file is decoded at reduced size; the result is rotated by the item's
 * rotation and, if checked, gets a check mark in its top-right corner. changeDate flips one item's
 * isCheck flag, tells the listener the position and redraws, while clearSelect resets every flag.
 * The isCheck flags on the MediaItem objects are the selection state, which getSelectItemList and
 * getSelectItemRotationList read back in list order. Multiple mode only adds a frame background to
 * each cell.
 */
package com.m997788.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.imagemanager.util.MediaItem;
import com.m997788.screen.R;
import com.m997788.tool.custom.layout.SquareLayout;

import java.util.ArrayList;

/**
 * 描述：文件GridView适配器【GridAdapter】.
 */
public class GridAdapter extends BaseAdapter {
    /**
     * 列表
     */
    private ArrayList<MediaItem> mediaSetList;
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 改变监听
     */
    private OnGridAdapterChangeListener listener;
    /**
     * 是否可多选
     */
    private boolean isMultiple = false;
    /**
     * 缩略图宽度、缩略图高度
     */
    int thumbWidth = 100, thumbHeight = 100;

    /**
     * GridAdapter 构造函数.
     *
     * @param context Context
     * @param list    列表数据
     */
    public GridAdapter(Context context, ArrayList<MediaItem> list) {
        // The caller's list is kept, not copied, so adding, toggling or clearing here changes that
        // same list.
        this.mediaSetList = list;
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置改变监听
     *
     * @param listener GridAdapterListener
     */
    public void setOnGridAdapterChangeListener(OnGridAdapterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 获取是否可以多选
     *
     * @return 是否可以多选
     */
    public boolean isMultiple() {
        return isMultiple;
    }

    /**
     * 设置是否可以多选
     *
     * @param isMultiple 是否可以多选
     */
    public void setMultiple(boolean isMultiple) {
        // Takes effect only when cells are next drawn; nothing here asks for a redraw.
        this.isMultiple = isMultiple;
    }

    @Override
    public int getCount() {
        return this.mediaSetList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mediaSetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Only a freshly inflated view gets a new holder; a recycled view reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.adapter_gridview, null);

            mViewHolder = new ViewHolder();
            /** 主界面 */
            mViewHolder.layout = (SquareLayout) convertView.findViewById(R.id.ag_main);
            /** 图片 */
            mViewHolder.iv = (ImageView) convertView.findViewById(R.id.itemImage);
            /** 图片选择 */
            mViewHolder.civ = (ImageView) convertView.findViewById(R.id.itemImageCheck);
            // The check image carries the position it currently shows, refreshed below when the
            // view is reused.
            mViewHolder.civ.setTag(position);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            mViewHolder.civ.setTag(position);
        }
        MediaItem item = mediaSetList.get(position);


        // These sizes feed the check-mark inset in getView(MediaItem), so the mark is placed
        // relative to the image view's current size.
        this.thumbHeight = mViewHolder.iv.getHeight();
        this.thumbWidth = mViewHolder.iv.getWidth();

        LayerDrawable thumbBitmap = this.getView(item);
        mViewHolder.iv.setImageDrawable(thumbBitmap);

        // The frame depends only on the mode, not on whether this item is checked; otherwise the
        // background is removed.
        if (isMultiple) {
            Resources resources = this.mContext.getResources();
            Drawable drawable = resources.getDrawable(R.drawable.stack_frame_focus);
            mViewHolder.layout.setBackgroundDrawable(drawable);
        } else {
            mViewHolder.layout.setBackgroundDrawable(null);
        }
        return convertView;
    }

    public void addItem(MediaItem item) {

        // After clearMemory the list is null, so adding does nothing.
        if (this.mediaSetList != null)
            this.mediaSetList.add(item);
    }

    /**
     * Walks items in list order, so index i here and in getSelectItemRotationList refer to the
     * same checked item.
     */
    public ArrayList<String> getSelectItemList() {
        ArrayList<String> selectList = new ArrayList<String>();
        for (int i = 0; i < this.mediaSetList.size(); i++) {
            MediaItem item = this.mediaSetList.get(i);
            if (item.isCheck) {
                selectList.add(item.mFilePath);
            }
        }
        return selectList;
    }

    public ArrayList<Float> getSelectItemRotationList() {
        ArrayList<Float> selectList = new ArrayList<Float>();
        for (int i = 0; i < this.mediaSetList.size(); i++) {
            MediaItem item = this.mediaSetList.get(i);
            if (item.isCheck) {
                selectList.add(item.mRotation);
            }
        }
        return selectList;
    }

    public void changeDate(int pos) {
        // With no items, a tap toggles nothing and the listener is not called.
        if (this.mediaSetList.size() > 0) {
            // pos must be a valid index whenever the list is not empty. The flag is flipped on the
            // shared item, so the listener already sees the new state before the grid redraws.
            MediaItem mi = this.mediaSetList.get(pos);
            if (mi.isCheck) mi.isCheck = false;
            else mi.isCheck = true;
            this.mediaSetList.set(pos, mi);
            if (this.listener != null) this.listener.changeAdapterDate(pos);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Unchecks every item in place, then redraws so all check marks vanish; the listener is not
     * told.
     */
    public void clearSelect() {
        for (int i = 0; i < this.mediaSetList.size(); i++) {
            MediaItem mi = this.mediaSetList.get(i);
            mi.isCheck = false;
            this.mediaSetList.set(i, mi);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 清除列表数据并清除内存
     */
    public void clearMemory() {
        // Empties the caller's list, then drops the reference; after this, every method that reads
        // mediaSetList except addItem would hit null, so the adapter is not used again.
        this.clearList();
        this.mediaSetList = null;
        System.gc();
    }

    public void clearList() {
        if (this.mediaSetList.size() > 0) {
            // Removing from the end means no remaining element shifts down during the loop.
            for (int i = mediaSetList.size() - 1; i >= 0; i--) {
                mediaSetList.remove(i);
            }
        }
    }

    private abstract class MyOnClickListener implements View.OnClickListener {
        private ViewHolder mViewHolder;

        public MyOnClickListener(ViewHolder mViewHolder) {
            super();
            this.mViewHolder = mViewHolder;
        }

        @Override
        public void onClick(View v) {
            onClick(v, mViewHolder);
        }

        public abstract void onClick(View source, ViewHolder mViewHolder);
    }

    /**
     * 描述：内部类.
     */
    private final class ViewHolder {
        /**
         * 主界面
         */
        private SquareLayout layout;
        /**
         * 图片
         */
        private ImageView iv;
        /**
         * 图片选择
         */
        private ImageView civ;
        /**
         * 名称（TextView）
         */
        private TextView attrText;
    }

    /**
     * 描述：接口.
     */
    public interface OnGridAdapterChangeListener {
        void changeAdapterDate(int pos);
    }

    /**
     * 构建缩略图，选中时叠加选中标记
     */
    private LayerDrawable getView(MediaItem mediaItem) {
        // The check-mark bitmap is decoded from resources on every call for a checked item;
        // unchecked items skip it.
        Bitmap mCheckBitmap = null;
        if (mediaItem.isCheck) {
            mCheckBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.as_select_on);
        }
        //获取缩略图
        Bitmap thumbBitmap = this.rotationn(mediaItem);
        if (mCheckBitmap != null) {
            final Drawable[] arrDrawable = {
                    new BitmapDrawable(thumbBitmap),
                    new BitmapDrawable(mCheckBitmap)
            };
            LayerDrawable layerDrawable = new LayerDrawable(arrDrawable);
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            // Layer 1 is inset 40 from the right-hand and bottom extents and 4 from the top and
            // right: with a 200x200 view it spans left 160 to right 196 and top 4 to bottom 160,
            // placing the mark in the top-right corner.
            layerDrawable.setLayerInset(1, thumbWidth - 40, 4, 4, thumbHeight - 40);
            System.gc();
            return layerDrawable;
        } else {
            final Drawable[] arrDrawable = {
                    new BitmapDrawable(thumbBitmap)
            };
            LayerDrawable layerDrawable = new LayerDrawable(arrDrawable);
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            System.gc();
            return layerDrawable;
        }
    }

    private Bitmap rotationn(MediaItem item) {
        Bitmap thumb = null;
        // A cached thumbnail is preferred; only when it is null is the file decoded from disk.
        Bitmap baseBitmap = item.mThumbnailBitmap;
        float rotation = item.mRotation;
        if (baseBitmap == null) {
            thumb = this.decodeFile(item.mFilePath);
        } else {
            thumb = baseBitmap;
        }
        Matrix canvasMatrix = new Matrix();
        if (thumb != null) {
            int width = thumb.getWidth();
            int height = thumb.getHeight();
            canvasMatrix.setRotate(rotation);
            // A new bitmap is always created, even for rotation 0; rotating a 200x150 bitmap by 90
            // yields a 150x200 one. If decoding gave null, null is returned.
            thumb = Bitmap.createBitmap(thumb, 0, 0, width, height, canvasMatrix, true);
        }
        return thumb;
    }

    private Bitmap decodeFile(String photopath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only width and height, without allocating pixels.
        o.inJustDecodeBounds = true;
        // 只读取尺寸
        BitmapFactory.decodeFile(photopath, o);
        int width = o.outWidth;
        int height = o.outHeight;
        int scale = 1;
        // Halves both sides while each half stays at least 100: 800x600 becomes 400x300 (scale 2),
        // then 200x150 (scale 4), then stops because 150/2 < 100, so scale is 4. If either side is
        // under 100, scale stays 1.
        if (width >= 100 && height >= 100) {
            while (true) {
                if (width / 2 < 100 || height / 2 < 100) {
                    break;
                } else {
                    width /= 2;
                    height /= 2;
                    scale *= 2;
                }
            }
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeFile(photopath, o2);
    }

}
