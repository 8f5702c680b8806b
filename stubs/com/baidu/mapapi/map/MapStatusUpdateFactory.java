// Stand-in for the Baidu map SDK, which the package registries here do not serve: only the members
// that the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	/**
	 * A change that moves the map's centre to latLng.
	 */
	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng);
	}

}
