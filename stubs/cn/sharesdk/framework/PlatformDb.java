package cn.sharesdk.framework;

/** Stand-in for the share SDK's stored account (the SDK is not served): nobody is signed in. */
public class PlatformDb {

	public String getUserId() {
		return "";
	}

	public String getUserName() {
		return "";
	}
}
