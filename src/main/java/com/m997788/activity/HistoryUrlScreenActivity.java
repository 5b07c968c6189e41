/*
 * Shows up to the ten most recent entries of the HistoryUrl table as a numbered list. When one is
 * tapped, it stores that entry's URL under the "historyUrl" record and closes. refreshData queries
 * the table newest first by descending id and turns each row into a map of url, title and a number
 * label. A SimpleAdapter then binds the title and the label to the row layout, and the back button
 * just finishes.
 */
package com.m997788.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.m997788.base.UmengBaseActivity;
import com.m997788.db.HUrlDaoImpl;
import com.m997788.db.HistoryUrl;
import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.util.LogoutUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryUrlScreenActivity extends UmengBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener{
	private Button btn_left;
	private ListView listView;
	/**
	 * Row maps behind the adapter; onItemClick reads the url at the same position, so this list's
	 * order must match the display order.
	 */
	private List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.history_url_screen);
		LogoutUtil.getInstance().addActivity(this);
		initView();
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
		// A transparent cache color hint keeps the list background from being painted over while
		// it scrolls.
		listView.setCacheColorHint(0);
		listView.setDivider(getResources().getDrawable(R.drawable.listview_line));
		refreshData();
	}

	private synchronized void refreshData() {
		HUrlDaoImpl dao = new HUrlDaoImpl(HistoryUrlScreenActivity.this);
		List<HistoryUrl> dataList = dao
				.rawQuery("select * from HistoryUrl order by id desc ", new String[0]);
		if(dataList.size()>10){ //查询出来有超过10条数据只显示最新的10条
			for (int i = 0; i < 10; i++) {
				HistoryUrl history = dataList.get(i);
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("url", history.getUrl());
				row.put("title", history.getTitle());
				// Labels count from 1, so with 15 rows only the 10 with the highest ids are shown,
				// labelled "1、" to "10、", newest first.
				int po = i+1;
				row.put("po", po+"、");
				list.add(row);
			}	
		}else{ //否则显示所有
			for (int i = 0; i < dataList.size(); i++) {
				HistoryUrl history = dataList.get(i);
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("url", history.getUrl());
				row.put("title", history.getTitle());
				int po = i+1;
				row.put("po", po+"、");
				list.add(row);
			}	
		}
		// Binds the title to alc_tv_attr1 and the label to alc_tv_attr0; the url stays in the map
		// only for clicks.
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.adapter_listview_category, new String[] {
						"title", "po" },
				new int[] { R.id.alc_tv_attr1,R.id.alc_tv_attr0 });
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hus_btn_left:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position maps one to one onto list, because the adapter's rows are exactly
		// these maps.
		AppUtil.saveRecord(HistoryUrlScreenActivity.this, "historyUrl", list.get(position).get("url").toString());
		HistoryUrlScreenActivity.this.finish();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking is ended on pause and started again in onResume, under this class's name.
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}
}
