// Stand-in for the Baidu map SDK, which the package registries here do not serve: only the members
// that the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	final LatLng center;

	MapStatusUpdate(LatLng center) {
		this.center = center;
	}

}
