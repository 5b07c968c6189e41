package cn.sharesdk.wechat.moments;

/** Stand-in for the share SDK's platform name (the SDK is not served). */
public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
