/*
 * Lets the user pick images from the phone's DCIM media sets and queue them for upload, either
 * several at once from a paged grid or one at a time from a rotatable preview page. onCreate
 * collects every DCIM item into allImage, and each LoadImagesTask run then adds one page of
 * thumbnails to the GridAdapter; it sends broadcasts at start and end that CommandReceiver uses to
 * show or hide the progress animation and to set loadFlag. Upload parameters come from stored
 * records ("operation", "wapActionType", "params"), and the counters canTemp and curing keep
 * growing across submissions in the same activity. Multi-select submissions go through update and
 * UploadAsyncTask, single ones through update_single, and both end in sendImage, which uploads on
 * a plain thread and writes progress into an UploadProData row.
 */
package com.m997788.screen;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imagemanager.util.CacheService;
import com.imagemanager.util.MediaItem;
import com.imagemanager.util.MediaItemTexture;
import com.imagemanager.util.MediaSet;
import com.m997788.config.Constant;
import com.m997788.adapter.GridAdapter;
import com.m997788.db.UploadProDataDaoImpl;
import com.m997788.entity.UploadInfo;
import com.m997788.db.UploadProData;
import com.m997788.entity.UploadResult;
import com.m997788.util.DataUtil;
import com.m997788.util.DateUtil;
import com.m997788.util.LogoutUtil;
import com.m997788.util.AppUtil;
import com.m997788.util.AutoLoadListener;
import com.m997788.widget.dialog.DialogUploadFile;
import com.m997788.network.HttpService;
import com.m997788.util.ImageUpload;
import com.m997788.base.UmengBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler, as the adapter's change listener (which only refreshes the grid)
 * and as the AutoLoadListener callback that loads the next page.
 */
public class AlbumScreen extends UmengBaseActivity implements View.OnClickListener, GridAdapter.OnGridAdapterChangeListener
		,AutoLoadListener.AutoLoadCallBack{
	private ArrayList<MediaItem> itemList;
	GridAdapter gridAdapter;
	GridView gridview;
	Button btn_list, btn_left, btn_right, btn_next, btn_dire, btn_file,
			btn_order, btn_submit_1, btn_submit_2, btn_roll, btn_submitSingle_1, btn_submitSingle_2, btn_rechoose;
	ImageView image1;
	TextView tv_file, tv_residue, tv_already, tv_attr1;
	LinearLayout ll_page1, ll_page2;
	RelativeLayout rl_file, rl_residue;
	CommandReceiver cmdReceiver;
	/**
	 * flag means multi-select is on; loadFlag is true only between the end-of-load and
	 * start-of-load broadcasts and gates clicks; singleFlag means the single-image preview page is
	 * showing.
	 */
	boolean flag = false, loadFlag = false, singleFlag = false;
	/**
	 * Bitmap shown on the preview page; rotating replaces it, and update_single uploads whatever
	 * it holds at that moment.
	 */
	Bitmap gbitmap;
	Map<String, String> parmasMap = new HashMap<String, String>();// 存储额外参数
	/**
	 * canTemp counts images already queued by this activity and is subtracted from max_num - num
	 * in every capacity check; curing is added to the "cuurimg" parameter and increments once per
	 * queued image.
	 */
	int floderNum = 0, floderMaxNum = 10, residue = 0, canTemp = 0, curing = 0;
	/**
	 * gpid, when set by the folder dialog, replaces the stored TPID as "p_id"; mFilePath is the
	 * path of the image on the preview page.
	 */
	String gFolderName, gpid, mFilePath;
	UploadProData proData;
	/**
	 * Id of the progress row inserted by update or update_single; sendImage reads it and then sets
	 * it to null.
	 */
	Long gDataId;
	boolean firstFlag = true;
	ImageView iv_pro,iv_pro_big;
	AnimationDrawable animPro, animProBig;
	MediaItemTexture.Config sThumbnailConfig;
	private ArrayList<MediaItem> allImage;
	/**
	 * pageNo is zero-based, so page n covers allImage indices n*15 through n*15+14.
	 */
	int pageNo=0;
	int pageSize=15;
	/**
	 * 读取手机文件夹图片
	 */
	private void loadImages() {
		// 首先检测图片缓存是否建好(如果是第一次使用的话)
		boolean isReady = CacheService.isCacheReady(false);
		// When the cache is not ready, allImage stays null and every later LoadImagesTask adds
		// nothing, though it still sends its start and end broadcasts.
		if (isReady) {
			allImage=new ArrayList<MediaItem>();
			
			ArrayList<MediaSet>   mediaSetList=CacheService.loadMediaSets(true, false) ;
			
			for(MediaSet  mediaSet :mediaSetList){
				// Only sets flagged isDcim contribute, appended set by set in the cache's order;
				// this combined order is what paging walks.
				if (mediaSet.isDcim) {
					if(mediaSet.getItems()!=null&&mediaSet.getItems().size()>0){
						ArrayList<MediaItem>  itemList = mediaSet.getItems();
						for(MediaItem m :itemList){
							allImage.add(m);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		this.setContentView(R.layout.album_screen);
		for(String path : CacheService.dcimFolderList){
			Log.e("path", path);
		}
		
		// Runs in the background; a non-empty result is saved as the "fileJson" record.
		new FileQueryAsyncTask().execute();//获取目录路径
		// initDBdata must run before initView, because initView shows gFolderName in tv_file.
		initDBdata();
		initView();
		loadImages();
		// ImageUpload gets this activity as its context; onDestroy releases it again.
		ImageUpload.getInstance(this).setContext(this);
		cmdReceiver = new CommandReceiver();
		IntentFilter intFilter = new IntentFilter();
		intFilter.addAction(Constant.ACTION_STOA);
		// From API 33 the receiver is registered not-exported, so only this app's broadcasts reach
		// it; older versions instead require senders to hold Constant.RECEIVER_PERMISSION.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(cmdReceiver, intFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(cmdReceiver, intFilter, Constant.RECEIVER_PERMISSION, null);
		}
		

	}

	private String Oper;
	private String type;
	private String params;
	private String wapFrom;
	/**
	 * When "params" is non-empty it is parsed into parmasMap, its "type" becomes wapFrom, and its
	 * converted "name" replaces the default folder name.
	 */
	private void initDBdata() {//初始化基本信息
		Oper = AppUtil.getRecord(this, "operation");
		type = AppUtil.getRecord(this, "wapActionType");
		params = AppUtil.getRecord(this, "params");
		gFolderName = "我的手机图片库";
		if (params.length() > 0) {
			parmasMap = AppUtil.combineHttpParams(params);
			wapFrom = parmasMap.get("type");
			gFolderName = AppUtil.UnicodeToGB2312(parmasMap.get("name"));
		}

	}
	/**
	 * Used only for the delayed animation start; onDestroy removes its pending callbacks.
	 */
	public Handler handler = new Handler();
	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is created only on the first resume, so the gridAdapter.setMultiple call below always
		// has an adapter to work on.
		if (firstFlag) {
			firstFlag = false;
			initGirdView();
		}
		// Starts both animations 50 ms later on each resume; the images stay hidden until the
		// start-of-load broadcast makes them visible.
		handler.postDelayed(new Runnable() {//启动加载动画
			
			@Override
			public void run() {
				animPro.start();
				animProBig.start();
			}
		}, 50);
		// Type "2" only relabels and hides the multi-select button, so taps open the preview. Any
		// other type, unless wapFrom is "disk", forces multi-select on with the submit buttons and
		// remaining-count row shown and no button to leave it.
		if ("2".equals(type)) {
			tv_attr1.setText("商品名称：");
			btn_right.setVisibility(View.GONE);
		} else {
			if (!"disk".equals(wapFrom)) {
				rl_residue.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.GONE);
				flag = true;//多选
				btn_submit_1.setVisibility(View.VISIBLE);
				btn_submit_2.setVisibility(View.VISIBLE);
				gridAdapter.setMultiple(true);
				tv_attr1.setText("商品名称：");
			}
		}
		// Resuming while the preview page is open goes back to the grid.
		if (singleFlag) {//单选界面
			returnToMultiple();
		}
		
		setResidueImage();
		// The returned value is discarded.
		AppUtil.getRecord(this, "albumOrder");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate, and clears "params" so a later launch
		// reads an empty value unless it is written again.
		this.unregisterReceiver(cmdReceiver);
		AppUtil.saveRecord(this, "params", "");
		ImageUpload.getInstance(this).releaseContext();
		handler.removeCallbacksAndMessages(null);
		System.gc();
		super.onDestroy();
	}
	/**
	 * Walks the view tree, detaching and recycling drawables from backgrounds, ImageViews and
	 * TextView compound drawables. AdapterViews are not descended, because
	 * ViewGroup.removeAllViews throws on them.
	 */
	protected static void cleanupDrawables(View v) {
        final Drawable d = v.getBackground();
       cleanupDrawable(d);
         if (v instanceof ImageView) {
                 cleanupDrawable(((ImageView) v).getDrawable());
             } else if (v instanceof TextView) {
                Drawable[] ds = ((TextView) v).getCompoundDrawables();
                 for (int i = 0, dc = ds.length; i < dc; i++) {
                    cleanupDrawable(ds[i]);
                  }
             } else if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
                 final ViewGroup vg = (ViewGroup) v;
                 for (int i = 0, dc = vg.getChildCount(); i < dc; i++) {
                            cleanupDrawables(vg.getChildAt(i));
                    }
             vg.removeAllViews();
         }
     }
	/**
	 * Clears the drawable's callback so it no longer refers to its view. A BitmapDrawable's bitmap
	 * is recycled, so anything else sharing that bitmap can no longer draw it; LayerDrawables are
	 * handled layer by layer.
	 */
	protected static void cleanupDrawable(Drawable d) {
       if (d != null) {
            d.setCallback(null);
          if (d instanceof BitmapDrawable) {
               BitmapDrawable bd = (BitmapDrawable) d;
               bd.getBitmap().recycle();
          } else if (d instanceof LayerDrawable) {
              LayerDrawable ld = (LayerDrawable) d;
                for (int i = 0, dc = ld.getNumberOfLayers(); i < dc; i++) {
                      cleanupDrawable(ld.getDrawable(i));
             }
            }
        }
     }
	/**
	 * Fills the counters only for type "1" outside "disk". For example, max_num 20 and num 5 give
	 * "15" remaining. A negative result leaves the remaining text unchanged, and canTemp is not
	 * subtracted here, unlike in the click and upload checks.
	 */
	private void setResidueImage() {//设置剩余图片数量
		if ("1".equals(type)) {
			if (!"disk".equals(wapFrom)) {
				String num = parmasMap.get("num");
				String maxNum = parmasMap.get("max_num");
				if (num != null && maxNum != null) {
					int residueNum = Integer.valueOf(maxNum)
							- Integer.valueOf(num);
					if(residueNum>-1){
						tv_residue.setText("可再传：" + residueNum+"张");
					}
					
					tv_already.setText("已传：" + num+"张");
					tv_file.setText(gFolderName);

				}
			}
		}
	}

	/**
	 * The casts need the layout to give both progress images AnimationDrawable backgrounds; they
	 * start hidden until the start-of-load broadcast. The 128x96 thumbnail config is what
	 * LoadImagesTask uses for each grid item.
	 */
	private void initView() {
		iv_pro = (ImageView) findViewById(R.id.as_iv_pro);
		animPro = (AnimationDrawable) iv_pro.getBackground();
		iv_pro_big=(ImageView) findViewById(R.id.as_iv_prob);
		animProBig = (AnimationDrawable) iv_pro_big.getBackground();
		iv_pro.setVisibility(View.GONE);
		iv_pro_big.setVisibility(View.GONE);
		ll_page1 = (LinearLayout) findViewById(R.id.as_ll_page1);
		ll_page2 = (LinearLayout) findViewById(R.id.as_ll_page2);
		rl_file = (RelativeLayout) findViewById(R.id.as_ll_file);
		btn_next = (Button) findViewById(R.id.as_btn_next);
		btn_next.setOnClickListener(this);
		// 选中的图片

		image1 = (ImageView) findViewById(R.id.as_iv_single);
		gridview = (GridView) findViewById(R.id.as_gridview);

		tv_file = (TextView) findViewById(R.id.as_tv_file);
		tv_residue = (TextView) findViewById(R.id.as_tv_residue);
		tv_already = (TextView) findViewById(R.id.as_tv_already);
		tv_attr1 = (TextView) findViewById(R.id.as_tv_attr1);
		rl_residue = (RelativeLayout) findViewById(R.id.as_rl_residue);

		btn_left = (Button) findViewById(R.id.as_btn_left);
		btn_left.setOnClickListener(this);
		btn_left.setVisibility(View.VISIBLE);

		btn_file = (Button) findViewById(R.id.as_btn_file);
		btn_file.setOnClickListener(this);

		btn_right = (Button) findViewById(R.id.as_btn_right);
		btn_right.setOnClickListener(this);

		btn_submit_1 = (Button) findViewById(R.id.as_btn_submit_1);
		btn_submit_1.setOnClickListener(this);

		btn_submit_2 = (Button) findViewById(R.id.as_btn_submit_2);
		btn_submit_2.setOnClickListener(this);
		btn_dire = (Button) findViewById(R.id.as_btn_directory);
		btn_dire.setOnClickListener(this);

		btn_order = (Button) findViewById(R.id.as_btn_order);
		btn_order.setOnClickListener(this);

		btn_roll = (Button) findViewById(R.id.as_btn_roll);
		btn_roll.setOnClickListener(this);

		btn_list = (Button) findViewById(R.id.as_btn_list);
		btn_list.setOnClickListener(this);

		btn_submitSingle_2 = (Button) findViewById(R.id.as_btn_submitSingle_2);
		btn_submitSingle_2.setOnClickListener(this);
		btn_rechoose = (Button) findViewById(R.id.as_btn_rechoose);

		btn_rechoose.setOnClickListener(this);
		this.sThumbnailConfig = new MediaItemTexture.Config();
		this.sThumbnailConfig.thumbnailWidth = 128;
		this.sThumbnailConfig.thumbnailHeight = 96;
		btn_file.setVisibility(View.GONE);
		tv_file.setText(gFolderName);
	}

	/**
	 * itemList backs the adapter and starts empty; LoadImagesTask appends page pageNo, which is 0
	 * on the first resume.
	 */
	private void initGirdView() {//初始化照片列表
		itemList = new ArrayList<MediaItem>();
		gridAdapter = new GridAdapter(this, itemList);
		gridview.setAdapter(gridAdapter);
		gridview.setOnItemClickListener(new ItemClickListener());
		AutoLoadListener l=new AutoLoadListener(this);
		gridview.setOnScrollListener(l);
		new LoadImagesTask().execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.as_btn_left:
			finish();
			break;
		case R.id.as_btn_list:
			Intent uploadInfoScreen = new Intent(this, UploadInfoScreen.class);
			startActivity(uploadInfoScreen);
			break;
		case R.id.as_btn_file:// 切换上传文件夹
			DialogUploadFile dialog=new DialogUploadFile(this, new DialogUploadFile.OnChooseFileListener() {

				@Override
				public void setUploadFile(String folderName, String gpid) {
					tv_file.setText(folderName);
					AlbumScreen.this.gFolderName=folderName;
					AlbumScreen.this.gpid=gpid;
				}
			});
			dialog.show();
			break;
		case R.id.as_btn_directory:// 切换目录
			Intent direScreen = new Intent(this, DirectoryScreen.class);
			startActivity(direScreen);
			break;
		// Same as loadMore: advances the page and appends its items below those already in the
		// grid.
		case R.id.as_btn_next:// 下一页
			pageNo++;
			new LoadImagesTask().execute();
			break;
		// A stored "true" switches to ascending order and stores "false", and the reverse; the
		// cache is then marked dirty and rebuilt before the dialog, where both buttons close this
		// screen.
		case R.id.as_btn_order://切换排序
			if ("true".equals(AppUtil.getRecord(this, "albumOrder"))) {
				AppUtil.saveRecord(this, "albumOrder", "false");
				CacheService.setImageOrderAsc(true);
			} else {
				AppUtil.saveRecord(this, "albumOrder", "true");
				CacheService.setImageOrderAsc(false);
			}
			CacheService.computeDirtySets(this);
			CacheService.startCache(this, true);
			AlbumScreen_sort_change();
			break;
		// Works only after the current page has loaded. Turning multi-select off restores the
		// remaining count and clears any selection.
		case R.id.as_btn_right:// 多选切换

			if (loadFlag) {
				if (flag) {
					flag = false;
					btn_right.setText("多选");
					btn_right.setTextColor(Color.WHITE);
					btn_submit_1.setVisibility(View.GONE);
					btn_submit_2.setVisibility(View.GONE);
					gridAdapter.setMultiple(false);
					setResidueImage();
					gridAdapter.clearSelect();
				} else {
					flag = true;
					btn_right.setText("取消");
					btn_right.setTextColor(Color.RED);
					btn_submit_1.setVisibility(View.VISIBLE);
					btn_submit_2.setVisibility(View.VISIBLE);
					gridAdapter.setMultiple(true);
				}
			} else {
				DataUtil.showShortToast(this, "图片还未加载完毕");
			}

			break;

		// submit_1 stores sort_flag 2, which makes UploadAsyncTask upload the selection in reverse
		// order; submit_2 stores 1 and keeps the selection order.
		case R.id.as_btn_submit_1:// 上传
			update(2);
			break;
		case R.id.as_btn_submit_2:
			update(1);
			break;
		case R.id.as_btn_rechoose:// 重选
			if (singleFlag) {
				ll_page1.setVisibility(View.VISIBLE);
				ll_page2.setVisibility(View.GONE);
				singleFlag = false;
			}
			break;

		case R.id.as_btn_submitSingle_2://单张上传
			update_single();
			break;
		// Each press turns the preview bitmap another 90 degrees.
		case R.id.as_btn_roll:// 旋转照片
			if (gbitmap != null) {
				gbitmap = AppUtil.rotate(gbitmap, 90);
				image1.setBackgroundDrawable(new BitmapDrawable(gbitmap));
			}
			break;
		}

	}
	/**
	 * The positive button also calls LogoutUtil's exit after finishing; the negative button only
	 * finishes.
	 */
	public void AlbumScreen_sort_change() {
		new AlertDialog.Builder(this)
				.setTitle("更改相册排序，将在下次启动后生效，是否退出？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								AlbumScreen.this.finish();
								LogoutUtil.getInstance().exit();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						AlbumScreen.this.finish();
					}
				}).create().show();
	}
	/**
	 * Stores the order flag, rejects an empty selection, checks folder capacity, inserts the
	 * progress row, starts UploadAsyncTask, opens UploadInfoScreen and finishes.
	 */
	private void update(int sort_flag) {
		AppUtil.saveRecord(this, "sort_flag", ""+sort_flag);
		ArrayList<String> upList = gridAdapter.getSelectItemList();
		if(upList.size()<1){
			DataUtil.showShortToast(this, "请先选择图片");
			btn_submit_1.setClickable(true);
			btn_submit_2.setClickable(true);
			return;
		}
		// Capacity is max_num - num - canTemp. For example, 10 - 4 - 2 leaves 4, so choosing 5
		// images is refused with a toast and the buttons stay clickable.
		if (params.length() > 0) {// 检查文件夹剩余容量
			if ("1".equals(type)) {
				// Re-parsing "params" discards keys such as "cuurimg" and "fName" that earlier
				// uploads put into parmasMap.
				parmasMap = AppUtil.combineHttpParams(params);
				String num = parmasMap.get("num");
				String maxNum = parmasMap.get("max_num");
				wapFrom = parmasMap.get("type");
				if (num != null && maxNum != null) {
					int sizeNum = Integer.valueOf(maxNum)
							- Integer.valueOf(num) - canTemp;
					if (sizeNum == 0) {
						DataUtil.showShortToast(getApplicationContext(), "文件夹："
								+ gFolderName + "图片数量已满，无法上传");
						btn_submit_1.setClickable(true);
						btn_submit_2.setClickable(true);
						return;
					} else {
						if (upList.size() > sizeNum) {
							DataUtil.showShortToast(getApplicationContext(),
									"文件夹：" + gFolderName + "图片容量剩余" + sizeNum
											+ "张,您已选择" + upList.size() + "张。");
							btn_submit_1.setClickable(true);
							btn_submit_2.setClickable(true);
							return;
						} 
					}
				}
			}
		}

		// The row is inserted with total and zero progress before any file is built;
		// UploadAsyncTask fills its info list later and then calls sendImage, which reads gDataId.
		proData = new UploadProData();// 放置上传信息提示
		UploadProDataDaoImpl proDao = new UploadProDataDaoImpl(this);

		proData.setTotal(upList.size());
		proData.setDate(DateUtil.formatDateTimeByDate(new Date()));
		proData.setCur(0);
		proData.setFailNum(0);
		if ("2".equals(type)) {
			proData.setType("修改");
		} else {
			proData.setType("上传");
		}
		proData.setFileName(gFolderName);
		gDataId = proDao.insert(proData);// 返回id记录

		UploadAsyncTask uploadTask = new UploadAsyncTask();
		// doInBackground does not read this argument; sendImage takes the id from gDataId.
		uploadTask.execute(gDataId);
		Intent uploadInfoScreen = new Intent(this, UploadInfoScreen.class);
		
		startActivity(uploadInfoScreen);
		 finish();
		// 短时间连续按钮,不可点击
		btn_submit_1.setClickable(false);
		btn_submit_2.setClickable(false);
	}

	/**
	 * Builds one UploadInfo from the preview bitmap. Operation "2" uses the stored SID, TPID and
	 * upload URL (gpid overrides TPID). Operation "1" with params re-parses them, checks capacity
	 * and applies maxsize and the "cuurimg" offset.
	 */
	private void update_single() {
		proData = new UploadProData();// 放置上传信息提示
		UploadProDataDaoImpl proDao = new UploadProDataDaoImpl(this);
		UploadInfo uploadInfo;
		ArrayList<UploadInfo> list = new ArrayList<UploadInfo>();

		int maxSize = 0;// 最大尺寸
		if ("2".equals(Oper) && (gbitmap != null)) {

			String SID = AppUtil.getRecord(this, "SID");
			String TPID = AppUtil.getRecord(this, "TPID");
			String p_id = TPID;
			if (gpid != null) {
				p_id = gpid;
			}
			String phoneNum = AppUtil.getRecord(this, "urlUpload");
			// A new map is used so later puts do not change the map object already given to an
			// earlier UploadInfo.
			parmasMap = new HashMap<String, String>(parmasMap);
			parmasMap.put("id", SID);
			parmasMap.put("p_id", p_id);
			parmasMap.put("url", phoneNum);
			parmasMap.put("name", "我的手机图片库");
			if (gFolderName != null) {
				parmasMap.put("name", gFolderName);
			}

		} else if (("1").equals(Oper) && params.length() > 0) {
			parmasMap = AppUtil.combineHttpParams(params);
			String num = parmasMap.get("num");
			String maxNum = parmasMap.get("max_num");
			wapFrom = parmasMap.get("type");
			String name = AppUtil.UnicodeToGB2312(parmasMap.get("name"));
			String maxSizeStr = parmasMap.get("maxsize");
			if (maxSizeStr != null && maxSizeStr.length() > 0) {
				maxSize = Integer.valueOf(maxSizeStr);
			}
			if (num != null && maxNum != null) {
				int sizeNum = Integer.valueOf(maxNum) - Integer.valueOf(num)
						- canTemp;
				if (sizeNum == 0) {
					DataUtil.showShortToast(getApplicationContext(), "文件夹："
							+ name + "图片数量已满，无法上传");
					btn_submitSingle_2.setClickable(true);
					return;
				}
			}
			String curImgStr = parmasMap.get("cuurimg");
			if (curImgStr != null && curImgStr.length() > 0) {
				// The image number is the base plus one plus images already queued; for example,
				// cuurimg 3 with curing 2 becomes 6.
				int curImg = Integer.valueOf(curImgStr) + 1 + curing;
				parmasMap.put("cuurimg", curImg + "");
			}

		}
		// Takes the name between the last separator and the last dot, so ".../DCIM/a.jpg" gives
		// "a".
		String fileName = mFilePath.substring(
				mFilePath.lastIndexOf(File.separator) + 1,
				mFilePath.lastIndexOf("."));
		parmasMap.put("fName", fileName);

		// maxSize stays 0 unless operation "1" supplied "maxsize"; a separate small file serves as
		// the thumbnail.
		File file = ImageUpload.getInstance(this).formatFileFromBitmap(gbitmap,
				maxSize);

		File smallFile = ImageUpload.getInstance(this)
				.formatFileFromBitmapSmall(gbitmap);// 缩略图
		uploadInfo = new UploadInfo();
		uploadInfo.setParmasMap(parmasMap);
		uploadInfo.setFile(file);
		uploadInfo.setSmallFile(smallFile);
		list.add(uploadInfo);
		// curing and, after sendImage starts, canTemp grow by one, so the next submission gets the
		// next image number and one less capacity.
		curing++;

		proData.setInfoList(list);
		proData.setTotal(list.size());
		proData.setDate(DateUtil.formatDateTimeByDate(new Date()));
		proData.setCur(0);
		proData.setFailNum(0);
		proData.setFileName(AppUtil.UnicodeToGB2312(parmasMap.get("name")));
		if ("2".equals(type)) {
			proData.setType("修改");
		} else {
			proData.setType("上传");
		}
		gDataId = proDao.insert(proData);// 返回id记录
		sendImage();
		canTemp++;

		Intent uploadInfoScreen = new Intent(this, UploadInfoScreen.class);
		startActivity(uploadInfoScreen);
		// Without wapFrom the activity stays open under UploadInfoScreen, and onResume later
		// returns it to the grid.
		if (wapFrom != null) {
			finish();
		}
		// 短时间连续按钮,不可点击
		btn_submitSingle_2.setClickable(false);
	}

	/**
	 * 检测适配器更改
	 */
	@Override
	public void changeAdapterDate(int isSelect) {
		// isSelect is not read; the grid is simply redrawn.
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * In multi-select mode a tap toggles the item after a capacity check; otherwise it opens the
	 * item on the preview page.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			if(!loadFlag){
				DataUtil.showShortToast(AlbumScreen.this, "图片还未加载完毕");
				return;
			}
			MediaItem mi = (MediaItem) parent.getItemAtPosition(position);

			if (flag) {// 更新list列表
				if (params.length() > 0) {// 检查文件夹剩余容量
					if ("1".equals(type)) {
						ArrayList<String> upList2 = gridAdapter.getSelectItemList();
						parmasMap = AppUtil.combineHttpParams(params);
						String num = parmasMap.get("num");
						String maxNum = parmasMap.get("max_num");
						String name = AppUtil.UnicodeToGB2312(parmasMap
								.get("name"));
						if (num != null && maxNum != null) {
							int NumMax = Integer.valueOf(maxNum);
							int nummax = Integer.valueOf(num);
							// For example, max_num 10, num 5 and canTemp 0 leave 5. Selecting a
							// new item with 3 already chosen shows 5 - 3 - 1 = 1, and with 5
							// chosen it is refused. Deselecting with 3 chosen shows 5 - 3 + 1 = 3,
							// since the list still counts the item being removed.
							int sizeNum = NumMax - nummax - canTemp;
							if (!mi.isCheck) {
								if (sizeNum == 0) {
									DataUtil.showShortToast(
											getApplicationContext(), "文件夹："
													+ name + "图片数量已满，无法上传");
									return;
								} else if (upList2.size() >= sizeNum) {
									DataUtil.showShortToast(
											getApplicationContext(), "文件夹："
													+ name + "图片容量剩余"
													+ sizeNum + "张,您已选择"
													+ upList2.size() + "张。");
									return;
								}

								sizeNum = sizeNum - upList2.size() - 1;
							} else {
								sizeNum = sizeNum - upList2.size() + 1;
							}
							tv_residue.setText("可再传：" + sizeNum+"张");
						}
					}
				}

				// The selection changes only after the checks pass, so a refused tap leaves it
				// untouched.
				gridAdapter.changeDate(position);
			} else {

				ll_page1.setVisibility(View.GONE);
				ll_page2.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.GONE);
				singleFlag = true;
				mFilePath = mi.mFilePath;
				// The bitmap is loaded with the angle read for this file and parmasMap's "maxsize"
				// (0 when absent).
				float angle = AppUtil.readPictureDegree(mFilePath);
				int maxSize = 0;// 最大尺寸
				String maxSizeStr = parmasMap.get("maxsize");
				if (maxSizeStr != null && maxSizeStr.length() > 0) {
					maxSize = Integer.valueOf(maxSizeStr);
				}
				gbitmap = ImageUpload.getInstance(AlbumScreen.this)
						.readFromPath(mFilePath, angle, maxSize);
				image1.setBackgroundDrawable(new BitmapDrawable(gbitmap));// 设置位图
			}
		}

	}

	/**
	 * Operation 55, broadcast by UploadAsyncTask when uploading starts, clears the selection and
	 * finishes, as do operations 1 and 2. Operations 765 and 764 show and hide the load progress,
	 * and 763 reports that no page is left.
	 */
	private class CommandReceiver extends BroadcastReceiver {// 监听广播消息
		@Override
		public void onReceive(Context context, Intent intent) {// 接收子线程更新信息
			if (intent.getAction().equals(Constant.ACTION_STOA)) {
				Bundle bundle = intent.getExtras();
				int op = bundle.getInt("operation", -1);
				if (op == 55) {
					gridAdapter.clearSelect();
					AlbumScreen.this.finish();
				}else if (op == 2) {
					AlbumScreen.this.finish();
				}else if (op == 1) {
					AlbumScreen.this.finish();
				}else if(op==765){//显示加载进度条
					// Clearing loadFlag blocks grid taps and the multi-select toggle until the
					// end-of-load broadcast.
					loadFlag=false;
					iv_pro.setVisibility(View.VISIBLE);
					iv_pro_big.setVisibility(View.VISIBLE);
				}else if(op==764){//隐藏加载进度条
					animPro.stop();
					animProBig.stop();
					iv_pro.setVisibility(View.GONE);
					iv_pro_big.setVisibility(View.GONE);

					loadFlag=true;
				}else if(op==763){//图片到了最后一页
					DataUtil.showLongToast(AlbumScreen.this, "已到最后一页");
				}
			}

		}

	}

	private class FileQueryAsyncTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPostExecute(Object result) {

			// A null or empty result keeps the previously stored "fileJson".
			if (result != null && result.toString().length() > 0) {
				String fileJson = result.toString();
				AppUtil.saveRecord(AlbumScreen.this, "fileJson", fileJson);
			}
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			// The instance is obtained before the static getPathList call; its return value is not
			// used.
			HttpService.getInstance(AlbumScreen.this);
			return HttpService.getPathList();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 监听返回键
		// In preview mode the back key returns to the grid and skips super, so the activity stays
		// open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (singleFlag) {// 单张图片
				returnToMultiple();
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	private void returnToMultiple() {
		ll_page1.setVisibility(View.VISIBLE);
		ll_page2.setVisibility(View.GONE);
		// Shows btn_right again, even in modes where onResume hid it.
		btn_right.setVisibility(View.VISIBLE);
		singleFlag = false;
	}
	/**
	 * Uploads proData's items on a separate thread. Before each item, the progress record is
	 * re-read: a deleted record, or a record with flag 1, stops the loop and suppresses the
	 * success message.
	 */
	private void sendImage() {
		new Thread() {
			@Override
			public void run() {
				int failnum = 0;
				UploadResult uploadResult;
				int count = 0;
				UploadProDataDaoImpl upDao = new UploadProDataDaoImpl(
						AlbumScreen.this);
				UploadProData update;
				Long id;
				// A zero id makes the thread insert the row itself; otherwise it uses the row
				// created by update or update_single.
				if (gDataId == 0) {
					id = upDao.insert(proData);
				} else {
					id = gDataId;
				}
				boolean exitFlag = false;// 上传记录已不存在
				boolean failFlag = false;// 有图片上传失败
				AppUtil.sendMesToActivity(AlbumScreen.this, 1, "");
				ArrayList<UploadInfo> infoList = proData.getInfoList();
				// count is the 1-based item position, written as the row's progress after each
				// successful upload.
				for (int i = 0; i < infoList.size(); i++) {
					count++;
					update = upDao.get(id.intValue());// 修改上传进度
					if (update == null) {// 没数据后退出
						exitFlag = true;
						break;
					}
					try {
						sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					UploadInfo item = infoList.get(i);

					if (update.getFlag() != 1) {
						String result = HttpService
								.getInstance(AlbumScreen.this).uploadPicture(
										item, "0");
						// A failed upload is tried once more after 1.5 s. A second failure
						// increments failnum, stores the description as the row's remark and
						// broadcasts operation 3; either way the row is written back before the
						// next item.
						uploadResult = getResult(result);
						if (uploadResult.ok) {
							update.setCur(count);
						} else {
							try {
								sleep(1500);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							result = HttpService.getInstance(AlbumScreen.this)
									.uploadPicture(item, "0");
							uploadResult = getResult(result);
							if (uploadResult.ok) {// 再次请求上传
								update.setCur(count);
							} else {
								failnum++;
								update.setRemark(uploadResult.desc);
								AppUtil.sendMesToActivity(AlbumScreen.this, 3,
										uploadResult.desc);
								failFlag = true;
							}
						}
						update.setFailNum(failnum);
						upDao.update(update);
					} else {
						exitFlag = true;
						break;
					}
					try {
						sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					AppUtil.sendMesToActivity(AlbumScreen.this, 1, ""); // 发送修改数据广播
				}
				// Both shared fields are cleared once the loop ends, whatever the outcome.
				proData = null;
				gDataId = null;
				// Success is reported, with the "fabu" record set to "true", only when the loop
				// ran to the end and no item failed both tries.
				if (!exitFlag) {// 上传记录仍存在，已发送完
					if (!failFlag) {// 发送信息成功
						try {
							sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						AppUtil.saveRecord(AlbumScreen.this,"fabu", "true");
						AppUtil.sendMesToActivity(AlbumScreen.this, 2, "上传成功");
					}
				}
			}
		}.start();
	}

	/**
	 * A null response or unparsable JSON is a failure with a network message. Ret "0" is a failure
	 * without a description, and ret "1" with result "0" or "2" is a failure carrying the server's
	 * "desc". Any other combination leaves ok and desc at UploadResult's defaults.
	 */
	private static UploadResult getResult(String result) {
		UploadResult uploadResult = new UploadResult();
		try {
			if (result == null) {
				uploadResult.ok = false;
				uploadResult.desc = "网络异常，上传失败";
			} else {
				String ret = new JSONObject(result).getString("ret");
				if ("0".equals(ret)) {
					uploadResult.ok = false;
				} else if ("1".equals(ret)) {
					String res = new JSONObject(result).getString("result");
					String desc = new JSONObject(result).getString("desc");
					if ("0".equals(res)) {
						uploadResult.ok = false;
						uploadResult.desc = desc;
					} else if ("2".equals(res)) {
						uploadResult.ok = false;
						uploadResult.desc = desc;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			uploadResult.ok = false;
			uploadResult.desc = "网络异常，上传失败";
		}
		return uploadResult;

	}

	/**
	 * Runs after update has inserted proData and set gDataId; it builds one UploadInfo per
	 * selected path and hands the list to sendImage.
	 */
	private class UploadAsyncTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (wapFrom != null) {
				AlbumScreen.this.finish();
			}
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			ArrayList<UploadInfo> list = new ArrayList<UploadInfo>();
			UploadInfo uploadInfo;
			ArrayList<String> uploadList;
			// The selection is read before the start broadcast below, because the receiver clears
			// it on operation 55.
			uploadList = gridAdapter.getSelectItemList();
			if ("2"
					.equals(AppUtil.getRecord(AlbumScreen.this, "sort_flag"))) {// 倒序上传
				ArrayList<String> tempList= new ArrayList<String>();
				for(int i=uploadList.size()-1;i>=0;i--){
					tempList.add(uploadList.get(i));
				}
				uploadList=tempList;
			}
			// The returned list is not used.
			gridAdapter.getSelectItemRotationList();

			// 通知已开始上传
			Intent flagIntent = new Intent();
			flagIntent.putExtra("operation", 55);
			flagIntent.setAction(Constant.ACTION_STOA);
			AlbumScreen.this.sendBroadcast(flagIntent);

			int maxSize = 0;// 最大尺寸
			// Capacity for the whole batch is reserved at once, before any file is built.
			canTemp = canTemp + uploadList.size();// 累加容量

			// parmasMap is rebuilt for every file, so each UploadInfo gets its own map.
			for (int i = 0; i < uploadList.size(); i++) {
				String uploadFilePath = uploadList.get(i);
				if ("2".equals(Oper)) {
					String SID = AppUtil.getRecord(AlbumScreen.this, "SID");
					String TPID = AppUtil.getRecord(AlbumScreen.this, "TPID");
					String p_id = TPID;
					if (gpid != null) {
						p_id = gpid;
					}
					String phoneNum = AppUtil.getRecord(AlbumScreen.this,
							"urlUpload");
					parmasMap = new HashMap<String, String>();
					parmasMap.put("id", SID);
					parmasMap.put("p_id", p_id);
					parmasMap.put("url", phoneNum);
					parmasMap.put("name", "我的手机图片库");
					if (gFolderName != null) {
						parmasMap.put("name", gFolderName);
					}
				} else if (params.length() > 0) {
					parmasMap = AppUtil.combineHttpParams(params);
					String curImgStr = parmasMap.get("cuurimg");
					String maxSizeStr = parmasMap.get("maxsize");
					if (maxSizeStr != null && maxSizeStr.length() > 0) {
						maxSize = Integer.valueOf(maxSizeStr);
					}
					if (curImgStr != null && curImgStr.length() > 0) {
						// curing grows once per file, so a base of 3 with curing 0 numbers three
						// files 4, 5 and 6.
						int curImg = Integer.valueOf(curImgStr) + 1 + curing;
						parmasMap.put("cuurimg", curImg + "");
					}
				}
				String fileName = uploadFilePath.substring(
						uploadFilePath.lastIndexOf(File.separator) + 1,
						uploadFilePath.lastIndexOf("."));
				parmasMap.put("fName", fileName);
				float rotation = AppUtil.readPictureDegree(uploadFilePath);
				
				File file = ImageUpload.getInstance(AlbumScreen.this)
						.readFromUri(uploadFilePath, rotation, maxSize);

				File smallFile = ImageUpload.getInstance(AlbumScreen.this)
						.readFromUriSmall(uploadFilePath, rotation);
				uploadInfo = new UploadInfo();
				uploadInfo.setParmasMap(parmasMap);
				uploadInfo.setFile(file);
				uploadInfo.setSmallFile(smallFile);
				list.add(uploadInfo);
				curing++;

			}
			proData.setInfoList(list);
			sendImage();
			return null;
		}

	}

	/**
	 * Page n runs from n*15 up to min((n+1)*15, size); for example, page 2 of 40 items loads
	 * indices 30 to 39. A start at or past the end sends the "last page" broadcast instead.
	 */
	class LoadImagesTask extends AsyncTask<Object, MediaItem, Object> {

		@Override
		protected Object doInBackground(Object... objects) {
			AppUtil.sendMesToActivity(AlbumScreen.this, 765, "");
			// With no images, neither the loop nor the "last page" broadcast runs.
			if (allImage != null && allImage.size() > 0) {
				int i=0+pageNo*pageSize;
				int pageSizeTemp=(pageNo+1)*pageSize;
				if(pageSizeTemp>allImage.size()){
					pageSizeTemp=allImage.size();
				}
				if(i<allImage.size()){
					for (; i < pageSizeTemp; i++) {// 加载当前页的图片
						MediaItem item = allImage.get(i);
						// Thumbnails load on the background thread; each item is then published so
						// the grid is updated on the main thread.
						item.mThumbnailBitmap = (new MediaItemTexture(AlbumScreen.this, sThumbnailConfig,item).load());// 获取缩略图
														this.publishProgress(item);
					}
				}else{
					AppUtil.sendMesToActivity(AlbumScreen.this, 763, "");
				}
			
			}

			return null;
		}

		@Override
		public void onProgressUpdate(MediaItem... times) {
			for (MediaItem entity : times) {
				// 加载图片
				gridAdapter.addItem(entity);
				gridAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// The end-of-load broadcast stops the animation and sets loadFlag again.
			AppUtil.sendMesToActivity(AlbumScreen.this, 764, "");
		}

	}
	@Override
	public void loadMore() {
		pageNo++;
		new LoadImagesTask().execute();
	}

	private void showBtnList() {
	
	}
}
