/*
 * Shows a map fragment with one fixed, non-draggable marker and two buttons that switch the map
 * type. onCreate builds the marker and handlers on the googleMap field. onStart then moves the
 * camera onto the marker and records a screen view, so the view is recentred each time the screen
 * becomes visible again.
 */
package com.brivotor.beatoangelico;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends Activity {

	GoogleMap googleMap;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		
		// The map is fetched synchronously here and kept in the field for the button handlers and
		// onStart.
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.mapView)).getMap();
		
		MarkerOptions marker = new MarkerOptions().position(new LatLng(45.073140,7.685396)).title("Museo").draggable(false);
				
		// adding marker 
		googleMap.addMarker(marker);
		
		TextView txmap =(TextView)findViewById(R.id.mapTitle);
		txmap.setText(LocalizableObject.GetLocalizedStringForKey("map", this));
		
		// The button with id hybridBtn, labelled with the "map" string, switches to the normal map
		// type. The satellite button switches to hybrid.
		Button btnmap =(Button) findViewById(R.id.hybridBtn);
		btnmap.setText(LocalizableObject.GetLocalizedStringForKey("map", this));
		btnmap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			}
		});
		
		Button btnsatelite =(Button) findViewById(R.id.satelliteBtn);
		btnsatelite.setText(LocalizableObject.GetLocalizedStringForKey("satelite", this));
		btnsatelite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			}
		});

	}
	
	@Override
    protected void onStart() {
      super.onStart();
      // Same coordinates as the marker at zoom level 12, animated on every start, including when
      // the user returns to this screen.
      googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.073140,7.685396),12));
 	 AnalyticsSampleApp app =(AnalyticsSampleApp) getApplication();
     Tracker t = app.getTracker();
     t.setScreenName("Map");
     t.send(new HitBuilders.ScreenViewBuilder()
     .build());
      
      
    }
}
