package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for the share SDK's result listener (the SDK is not served). */
public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable throwable);

	void onCancel(Platform platform, int action);
}
