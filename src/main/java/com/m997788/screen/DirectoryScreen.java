/*
 * Lists image folders with a check mark for each folder marked as selected. onCreate takes the
 * folder list from ImageProvider and checks a folder if the "directoryConfig" record holds it as a
 * ";folder:" entry or it appears in CacheService.dcimFolderList. Tapping a row toggles its check
 * through the adapter, except for DCIM folders. Back shows a notice that changes apply on the next
 * launch.
 */
package com.m997788.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.custom.lpulllist.PullToRefreshListView;
import com.imagemanager.util.CacheService;
import com.m997788.adapter.LettersAdapter;
import com.m997788.tool.media.Image;
import com.m997788.tool.media.ImageProvider;
import com.m997788.util.DataUtil;
import com.m997788.util.AppUtil;
import com.m997788.base.UmengBaseActivity;

import java.util.ArrayList;

/**
 * 文件夹选择
 */
public class DirectoryScreen extends UmengBaseActivity implements View.OnClickListener {
	
	private Button btn_left;
	private PullToRefreshListView refreshLV;
	private TextView tv_result;
	
	private ArrayList<Image> dataList = new ArrayList<Image>();
	private LettersAdapter lvAdapter;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directory_screen);
		
		ImageProvider imageProvider = new ImageProvider(this);
		
		btn_left = (Button) findViewById(R.id.ds_btn_left);
		btn_left.setOnClickListener(this);
		tv_result = (TextView) findViewById(R.id.ds_text_title);
		refreshLV = (PullToRefreshListView) findViewById(R.id.ds_listview);
		dataList = imageProvider.getFolderList();
		String directory = AppUtil.getRecord(this, "directoryConfig");
		for(Image image : dataList){
			// The folder is the image path up to its last slash, for example
			// "/sdcard/Pictures/a.jpg" gives "/sdcard/Pictures".
			String imageDir = image.getPath().substring(0, image.getPath().lastIndexOf("/"));
			// Only a whole ";folder:" entry counts.
			if(directory.indexOf(";" + imageDir + ":") >= 0){
				image.setCheck(true);
			}
			for(String dcimDir : CacheService.dcimFolderList){
				if(dcimDir.equals(imageDir)){
					image.setCheck(true);
				}
			}
		}
		lvAdapter = new LettersAdapter(this, dataList);
		refreshLV.setAdapter(lvAdapter);
		refreshLV.setCanPullRefresh(false);
		refreshLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				// Row 0 is skipped and later positions are shifted down by one to match adapter
				// indexes.
				if(position == 0){return;}
				Image image = lvAdapter.getItem(position-1);
				// Any path containing "DCIM" or "dcim" after its first character is locked and
				// cannot be toggled.
				if(image.getPath().indexOf("DCIM") > 0 || image.getPath().indexOf("dcim") > 0){
					DataUtil.showShortToast(DirectoryScreen.this, "dcim所属文件夹不允许操作");
					return;
				}
				lvAdapter.changeCheck(image);
				lvAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ds_btn_left:{
			DataUtil.showShortToast(this, "修改后的文件夹图片将在下次启动后生效");
			finish();
			break;
			}
		default:
			break;
		}
	}


}
