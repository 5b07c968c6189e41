/*
 * Full-screen image browser that pages through a list of image URLs passed in the intent. It
 * starts at a given index and shows a page counter. initIntentData reads the list and start index
 * from the extras named by the two constants, and initUI installs ImageBrowserAdapter on the
 * pager, jumps to the start index and keeps the counter in step on each page change. Each page is
 * inflated fresh with a zoomable PhotoView that Glide loads, and tapping the photo or the close
 * button goes back.
 */
package com.m997788.screen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.m997788.widget.WheelViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享相片浏览
 */
public class ImagesBrowseActivity extends FragmentActivity {
	/**
	 * Intent extra key for the serializable list of image URL strings.
	 */
	public static final String sImageList = "sImageList";
	/**
	 * Intent extra key for the zero-based index of the image shown first, defaulting to 0.
	 */
	public static final String sImagePostion = "sImagePostion";
	
    private List<String> mImageUrls = new ArrayList<String>();
    private int mPostion = 0;
    private TextView mTxvPagerNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_broswer);

        initIntentData();
        initUI();
    }

    private void initIntentData() {
        try {
            // The extra is cast unchecked to a list of strings. Any exception thrown here is
            // printed and the defaults are kept.
            mImageUrls = (List<String>) getIntent().getSerializableExtra(sImageList);
            mPostion = getIntent().getIntExtra(sImagePostion, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        WheelViewPager wheelViewPager = (WheelViewPager) findViewById(R.id.vip_image_viewpager);
        mTxvPagerNumber = (TextView)this.findViewById(R.id.txv_pager_number);
        // The counter is one-based: start index 2 in a list of 5 shows "3/5".
        mTxvPagerNumber.setText(mPostion + 1 + "/" + mImageUrls.size());
        wheelViewPager.setAdapter(new ImageBrowserAdapter());
        wheelViewPager.setCurrentItem(mPostion);// 设置当前的页数
        wheelViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            	mTxvPagerNumber.setText(position + 1 + "/" + mImageUrls.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //点击关闭图片浏览
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });        
    }

    class ImageBrowserAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View layout = LayoutInflater.from(ImagesBrowseActivity.this).inflate(R.layout.item_image_pager, container, false);

            PhotoView imageView = (PhotoView) layout.findViewById(R.id.full_image);
            if (mImageUrls != null && mImageUrls.size() > 0) {
            	// Glide loads the URL at this page's position asynchronously into the PhotoView.
            	Glide.with(ImagesBrowseActivity.this).load(mImageUrls.get(position)).into(imageView);
            }
            //点击图片关闭图片浏览
            imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
				@Override
				public void onPhotoTap(ImageView view, float x, float y) {
					onBackPressed();
				}
			});
            
            // The page is inserted at index 0 of the container and returned as its own key,
            // matching the identity check in isViewFromObject.
            container.addView(layout, 0);
            return layout;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed and rebuild it when the
            // data set is reported changed.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
