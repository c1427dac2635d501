/*
 * Shows a grid of provider icons loaded from one network request. onActivityCreated sets the
 * grid's click listener, then sends the menu|C request. The handler passes the reply to
 * parserProviderImage, which builds a HomeImageEntity with Gson and gives its list and base image
 * address to HomeIconAdapter. A tap opens ProviderChooseActivity with that base address and the
 * tapped entry.
 */
package com.example.eyb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.eyb.R;
import com.example.eyb.activity.HomeIconAdapter;
import com.example.eyb.activity.ProviderChooseActivity;
import com.example.eyb.entity.HomeImageEntity;
import com.example.eyb.util.NetRequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ProviderFragment extends Fragment {
	
	private GridView gridView;
	/**
	 * Has the same value as HomeFragment's icon code; each fragment has its own handler, so the
	 * two do not clash.
	 */
	private static final int  NET_PROVIDER_ICON = 0x112;
	/**
	 * Set by a successful parse in the same step that gives the grid its adapter, so the click
	 * listener can rely on it.
	 */
	private HomeImageEntity hImageEntity;
	private HomeIconAdapter iconAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_provider, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		init();
	}

	private void initView() {
		gridView = (GridView) getActivity().findViewById(R.id.fragment_provider_gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(getActivity(),ProviderChooseActivity.class);
				// position indexes Data in grid order; the entry goes as a Serializable extra
				// under "key", beside the base address under "imgUrl".
				it.putExtra("imgUrl", hImageEntity.getImageUrl());
				it.putExtra("key", hImageEntity.getData().get(position));
				getActivity().startActivity(it);
			}
		});
	}

	private void init() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("menu|C");
		// The reply comes back through handler under NET_PROVIDER_ICON.
		NetRequestUtil.getNetResult(list, handler, NET_PROVIDER_ICON);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NET_PROVIDER_ICON: {
				Log.d("ProviderFragment", "msg.obj===" + msg.obj);
				// A null obj becomes the text "null", which Gson turns into null, leaving the grid
				// unchanged.
				parserProviderImage("" + msg.obj);
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 解析icon
	 */
	private void parserProviderImage(String Json) {
		// Parse errors are swallowed silently; the grid then keeps whatever adapter it had, or
		// none.
		try {
			TypeToken<HomeImageEntity> hptt = new TypeToken<HomeImageEntity>() {
			};

			HomeImageEntity res = new Gson().fromJson(Json, hptt.getType());
			Log.d("ProviderFragment", "res===" + res);
			if (res != null) {
				hImageEntity = res;
				iconAdapter = new HomeIconAdapter(getActivity(), hImageEntity
						.getData(), hImageEntity.getImageUrl());
				gridView.setAdapter(iconAdapter);
			}
		} catch (Exception e) {}

	}
}
