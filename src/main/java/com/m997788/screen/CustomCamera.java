/*
 * Portrait camera screen that previews on a SurfaceView and saves one JPEG per capture.
 * surfaceCreated opens the camera, loads the stored records, picks preview and picture sizes and
 * starts the preview; surfaceDestroyed and onDestroy release it. A capture is started by the
 * shutter button, a tap on the preview or the camera key. It then runs autofocus, a one-shot
 * preview frame, takePicture and SaveThread. SaveThread writes the bytes to a cache file, stores
 * its path, opens SinglePhotoScreen and closes this screen. The shared gCamera field and the
 * enabled state of btn_right tie these callbacks together, and the disabled button keeps a second
 * capture from starting while one is running.
 */
package com.m997788.screen;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.m997788.po.UploadInfo;
import com.m997788.po.UploadProData;
import com.m997788.util.AppUtil;
import com.m997788.util.SysApplication;
import com.m997788.base.UmengBaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 自定义拍照程序
 */
public class CustomCamera extends UmengBaseActivity implements
		View.OnClickListener, SurfaceHolder.Callback, Camera.PictureCallback {
	public static final int LARGEST_WIDTH = 400;
	public static final int LARGEST_HEIGHT = 800;
	SurfaceHolder surfaceHolder;
	Button btn_left, btn_right;
	Camera gCamera;
	SurfaceView cameraView;
	TextView tip;
	UploadProData proData;
	ArrayList<UploadInfo> infoList;
	Uri imageFileUri;
	private String Oper;
	private String type;
	private String params;
	Map<String, String> parmasMap;
	private String wapFrom;
	int canTemp = 0;
	int curing = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.take_photo_sufview);
		tip = (TextView) findViewById(R.id.tps_tv_tip);
		btn_left = (Button) findViewById(R.id.tps_btn_left);
		btn_left.setOnClickListener(this);
		btn_right = (Button) findViewById(R.id.tps_btn_right);
		btn_right.setOnClickListener(this);

		cameraView = (SurfaceView) findViewById(R.id.CameraView);
		cameraView.setFocusable(true);
		cameraView.setFocusableInTouchMode(true);
		cameraView.setClickable(true);
		cameraView.setOnClickListener(this);
		surfaceHolder = cameraView.getHolder();
		// Push buffers is the surface type the legacy camera preview needs on old platform levels;
		// surfaceCreated fires once the surface exists, and camera setup waits for it.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the camera if the surface callback has not already done so; the null check in
		// surfaceDestroyed makes a second call do nothing.
		surfaceDestroyed(null);
		super.onDestroy();
	}

	private void initDBdata() {
		Oper = AppUtil.getRecord(CustomCamera.this, "operation");
		type = AppUtil.getRecord(CustomCamera.this, "wapActionType");
		params = AppUtil.getRecord(CustomCamera.this, "params");
		wapFrom = AppUtil.getRecord(CustomCamera.this, "wapFrom");
		// The query string is parsed only when non-empty; otherwise parmasMap stays null.
		if (params.length() > 0) {
			parmasMap = AppUtil.combineHttpParams(params);
		}
	}
	
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		try {
			// Camera.open throws a RuntimeException when the camera is busy or absent; gCamera is
			// then null and setup stops after the stored records are loaded.
			gCamera = Camera.open();
		} catch (RuntimeException e) {
			gCamera = null;
		}
		initDBdata();
		if (gCamera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = gCamera.getParameters();
			if (parameters != null) {
				// Outside landscape, both the on-screen preview and the saved JPEG are rotated 90
				// degrees, but only above platform level 7, parsed from the string
				// Build.VERSION.SDK; older levels get only the "orientation" parameter.
				if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
					parameters.set("orientation", "portrait");
					if (Integer.valueOf(Build.VERSION.SDK).intValue() > 7) {
						gCamera.setDisplayOrientation(90);
						parameters.setRotation(90);
					}
				} else {
					parameters.set("orientation", "landscape");
					if (Integer.valueOf(Build.VERSION.SDK).intValue() > 7) {
						gCamera.setDisplayOrientation(0);
						parameters.setRotation(0);
					}
				}

				int bestSWidth = 0;
				int bestSHeight = 0;
				// Starts at 300 x 300. An entry replaces the current pick when it is wider or
				// taller. Example: 640x480 followed by 320x600 ends at 320x600.
				int bestPWidth = 300;
				int bestPHeight = 300;
				// Each tier (_1000, _2000, _4000) tracks the smallest size whose long side falls
				// between its floor and a sentinel: 1300, 2600 and 5200 are one step above each
				// floor. The _max pair tracks the largest size. Ties on the long side keep the
				// larger short side.
				int spWidth_1000 = 1300;
				int spHeight_1000 = 1300;
				int spWidth_2000 = 2600;
				int spHeight_2000 = 2600;
				int spWidth_4000 = 5200;
				int spHeight_4000 = 5200;
				int spWidth_max = 0;
				int spHeight_max = 0;
				List<Size> Slist = parameters.getSupportedPictureSizes();
				List<Size> Plist = parameters.getSupportedPreviewSizes();
				if (Plist.size() > 0) {
					for (Size size : Plist) {
						if (size.width > bestPWidth || size.height > bestPHeight) {
							bestPWidth = size.width;
							bestPHeight = size.height;
						}
					}
				}
				// With one or no supported picture size, this block is skipped and the camera's
				// default picture size is kept.
				if (Slist.size() > 1) {
					for (Size size : Slist) {
						Log.e("support", "Checking " +
								size.width + " x " + size.height);
						// Landscape entries are ranked by width, and portrait entries by height.
						if (size.width > size.height) {
							if (size.width > 1000 && size.width < spWidth_1000 && spWidth_1000 > size.width) {
								spWidth_1000 = size.width;
								spHeight_1000 = size.height;
							}
							if (size.width == spWidth_1000 && size.height > spHeight_1000) {
								spHeight_1000 = size.height;
							}
							if (size.width > 2000 && size.width < spWidth_2000 && spWidth_2000 > size.width) {
								spWidth_2000 = size.width;
								spHeight_2000 = size.height;
							}
							if (size.width == spWidth_2000 && size.height > spHeight_2000) {
								spHeight_2000 = size.height;
							}
							if (size.width > 4000 && size.width < spWidth_4000 && spWidth_4000 > size.width) {
								spWidth_4000 = size.width;
								spHeight_4000 = size.height;
							}
							if (size.width == spWidth_4000 && size.height > spHeight_4000) {
								spHeight_4000 = size.height;
							}
							if (spWidth_max < size.width) {
								spWidth_max = size.width;
								spHeight_max = size.height;
							}
							if (size.width == spWidth_max && size.height > spHeight_max) {
								spHeight_max = size.height;
							}
						}else{
							if (size.height > 1000 && size.height < spHeight_1000 && spHeight_1000 > size.height) {
								spWidth_1000 = size.width;
								spHeight_1000 = size.height;
							}
							if (size.height == spHeight_1000 && size.width > spWidth_1000) {
								spWidth_1000 = size.width;
							}
							if (size.height > 2000 && size.height < spHeight_2000 && spHeight_2000 > size.height) {
								spWidth_2000 = size.width;
								spHeight_2000 = size.height;
							}
							if (size.height == spHeight_2000 && size.width > spWidth_2000) {
								spWidth_2000 = size.width;
							}
							if (size.height > 4000 && size.height < spHeight_4000 && spHeight_4000 > size.height) {
								spWidth_4000 = size.width;
								spHeight_4000 = size.height;
							}
							if (size.height == spHeight_4000 && size.width > spWidth_4000) {
								spWidth_4000 = size.width;
							}
							if (spHeight_max < size.height) {
								spWidth_max = size.width;
								spHeight_max = size.height;
							}
							if (size.height == spHeight_max && size.width > spWidth_max) {
								spWidth_max = size.width;
							}
						}
					}
					// The first tier whose width moved off its sentinel wins, else the largest
					// size. Example with 640x480, 1280x720, 1280x960 and 2592x1944: tier _1000
					// becomes 1280x720, then 1280x960 on the tie, and _2000 becomes 2592x1944.
					// Because spWidth_1000 is 1280 < 1300, the picture size is 1280x960.
					if (spWidth_1000 < 1300) {
						bestSWidth = spWidth_1000;
						bestSHeight = spHeight_1000;
					}
					if (spWidth_1000 == 1300 && spWidth_2000 < 2600) {
						bestSWidth = spWidth_2000;
						bestSHeight = spHeight_2000;
					}
					if (spWidth_1000 == 1300 && spWidth_2000 == 2600 && spWidth_4000 < 5200) {
						bestSWidth = spWidth_4000;
						bestSHeight = spHeight_4000;
					}
					if (spWidth_1000 == 1300 && spWidth_2000 == 2600 && spWidth_4000 == 5200 && spWidth_max > 0) {
						bestSWidth = spWidth_max;
						bestSHeight = spHeight_max;
					}
					Log.e("support", "bestSWidth_1000= " + spWidth_1000 + " bestSHeight_1000= " + spHeight_1000);
					Log.e("support", "bestSWidth_2000= " + spWidth_2000 + " bestSHeight_2000= " + spHeight_2000);
					Log.e("support", "bestSWidth_4000= " + spWidth_4000 + " bestSHeight_4000= " + spHeight_4000);
					Log.e("support", "bestSWidth_max= " + spWidth_max + " bestSHeight_max= " + spHeight_max);
					Log.e("support", "bestSWidth= " + bestSWidth + " bestSHeight= " + bestSHeight);
				}
				
				((WindowManager) getSystemService("window"))
						.getDefaultDisplay();
				// Falls back to 300x300 when no supported preview size is larger.
				parameters.setPreviewSize(bestPWidth, bestPHeight);
				// When no tier was chosen, the picture size stays at the camera default.
				if (bestSWidth > 0 && bestSHeight > 0) {
					parameters.setPictureSize(bestSWidth, bestSHeight);
				}
				parameters.setPictureFormat(ImageFormat.JPEG);
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				gCamera.setParameters(parameters);
			}
			// If binding the preview surface fails, the camera is released and neither the preview
			// nor the shutter is started.
			gCamera.setPreviewDisplay(surfaceholder);
		} catch (IOException e1) {
			gCamera.release();
			gCamera = null;
			return;
		}
		// The preview must be running before autoFocus and the one-shot preview callback can
		// deliver anything.
		gCamera.startPreview();
		// A capture cut off by leaving the screen delivers no callback, so the shutter is freed here.
		freeShutter();
	}

	/** The shutter back to "拍照", ready for the next capture. */
	private void freeShutter() {
		// Also called from the SaveThread failure path through runOnUiThread, because it touches
		// views.
		btn_right.setText("拍照");
		btn_right.setTextColor(0xffffffff);
		btn_right.setEnabled(true);
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		if (gCamera != null) {
			// The preview callback is cleared before stopping so that no frame is delivered to a
			// camera about to be released.
			gCamera.setPreviewCallback(null);
			gCamera.stopPreview();
			gCamera.release();
			gCamera = null;
		}
	}

	public void onPictureTaken(byte[] data, Camera camera) {
		// Inserts an empty row into the external image store, then writes the JPEG bytes through
		// the returned URI; an open or write failure is shown as a toast.
		imageFileUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		try {
			OutputStream outputstream = getContentResolver()
					.openOutputStream(imageFileUri);
			outputstream.write(data);
			outputstream.flush();
			outputstream.close();
		} catch (FileNotFoundException e) {
			Toast.makeText(CustomCamera.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(CustomCamera.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// The preview is restarted, because it stops after takePicture.
		gCamera.startPreview();
	}
	
	/**
	 * Writes the captured JPEG off the UI thread, because file I/O here would block the camera and
	 * UI callbacks.
	 */
	class SaveThread extends Thread {
		
		private Context mcontext;
		private byte[] pdata;
		
		public SaveThread(byte[] data, Context context) {
			pdata = data;
			mcontext = context;
		}
		
		public void run() {
			try {
				if(!new File(SysApplication.getContext().getCacheDir().getAbsolutePath() + File.separator +
								"7788").exists()){
					new File(SysApplication.getContext().getCacheDir().getAbsolutePath() + File.separator +
								"7788").mkdirs();
				}
				// The file name is the current time in milliseconds, so two captures in the same
				// millisecond would share one file.
				String filePath = SysApplication.getContext().getCacheDir().getAbsolutePath() + 
							File.separator + "7788" + File.separator + 
							new Date().getTime() + ".jpg";
				FileOutputStream fos = new FileOutputStream(filePath);
				try {
					fos.write(pdata);
					fos.flush();
				} finally {
					// Closing in finally releases the stream even when the write throws; the
					// IOException still reaches the outer catch.
					fos.close();
				}
                
                // Above platform level 18 one file is scanned; older levels get a mounted
                // broadcast for the cache directory.
                if(Build.VERSION.SDK_INT>18){
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(filePath));
                    intent.setData(uri);
                    sendBroadcast(intent);
                }else{
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                                    + SysApplication.getContext().getCacheDir())));
                }
                // The path is stored under "singlePhoto" before SinglePhotoScreen is opened with
                // CLEAR_TOP, and this screen then finishes.
                AppUtil.saveRecord(mcontext, "singlePhoto", filePath);
                Intent intent = new Intent(mcontext, SinglePhotoScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

	            CustomCamera.this.finish();
			} catch (IOException e) { 
				// On failure, the toast, shutter reset and preview restart must run on the UI
				// thread, because this runs on the worker thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(CustomCamera.this, "图片保存失败", Toast.LENGTH_SHORT).show();
						freeShutter();
						if (gCamera != null) {
							gCamera.startPreview();
						}
					}
				});
			}finally {
				// Drops the reference to the JPEG buffer so it can be collected whether the save
				// worked or not.
				pdata = null;
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tps_btn_left:
			CustomCamera.this.finish();
			break;
		// Capture chain: autofocus, then a one-shot preview frame, then takePicture, then
		// SaveThread. The button shows a busy state, and is disabled, until focus or the save
		// fails or the screen closes.
		case R.id.tps_btn_right:
			btn_right.setText("正在处理");
			btn_right.setTextColor(0xff888888);
			btn_right.setEnabled(false);
			// The 100 ms delay lets the busy label draw before autofocus starts; gCamera is
			// checked again because the surface may have been destroyed in the meantime.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (gCamera != null) {
						gCamera.autoFocus(new AutoFoucus());
					}
				}
			}, 100);
			break;
		case R.id.CameraView:
			// A tap on the preview is ignored while a capture is running, which the disabled
			// button shows.
			if (!btn_right.isEnabled()) {
				break;
			}
			btn_right.setText("正在处理");
			btn_right.setTextColor(0xff888888);
			btn_right.setEnabled(false);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (gCamera != null) {
						gCamera.autoFocus(new AutoFoucus());
					}
				}
			}, 100);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The camera key is always consumed. It starts autofocus at once, without the delay or the
		// busy label, and only when no capture is running.
		if (keyCode == KeyEvent.KEYCODE_CAMERA) {
			if (gCamera != null && btn_right.isEnabled()) {
				btn_right.setEnabled(false);
				gCamera.autoFocus(new AutoFoucus());
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private final class AutoFoucus implements Camera.AutoFocusCallback {

		@Override
		public void onAutoFocus(boolean success, final Camera camera) {
			if (success && camera != null) {
				// On focus success, the picture is taken on the next preview frame through the
				// one-shot callback; on failure the shutter is freed for a retry.
				gCamera.setOneShotPreviewCallback(previewCallback);
			} else {
				Toast.makeText(CustomCamera.this, "对焦失败，请重新拍摄",
						Toast.LENGTH_SHORT).show();
				freeShutter();
			}
		}
	}

	private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			// No raw callback is passed, so only the JPEG is delivered to mPictureCallback.
			gCamera.takePicture(mShutterCallback, null, mPictureCallback);
		}
	};

	private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			
			new SaveThread(data, CustomCamera.this).start();
			
		}
	};
	private final Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
		}
	};

	/**
	 * Reads the DATA column of the first row that the content URI returns.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

}
