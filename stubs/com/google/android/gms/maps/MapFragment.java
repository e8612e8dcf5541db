/*
 * Stand-in for Google Maps' MapFragment (a renderer and a server that can't be had here): it shows
 * a plain grey view in place of the map and hands out one GoogleMap that keeps what it is given.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(0xFFCCCCCC);
		return view;
	}

	public GoogleMap getMap() {
		return map;
	}
}
