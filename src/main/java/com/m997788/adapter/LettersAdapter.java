/*
 * Lists image folders with their photo counts and a check indicator for each. changeCheck flips a
 * folder's check state, puts the folder back into the list over the first entry with the same
 * title, and then syncs the change. That sync goes to a stored "directoryConfig" string of
 * ";folder:" entries and to the CacheService folder set, adding or removing the folder's entry.
 */
package com.m997788.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.imagemanager.util.CacheService;
import com.m997788.screen.R;
import com.m997788.tool.media.Image;
import com.m997788.util.AppUtil;

import java.util.ArrayList;

/**
 * 文件夹图片数量列表适配器【LettersAdapter】
 */
public class LettersAdapter extends BaseAdapter {
	
	/** 列表 */
	private ArrayList<Image> list;
	/** 布局填充器 */
	private LayoutInflater inflater;
	/** 上下文 */
	private Context context;
	
	/**
	 * LettersAdapter 构造函数
	 * @param context Context
	 * @param list ArrayList&ltImage&gt 原数据
	 */
	public LettersAdapter(Context context, ArrayList<Image> list) {
		this.list = list;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list is the caller's own and is not copied; it must not be null here.
		return this.list.size();
	}

	@Override
	public Image getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView view;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.adapter_listview_letter, null);
			
			view = new ListItemView();
			view.path = (TextView) convertView.findViewById(R.id.all_tv_path);
			view.num = (TextView) convertView.findViewById(R.id.all_tv_num);
			view.iv = (ImageView) convertView.findViewById(R.id.all_iv);
			
			convertView.setTag(view);
		} 
		else {
			view = (ListItemView) convertView.getTag();
		}

		Image item = this.list.get(position);
		
		if(item != null){

			// Shows the folder part of the path, everything before the last "/"; a path with no
			// "/" would make substring throw.
			view.path.setText(item.getPath().substring(0,item.getPath().lastIndexOf("/")));
			view.num.setText("图片数量："+item.getPhotoNum());
			if(item.isCheck())
				view.iv.setBackgroundResource(R.drawable.grid_check_on);
			else
				view.iv.setBackgroundResource(R.drawable.grid_check_off);
		}
		return convertView;
	}

	public void addItem(Image item) {
		this.list.add(item);
	}
	
	/**
	 * 修改图片文件夹选择状态，并同步目录配置
	 * @param i 图片文件夹
	 */
	public void changeCheck(Image i){
		// A null or empty list leaves the item untouched and the config unchanged.
		if(this.list == null || this.list.size() <= 0) return;
		i.setCheck(!i.isCheck());//切换状态
		for(int j = 0 ; j < this.list.size() ; j++){
			// Titles identify folders, so only the first entry with a matching title is replaced.
			if(i.getTitle().equals(this.list.get(j).getTitle())) {
				this.list.set(j, i);
				break;
			}
		}
		// Runs after the toggle, so changeConfig sees the new state.
		changeConfig(i);
	}
	
	public void clearList(){
		if(this.list == null || this.list.size() <= 0) return;
		// Removes from the end so remaining elements never shift during the loop.
		for(int i =  this.list.size() -1 ; i >= 0 ; i--){
			this.list.remove(i);
		}
	}

	private void changeConfig(Image i){
		// The record is one string of entries such as ";/sdcard/DCIM/Camera:"; the folder taken
		// from the path below forms each entry.
		String dir = AppUtil.getRecord(context, "directoryConfig");
		String folder = i.getPath().substring(0,i.getPath().lastIndexOf("/"));
		if(i.isCheck()){
			// Entries written here always begin with ";", so the whole ";folder:" entry is
			// searched for.
			if(dir.indexOf(";" + folder + ":") < 0){
				CacheService.addDcimFolder(folder);
				// The folder is added to CacheService first, then its entry is appended to the
				// stored record; an entry already present changes neither.
				AppUtil.saveRecord(context, "directoryConfig", dir + ";" + folder+":");
			}
		}else{
			if(dir.indexOf(";" + folder + ":") >= 0){
				// Removes every occurrence of the entry from the record, saves it, and only then
				// drops the folder from CacheService.
				dir = dir.replace(";" + folder+":", "");
				AppUtil.saveRecord(context, "directoryConfig", dir);
				CacheService.delDcimFolder(folder);
			}
		}
	}
	static class ListItemView { // 自定义控件集合
		TextView path;
		TextView num;
		ImageView iv;
	}
}
