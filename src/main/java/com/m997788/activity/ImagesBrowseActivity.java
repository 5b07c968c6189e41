/*
 * Shows a full-screen, swipeable pager of images, locked to portrait. The images are either
 * bitmaps handed over through DataHolder or URLs from the launching intent, which are loaded with
 * Glide. onCreate reads the intent bundle first, so the useBitmaps flag, the start position and
 * both lists are set before initUI builds the page counter and the adapter. The counter and the
 * adapter both check useBitmaps to choose which list to size and draw from. Tapping an image or
 * the close view finishes the activity with the same exit animation.
 */
package com.m997788.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.m997788.camera.DataHolder;
import com.m997788.screen.R;
import com.m997788.widget.WheelViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地下载图片 查看图片
 *
 */
public class ImagesBrowseActivity extends FragmentActivity {

	private TextView mTxvPagerNumber;
	private List<Bitmap> mBitmaps = new ArrayList<Bitmap>();
	private List<String> mImageUrls = new ArrayList<String>();
	private boolean useBitmaps;			// 本地图片还是网络图片
	
	/**
	 * Start page from the intent. It sets both the pager's current item and the first "n/total"
	 * counter text.
	 */
	private int mPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_images_broswer);
		initIntentData();
		initUI();
	}

	@SuppressWarnings("unchecked")
	private void initIntentData() {
		// Any failure, such as a missing bundle, is caught and logged. Fields not yet assigned
		// keep their defaults: position 0, URL mode and empty lists.
		try {
			Bundle bundle = getIntent().getBundleExtra("TEMP_IMAGE_DATA");
			mPosition = bundle.getInt("IMAGE_POSITION", 0);
			useBitmaps = bundle.getBoolean("TEMP_IMAGE_DATA", false);
			mImageUrls = bundle.getStringArrayList("IMAGE_LIST");
			
			// The bitmap list comes from the shared DataHolder rather than from the intent, so it
			// is read even in URL mode.
			mBitmaps = (List<Bitmap>)DataHolder.getInstance().getData("IMAGE_LIST");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initUI() {
		WheelViewPager viewPager = (WheelViewPager) findViewById(R.id.vip_image_viewpager);
		mTxvPagerNumber = (TextView) findViewById(R.id.txv_pager_number);
		// The counter is 1-based: with mPosition 2 and five images it reads "3/5".
		if(useBitmaps)
			mTxvPagerNumber.setText((mPosition + 1) + "/" + mBitmaps.size());
		else
			mTxvPagerNumber.setText((mPosition + 1) + "/" + mImageUrls.size());
		viewPager.setAdapter(new ImageBrowserAdapter());
		viewPager.setCurrentItem(mPosition);
		// Applies the same 1-based counter rule, refreshed on every page selection.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            	if(useBitmaps)
            		mTxvPagerNumber.setText((position + 1) + "/" + mBitmaps.size());
            	else
            		mTxvPagerNumber.setText((position + 1) + "/" + mImageUrls.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// No entry animation and R.anim.a3 for the leaving screen, matching the
				// tap-to-close path in the adapter.
				ImagesBrowseActivity.this.overridePendingTransition(0, R.anim.a3);
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking uses the class name as the page name, paired with onPageStart in
		// onResume.
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
	/**
	 * 图片查看的Adapter
	 */
	class ImageBrowserAdapter extends PagerAdapter {
		
		/**
		 * Holds the last value returned by getCount; nothing else here reads it.
		 */
		int count = 0;
		
		@Override
		public int getCount() {			// 本地图片还是网络图片
			if(useBitmaps)
				count = mBitmaps.size();
			else
				count = mImageUrls.size();
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(ImagesBrowseActivity.this).inflate(R.layout.item_image_pager, container, false);
			PhotoView preview = (PhotoView) view.findViewById(R.id.preview_image);
			// Bitmaps are set directly on the PhotoView, while URLs go through Glide with this
			// activity as the request context.
			if(useBitmaps) {
				if(mBitmaps != null && mBitmaps.size() > 0) {
					preview.setImageBitmap(mBitmaps.get(position));
				}
			} else {
				if(mImageUrls != null && mImageUrls.size() > 0) {
					Glide.with(ImagesBrowseActivity.this)
							.load(mImageUrls.get(position))
							.into(preview);
				}
			}
			preview.setOnViewTapListener(new OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					finish();
					overridePendingTransition(0, R.anim.a3);
				}
			});
			// The inflated view itself is returned as the page key, which is why isViewFromObject
			// compares by identity and destroyItem removes the object as a View.
			container.addView(view, 0);
			return view;
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page whenever a data set
			// change is signalled.
			return POSITION_NONE;
		}
	}
}
