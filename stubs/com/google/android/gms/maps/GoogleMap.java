/*
 * Stand-in for Google Maps' GoogleMap: it draws nothing, and keeps the markers, the map type and
 * the camera's target and zoom that it was given, so that a test can read them.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_HYBRID = 4;

	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private int mapType = MAP_TYPE_NORMAL;
	private LatLng cameraTarget;
	private float cameraZoom;

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void animateCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public int getMapType() {
		return mapType;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getCameraZoom() {
		return cameraZoom;
	}
}
