/*
 * Shows a four-page guide on first launch, otherwise goes straight to IndexScreenActivity.
 * showModeCheck reads the "isFirstUse" preference, which is a string and defaults to "true". It
 * either builds the pager and sets the flag to "false", or starts the index screen and finishes.
 * Tapping the last guide page also opens the index screen and finishes.
 */
package com.m997788.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.m997788.activity.IndexScreenActivity;
import com.m997788.base.UmengBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends UmengBaseActivity {

	private ViewPager viewPager;
	private LinearLayout guide1, guide2, guide3, guide4, guide5;
	private List<View> viewList;

	/**
	 * viewList is filled in initActivity before this adapter is attached, so getCount never sees a
	 * null list.
	 */
	private PagerAdapter guidePagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(viewList.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page view is built in advance, so the view itself is returned as the page key;
			// isViewFromObject then compares by identity.
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);
		
		showModeCheck();
	}
	
	private void initActivity(){
		viewPager = (ViewPager) findViewById(R.id.pager);
		LayoutInflater inflater = LayoutInflater.from(GuideActivity.this);
		guide1 = (LinearLayout) inflater.inflate(R.layout.guide1, null);
		guide2 = (LinearLayout) inflater.inflate(R.layout.guide2, null);
		guide3 = (LinearLayout) inflater.inflate(R.layout.guide3, null);
		guide4 = (LinearLayout) inflater.inflate(R.layout.guide4, null);
		
		viewList = new ArrayList<View>();
		viewList.add(guide1);
		viewList.add(guide2);
		viewList.add(guide3);
		viewList.add(guide4);

		viewPager.setAdapter(guidePagerAdapter);

		// Only the fourth page leads on; the first three are passed by swiping.
		guide4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GuideActivity.this, IndexScreenActivity.class);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				startActivity(intent);
				GuideActivity.this.finish();
			}
		});
	}
	
	private void showModeCheck(){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String isFirstUse = preferences.getString("isFirstUse", "true");
		if(isFirstUse.equals("true")){
			initActivity();
			SharedPreferences.Editor editor = preferences.edit();
			// The flag is cleared as soon as the guide is shown, so leaving it early still skips
			// it on the next launch.
			editor.putString("isFirstUse", "false");
			editor.commit();
		}else{
			Intent intent = new Intent(this, IndexScreenActivity.class);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			startActivity(intent);
			finish();
		}
	}
	
	
}
