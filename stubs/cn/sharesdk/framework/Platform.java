package cn.sharesdk.framework;

/**
 * Stand-in for a share SDK platform (the SDK is not served). Sign-in is not rebuilt: showUser
 * answers at once that the sign-in failed.
 */
public class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private final String mName;
	private PlatformActionListener mListener;

	Platform(String name) {
		mName = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void showUser(String account) {
		if (mListener != null) {
			mListener.onError(this, ACTION_USER_INFOR, new Throwable(mName + ": sign-in service not available"));
		}
	}

	public PlatformDb getDb() {
		return new PlatformDb();
	}

	public void removeAccount(boolean removeCookie) {
	}
}
