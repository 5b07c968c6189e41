package cn.sharesdk.tencent.qzone;

/** Stand-in for the share SDK's platform name (the SDK is not served). */
public class QZone {

	public static final String NAME = "QZone";
}
