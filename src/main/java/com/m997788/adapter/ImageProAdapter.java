/*
 * Lists upload progress records, one row per UploadProData, with date, failure count, target name
 * and a progress bar. The close button does not remove anything itself; it reports the row's
 * position through OnAdapterChangeListener. The caller is expected to answer with removeData,
 * which deletes the record's row in the database and then from the list. The list is the caller's
 * own and is shared.
 */
package com.m997788.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.m997788.db.UploadProDataDaoImpl;
import com.m997788.db.UploadProData;
import com.m997788.screen.R;
import com.m997788.widget.CProgressBar;

import java.util.List;

/**
 * 描述：上传进度列表适配器【ImageProAdapter】.
 */
public class ImageProAdapter extends BaseAdapter {
	
	/** 列表 */
	private List<UploadProData> list;
	/** 布局填充器 */
	private LayoutInflater inflater;
	/** 上下文 */
	private Context context;
	/** 改变监听 */
	private OnAdapterChangeListener listener;

	/**
	 * ImageProAdapter 构造函数.
	 * @param context Context
	 * @param list 列表数据
	 */
	public ImageProAdapter(Context context, List<UploadProData> list) {
		this.list = list;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 设置改变监听
	 * @param listener OnAdapterChangeListener
	 */
	public void setOnAdapterChangeListener(OnAdapterChangeListener listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.adapter_listview_image, null);
			
			mViewHolder = new ViewHolder();
			/** 日期、失败数量、名称、关闭 */
			mViewHolder.date = (TextView) convertView.findViewById(R.id.ali_tv_date);
			mViewHolder.fail = (TextView) convertView.findViewById(R.id.ali_tv_fail);
			mViewHolder.name = (TextView) convertView.findViewById(R.id.ali_tv_name);
			// The name view's tag holds the row's current position and is refreshed on reuse, so
			// the close handler reports the right row after recycling.
			mViewHolder.name.setTag(position);
			mViewHolder.cancel = (Button) convertView.findViewById(R.id.ali_btn_close);
			mViewHolder.cancel.setOnClickListener(new MyOnClickListener(mViewHolder) {
				@Override
				public void onClick(View source, ViewHolder mViewHolder) {
					// With an empty list a click reports nothing.
					if (list.size() <= 0) return;
					int pos = (Integer) mViewHolder.name.getTag();
					// Only the listener is told; the row stays until removeData is called.
					if(listener != null) listener.listRemove(pos);
				}
			});
			/** 进度条 */
			mViewHolder.cpb = (CProgressBar) convertView.findViewById(R.id.ali_cpb);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
			mViewHolder.name.setTag(position);
		}

		UploadProData data = this.list.get(position);

		// Shows the type, then a fixed Chinese separator, then the file name; the failure label is
		// built the same way.
		mViewHolder.name.setText(data.getType() + "到：" + data.getFileName());
		mViewHolder.date.setText("" + data.getDate());
		mViewHolder.fail.setText("失败图片数：" + data.getFailNum());
		mViewHolder.cpb.setMax(data.getTotal());
		// The bar's label is current over total, for example 3 of 10 gives "3/10".
		mViewHolder.cpb.setProgress(data.getCur(), data.getCur() + "/" + data.getTotal());
		
		return convertView;
	}

	public void addItem(UploadProData item) {
		this.list.add(item);
	}

	/**
	 * 获取全部上传进度数据
	 * @return List&ltUploadProData&gt
	 */
	public List<UploadProData>  getAllList(){
		return list;
	}
	
	public void removeData(int pos){
		// Positions past the end are ignored.
		if(pos >= this.list.size()) return;
		UploadProData data = this.list.get(pos);
		// The database row is deleted by the record's id before the list entry is removed and the
		// list redrawn.
		UploadProDataDaoImpl db = new UploadProDataDaoImpl(context);
		db.delete(data.getId());
		list.remove(pos);
		notifyDataSetChanged();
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
		/** 日期 */
		private TextView date;
		/** 失败数量 */
		private TextView fail;
		/** 名称 */
		private TextView name;
		/** 进度条 */
		private CProgressBar cpb;
		/** 关闭 */
		private Button cancel;
	}

	/**
	 * 描述：接口.
	 */
	public interface OnAdapterChangeListener {
		void listRemove(int pos);
	}
	
}
