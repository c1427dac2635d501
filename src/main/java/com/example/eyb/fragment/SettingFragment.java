/*
 * Shows the settings tab: the user's name, a list of parks to choose from, two switches kept in
 * shared preferences, and an exit button. onActivityCreated sets up all views first, then requests
 * the user's parks. The handler sends the reply to parserChoose, which builds a ChooseAdapter over
 * the parsed list. The chosen row is tracked by index: the adapter reads it while drawing each row
 * to choose the marked or plain icon, and a tap updates it along with the saved park ID.
 */
package com.example.eyb.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.eyb.R;
import com.example.eyb.entity.ChooseParkEntity;
import com.example.eyb.util.NetRequestUtil;
import com.example.eyb.util.SharedPreferencesUtil;
import com.example.eyb.view.SlideSwitch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends Fragment {
	/**
	 * Reply code matched by handler; other fragments use the same value, but each has its own
	 * handler.
	 */
	private static final int NET_CHOOSE = 0x112;
	private ListView listView;
	private ChooseAdapter chooseAdapter;
	/**
	 * Kept so a tap can map its row position back to a Park and its ID.
	 */
	private ChooseParkEntity chooseParkEntity;
	/**
	 * Row position of the marked park; with no "index" extra it is 0, so the first row is marked.
	 */
	private int index = 0;
	private SlideSwitch switchLogin, switchMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_setting, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first, because it creates listView, which parserChoose fills when the
		// reply comes.
		init();
		requestChoose();
	}

	private void init() {
		// The mark starts from the intent's index, which a tap keeps up to date, so a rebuilt tab
		// still marks the saved park.
		index = getActivity().getIntent().getIntExtra("index", 0);
		((TextView) getActivity().findViewById(R.id.setting_name)).setText(SharedPreferencesUtil.getUserName());
		listView = (ListView) getActivity().findViewById(R.id.choose_lv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				index = position;
				// Redrawing the rows makes getView check index again, moving the mark from the old
				// row to the new one.
				chooseAdapter.notifyDataSetChanged();
				// The park ID is saved, and index goes into the intent for the next build of the tab.
				SharedPreferencesUtil.saveParkId(chooseParkEntity.getData().get(position).getID());
				getActivity().getIntent().putExtra("index", position);
			}
		});
		// Exit only finishes the host activity; nothing is cleared here.
		getActivity().findViewById(R.id.fragment_setting_exit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		switchLogin = (SlideSwitch) getActivity().findViewById(R.id.fragment_setting_login_switch);
		// Each switch starts from its stored flag and writes the flag back on every open or close.
		switchLogin.setState(SharedPreferencesUtil.getLoginFlag());
		switchLogin.setSlideListener(new SlideSwitch.SlideListener() {

			@Override
			public void open() {
				SharedPreferencesUtil.saveLoginFlag(true);
			}

			@Override
			public void close() {
				SharedPreferencesUtil.saveLoginFlag(false);
			}
		});
		switchMessage = (SlideSwitch) getActivity().findViewById(R.id.fragment_setting_message_switch);
		switchMessage.setState(SharedPreferencesUtil.getMessageFlag());
		switchMessage.setSlideListener(new SlideSwitch.SlideListener() {

			@Override
			public void open() {
				SharedPreferencesUtil.saveMessageFlag(true);
			}

			@Override
			public void close() {
				SharedPreferencesUtil.saveMessageFlag(false);
			}
		});
	}

	// 请求选择小区
	private void requestChoose() {
		ArrayList<String> list = new ArrayList<String>();
		// The request is tied to the stored user name: "userpark|" followed by that name.
		list.add("userpark|" + SharedPreferencesUtil.getUserName());
		NetRequestUtil.getNetResult(list, handler, NET_CHOOSE);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NET_CHOOSE: {
				Log.d("SettingFragment", "msg.obj===" + msg.obj);
				// A null obj becomes the text "null", which Gson parses to null, so nothing
				// changes.
				parserChoose("" + msg.obj);
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 解析选择小区
	 */
	private void parserChoose(String Json) {
		// Unlike the other parsers, a failure here is printed rather than silently dropped, and
		// the list keeps its previous adapter.
		try {
			TypeToken<ChooseParkEntity> hptt = new TypeToken<ChooseParkEntity>() {
			};

			ChooseParkEntity res = new Gson().fromJson(Json, hptt.getType());
			if (res != null) {
				chooseParkEntity = res;
				// A new adapter replaces any previous one; index is not reset, so the mark stays
				// on the same row position.
				chooseAdapter = new ChooseAdapter(getActivity(), chooseParkEntity.getData());
				listView.setAdapter(chooseAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择小区适配器
	 */
	public class ChooseAdapter extends BaseAdapter {
		/**
		 * An inner class, so getView reads the fragment's current index directly.
		 */
		private Context context;
		private List<ChooseParkEntity.Park> mList;

		public ChooseAdapter(Context context, List<ChooseParkEntity.Park> mList) {
			this.context = context;
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the Park; the click listener looks the park
			// up in chooseParkEntity instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so the icon and the text are set on every call, not only when a
			// new row is inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_choose, null);
			}
			ChooseParkEntity.Park cpe = mList.get(position);
			ImageView iv = (ImageView) convertView.findViewById(R.id.item_choose_img);
			// Example: with index 2, row 2 shows setting_3 and every other row shows
			// setting_select_btn.
			if (index == position) {
				iv.setImageResource(R.drawable.setting_3);
			} else {
				iv.setImageResource(R.drawable.setting_select_btn);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.item_choose_title);
			tv.setTextColor(Color.parseColor("#242424"));
			tv.setText(cpe.getParkName());
			return convertView;
		}
	}
}
