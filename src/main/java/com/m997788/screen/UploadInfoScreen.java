package com.m997788.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.m997788.adapter.ImageProAdapter;
import com.m997788.base.UmengBaseActivity;
import com.m997788.config.Constant;
import com.m997788.db.UploadProData;
import com.m997788.db.UploadProDataDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传进度界面：列出上传记录，收到操作 1（修改数据广播）时刷新，取消一行即删除它的记录
 */
public class UploadInfoScreen extends UmengBaseActivity implements ImageProAdapter.OnAdapterChangeListener {

	private ImageProAdapter adapter;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getIntExtra("operation", -1) == 1) {
				refreshData();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		setContentView(listView);
		adapter = new ImageProAdapter(this, new ArrayList<UploadProData>());
		adapter.setOnAdapterChangeListener(this);
		listView.setAdapter(adapter);
		refreshData();
		IntentFilter filter = new IntentFilter(Constant.ACTION_STOA);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, Constant.RECEIVER_PERMISSION, null);
		}
	}

	private void refreshData() {
		List<UploadProData> list = adapter.getAllList();
		list.clear();
		list.addAll(new UploadProDataDaoImpl(this).rawQuery("select * from UploadProData order by id desc", new String[0]));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void listRemove(int pos) {
		adapter.removeData(pos);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
