package cn.sharesdk.wechat.friends;

/** Stand-in for the share SDK's platform name (the SDK is not served). */
public class Wechat {

	public static final String NAME = "Wechat";
}
