/*
 * Lets the user reorder and rotate a list of image files passed in by path, then returns the
 * resulting path order to the caller. The paths arrive as a serializable extra and feed a
 * four-column grid adapter; an ItemTouchHelper moves a cell only after the adapter's onSort
 * callback starts a drag. A rotation turns the image 90 degrees counter-clockwise in memory, keeps
 * the result in mapBitmaps by path, and then on a pool thread writes every cached bitmap over its
 * source file before refreshing the grid on the UI thread. Tapping an image opens
 * ImagesBrowseActivity with either the in-memory bitmaps or only the paths, and Save hands back
 * the path list as EXTRA_EDIT_RESULT.
 */
package com.m997788.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.light.body.CompressArgs;
import com.light.body.Light;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.dialog.PictureDialog;
import com.luck.picture.lib.tools.ScreenUtils;
import com.m997788.SysApplication;
import com.m997788.adapter.EditImageAdapter;
import com.m997788.base.UmengBaseActivity;
import com.m997788.camera.DataHolder;
import com.m997788.execute.ThreadPoolManager;
import com.m997788.screen.R;
import com.m997788.util.LogUtil;
import com.m997788.util.SoftHashMap;
import com.m997788.util.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class EditImagesActivity extends UmengBaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key whose value is an ArrayList<String> of image file paths.
	 */
	public static final String sImageList = "sImageList";
	/**
	 * Result extra key under which Save returns the path list.
	 */
	public static final String EXTRA_EDIT_RESULT = "edit_result";
	private TextView ivBack;
	private Button btnSave;
	private RecyclerView rvPhoto;
	private EditImageAdapter editImageAdapter;
	/**
	 * Replaced by the intent extra in initIntentData, then handed to the adapter, to each rotation
	 * and to the Save result.
	 */
	private ArrayList<String> imagePathList = new ArrayList<>();
	/**
	 * Gets one slot per path, first filled with nulls and then rebuilt with bitmaps before the
	 * browser is opened.
	 */
	private ArrayList<Bitmap> tempBitmapList = new ArrayList<>();
	/**
	 * Rotated bitmaps keyed by image path; a path with no entry is loaded from disk whenever a
	 * bitmap is needed.
	 */
	private SoftHashMap<String, Bitmap> mapBitmaps = new SoftHashMap<>();

	protected PictureDialog compressDialog;
	private ItemTouchHelper mItemTouchHelper;
	private Bitmap rawBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_edit_images);
		// The order matters: the paths must be read before initView builds the adapter from them,
		// and initView must create rvPhoto before initItemTouchHelper attaches to it.
		initIntentData();
		initView();
		initItemTouchHelper();
	}

	private void initItemTouchHelper() {
		mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
				super.onSelectedChanged(viewHolder, actionState);
				LogUtil.d("initItemTouchHelperonSelectedChanged");
			}

			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				LogUtil.d("initItemTouchHelpergetMovementFlags");
				// In a grid a cell can be dragged in all four directions, in a list only sideways;
				// the swipe flags are 0, so swiping is off.
				if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
					return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
				} else {
					return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
				}
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				LogUtil.d("initItemTouchHelperonMove");
				int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
				int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
				// Moves the dragged item one step at a time, so every item in between shifts by
				// one. For example, moving index 1 to 3 in [A,B,C,D] swaps (1,2), then (2,3),
				// giving [A,C,D,B].
				if (fromPosition < toPosition) {
					//分别把中间所有的item的位置重新交换
					for (int i = fromPosition; i < toPosition; i++) {
						Collections.swap(editImageAdapter.getList(), i, i + 1);
					}
				} else {
					for (int i = fromPosition; i > toPosition; i--) {
						Collections.swap(editImageAdapter.getList(), i, i - 1);
					}
				}
				editImageAdapter.notifyItemMoved(fromPosition, toPosition);
				// Rebinds every cell between the two positions so each shows its new place; moving
				// 1 to 3 refreshes 3 cells starting at 1.
				editImageAdapter.notifyItemRangeChanged(Math.min(fromPosition,toPosition),Math.abs(fromPosition-toPosition)+1);
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

			}

			@Override
			public boolean isLongPressDragEnabled() {
				// Long-press dragging is off, so a drag starts only through onSort calling
				// startDrag.
				return false;
			}
		});
		mItemTouchHelper.attachToRecyclerView(rvPhoto);

	}

	@SuppressWarnings("unchecked")
	private void initIntentData() {
		try {
			imagePathList = (ArrayList<String>) getIntent().getSerializableExtra(sImageList);
			// One null per path keeps tempBitmapList the same length as imagePathList, so indexes
			// line up.
			for (int i = 0; i < imagePathList.size(); i++) {
				tempBitmapList.add(i, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void initView() {
		ivBack = (TextView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);

		btnSave = (Button) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);

		rvPhoto = (RecyclerView) findViewById(R.id.rv_edit);
		rvPhoto.setHasFixedSize(true);
		// Four columns with 1 dp spacing, matching the span count of the GridLayoutManager below.
		rvPhoto.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 1), false));
		rvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
		((SimpleItemAnimator) rvPhoto.getItemAnimator()).setSupportsChangeAnimations(false);
		editImageAdapter = new EditImageAdapter(this, imagePathList);
		rvPhoto.setAdapter(editImageAdapter);
		if (mapBitmaps != null && mapBitmaps.size() == 0) {
			mapBitmaps.clear();
		}
		editImageAdapter.setOnItemOperateListener(new EditImageAdapter.ItemOperateListener() {



			@Override
			public void onRotate(ImageView ivSelect, int position) {
				doRotate(ivSelect, position);
			}

			@Override
			public void onClick(int position) {
				// If any image has been rotated, the browser gets a full bitmap list, with the
				// cached rotated bitmap where there is one and the file from disk otherwise, and
				// TEMP_IMAGE_DATA set to true; if not, it gets only the paths with the flag set to
				// false.
				if (mapBitmaps != null && mapBitmaps.size() > 0) {
					// Clearing and then adding in index order keeps each bitmap at the same index
					// as its path.
					tempBitmapList.clear();
					for (int i = 0; i < imagePathList.size(); i++) {
						Bitmap bitmap = mapBitmaps.get(imagePathList.get(i));
						if (bitmap != null) {
							tempBitmapList.add(i, bitmap);
						} else {
							Bitmap loaded = BitmapUtils.loadBitmap(imagePathList.get(i));
							tempBitmapList.add(i, loaded);
						}
					}
					// The bitmaps are passed through the DataHolder singleton under "IMAGE_LIST"
					// rather than in the intent; the Bundle carries only the position and the
					// flag.
					DataHolder.getInstance().setData("IMAGE_LIST", tempBitmapList);
					Bundle bundle = new Bundle();
					Intent intent = new Intent(EditImagesActivity.this, ImagesBrowseActivity.class);
					bundle.putInt("IMAGE_POSITION", position);
					bundle.putBoolean("TEMP_IMAGE_DATA", true);
					intent.putExtra("TEMP_IMAGE_DATA", bundle);
					startActivity(intent);
					EditImagesActivity.this.overridePendingTransition(R.anim.a5, 0);
				} else {
					Bundle bundle = new Bundle();
					Intent intent = new Intent(EditImagesActivity.this, ImagesBrowseActivity.class);
					bundle.putStringArrayList("IMAGE_LIST", imagePathList);
					bundle.putInt("IMAGE_POSITION", position);
					bundle.putBoolean("TEMP_IMAGE_DATA", false);
					intent.putExtra("TEMP_IMAGE_DATA", bundle);
					startActivity(intent);
					EditImagesActivity.this.overridePendingTransition(R.anim.a5, 0);
				}
			}

			@Override
			public void onSort(RecyclerView.ViewHolder viewHolder) {
				// Starts the drag by hand and gives a 70 ms vibration as feedback.
				mItemTouchHelper.startDrag(viewHolder);
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				if (vibrator != null) {
					vibrator.vibrate(70);
				}
			}
		});
	}

	/**
	 * Dismisses any dialog already showing first, so only one is open at a time.
	 */
	protected void showCompressDialog() {
		if (!isFinishing()) {
			dismissCompressDialog();
			compressDialog = new PictureDialog(EditImagesActivity.this);
			compressDialog.show();
		}
	}

	protected void dismissCompressDialog() {
		try {
			if (!isFinishing()) {
				if (compressDialog != null && compressDialog.isShowing()) {
					compressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			EditImagesActivity.this.finish();
			break;
		case R.id.btn_save:
			Intent intent = new Intent();
			// Only the order goes back to the caller; rotated images have already been written
			// over their own files.
			intent.putStringArrayListExtra(EXTRA_EDIT_RESULT, imagePathList);
			setResult(RESULT_OK, intent);
			EditImagesActivity.this.finish();
			break;
		}
	}

	/**
	 * Builds a path of the form cacheDir/997788/<current milliseconds>.jpg.
	 */
	private String getPath() {
		String cachePath = SysApplication.getContext().getCacheDir()
				.getAbsolutePath() + File.separator + "997788"
				+ File.separator + new Date().getTime() + ".jpg";
		return cachePath;
	}

	/**
	 * Each call rotates the bitmap from the last call again, so four taps on one image bring it
	 * back to its first orientation.
	 */
	private void doRotate(ImageView imageView, int position) {
		String imagePath = imagePathList.get(position);


		// 先从软引用取，没有则加载原图，再逆时针旋转90度
		if (mapBitmaps.get(imagePath) == null) {
			rawBitmap = BitmapUtils.loadBitmap(imagePath);
			rawBitmap = BitmapUtils.rotateBitmapByDegree(rawBitmap, -90);
			mapBitmaps.put(imagePath, rawBitmap);
		} else {
			rawBitmap = BitmapUtils.rotateBitmapByDegree(mapBitmaps.get(imagePath), -90);
			mapBitmaps.put(imagePath, rawBitmap);
		}

		// The background write works on a copy of the order, so a drag meanwhile changes nothing
		// there.
		final ArrayList<String> paths = new ArrayList<>(imagePathList);
		// The file write runs on a ThreadPoolManager thread and captures the position and the
		// copied path list.
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				onRotateImageFinish(imageView, position, paths);
			}
		});

	}

	// One rotation's writes at a time, so two never write the same file together.
	private synchronized void onRotateImageFinish(ImageView imageView, int position, ArrayList<String> paths) {

		// 把旋转后的图片压缩写回原路径
		if (mapBitmaps != null && mapBitmaps.size() > 0) {
			// Writes every image rotated so far, not only the one at position, so each call saves
			// all cached bitmaps again, at quality 100 in ARGB_8888.
			for (int i = 0; i < paths.size(); i++) {
				String imagePath = paths.get(i);

				Bitmap bitmap = mapBitmaps.get(imagePath);
				if (bitmap != null) {
					CompressArgs compressModel =
							new CompressArgs.Builder()
									.bitmapConfig(Bitmap.Config.ARGB_8888) //返回图片config
									.compressFileSize(500)
									.ignoreSize(true)
									.quality(100)
									.build();
					Light.getInstance().compress(bitmap, compressModel, imagePath);
					paths.set(i, imagePath);
					LogUtil.d("onRotateImageFinish" + imagePath);
				}else{
					paths.set(i, paths.get(i));
				}

			}
		}
		LogUtil.d("onRotateImageFinish" + paths.toString());
		// Views may only be touched on the UI thread; the adapter gets the live imagePathList, not
		// the copy, together with the rotated position.
		runOnUiThread(() -> editImageAdapter.setItemDataList(imagePathList, position));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends page tracking on pause and starts it again in onResume, both under this class's
		// name.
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
