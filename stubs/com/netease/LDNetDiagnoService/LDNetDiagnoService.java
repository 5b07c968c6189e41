package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the network-diagnosis SDK (not served). It really checks the host on a worker
 * thread: the network state, DNS, TCP connects to the port (80 unless "host:port" is given) and a
 * reachability test, reporting each line and then the whole log to the listener on the main thread.
 */
public class LDNetDiagnoService extends Thread {

	private final Context mContext;
	private final String mDomain;
	private final boolean mFull;
	private final LDNetDiagnoListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final StringBuilder mLog = new StringBuilder();
	private volatile boolean mStopped;

	public LDNetDiagnoService(Context context, String domain, boolean full, LDNetDiagnoListener listener) {
		mContext = context;
		mDomain = domain;
		mFull = full;
		mListener = listener;
	}

	public void startNetDiagnosis() {
		start();
	}

	public void stopNetDialogsis() {
		mStopped = true;
		interrupt();
	}

	@Override
	public void run() {
		String host = mDomain;
		int port = 80;
		int colon = host.lastIndexOf(':');
		if (colon > 0) {
			port = Integer.parseInt(host.substring(colon + 1));
			host = host.substring(0, colon);
		}
		if (mFull) {
			log("设备: " + Build.MANUFACTURER + " " + Build.MODEL + ", android " + Build.VERSION.RELEASE);
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			log("网络: " + (info != null && info.isConnected() ? info.getTypeName() : "未联网"));
		}
		log("诊断域名: " + host);
		InetAddress[] addresses = null;
		try {
			long start = System.currentTimeMillis();
			addresses = InetAddress.getAllByName(host);
			StringBuilder ips = new StringBuilder();
			for (InetAddress a : addresses) {
				ips.append(a.getHostAddress()).append(' ');
			}
			log("DNS解析: " + ips.toString().trim() + " (" + (System.currentTimeMillis() - start) + "ms)");
		} catch (Exception e) {
			log("DNS解析失败: " + e.getMessage());
		}
		if (addresses != null) {
			for (int i = 0; i < 3 && !mStopped; i++) {
				long start = System.currentTimeMillis();
				try (Socket socket = new Socket()) {
					socket.connect(new InetSocketAddress(addresses[0], port), 3000);
					log("TCP连接 " + port + ": " + (System.currentTimeMillis() - start) + "ms");
				} catch (Exception e) {
					log("TCP连接 " + port + " 失败: " + e.getMessage());
				}
			}
			try {
				log("可达: " + addresses[0].isReachable(2000));
			} catch (Exception e) {
				log("可达测试失败: " + e.getMessage());
			}
		}
		if (!mStopped) {
			final String all = mLog.toString();
			mHandler.post(() -> mListener.OnNetDiagnoFinished(all));
		}
	}

	private void log(final String line) {
		if (mStopped) {
			return;
		}
		mLog.append(line).append('\n');
		mHandler.post(() -> {
			if (!mStopped) {
				mListener.OnNetDiagnoUpdated(line);
			}
		});
	}
}
