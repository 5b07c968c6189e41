package cn.sharesdk.sina.weibo;

/** Stand-in for the share SDK's platform name (the SDK is not served). */
public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
