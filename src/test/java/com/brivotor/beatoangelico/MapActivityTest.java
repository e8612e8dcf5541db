/*
 * Opens the map screen in English and checks its title and button labels, the single museum marker
 * with the camera centred on it at zoom 12, the map type each button sets, and the screen view it
 * records.
 */
package com.brivotor.beatoangelico;

import static com.brivotor.beatoangelico.Screens.*;
import static org.junit.Assert.*;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	@Test
	public void mapShowsTheMuseumAndSwitchesType() {
		MapActivity map = open(home("default"), R.id.mapBtn, MapActivity.class);
		assertEquals("Map", text(map, R.id.mapTitle));
		assertEquals("Map", text(map, R.id.hybridBtn));
		assertEquals("Satellite", text(map, R.id.satelliteBtn));

		// The test reads the activity's map field directly to see markers, camera and type.
		GoogleMap googleMap = map.googleMap;
		assertEquals(1, googleMap.getMarkers().size());
		MarkerOptions marker = googleMap.getMarkers().get(0);
		assertEquals("Museo", marker.getTitle());
		// Marker and camera target are compared with a delta of 0, so they must equal these values
		// exactly.
		assertEquals(45.073140, marker.getPosition().latitude, 0);
		assertEquals(7.685396, marker.getPosition().longitude, 0);
		assertEquals(45.073140, googleMap.getCameraTarget().latitude, 0);
		assertEquals(7.685396, googleMap.getCameraTarget().longitude, 0);
		assertEquals(12f, googleMap.getCameraZoom(), 0);

		// The satellite button sets the hybrid type and the map button sets the normal type.
		click(map, R.id.satelliteBtn);
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, googleMap.getMapType());
		click(map, R.id.hybridBtn);
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, googleMap.getMapType());
		assertEquals("Map", screenViews().get(screenViews().size() - 1));
	}
}
