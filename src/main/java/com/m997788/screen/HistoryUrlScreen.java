/*
 * Lists up to ten saved history URLs, newest id first, and returns the one the user taps. initView
 * wires the back button and list, then refreshData reads the HistoryUrl table through HUrlDaoImpl
 * and fills the shared list of row maps that the SimpleAdapter displays. onItemClick reads the
 * same list by position, so list order must match the rows on screen.
 */
package com.m997788.screen;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.m997788.dao.HUrlDaoImpl;
import com.m997788.po.HistoryUrl;
import com.m997788.tool.utils.LogoutUtil;
import com.m997788.util.AppUtil;
import com.m997788.base.UmengBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryUrlScreen extends UmengBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	Button btn_left;
	ListView listView;
	
	List<HistoryUrl> dataList;
	private int po;
	/**
	 * Each map carries url, title and a numbered label under po; the adapter is built on this
	 * list, so its indices are the ListView positions.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.history_url_screen);
		LogoutUtil.getInstance().addActivity(this);
		initView();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initView(){
		btn_left = (Button)findViewById(R.id.hus_btn_left);
		btn_left.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.hus_listview);
		listView.setOnItemClickListener(this);
		// A transparent cache colour hint stops the list from painting a solid background while it
		// scrolls.
		listView.setCacheColorHint(0);//去点击背景
		/*
		 * 去黑边/边框 
		 * */
		listView.setDivider(getResources().getDrawable(R.drawable.listview_line));
		
		refreshData();
	}
	
	// 最多显示10条
	private synchronized void refreshData(){
		HUrlDaoImpl hDaoImpl= new HUrlDaoImpl(this);
		String sql="select * from HistoryUrl order by id desc ";		//降序取出数据
		
		List<HistoryUrl> dataList =hDaoImpl.rawQuery(sql, new String[] {});
		// With 15 stored rows the first branch keeps the ten highest ids, labelled 1、 to 10、. With
		// 4 rows the second branch shows all four.
		if(dataList.size() > 10){
			for(int i = 0 ; i <10 ; i++){
				HistoryUrl historyUrl = dataList.get(i);
				Map<String, Object> map= new HashMap<String, Object>();
				map.put("url", historyUrl.getUrl());
				map.put("title", historyUrl.getTitle());
				int po = i+1;
				map.put("po", po + "、");
				list.add(map);
			}
		}else{
			for(int i = 0 ; i <dataList.size() ; i++){
				HistoryUrl historyUrl = dataList.get(i);
				Map<String, Object> map= new HashMap<String, Object>();
				map.put("url", historyUrl.getUrl());
				map.put("title", historyUrl.getTitle());
				int po = i+1;
				map.put("po", po + "、");
				list.add(map);
			}
		}
	
		// Only title and po are bound to text views. url stays in the map for the click handler.
		SimpleAdapter adapter = new SimpleAdapter(this,list,R.layout.adapter_listview_category,
                new String[]{"title","po"},
				new int[]{R.id.alc_tv_attr1,R.id.alc_tv_attr0});
		listView.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.hus_btn_left:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Saves the tapped row's url under the record key historyUrl, then closes the screen.
		AppUtil.saveRecord(this, "historyUrl", list.get(position).get("url").toString());
		finish();
	}
	
}
