/*
 * Runs a portrait camera screen that takes a batch of photos, lets the user reorder and preview
 * them in a horizontal strip, and then uploads them with progress kept in a local database record.
 * A capture is a chain of calls: the shutter button or camera key starts autofocus, a successful
 * focus arms a one-shot preview callback, and that frame calls takePicture, whose JPEG bytes a
 * SaveThread writes to the cache directory before refreshUI appends the path on the UI thread.
 * Uploading goes from update(), which checks capacity and inserts the progress record, to
 * UploadAsyncTask, which builds one UploadInfo per path, to sendImage, which uploads them on its
 * own thread. The camera in gCamera, the path list imagePathList, the capacity in rest and the
 * progress objects proData and gDataId are fields shared across these threads and callbacks.
 */
package com.m997788.screen;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.m997788.adapter.ImageAdapter;
import com.m997788.dao.UploadProDataDaoImpl;
import com.m997788.po.UploadInfo;
import com.m997788.po.UploadProData;
import com.m997788.po.UploadResult;
import com.m997788.tool.utils.DataUtil;
import com.m997788.tool.utils.DateUtil;
import com.m997788.util.AppUtil;
import com.m997788.util.HttpService;
import com.m997788.util.ImageUpload;
import com.m997788.util.SysApplication;
import com.m997788.base.UmengBaseActivity;
import com.m997788.widget.CameraFocusView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is its own surface, click, touch, picture and autofocus listener; the camera is
 * opened in surfaceCreated and released in surfaceDestroyed, so every gCamera use elsewhere must
 * allow for null.
 */
public class CustomCamera2 extends UmengBaseActivity implements View.OnClickListener, SurfaceHolder.Callback,
		Camera.PictureCallback, ImageAdapter.ItemOperateListener, View.OnTouchListener, Camera.AutoFocusCallback {
	SurfaceView cameraView;
	Uri imageFileUri;// 相片的返回-Uri
	SurfaceHolder surfaceHolder;
	/**
	 * Touch modes kept in mode: FOCUS for a single-finger tap, ZOOM once a second finger is down
	 * far enough from the first.
	 */
	static final int ZOOM = 2;
	static final int FOCUS = 1;
	private int mode;
	/**
	 * Finger spacing when the second pointer went down; zoom steps are measured against this value
	 * for the whole gesture, as it is not refreshed on ACTION_MOVE.
	 */
	private float dist;
	private float pointX;
	private float pointY;
	private String params, Oper, type;
	Long gDataId;
	String gpid, gFolderName, wapFrom;
	Camera gCamera;
	Map<String, String> parmasMap;
	UploadProData proData;
	/**
	 * Running index added to the "cuurimg" parameter so each image of one batch gets the next
	 * number; update() resets it to 0.
	 */
	int canTemp = 0;
	int curing = 0;
	ImageView ivBack, ivClose, ivUpload, ivLight;
	RecyclerView listView;
	ImageAdapter imageAdapter;
	CameraFocusView cameraFocusView;
	TextView tip, tvCamera;
	private ItemTouchHelper mItemTouchHelper;
	List<String> imagePathList = new ArrayList<String>();
	public static final int LARGEST_WIDTH = 400;
	public static final int LARGEST_HEIGHT = 800;
	/**
	 * Number of photos this batch may hold; the counter in tvCamera shows rest minus the photos
	 * already taken.
	 */
	int rest;
	/**
	 * Cumulative zoom level, kept within 0..getMaxZoom() by addZoomIn.
	 */
	int curZoomValue = 0;// 当前焦距
	private MediaPlayer mediaPlayer = new MediaPlayer();
	ArrayList<UploadInfo> infoList;
	/**
	 * Callback used for real captures: the JPEG bytes are handed to a SaveThread so the file write
	 * stays off the UI thread.
	 */
	private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, final Camera camera) {
			// 点击拍照,开始保存
			cameraFocusView.clear();
			SaveThread saveThread = new SaveThread(data, CustomCamera2.this);
			saveThread.start();

		}
	};
	SoundPool soundPool;// 声音池
	/**
	 * Maps the local constant SOUND_Camera_click to the sample ID that SoundPool.load returned.
	 */
	HashMap<Integer, Integer> soundPoolMap;// 声音池中声音ID与自定义声音ID的Map
	private final Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {

		@Override
		public void onShutter() {
			// The custom click sound is played only when AppUtil.isMiUI() is true; elsewhere the
			// camera's own shutter sound is relied on.
			if (AppUtil.isMiUI()) {
				playSoundPool(SOUND_Camera_click);// 播放声音
			}
		}
	};
	/**
	 * Armed once per capture by AutoFoucus through setOneShotPreviewCallback, so the first preview
	 * frame after a successful focus triggers takePicture.
	 */
	private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			gCamera.takePicture(mShutterCallback, null, mPictureCallback);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Locked to portrait, which matches the 90 degree display and picture rotation chosen in
		// surfaceCreated.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏

		setContentView(R.layout.take_photo_sufview2);
		tip = (TextView) this.findViewById(R.id.tps_tv_tip);
		ivClose = (ImageView) this.findViewById(R.id.iv_close);
		ivClose.setOnClickListener(this);
		ivLight = (ImageView) this.findViewById(R.id.iv_light);
		ivLight.setOnClickListener(this);
		ivBack = (ImageView) this.findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		ivUpload = (ImageView) this.findViewById(R.id.iv_upload);
		ivUpload.setOnClickListener(this);
		tvCamera = (TextView) this.findViewById(R.id.tv_camera);
		tvCamera.setOnClickListener(this);
		listView = (RecyclerView) this.findViewById(R.id.listView);
		cameraFocusView = (CameraFocusView) this.findViewById(R.id.cfv_camera_focus);
		cameraView = (SurfaceView) this.findViewById(R.id.CameraView);
		cameraView.setFocusable(true);
		cameraView.setFocusableInTouchMode(true);
		cameraView.setClickable(true);
		cameraView.setOnClickListener(this);
		cameraView.setOnTouchListener(this);
		surfaceHolder = cameraView.getHolder();
		// Push-buffer surfaces are what the legacy Camera preview expects on old platform
		// versions.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);

		imageAdapter = new ImageAdapter(this);
		listView.setAdapter(imageAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		listView.setLayoutManager(layoutManager);
		imageAdapter.setOnItemOperateListener(this);
		// Dragging the thumbnails is started from onSort, and the click sound must be loaded
		// before the first shutter callback.
		initItemTouchHelper();
		initSoundPool();
	}

	@Override
	protected void onDestroy() {
		// Releases the camera if the surface callback has not already done so; the method checks
		// gCamera for null, so calling it twice is harmless.
		surfaceDestroyed(null);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDestroy();
	}

	/**
	 * Reloads the stored records and derives rest: a type of "2" allows one photo, otherwise rest
	 * is max_num minus num from the params, or 30 when either is missing. For example max_num "20"
	 * and num "5" give rest 15. With empty params and another type, rest keeps its previous value.
	 * Non-numeric counts make Integer.valueOf throw.
	 */
	private void initDBdata() {
		Oper = AppUtil.getRecord(this, "operation");
		type = AppUtil.getRecord(this, "wapActionType");// 得到APP的类型（图片，视频或者全部）
		params = AppUtil.getRecord(this, "params");// 得到参数列表
		wapFrom = AppUtil.getRecord(this, "wapFrom");// 启动图片上传的来源
		if ("2".equals(type)) {// 这个判断语句要在判断语句"params.length()>0"之上，否则出错
			rest = 1;
		} else if (params.length() > 0) {
			parmasMap = AppUtil.combineHttpParams(params);
			String num = parmasMap.get("num");
			String max_num = parmasMap.get("max_num");
			if (num != null && max_num != null) {
				rest = Integer.valueOf(max_num) - Integer.valueOf(num);
			} else {
				rest = 30;
			}
		}
		// Shows the remaining slots, e.g. rest 15 with 2 photos taken shows 13.
		tvCamera.setText(String.valueOf(rest - imagePathList.size()));

	}

	@SuppressWarnings("deprecation")
	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		try {
			// Camera.open throws RuntimeException when the camera is busy or absent; that case is
			// turned into a null camera.
			gCamera = Camera.open();// 获取相机资源
		} catch (RuntimeException e) {
			gCamera = null;
		}
		// Runs before the null check so the remaining count is shown even when no camera could be
		// opened.
		initDBdata();
		if (gCamera == null) {
			return;
		}

		try {
			Camera.Parameters parameters = gCamera.getParameters();
			if (parameters != null) {
				// 竖屏
				if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
					parameters.set("orientation", "portrait");
					// The SDK string is parsed as an int; setDisplayOrientation only exists above
					// API level 7.
					if (Integer.valueOf(android.os.Build.VERSION.SDK) > 7) {
						gCamera.setDisplayOrientation(90);// SDK版本大于7时旋转角度为90
						parameters.setRotation(90);
					}
				} else {
					// 横屏
					parameters.set("orientation", "landscape");
					if (Integer.valueOf(android.os.Build.VERSION.SDK) > 7) {
						gCamera.setDisplayOrientation(0);
						parameters.setRotation(0);
					}
				}
				// Picture size is picked from size bands: the smallest long side strictly inside
				// 1000..1300, then 2000..2600, then 4000..5200, and failing all three the largest
				// long side. Within a band a tie on the long side keeps the larger short side. For
				// sizes 1280x720, 1280x960 and 4000x3000, the first sets the 1000 band to 1280x720
				// and the second raises its height to 960, so 1280x960 is chosen.
				int sWidth = 0, sHeight = 0;
				int bestSWidth_1000 = 1300;// 宽度在1000~1300之间的最小宽度
				int bestSHeight_1000 = 1300;// 对应的高度
				int bestSWidth_2000 = 2600;
				int bestSHeight_2000 = 2600;
				int bestSWidth_4000 = 5200;
				int bestSHeight_4000 = 5200;
				int bestSWidth_max = 0;
				int bestSHeight_max = 0;
				int pWidth = 300;
				int pHeight = 300;
				List<Size> sSizes = parameters.getSupportedPictureSizes();
				List<Size> pSizes = parameters.getSupportedPreviewSizes();
				// A later preview size replaces the current one when either of its sides is
				// larger; e.g. 640x480, 1920x1080, 1280x720 ends at 1920x1080. The 300x300 start
				// values stay when only one size is listed.
				if (pSizes.size() > 1) {
					for (Size size : pSizes) {
						if (size.width > pWidth || size.height > pHeight) {
							pWidth = size.width;
							pHeight = size.height;
						}
					}
				}
				if (sSizes.size() > 1) {

					for (Size size : sSizes) {
						Log.e("support", "Checking " + size.width + " x " + size.height);
						// Landscape sizes are ranked by width and portrait sizes by height, so
						// each band always looks at the long side.
						if (size.width > size.height) {
							if (size.width > 1000 && size.width < 1300 && bestSWidth_1000 > size.width) {
								bestSWidth_1000 = size.width;
								bestSHeight_1000 = size.height;
							}
							if (size.width == bestSWidth_1000 && size.height > bestSHeight_1000) {
								bestSHeight_1000 = size.height;
							}
							if (size.width > 2000 && size.width < 2600 && bestSWidth_2000 > size.width) {
								bestSWidth_2000 = size.width;
								bestSHeight_2000 = size.height;
							}
							if (size.width == bestSWidth_2000 && size.height > bestSHeight_2000) {
								bestSHeight_2000 = size.height;
							}
							if (size.width > 4000 && size.width < 5200 && bestSWidth_4000 > size.width) {
								bestSWidth_4000 = size.width;
								bestSHeight_4000 = size.height;
							}
							if (size.width == bestSWidth_4000 && size.height > bestSHeight_4000) {
								bestSHeight_4000 = size.height;
							}
							if (bestSWidth_max < size.width) {
								bestSWidth_max = size.width;
								bestSHeight_max = size.height;
							}
							if (size.width == bestSWidth_max && size.height > bestSHeight_max) {
								bestSHeight_max = size.height;
							}
						} else {
							if (size.height > 1000 && size.height < 1300 && bestSHeight_1000 > size.height) {
								bestSWidth_1000 = size.width;
								bestSHeight_1000 = size.height;
							}
							if (size.height == bestSHeight_1000 && size.width > bestSWidth_1000) {
								bestSWidth_1000 = size.width;
							}
							if (size.height > 2000 && size.height < 2600 && bestSHeight_2000 > size.height) {
								bestSWidth_2000 = size.width;
								bestSHeight_2000 = size.height;
							}
							if (size.height == bestSHeight_2000 && size.width > bestSWidth_2000) {
								bestSWidth_2000 = size.width;
							}
							if (size.height > 4000 && size.height < 5200 && bestSHeight_4000 > size.height) {
								bestSWidth_4000 = size.width;
								bestSHeight_4000 = size.height;
							}
							if (size.height == bestSHeight_4000 && size.width > bestSWidth_4000) {
								bestSWidth_4000 = size.width;
							}
							if (bestSHeight_max < size.height) {
								bestSWidth_max = size.width;
								bestSHeight_max = size.height;
							}
							if (size.height == bestSHeight_max && size.width > bestSWidth_max) {
								bestSWidth_max = size.width;
							}
						}

					}
					// The band checks work because each best width keeps its sentinel (1300, 2600,
					// 5200) until a size falls inside that band.
					if (bestSWidth_1000 < 1300) {
						sWidth = bestSWidth_1000;
						sHeight = bestSHeight_1000;
					}
					if (bestSWidth_1000 == 1300 && bestSWidth_2000 < 2600) {
						sWidth = bestSWidth_2000;
						sHeight = bestSHeight_2000;
					}
					if (bestSWidth_1000 == 1300 && bestSWidth_2000 == 2600 && bestSWidth_4000 < 5200) {
						sWidth = bestSWidth_4000;
						sHeight = bestSHeight_4000;
					}
					if (bestSWidth_1000 == 1300 && bestSWidth_2000 == 2600 && bestSWidth_4000 == 5200 && bestSWidth_max > 0) {
						sWidth = bestSWidth_max;
						sHeight = bestSHeight_max;
					}
					Log.e("support", "bestSWidth_1000= " + bestSWidth_1000 + " bestSHeight_1000= " + bestSHeight_1000);
					Log.e("support", "bestSWidth_2000= " + bestSWidth_2000 + " bestSHeight_2000= " + bestSHeight_2000);
					Log.e("support", "bestSWidth_4000= " + bestSWidth_4000 + " bestSHeight_4000= " + bestSHeight_4000);
					Log.e("support", "bestSWidth_max= " + bestSWidth_max + " bestSHeight_max= " + bestSHeight_max);
					Log.e("support", "bestSWidth= " + sWidth + " bestSHeight= " + sHeight);
				}
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay();
				parameters.setPreviewSize(pWidth, pHeight);
				// Picture size is only set when a band produced a size; otherwise the camera's
				// default stays.
				if (sWidth > 0 && sHeight > 0) {
					parameters.setPictureSize(sWidth, sHeight);
				}
				parameters.setPictureFormat(PixelFormat.JPEG);
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

				gCamera.setParameters(parameters);
			}
			gCamera.setPreviewDisplay(holder);
		} catch (IOException exception) {
			// Failure to attach the preview surface releases the camera at once so it is not left
			// held.
			gCamera.release();
			gCamera = null;
			return;
		}
		// 当然这里也也可以不设置，是有默认提示声，但要兼容一些老机型
		gCamera.enableShutterSound(true);// 允许声音

		gCamera.startPreview();// 开启预览
		// After 800 ms the preview is running and a first focus is made at the screen center.
		tvCamera.postDelayed(new Runnable() {

			@Override
			public void run() {
				focusOnTouch(getResources().getDisplayMetrics().widthPixels / 2, getResources().getDisplayMetrics().heightPixels / 2);
			}
		}, 800);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int i, int j, int k) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		if (gCamera != null) {
			gCamera.setPreviewCallback(null);
			gCamera.stopPreview();
			gCamera.release();
			gCamera = null;
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		ContentValues values = new ContentValues();
		// 创建一条记录, 并获得这个记录的ID
		imageFileUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// 打开imageFileUri关联的文件（这里是一个图片文件）, 并将拍照获得的图片数据写入到这个文件中

		try {
			OutputStream outStream = getContentResolver().openOutputStream(imageFileUri);
			outStream.write(data);
			outStream.flush();
			outStream.close();

		} catch (FileNotFoundException ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();

		} catch (IOException ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}

		gCamera.startPreview();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvCamera.postDelayed(new Runnable() {

			@Override
			public void run() {

				CustomCamera2.super.finish();

			}
		}, 800);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
		case R.id.iv_close:
			onBackPressed();
			break;
		case R.id.iv_light:
			turnLight(gCamera);
			break;
		case R.id.iv_upload:
			if (imagePathList == null || imagePathList.size() == 0) {
				Toast.makeText(this, "还没有可上传的照片，请先拍照", Toast.LENGTH_SHORT).show();
				return;
			}
			update();
			break;
		case R.id.tv_camera:

			// Refuses a capture when no slots remain, e.g. rest 5 with 5 photos already taken.
			if (rest - imagePathList.size() <= 0) {
				Toast.makeText(this, "最多可添加" + rest + "张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			// The button is disabled for 2 s so repeated taps cannot start overlapping focus and
			// capture chains.
			tvCamera.setEnabled(false);

			tvCamera.postDelayed(new Runnable() {

				@Override
				public void run() {
					tvCamera.setEnabled(true);

				}
			}, 2000);
			// Focus starts 100 ms later; success in AutoFoucus leads on to the capture.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (gCamera != null)
						gCamera.autoFocus(new AutoFoucus());
				}
			}, 100L);

			break;
		}

	}

	@Override
	public void onSort(RecyclerView.ViewHolder holder) {
		mItemTouchHelper.startDrag(holder);
		Vibrator vib = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
		if (vib != null)
			vib.vibrate(70);
	}

	@Override
	public void onDelete(int position) {
		if (imagePathList != null) {
			tvCamera.setText(String.valueOf(rest - imagePathList.size()));
		}

	}

	@Override
	public void onClick(int position) {
		// The bounds check keeps a stale position from opening the browser on a list that has
		// shrunk.
		if (imageAdapter.getList() != null && imageAdapter.getList().size() > position) {
			Intent intent = new Intent(this, ImagesBrowseActivity.class);
			intent.putExtra("sImageList", (Serializable) imageAdapter.getList());
			intent.putExtra("sImagePostion", position);
			startActivity(intent);
		}
	}

	/**
	 * Returns false so the view still receives its normal click handling after the focus and zoom
	 * logic.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			pointX = event.getX();
			pointY = event.getY();
			mode = FOCUS;
			break;

		case MotionEvent.ACTION_UP:
			if (mode == FOCUS) {
				focusOnTouch((int) event.getX(), (int) event.getY());
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger only switches to ZOOM when the two are more than 10 px apart, which
			// keeps a near-touching pair from zooming.
			dist = spacing(event);

			if (spacing(event) > 10f) {
				mode = ZOOM;
			}

			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = FOCUS;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == FOCUS) {
			} else if (mode == ZOOM) {
				// pinch zooming
				float newDist = spacing(event);
				if (newDist > 10f) {
					// Growth is truncated toward zero, while shrinking is multiplied by 10 first:
					// a spread from 200 to 500 px gives 1.5, so +1 step, and a pinch from 200 to
					// 100 px gives -0.5, so -5 steps. As dist is fixed, every move event while
					// held apart repeats the step.
					float tScale = (newDist - dist) / dist;
					addZoomIn((int) (tScale < 0 ? tScale * 10 : tScale));
				}
			}
			break;
		}
		return false;
	}

	/**
	 * Distance between pointers 0 and 1, e.g. offsets of 30 and 40 px give 50; callers only reach
	 * it while two pointers are down.
	 */
	private float spacing(MotionEvent event) {
		if (event == null) {
			return 0;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 增加焦距
	 * 
	 * @param delta
	 */
	private void addZoomIn(int delta) {
		try {
			Camera.Parameters params = gCamera.getParameters();
			Log.d("Camera", "Is support Zoom " + params.isZoomSupported());
			if (!params.isZoomSupported()) {
				return;
			}
			curZoomValue += delta;
			if (curZoomValue < 0) {
				curZoomValue = 0;
			} else if (curZoomValue > params.getMaxZoom()) {
				curZoomValue = params.getMaxZoom();
			}

			if (!params.isSmoothZoomSupported()) {
				params.setZoom(curZoomValue);
				gCamera.setParameters(params);
				return;
			} else {
				gCamera.startSmoothZoom(curZoomValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/** 初始化SoundPool */
	private void initSoundPool() {

		// Up to 4 streams at once on the music stream; sample quality 0 is the value SoundPool
		// expects.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		soundPoolMap = new HashMap<Integer, Integer>();

		soundPoolMap.put(SOUND_Camera_click, soundPool.load(this, R.raw.camera, 1));

	}

	/** 定义声音ID常量 */
	private static final int SOUND_Camera_click = 1;

	/** 播放声音的方法 */
	public void playSoundPool(int soundIDStatic) {
		// The map value is the SoundPool sample ID, cast back to int for play(), despite the
		// variable's name.
		float audioMaxVolumn = soundPoolMap.get(soundIDStatic);
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 拿到当前音量大小
		float volumnRatio = volumnCurrent / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 设置音量大小
		soundPool.play((int) audioMaxVolumn, // 放哪个
				volumnRatio, // 左声道音量
				volumnRatio, // 右声道音量
				1, // 播放优先级，一般设置为1
				0, // 是否循环 0:不循环-1:循环
				1 // 播放速度-0.5~2.0之间，一般设置为1,数值越大播放越快
				);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware camera key starts the same focus-then-capture chain as the shutter button
		// when slots remain, and is always consumed.
		if (keyCode == KeyEvent.KEYCODE_CAMERA) {
			if (gCamera != null && rest - imagePathList.size() > 0) {
				gCamera.autoFocus(new AutoFoucus());
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Returns the file path stored in the DATA column of the first row for the URI;
	 * getColumnIndexOrThrow throws if that column is absent.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(contentUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		int mImageIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); // 为MediaStore.Images.Media.DATA指定一个index
		cursor.moveToFirst(); // 从数据库cursor得到路径字符串
		return cursor.getString(mImageIndex);
	}

	private void refreshUI(final String imagePath) {
		// Runs on the UI thread because SaveThread calls it; the preview is restarted since
		// takePicture leaves it stopped, the path is appended, the counter updated and the strip
		// scrolled to the newest photo.
		runOnUiThread(new Runnable() {// 换成UI线程，填充成员变量ui的剩余次数
					@Override
					public void run() {
						gCamera.startPreview();
						imagePathList.add(imagePath);
						imageAdapter.setDataList(imagePathList);
						tvCamera.setText(String.valueOf(rest - imagePathList.size()));
						if (imageAdapter.getItemCount() != 0) {
							listView.scrollToPosition(imageAdapter.getItemCount() - 1);
						}
					}
				});
	}

	/**
	 * Failure path of SaveThread: shows a toast and restarts the preview on the UI thread so the
	 * user can shoot again.
	 */
	private void restartPreview() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(CustomCamera2.this, "图片保存失败", Toast.LENGTH_SHORT).show();
				if (gCamera != null) {
					gCamera.startPreview();
				}
			}
		});
	}

	/**
	 * Turns imagePathList into UploadInfo entries with parameters, a compressed file and a small
	 * file per image, then hands them to sendImage. Its result is always null.
	 */
	private class UploadAsyncTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {

			ArrayList<UploadInfo> list = new ArrayList<UploadInfo>();
			Intent intent = new Intent();
			// Broadcast sent once before any image is prepared.
			intent.putExtra("operation", 55);
			intent.setAction("android.intent.action.stoa");
			sendBroadcast(intent);
			int compressPercent = 0;// 图片压缩率
			for (int i = 0; i < imagePathList.size(); i++) {
				String imagePath = imagePathList.get(i);
				// An operation of "2" builds the parameters from stored records, with gpid and
				// gFolderName taking precedence for p_id and name.
				if ("2".equals(Oper)) {
					String id = AppUtil.getRecord(CustomCamera2.this, "SID");
					String tpid = AppUtil.getRecord(CustomCamera2.this, "TPID");
					if (gpid != null)// 修改时如果有图片命令的p_id,则使用它的p_id
						tpid = gpid;
					String url = AppUtil.getRecord(CustomCamera2.this, "urlUpload");
					parmasMap = new HashMap<String, String>();
					parmasMap.put("id", id);
					parmasMap.put("p_id", tpid);
					parmasMap.put("url", url);
					parmasMap.put("name", "我的手机图片库");
					if (gFolderName != null)// 修改时如果有文件夹名称,则使用它的
						parmasMap.put("name", gFolderName);
				} else {
					if (CustomCamera2.this.params.length() > 0) {
						parmasMap = AppUtil.combineHttpParams(CustomCamera2.this.params);
						String cuurimg = parmasMap.get("cuurimg");
						String maxsize = parmasMap.get("maxsize");
						// A non-empty maxsize becomes the compression value passed to readFromUri
						// for this and later images.
						if (maxsize == null) {
						} else if (maxsize.length() > 0) {
							compressPercent = Integer.valueOf(maxsize);
						}
						if (cuurimg == null) {
						} else if (cuurimg.length() > 0) {
							// Numbers images after the one given in cuurimg: with "3", the first
							// image gets 4 and the second 5, as curing rises by one per image.
							int cnt = Integer.valueOf(cuurimg) + 1 + curing;
							parmasMap.put("cuurimg", "" + cnt);
						}
					}
				}
				// fName is the text between the last separator and the last dot, e.g.
				// "/a/b/123.jpg" gives "123"; with no dot after the last separator it stays empty.
				int sId = imagePath.lastIndexOf(File.separator) + 1;// 图片路径"/"的末尾
				int eId = imagePath.lastIndexOf(".");// 图片路径"."的末尾

				String fileName = "";
				if (eId > sId && eId <= imagePath.length()) {
					fileName = imagePath.substring(sId, eId);
				}
				parmasMap.put("fName", fileName);
				// 找到本地文件
				File file = ImageUpload.getInstance(CustomCamera2.this).readFromUri(imagePath, AppUtil.readPictureDegree(imagePath), compressPercent);
				File smallFile = ImageUpload.getInstance(CustomCamera2.this).readFromUriSmall(imagePath, AppUtil.readPictureDegree(imagePath));
				// 准备数据信息表
				UploadInfo info = new UploadInfo();
				info.setParmasMap(parmasMap);
				info.setFile(file);
				info.setSmallFile(smallFile);
				list.add(info);
				curing++;
			}
			proData.setInfoList(list);
			// sendImage only starts a thread, so onPostExecute may run while images are still
			// uploading.
			sendImage();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The activity closes after preparation only when the upload came from a source named
			// in wapFrom.
			if (CustomCamera2.this.wapFrom != null) {
				finish();
			}

		}
	}

	/**
	 * Saves one capture to a folder under the app cache directory, named by the current time in
	 * milliseconds plus ".jpg", then refreshes the strip or restarts the preview on failure.
	 */
	class SaveThread extends Thread {
		private byte[] data;
		private Context context;

		public SaveThread(byte[] data, Context context) {
			this.data = data;
			this.context = context;
		}

		@Override
		public void run() {
			try {
				File file = new File(SysApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + "7788");
				if (!file.exists()) {
					file = new File(SysApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + "7788");
					file.mkdirs();
				}
				String name = SysApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + "7788" + File.separator + new Date().getTime() + ".jpg";
				FileOutputStream outputStream = new FileOutputStream(name);
				try {
					outputStream.write(data);
					outputStream.flush();
				} finally {
					// Closed in finally so the stream is released even when the write fails.
					outputStream.close();
				}
				// Newer platforms get a scan request for the one file, older ones a media-mounted
				// broadcast for the cache directory.
				if (Build.VERSION.SDK_INT > 18) {
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					File file1 = new File(name);
					Uri uri = Uri.fromFile(file1);
					intent.setData(uri);
					sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
				} else {
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + SysApplication.getContext().getCacheDir())));
				}
				refreshUI(name);

			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
				restartPreview();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				restartPreview();
			} finally {

				// Drops the reference to the JPEG bytes once the thread is done with them.
				data = null;

			}
		}
	}

	/**
	 * Focus result for a capture: on success it starts another focus pass with no callback and
	 * arms previewCallback, whose next frame calls takePicture; on failure it asks the user to
	 * shoot again.
	 */
	private final class AutoFoucus implements Camera.AutoFocusCallback {
		@Override
		public void onAutoFocus(boolean focused, Camera camera) {
			if (focused && camera != null) {
				gCamera.autoFocus(null);
				gCamera.setOneShotPreviewCallback(previewCallback);
			} else {
				Toast.makeText(CustomCamera2.this, "对焦失败，请重新拍摄", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Starts an upload: refreshes the stored records, checks the folder's capacity when adding,
	 * creates and stores the progress record, then starts preparation and opens the progress
	 * screen.
	 */
	private void update() {
		curing = 0;
		Oper = AppUtil.getRecord(this, "operation");
		type = AppUtil.getRecord(this, "wapActionType");// 得到APP的类型（图片，视频或者全部）
		params = AppUtil.getRecord(this, "params");// 得到参数列表
		gFolderName = "我的手机图片库";
		if (params.length() > 0) {
			parmasMap = AppUtil.combineHttpParams(params);
			wapFrom = parmasMap.get("type");// 启动图片上传的来源
			gFolderName = AppUtil.UnicodeToGB2312(parmasMap.get("name"));
		}
		// Capacity is only checked for type "1"; e.g. max_num 20 and num 18 leave 2 slots, so
		// choosing 3 photos stops with a toast. This rest is a local and does not change the
		// field.
		if (params.length() > 0 && "1".equals(type)) {// 添加时需要判断容量，修改时不需要
			parmasMap = AppUtil.combineHttpParams(params);
			String num = parmasMap.get("num");// 得到图片已有的数量
			String max_num = parmasMap.get("max_num");// 得到图片容量上限
			wapFrom = parmasMap.get("type");// 启动图片上传的来源
			if (num != null && max_num != null) {
				int rest = Integer.valueOf(max_num) - Integer.valueOf(num);
				if (rest == 0) {
					DataUtil.showShortToast(this.getApplicationContext(), "文件夹：" + gFolderName + "图片数量已满，无法上传");
					return;
				} else if (imagePathList.size() > rest) {
					DataUtil.showShortToast(this.getApplicationContext(), "文件夹：" + gFolderName + "图片容量剩余" + rest + "张,您已选择" + imagePathList.size() + "张。");
					return;
				}
			}
		}
		proData = new UploadProData();
		UploadProDataDaoImpl dataDao = new UploadProDataDaoImpl(this);
		proData.setTotal(imagePathList.size());// 设置进度条的总进度数
		proData.setDate(DateUtil.formatDateTimeByDate(new Date()));// 记录当前时间
		proData.setCur(0);
		proData.setFailNum(0);// 上传失败的张数
		if ("2".equals(type)) {
			proData.setType("修改");// 设置上传或者修改图片的类型->修改
		} else {
			proData.setType("上传");// 设置上传或者修改图片的类型->上传
		}
		proData.setFileName(gFolderName);// 设置文件名称

		// The returned row id lets sendImage find and update the same record as uploads progress.
		gDataId = dataDao.insert(proData);// 向数据表插入一个数据项，并返回它在表中的id

		new UploadAsyncTask().execute(gDataId);// 开始准备发送页面中包含的图片

		startActivity(new Intent(this, UploadInfoScreen.class));// 跳转到进度条界面
	}

	private void sendImage() {// 开启线程发送图片流和参数
		new Thread() {// 子线程上传图片
			@Override
			public void run() {
				UploadProDataDaoImpl dataDao = new UploadProDataDaoImpl(CustomCamera2.this);
				// 没有数据项id时向数据表插入一个数据项，并使用它在表中的id
				Long dataId = gDataId.longValue() == 0L ? Long.valueOf(dataDao.insert(proData)) : gDataId;
				// Message codes sent to the progress screen: 1 refreshes the bar, 3 carries a
				// failure text, 2 reports success.
				AppUtil.sendMesToActivity(CustomCamera2.this, 1, "");// 通知进度界面刷新进度条
				boolean abort = false;// 是否要终止上传
				boolean failed = false;// 是否有上传失败

				ArrayList<UploadInfo> infoList = proData.getInfoList();
				int num = 0;
				int failNum = 0;
				for (int i = 0; i < infoList.size(); i++) {
					num++;
					// The record is read again for every image so that changes made to it during
					// the upload, including its removal, take effect before the next image.
					UploadProData dataNew = dataDao.get(dataId.intValue());// 根据id查询数据项
					if (dataNew == null) {
						abort = true;
						break;
					}
					try {
						sleep(100L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					UploadInfo info = infoList.get(i);
					// A flag of 1 ends the loop and sets abort, so no success message follows.
					if (dataNew.getFlag() != 1) {
						// 上传图片，失败时等待后重试一次
						String result = HttpService.getInstance(CustomCamera2.this).uploadPicture(info);// 单张图片上传接口
						UploadResult uploadResult = getResult(result); // 解析结果
						// Each image gets one retry after 1.5 s. If both attempts fail, the remark
						// and the message carry the retry's description.
						if (uploadResult.ok) {
							dataNew.setCur(num);// 设置进度条当前进度数
						} else {
							try {
								sleep(1500L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							result = HttpService.getInstance(CustomCamera2.this).uploadPicture(info);
							UploadResult uploadResult2 = getResult(result); // 解析结果
							if (uploadResult2.ok) {
								dataNew.setCur(num);// 设置进度条当前进度数
							} else {
								failNum++;
								dataNew.setRemark(uploadResult2.desc);
								AppUtil.sendMesToActivity(CustomCamera2.this, 3, uploadResult2.desc);
								failed = true;
							}
						}
						// Progress and failure count are written back after each image so the
						// progress screen can read them from the database.
						dataNew.setFailNum(failNum);// 设置上传失败张数
						dataDao.update(dataNew);// 更新上传数据库中的数据信息项（根据dataId）
					} else {
						// 终止标记，退出循环
						abort = true;
						break;
					}
					try {
						sleep(100L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					AppUtil.sendMesToActivity(CustomCamera2.this, 1, "");

					CustomCamera2.this.finish();
				}

				// Clears the shared progress state so a later update() starts fresh.
				proData = null;
				gDataId = null;
				// fabu is saved and success reported only when no image failed and the record was
				// never found missing or stopped.
				if (!abort && !failed) {
					try {
						sleep(100L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					AppUtil.saveRecord(CustomCamera2.this, "fabu", "true");// 成功就把fabu设置为真
					AppUtil.sendMesToActivity(CustomCamera2.this, 2, "上传成功");
				}
			}
		}.start();
	}

	/**
	 * Maps a server reply to an UploadResult: a null reply or unparsable JSON gives a network
	 * error text, ret "0" marks failure without a text, and ret "1" with result "0" or "2" marks
	 * failure with the server's desc. Result "1" and other ret values leave the object as
	 * constructed.
	 */
	private static UploadResult getResult(String result) {
		UploadResult uploadResult = new UploadResult();
		if (null == result) {
			uploadResult.ok = false;
			uploadResult.desc = "网络异常，上传失败";
			return uploadResult;
		}
		String iRet;
		try {
			iRet = new JSONObject(result).getString("ret");
			if ("0".equals(iRet)) {// 表示接口执行错误
				uploadResult.ok = false;
			} else if ("1".equals(iRet)) {// 表示接口执行成功
				String iResult = new JSONObject(result).getString("result");
				String iDesc = new JSONObject(result).getString("desc");
				if ("0".equals(iResult)) {// 表示上传失败
					uploadResult.ok = false;
					uploadResult.desc = iDesc;
				} else if ("1".equals(iResult)) {// 表示上传成功
				} else if ("2".equals(iResult)) {
					uploadResult.ok = false;
					uploadResult.desc = iDesc;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			uploadResult.ok = false;
			uploadResult.desc = "网络异常，上传失败";
			return uploadResult;
		}

		return uploadResult;

	}

	private void initItemTouchHelper() {
		ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

			@Override
			public int getMovementFlags(RecyclerView recyclerView,
					RecyclerView.ViewHolder viewHolder) {
				// 设置拖动
				if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
					// Grid layouts may drag in all four directions; this screen's horizontal list
					// only drags left and right, and swiping is off.
					int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
					return makeMovementFlags(dragFlags, 0);
				} else {
					int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
					return makeMovementFlags(dragFlags, 0);
				}
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
					RecyclerView.ViewHolder target) {

				// Moves the item by swapping neighbours one step at a time, so the others keep
				// their order: moving from 0 to 3 swaps (0,1), (1,2), (2,3) and items 1 to 3 shift
				// left by one.
				int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
				int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
				if (fromPosition < toPosition) {

					for (int i = fromPosition; i < toPosition; i++) {
						Collections.swap(imageAdapter.getList(), i, i + 1);
					}
				} else {
					for (int i = fromPosition; i > toPosition; i--) {
						Collections.swap(imageAdapter.getList(), i, i - 1);

					}
				}
				imageAdapter.notifyItemMoved(fromPosition, toPosition);//进行界面上两个ViewHolder位置的交换
				// Refreshes every holder in the moved span, e.g. positions 0 to 3 give a count of
				// 4, so views showing their position stay correct.
				imageAdapter.notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);//刷新从fromPosition到toPosition之间的ViewHolder
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

			}

			@Override
			public boolean isLongPressDragEnabled() {
				return false;
			}
		};


		mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(listView);
	}

	private void focusOnTouch(int x, int y) {
		// Maps a 200 px square around the touch to the camera's -1000..1000 area space using the
		// view size. With a 1080 px wide view and x 540, left is 440*2000/1080-1000 = -186 and
		// right is 640*2000/1080-1000 = 185. Only the sides that can pass the edges are clamped.
		Rect focusRect = new Rect(x - 100, y - 100, x + 100, y + 100);
		int left = focusRect.left * 2000 / cameraView.getWidth() - 1000;
		int top = focusRect.top * 2000 / cameraView.getHeight() - 1000;
		int right = focusRect.right * 2000 / cameraView.getWidth() - 1000;
		int bottom = focusRect.bottom * 2000 / cameraView.getHeight() - 1000;

		if (left < -1000) {
			left = -1000;
		}
		if (top < -1000) {
			top = -1000;
		}
		if (right > 1000) {
			right = 1000;
		}

		if (bottom > 1000) {
			bottom = 1000;
		}
		Rect focusMetringRect = new Rect(left, top, right, bottom);
		focusOnRect(focusMetringRect);
		showFocusArea(x, y);
	}

	private void showFocusArea(int x, int y) {
		cameraFocusView.showCameraFocusArea(x, y);
	}

	/**
	 * Switches to auto focus mode, sets the area when the camera supports focus areas, cancels any
	 * running focus so the new parameters apply, then focuses with the activity as callback.
	 */
	private void focusOnRect(Rect focusRect) {
		if (gCamera != null) {
			Camera.Parameters parameters = gCamera.getParameters();
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

			if (parameters.getMaxNumFocusAreas() > 0) {
				List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
				focusAreas.add(new Camera.Area(focusRect, 1000));

				parameters.setFocusAreas(focusAreas);
			}
			gCamera.cancelAutoFocus();
			gCamera.setParameters(parameters);
			gCamera.autoFocus(this);
		}
	}

	/**
	 * Cycles the flash OFF to ON to AUTO to OFF, skipping a mode the camera does not list; ON goes
	 * to OFF when AUTO is missing. The icon changes only when the mode changes.
	 */
	private void turnLight(Camera mCamera) {
		if (mCamera == null || mCamera.getParameters() == null || mCamera.getParameters().getSupportedFlashModes() == null) { return; }
		Camera.Parameters parameters = mCamera.getParameters();
		String flashMode = mCamera.getParameters().getFlashMode();
		List<String> supportedModes = mCamera.getParameters().getSupportedFlashModes();
		if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {// 关闭状态
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			mCamera.setParameters(parameters);
			ivLight.setImageResource(R.drawable.camera_flash_on);
		} else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {// 开启状态
			if (supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				ivLight.setImageResource(R.drawable.camera_flash_auto);
				mCamera.setParameters(parameters);
			} else if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				ivLight.setImageResource(R.drawable.camera_flash_off);
				mCamera.setParameters(parameters);

			}
		} else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode) && supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {// 自动状态
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(parameters);
			ivLight.setImageResource(R.drawable.camera_flash_off);

		}
	}
}
