// Stand-in for the Baidu map SDK, which the package registries here do not serve: only the members
// that the app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * The SDK starts its map engine here; this stand-in has no engine to start.
	 */
	public static void initialize(Context context) {
	}

}
