/*
 * Shows the home tab: a banner that scrolls by itself and a grid of menu icons, each filled from
 * its own network request. onActivityCreated finds the views, then sends both requests with the
 * handler and a separate what code for each. The handler routes each reply to a parser that turns
 * the JSON into an entity with Gson and installs a new adapter. The entities stay in fields
 * because the banner's image callback and the grid's click listener read them later, and the
 * progress bar stays up until the icon reply arrives.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.eyb.EYBApplication;
import com.example.eyb.R;
import com.example.eyb.activity.HomeIconAdapter;
import com.example.eyb.activity.WebShow;
import com.example.eyb.adapter.NetImagePageAdapter;
import com.example.eyb.entity.BannerImageEntity;
import com.example.eyb.entity.HomeImageEntity;
import com.example.eyb.util.NetRequestUtil;
import com.example.eyb.util.SharedPreferencesUtil;
import com.example.eyb.view.BannerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.image.CubeImageView;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
	// 首页banner
	private static final int NET_HOME_IMG = 0x110;
	/**
	 * Differs from NET_HOME_IMG, so handler can tell the two replies apart.
	 */
	private static final int NET_HOME_ICON = 0x112;
	// banner
	private BannerView banner;
	/**
	 * Rebuilt on each banner reply, with a page count equal to the number of Data entries.
	 */
	private NetImagePageAdapter adapter;
	/**
	 * Read by the adapter's displayImage callback each time a page is shown, so it must outlive
	 * parserBannerImage.
	 */
	private BannerImageEntity bannEntity;
	// 首页icon
	private GridView gridView;
	/**
	 * Set in the same step that gives the grid its adapter, so the grid has no items to tap before
	 * this is filled.
	 */
	private HomeImageEntity hImageEntity;
	private HomeIconAdapter iconAdapter;

	/**
	 * Shown once both requests are sent and hidden only by the icon reply, whatever its content;
	 * the banner reply leaves it alone.
	 */
	private ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before init: init shows progressBar, and the parsers later use banner
		// and gridView, all found in initView.
		initView();
		init();
	}

	private void initView() {
		progressBar = (ProgressBar) getActivity().findViewById(R.id.dialog_progressBar);
		banner = (BannerView) getActivity().findViewById(R.id.fragment_home_banner);
		gridView = (GridView) getActivity().findViewById(R.id.fragment_home_gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes Data directly, so the grid's order must match the Data list the
				// adapter was built from.
				String url = hImageEntity.getData().get(position).getUrl();
				// The log shows the url with ParkID and UserName appended, but the Intent below
				// carries the url alone.
				Log.d("dayingchulaiba", url + "&ParkID=" + SharedPreferencesUtil.getParkId() + "&UserName="
						+ SharedPreferencesUtil.getUserName());
				// A url of "  " trims to "" and shows the toast instead of opening WebShow; a
				// non-blank url is passed on untrimmed.
				if (url != null && !"".equals(url.trim())) {
					Intent it = new Intent(getActivity(), WebShow.class);
					it.putExtra("url", url);
					startActivity(it);
				} else {
					Toast.makeText(getActivity(), "开发中。。。", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	private void init() {
		// Each request is a list of strings; the code given with it is what the handler's switch
		// uses to route the reply.
		ArrayList<String> list = new ArrayList<String>();
		list.add("homeimg");
		NetRequestUtil.getNetResult(list, handler, NET_HOME_IMG);

		ArrayList<String> list2 = new ArrayList<String>();
		list2.add("menu|A");
		NetRequestUtil.getNetResult(list2, handler, NET_HOME_ICON);
		progressBar.setVisibility(View.VISIBLE);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The two replies may arrive in either order; each case updates only its own view, so
			// neither depends on the other.
			switch (msg.what) {
			case NET_HOME_IMG: {
				Log.d("HomeFragment", "msg.obj1===" + msg.obj);
				// "" + msg.obj turns a null obj into the text "null", which Gson parses to null,
				// so the parser then does nothing.
				parserBannerImage("" + msg.obj);
				break;
			}
			case NET_HOME_ICON: {
				// Hidden before parsing, so a malformed icon reply still clears the progress bar.
				progressBar.setVisibility(View.GONE);
				Log.d("HomeFragment", "msg.obj2===" + msg.obj);
				parserHomeImage("" + msg.obj);
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 解析图片
	 */
	private void parserBannerImage(String Json) {
		// Any failure is swallowed, for example bad JSON, or a reply without Data where
		// getData().size() throws; the banner then keeps its previous adapter.
		try {
			TypeToken<BannerImageEntity> hptt = new TypeToken<BannerImageEntity>() {
			};

			BannerImageEntity res = new Gson().fromJson(Json, hptt.getType());
			Log.d("HomeFragment", "res===" + res);
			if (res != null) {
				adapter = new NetImagePageAdapter(getActivity(), res.getData().size());
				bannEntity = res;
				adapter.addImagePageAdapterListener(new NetImagePageAdapter.NetImagePageAdapterListener() {

					@Override
					public void displayImage(CubeImageView banner, int page) {
						// Example: ImageUrl "base/" and Img "a.png" give "base/a.png"; the two are
						// joined with no separator, so one of them must carry the slash.
						String url = bannEntity.getImageUrl() + bannEntity.getData().get(page).getImg();
						Log.d("HomeFragment", "url===" + url);
						banner.loadImage(EYBApplication.getImageLoader(), url);
					}
				});
				banner.setBannerAdapter(adapter);
				banner.startAutoScroll();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 解析icon
	 */
	private void parserHomeImage(String Json) {
		try {
			TypeToken<HomeImageEntity> hptt = new TypeToken<HomeImageEntity>() {
			};

			HomeImageEntity res = new Gson().fromJson(Json, hptt.getType());
			Log.d("HomeFragment", "res===" + res);
			if (res != null) {
				// Stored before the grid gets its adapter, so the click listener can read it as
				// soon as items appear.
				hImageEntity = res;
				iconAdapter = new HomeIconAdapter(getActivity(), hImageEntity.getData(), hImageEntity.getImageUrl());
				gridView.setAdapter(iconAdapter);
			}
		} catch (Exception e) {
		}

	}
}
