/*
 * Shows one photo taken earlier and lets the user rotate it, choose a target folder or retake it,
 * then uploads it. initDBdata parses the stored params record into parmasMap before onResume loads
 * the bitmap from the singlePhoto path, limited by the map's maxsize. update builds one UploadInfo
 * with a full and a small image file and wraps it in an UploadProData. sendImage stores that
 * record and uploads on a worker thread, retrying once and reporting progress through
 * AppUtil.sendMesToActivity, while the screen opens UploadInfoScreen and finishes.
 */
package com.m997788.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.m997788.screen.R;
import com.m997788.activity.CustomCameraActivity;
import com.m997788.db.UploadProDataDaoImpl;
import com.m997788.entity.UploadInfo;
import com.m997788.db.UploadProData;
import com.m997788.entity.UploadResult;
import com.m997788.util.DataUtil;
import com.m997788.util.DateUtil;
import com.m997788.util.AppUtil;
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
 * 单张相机拍照界面
 * */
public class SinglePhotoScreen extends UmengBaseActivity implements View.OnClickListener {
	ImageView image1;
	Button btn_right;
	Button btn_roll;
	Button btn_return;
	Button btn_file;
	Button btn_submit_1;
	Button btn_submit_2;
	TextView tv_file;
	TextView sps_text_title;
	Bitmap gbitmap;
	String params;
	File file;
	String mFilePath;
	String type;
	private String wapFrom;
	String gpid;  //上传文件夹ID
	String gFolderName;
	String Oper;
	ArrayList<UploadInfo> infoList;
	UploadProData proData;
	/**
	 * Starts empty so the maxsize lookup in onResume returns null when params is empty; initDBdata
	 * and update replace the map.
	 */
	Map<String, String> parmasMap = new HashMap<String, String>();
	/**
	 * canTemp and curing count the uploads started from this instance: update subtracts canTemp
	 * from the folder's remaining room and adds curing to the cuurimg index.
	 */
	int canTemp = 0;
	int curing = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_photo_screen);
		
		initDBdata();
		
		initView();
		
		// Flag 3 retitles the screen for album editing and relabels the right button for choosing
		// again.
		if ("3".equals(AppUtil.getRecord(this, "flag"))) {
			sps_text_title = (TextView) findViewById(R.id.sps_text_title);
			btn_return = (Button) findViewById(R.id.sps_btn_return);
			btn_right.setText("重选");
			sps_text_title.setText("相册修改");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the bitmap's pixel memory when the screen closes, and the null check guards
		// against a second recycle.
		if (gbitmap != null && !gbitmap.isRecycled()) {
			gbitmap.recycle();
			gbitmap = null;
			System.gc();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mFilePath = AppUtil.getRecord(this, "singlePhoto");
		// The angle read from the file is passed to the loader together with the size limit, which
		// stays 0 when maxsize is absent or empty.
		float gdegree = AppUtil.readPictureDegree(mFilePath);// 获取角度
		String maxsize = parmasMap.get("maxsize");
		int gMaxsize = 0;
		if (maxsize != null && maxsize.length() > 0)
			gMaxsize = Integer.valueOf(maxsize);
		// Each resume re-reads the file from disk, so the shown image reflects the saved file
		// rather than earlier in-memory rotations.
		gbitmap = ImageUpload.getInstance(this).readFromPath(mFilePath, gdegree, gMaxsize);
		
		tv_file.setText(gFolderName);
		image1.setBackgroundDrawable(new BitmapDrawable(gbitmap));
	}
	
	/** 初始化页面 */
	private void initView() {
		image1 = (ImageView) findViewById(R.id.sps_iv_image1);
		btn_right = (Button) findViewById(R.id.sps_btn_right);
		btn_right.setOnClickListener(this);
		btn_submit_2 = (Button) findViewById(R.id.sps_btn_submit_2);
		btn_submit_2.setOnClickListener(this);
		btn_roll = (Button) findViewById(R.id.sps_btn_roll);
		btn_roll.setOnClickListener(this);
		btn_return = (Button) findViewById(R.id.sps_btn_return);
		btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回按钮
				DataUtil.deleFileInFolder(ImageUpload.getInstance(SinglePhotoScreen.this).getFileDir());
				
				finish();
			}
		});
		
		btn_file = (Button) findViewById(R.id.sps_btn_file);
		btn_file.setOnClickListener(this);
		tv_file = (TextView) findViewById(R.id.sps_tv_file);
		
	}
	
	/** 获取数据库数据 */
	private void initDBdata() {
		Oper = AppUtil.getRecord(this, "operation");
		type = AppUtil.getRecord(this, "wapActionType");
		params = AppUtil.getRecord(this, "params");
		
		gFolderName = "我的手机图片库";
		
		// An empty params record finishes the screen, though onCreate still goes on to initView.
		// Otherwise wapFrom and the folder name come from the parsed map, with the name converted
		// through UnicodeToGB2312.
		if (params.length() > 0) {
			parmasMap = AppUtil.combineHttpParams(params);
			wapFrom = parmasMap.get("type");
			gFolderName = AppUtil.UnicodeToGB2312(parmasMap.get("name"));
		} else {
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sps_btn_right:// 右侧按钮
			// Retaking frees the current bitmap and clears the working directory before the flag
			// chooses where to go.
			if (gbitmap != null && !gbitmap.isRecycled()) {
				gbitmap.recycle();
				gbitmap = null;
				System.gc();
			}
			DataUtil.deleFileInFolder(ImageUpload.getInstance(this).getFileDir());
			String flag = AppUtil.getRecord(this, "flag");
			// Flag 1 replaces this screen with the camera, flag 2 opens the camera but keeps this
			// screen, and flag 3 opens another SinglePhotoScreen on top.
			if ("1".equals(flag)) {
				Intent intent = new Intent(this, CustomCameraActivity.class);
				startActivity(intent);
				finish();
			} 
			if ("2".equals(flag)) {
				startActivity(new Intent(this, CustomCameraActivity.class));
			}
			if ("3".equals(flag)) {
				startActivity(new Intent(this, SinglePhotoScreen.class));
			}
			break;
			
		case R.id.sps_btn_file:// 选择文件夹
			new DialogUploadFile(this, new DialogUploadFile.OnChooseFileListener() {
				@Override
				public void setUploadFile(String fName, String id) {
					tv_file.setText(fName);
					gFolderName = fName;
					gpid = id;
				}
			}).show();
			break;
			
		case R.id.sps_btn_roll:// 旋转
			if (gbitmap != null) {
				// Each tap turns the in-memory bitmap by 90 degrees, and this turned bitmap is
				// what update encodes and sends.
				gbitmap = AppUtil.rotate(gbitmap, 90);
				BitmapDrawable bdp = new BitmapDrawable(getResources(), gbitmap);
				image1.setBackgroundDrawable(bdp);
			}
			break;
			
		case R.id.sps_btn_submit_2: // 保存发布
			update();
			// Making the button unclickable after the first tap keeps a second tap from starting
			// another upload.
			btn_submit_2.setClickable(false);
			break;

		default:
			break;
		}
	
	}
	
	/** 上传文件 */
	private void update() {
		boolean canUploadFile = true;
		proData = new UploadProData();
		infoList = new ArrayList<UploadInfo>();
		int quality = 0;
		// Oper 2 builds a fresh map from the stored SID, TPID and urlUpload records with a fixed
		// folder name, so quality stays 0 on this path.
		if ("2".equals(Oper)) {													//修改
			String gid = AppUtil.getRecord(this, "SID");
			String gp_id = AppUtil.getRecord(this, "TPID");
			String gurl = AppUtil.getRecord(this, "urlUpload");
			parmasMap = new HashMap<String, String>();
			parmasMap.put("id", gid);
			parmasMap.put("p_id", gp_id);
			parmasMap.put("url", gurl);
			parmasMap.put("name", "我的手机图片库");
			
		} else if ("1".equals(Oper) && params.length() > 0) {					//添加
			parmasMap = AppUtil.combineHttpParams(params);
			String num = parmasMap.get("num");
			String maxcol = parmasMap.get("max_num");
			String maxsize = parmasMap.get("maxsize");
			if (maxsize != null && maxsize.length() > 0)
				quality = Integer.valueOf(maxsize);
			String name = AppUtil.UnicodeToGB2312(parmasMap.get("name"));
			
			if (num != null && maxcol != null) {							//判断数量
				// Remaining room is max_num minus num minus uploads already started here. For
				// example, max_num 10, num 9 and canTemp 1 give 0, which blocks the upload; only
				// exactly 0 blocks it.
				int fileNum = Integer.valueOf(maxcol) - Integer.valueOf(num) - canTemp;
				if (fileNum == 0) {
					DataUtil.showShortToast(getApplicationContext(), "文件夹：" + name + "图片数量已满，无法上传");
					canUploadFile = false;
					finish();
				}
			}
			String cuurimg = parmasMap.get("cuurimg");
			int cimg = 0;
			// The image index moves past the stored one and past uploads already made here: a
			// stored 4 with curing 1 becomes 4 + 1 + 1 = 6.
			if (cuurimg != null && cuurimg.length() > 0) {
				cimg = Integer.valueOf(cuurimg);
				cimg += 1;
				cimg += curing;
				parmasMap.put("cuurimg", cimg + "");
			}
		}
		
		// The current time in milliseconds becomes the file name sent with the upload.
		parmasMap.put("fName", new Date().getTime() + "");
		
		// A missing or recycled bitmap shows a toast and cancels the upload.
		if (gbitmap == null || gbitmap.isRecycled()) {
			DataUtil.showShortToast(getApplicationContext(), "图片获取失败，请重试");
			canUploadFile = false;
			finish();
		}
		if (canUploadFile) {
			// The full file is encoded with quality taken from maxsize, or 0, while the small file
			// uses its own fixed method.
			File file = ImageUpload.getInstance(this).formatFileFromBitmap(gbitmap, quality);
			File smallFile = ImageUpload.getInstance(this).formatFileFromBitmapSmall(gbitmap);
			UploadInfo info = new UploadInfo();
			info.setParmasMap(parmasMap);
			info.setFile(file);
			info.setSmallFile(smallFile);
			infoList.add(info);
			
			proData.setInfoList(infoList);
			proData.setTotal(infoList.size());
			proData.setDate(DateUtil.formatDateTimeByDate(new Date()));
			proData.setCur(0);
			proData.setFailNum(0);
			proData.setFileName(AppUtil.UnicodeToGB2312(parmasMap.get("name")));
			// The label depends on the wapActionType record, not on Oper.
			if ("2".equals(type)) {
				proData.setType("修改");
			} else {
				proData.setType("上传");
			}
			
			// The worker thread reads proData, so it must be fully filled before this call, and
			// the counters increase only after the thread has been started.
			sendImage();
			canTemp += 1;
			curing += 1;
			
			startActivity(new Intent(this, UploadInfoScreen.class));
			finish();
		}
	}
	
	private void sendImage() {
		new Thread() {

			@Override
			public void run() {
				// The record is inserted first, and its row id is used to re-read it before each
				// file. If the row is gone or its flag is 1, the remaining uploads stop as
				// canceled.
				UploadProDataDaoImpl uploadDao = new UploadProDataDaoImpl(SinglePhotoScreen.this);
				Long id = uploadDao.insert(proData);
				boolean failed = false;
				boolean isCanceled = false;
				
			    // Message codes used here: 1 after each progress change, 3 with an error
			    // description, 2 on full success.
			    AppUtil.sendMesToActivity(SinglePhotoScreen.this, 1, "");
			    
				int fail = 0;
			    ArrayList<UploadInfo> list = proData.getInfoList();
				int count = 0;
				for (int j = 0; j < list.size(); j++) {
					count++;
					
					UploadProData data = uploadDao.get(id.intValue());
					if (data == null) {
						isCanceled = true;
						break;
					}else{
						try {
							sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
					UploadInfo info = list.get(j);
					if (data.getFlag() == 1) {
						isCanceled = true;
						break;
					}
					String res = HttpService.getInstance(SinglePhotoScreen.this).uploadPicture(info, "0");
					Log.e("SinglePhotoScreen", "" + res);
					UploadResult result = getResult(res);
					// A failed upload waits 1.5 seconds and tries once more. A second failure
					// raises failNum, stores desc as the remark and sends message 3.
					if (result.ok) {
						data.setCur(count);
					} else {
						try {
							sleep(1500);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						String ress = HttpService.getInstance(SinglePhotoScreen.this).uploadPicture(info, "0");
						if ((result = getResult(ress)).ok) {
							data.setCur(count);
						} else {
							failed = true;
							fail++;
							data.setRemark(result.desc);
							AppUtil.sendMesToActivity(SinglePhotoScreen.this, 3, result.desc);
						}
					}
					// The record is saved after every file, so the stored cur and failNum always
					// show progress up to this point.
					data.setFailNum(fail);
					uploadDao.update(data);
					try {
						sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					AppUtil.sendMesToActivity(SinglePhotoScreen.this, 1, "");
				}
				// proData is cleared on the worker thread once the loop ends.
				proData = null;
				// The fabu record is set and success reported only when nothing was canceled and
				// no file failed.
				if (!isCanceled && !failed) { 
					try {
						sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					AppUtil.saveRecord(SinglePhotoScreen.this, "fabu", "true");
					AppUtil.sendMesToActivity(SinglePhotoScreen.this, 2, "上传成功");
				}
			}
		}.start();
	}
	
	/** 返回图片上传结果 */
	private static UploadResult getResult(String res) {
		UploadResult result = new UploadResult();
		Log.e("122111", res.toString());
		Log.e("111111", res);
		String ret;
		try {
			// A ret of 0 means failure. With ret 1, a result of 0 or 2 means failure with desc,
			// and any other value leaves the UploadResult defaults unchanged. JSON that cannot be
			// parsed becomes a failure with a network error message.
			ret = new JSONObject(res).getString("ret");
			if ("0".equals(ret)) {
				result.ok = false;
			} else if ("1".equals(ret)) {
				String resultStr = new JSONObject(res).getString("result");
				String desc = new JSONObject(res).getString("desc");
				if ("0".equals(resultStr)) {
					result.ok = false;
					result.desc = desc;
				} else if ("2".equals(resultStr)) {
					result.ok = false;
					result.desc = desc;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result.ok = false;
			result.desc = "网络异常，上传失败";
		}
		return result;
	}
	
}
