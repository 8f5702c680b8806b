// Stand-in for the Baidu map SDK, which the package registries here do not serve: only the members
// that the app calls.
package com.baidu.mapapi.map;

public class BaiduMap {

	private final MapView view;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/**
	 * Moves the centre; the stand-in's view shows it as "latitude, longitude".
	 */
	public void setMapStatus(MapStatusUpdate update) {
		view.setText(update.center.latitude + ", " + update.center.longitude);
	}

}
