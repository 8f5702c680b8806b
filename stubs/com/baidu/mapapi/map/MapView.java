// Stand-in for the Baidu map SDK, which the package registries here do not serve, and which is a
// renderer: this view draws no map, it shows as text the centre that it was given.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MapView extends TextView {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	// The SDK pauses, resumes and frees its renderer in these; the stand-in has none.
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

}
