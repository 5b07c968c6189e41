/*
 * Static helpers that read device facts from Android system services: the app version code, the
 * IMEI, the IMSI, the network type and a hardware address used as a device id. getMac reads the
 * value stored in DataHelper under "mac" first, and falls back to the Wi-Fi address, then the
 * Bluetooth address, then a timestamp.
 */
package com.brilavia.tools;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.brilavia.tools.log.LogUtil;

public class BrilaViaHelper {

/**
 * 返回移动终端软件版本号
 */
    public static int getVersion(Context context) {
        try{
	         PackageManager manager = context.getPackageManager();
	         PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
	         return info.versionCode;
         }catch(PackageManager.NameNotFoundException e){
        	 e.printStackTrace();
        	 // -1 marks an unknown version, since a real versionCode is read from the package
        	 // manager.
        	 return -1;
         }
    }
    
    /**
	 * 获取IMEI码（国际移动设备身份码）
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		// A blank or whitespace-only id is returned as null, so callers only have to check for
		// null.
		if (deviceId == null || deviceId.trim().length() == 0) {
			return null;
		}
		return deviceId;
	}
	
	/**
	 * 获取IMSI码（国际移动用户识别码）
	 */
	public static String getIMSI(Context context){
        TelephonyManager tm = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getSubscriberId();
		if (deviceId == null || deviceId.trim().length() == 0) {
			return null;
		}
		return deviceId;
	}
	
	public static String getMac(Context context){
    	if(context!=null){
	    	// Only the timestamp fallback is written back under "mac", so the Wi-Fi and Bluetooth
	    	// addresses are read again on each call.
	    	String mac=DataHelper.getInstance(context).getString("mac");
	    	if(mac==null){
	    		  WifiManager wm=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);			    		 
			      if(wm!=null){
			    	  mac= wm.getConnectionInfo().getMacAddress();		    	  
			      }else{		        	
			    	  //Device does not support Wi-Fi (e.g., Wi-Fi manager is null)
			    	  LogUtil.i("mess", "没有Wi-Fi设备");			    	  
			    	  BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			    	  if(bluetoothAdapter!=null){
			    		 mac= bluetoothAdapter.getAddress();			    		 
			    	  }else{
			    		 // no Wi-Fi or Bluetooth: fall back to a stored timestamp as device id
			    		 LogUtil.i("mess", "没有蓝牙设备");		    		
			    		 // A call at epoch millisecond 1700000000000 stores "1700000000000", and
			    		 // later calls return that stored value.
			    		 mac=String.valueOf(System.currentTimeMillis());	
					     DataHelper.getInstance(context).putString("mac", mac);
			    	  } 
			      }
	    	}	    
	    	 return mac;
    	}else{
    		return null;
    	}
   }
	
	/**
	 * 判断2G和3G网络
	 */
	public static int getNetworkType(Context context){
		TelephonyManager manager =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns one of TelephonyManager's NETWORK_TYPE constants, not a 2G/3G flag.
		int state = manager.getNetworkType();
		return state;
	}
}
