/*
 * A tab with no behaviour of its own: it only inflates the fragment_order layout.
 */
package com.example.eyb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.eyb.R;

/**
 * Order tab. Not built yet: it shows the tab's title and a notice.
 */
public class OrderFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_order, container, false);
	}
}
