/*
 * Shows a three-page swipe guide and, from a button on the last page, records that the guide has
 * been seen and moves on to the login screen. onCreate inflates the three page layouts once into
 * pageViews, and GuidePageAdapter hands those same View objects to the ViewPager as its pages, so
 * each page object is the view itself.
 */
package com.m997788.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.m997788.activity.LoginScreenActivity;
import com.m997788.util.AppUtil;
import com.m997788.base.UmengBaseActivity;

import java.util.ArrayList;

/**
 *	引导页面
 */
public class GuideScreen extends UmengBaseActivity {
	/**
	 * Holds the three inflated pages in swipe order, and the adapter reads it by position.
	 */
	private ArrayList<View> pageViews;		// 用来存放页面控件
	private ViewPager viewPaper;
	private Button btn_start;		//开始使用
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_screen);		
		LayoutInflater inflater = getLayoutInflater();
		
		
		pageViews = new ArrayList<View>();
		
		View view1 = inflater.inflate(R.layout.guide_screen_son1, null);
		View view2 = inflater.inflate(R.layout.guide_screen_son2, null);
		View view3 = inflater.inflate(R.layout.guide_screen_son3, null);
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);
		
		viewPaper = (ViewPager) findViewById(R.id.guidePages);
		// The start button lives inside the third page's layout, so it is looked up on view3
		// rather than on the activity.
		btn_start = (Button) view3.findViewById(R.id.gs_btn_start);
		btn_start.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Stores "true" under the record key firstStart before leaving, then finishes so
				// Back does not return to the guide.
				AppUtil.saveRecord(GuideScreen.this,"firstStart","true");
				Intent it = new Intent(GuideScreen.this,LoginScreenActivity.class);
				startActivity(it);
				finish();
			}
			
		});
		viewPaper.setAdapter(new GuidePageAdapter());
	}
	
	
	/**
	 * ViewPager适配器
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) 
		{
			((ViewPager) container).addView(pageViews.get(position));
			// The view itself is the page key, which is why isViewFromObject below can compare by
			// identity.
			return pageViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) 
		{
			((ViewPager) container).removeView(pageViews.get(position));
		}
		
		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Parcelable saveState() {
			// Returns no saved state, so nothing is restored for the pages.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}
}
