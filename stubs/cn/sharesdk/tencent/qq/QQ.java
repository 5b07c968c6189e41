package cn.sharesdk.tencent.qq;

/** Stand-in for the share SDK's platform name (the SDK is not served). */
public class QQ {

	public static final String NAME = "QQ";
}
