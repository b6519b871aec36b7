package com.lorsarex.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * The 审核中 and 认领记录 tabs of my lines; the app has no data source for them, so the list is
 * empty.
 */
public class SecondLinesFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Creates a new ListView with no adapter each time the view is built, so both tabs show
		// nothing.
		return new ListView(getActivity());
	}
}
