/*
 * Bound service that preloads remote images into Glide's cache at a given size. Clients bind, get
 * the service from MyBinder.getService and call loadStartPage or loadBannerPage with a listener.
 * Both methods work the same way: on success they store the URL as true in the default
 * SharedPreferences and pass the request to loadSuccess; on error they call loadFailed.
 */
package com.m997788.screen;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DownPicService extends Service{
	
	private MyBinder myBinder = new MyBinder();
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	public void loadStartPage(final String url,int witdh, int height, final OnLoadResultListener loadListener){
		// DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk.
		final DrawableTypeRequest<String> drawableTypeRequest = Glide.with(DownPicService.this).load(url);
		drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
			@Override
			public boolean onException(Exception arg0, String arg1, Target<GlideDrawable> arg2, boolean arg3) {
				if(loadListener != null){loadListener.loadFailed();}
				// Returning false lets Glide carry on with its normal error handling after the
				// listener runs.
				return false;
			}

			@Override
			public boolean onResourceReady(GlideDrawable arg0, String arg1, Target<GlideDrawable> arg2, boolean arg3, boolean arg4) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DownPicService.this); 
				final SharedPreferences.Editor editor = preferences.edit();
				// The URL itself is the preference key, so a completed preload can be looked up
				// later by URL.
				editor.putBoolean(url, true);
				editor.commit();
				if(loadListener != null){loadListener.loadSuccess(drawableTypeRequest);}
				return false;
			}
		});
		// preload starts the request at the given size without a view; the listener fires when it
		// ends.
		drawableTypeRequest.preload(witdh, height);
	}
	
	public void loadBannerPage(final String url,int witdh, int height, final OnLoadResultListener loadListener){
		final DrawableTypeRequest<String> drawableTypeRequest = Glide.with(DownPicService.this).load(url);
		drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
			@Override
			public boolean onException(Exception arg0, String arg1, Target<GlideDrawable> arg2, boolean arg3) {
				if(loadListener != null){loadListener.loadFailed();}
				return false;
			}

			@Override
			public boolean onResourceReady(GlideDrawable arg0, String arg1, Target<GlideDrawable> arg2, boolean arg3, boolean arg4) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DownPicService.this); 
				final SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(url, true);
				editor.commit();
				if(loadListener != null){loadListener.loadSuccess(drawableTypeRequest);}
				return false;
			}
		});
		drawableTypeRequest.preload(witdh, height);
	}

	/**
	 * Hands bound clients this service instance so they can call its load methods directly.
	 */
	public class MyBinder extends Binder{
		public DownPicService getService(){
			return DownPicService.this;
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return myBinder;
	}
	
	public interface OnLoadResultListener{
		void loadSuccess(DrawableTypeRequest<String> drawableTypeRequest);
		void loadFailed();
	}
}
