package cn.sharesdk.framework;

/** Stand-in for the share SDK's entry point (the SDK is not served). */
public class ShareSDK {

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
