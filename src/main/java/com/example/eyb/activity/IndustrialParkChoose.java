/*
 * Lets a logged-in user pick one industrial park from a list sent by the server. onCreate sends a
 * request built from the saved user name. The reply reaches handler as a JSON string, is parsed
 * with Gson into ChooseParkEntity and is shown through ChooseAdapter. The shared field index holds
 * the chosen row: an item click sets it and redraws the list, the adapter marks that row, and the
 * button saves that park's ID and opens HomeActivity.
 */
package com.example.eyb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.eyb.R;
import com.example.eyb.entity.ChooseParkEntity;
import com.example.eyb.util.NetRequestUtil;
import com.example.eyb.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class IndustrialParkChoose extends EYBBaseActivity {

    private ProgressBar progressBar;
    private ListView listView;
    private ChooseParkEntity chooseParkEntity;
    /**
     * Passed to NetRequestUtil with the request; handler acts only on messages whose what equals
     * this value.
     */
    private static final int NET_CHOOSE = 0X112;
    private ChooseAdapter chooseAdapter;
    private TextView tvBtn;
    /**
     * Selected row, starting at the first; both the button and ChooseAdapter.getView read it.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.industrial_park_choose_activity);
        init();
        requestChoose();
    }

    private void init() {
        progressBar = (ProgressBar) findViewById(R.id.dialog_progressBar);
        listView = (ListView) findViewById(R.id.choose_lv);
        tvBtn = (TextView) findViewById(R.id.use_btn);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                // Redraws the visible rows so the old selection loses its marker and the new one
                // gains it.
                chooseAdapter.notifyDataSetChanged();
            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a parsed reply with a non-empty park list; otherwise the user gets a
                // toast and stays on this screen.
                if (chooseParkEntity != null && !chooseParkEntity.getData().isEmpty()) {
                    Log.d("IndustrialParkChoose", "id===" + chooseParkEntity.getData().get(index).getID());
                    SharedPreferencesUtil.saveParkId(chooseParkEntity.getData().get(index).getID());
                    Intent it = new Intent(IndustrialParkChoose.this, HomeActivity.class);
                    it.putExtra("index", index);
                    startActivity(it);
                    // Removes this screen from the back stack, so pressing back in HomeActivity
                    // does not return to the park list.
                    finish();
                } else {
                    Toast.makeText(IndustrialParkChoose.this, "未获取到工业园", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Sends a one-entry command list of "userpark|" followed by the saved user name, and shows the
     * progress bar until handler gets the reply.
     */
    private void requestChoose() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("userpark|" + SharedPreferencesUtil.getUserName());
        NetRequestUtil.getNetResult(list, handler, NET_CHOOSE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the entity and adapter only when parsing yields a non-null result. An empty
     * document gives null from Gson and leaves the list unchanged with no toast. Malformed JSON
     * throws and shows the toast.
     */
    private void parserChoose(String json) {
        try {
            TypeToken<ChooseParkEntity> hptt = new TypeToken<ChooseParkEntity>() {
            };
            ChooseParkEntity res = new Gson().fromJson(json, hptt.getType());
            if (res != null) {
                chooseParkEntity = res;
                chooseAdapter = new ChooseAdapter(IndustrialParkChoose.this, chooseParkEntity.getData());
                listView.setAdapter(chooseAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(IndustrialParkChoose.this, "未获取到工业园", Toast.LENGTH_SHORT).show();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NET_CHOOSE:
                    progressBar.setVisibility(View.GONE);
                    Log.d("IndustrialParkChoose", "msg.obj===" + msg.obj);
                    // String concatenation turns a null obj into the text "null" instead of
                    // throwing.
                    parserChoose(msg.obj + "");
                    break;
            }
        }

    };

    /**
     * Row i shows the park name with setting_3 as its image when i equals the outer index, and
     * setting_select_btn otherwise. getItem returns the position, not the Park.
     */
    public class ChooseAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when there is no recycled row to reuse. The image is reset on
                // every call, so a recycled row never keeps a stale marker.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_choose, null);
            }
            ChooseParkEntity.Park cpe = mList.get(position);
            ImageView iv = (ImageView) convertView.findViewById(R.id.item_choose_img);
            if (index == position) {
                iv.setImageResource(R.drawable.setting_3);
            } else {
                iv.setImageResource(R.drawable.setting_select_btn);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.item_choose_title);
            tv.setText(cpe.getParkName());
            return convertView;
        }
    }
}
