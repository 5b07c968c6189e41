package com.mob;

import android.content.Context;

/** Stand-in for the share SDK's initialisation (the SDK is not served): nothing to set up. */
public class MobSDK {

	public static void init(Context context) {
	}
}
