/*
 * Login screen: fills the fields from saved credentials, then either waits for the button or logs
 * in at once when the saved login flag is set. The request is "userlogin|" with the name and
 * password joined by "|". The reply reaches handler as JSON, and parserLogin reads Data[0].Login,
 * where "0" means success. On success it saves the credentials and replaces this screen with the
 * park choice; on failure it shows a toast.
 */
package com.example.eyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.eyb.R;
import com.example.eyb.util.NetRequestUtil;
import com.example.eyb.util.SharedPreferencesUtil;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends EYBBaseActivity {
    private static final int NET_LOGIN = 0X112;
    /**
     * Hold the values last sent; parserLogin saves these, so they must be set before requestLogin
     * runs.
     */
    private String userName;
    private String passWord;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Asks the Umeng update agent to check for a newer app version; the next line allows that
        // check on any network, not only Wi-Fi.
        UmengUpdateAgent.update(this);//友盟自动更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        init();
    }

    private void init() {
        userName = SharedPreferencesUtil.getUserName();
        passWord = SharedPreferencesUtil.getPassWord();

        ((EditText) findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) findViewById(R.id.login_pass_word)).setText(passWord);

        progressBar = (ProgressBar) findViewById(R.id.dialog_progressBar);

        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads and trims the fields at tap time, so whatever is typed then is what gets
                // sent and later saved.
                userName = ((EditText) findViewById(R.id.login_user_name)).getText().toString().trim();
                passWord = ((EditText) findViewById(R.id.login_pass_word)).getText().toString().trim();
                requestLogin(userName, passWord);
            }
        });
        findViewById(R.id.login_forgote_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(LoginActivity.this, RetrievePasswordActivity.class);
                startActivity(it);
            }
        });

        // Auto-login sends the stored credentials as loaded above, without reading the fields
        // again.
        if (SharedPreferencesUtil.getLoginFlag()) {
            requestLogin(userName, passWord);
        }
    }

    private void requestLogin(String userName, String pass) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("userlogin|" + userName + "|" + pass);
        NetRequestUtil.getNetResult(list, handler, NET_LOGIN);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void parserLogin(String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            JSONArray arr = jobj.getJSONArray("Data");
            // Any reply that is not an object with a non-empty Data array whose first item has
            // Login throws JSONException, which leads to the plain failure toast.
            String status = arr.getJSONObject(0).getString("Login").trim();
            if ("0".equals(status)) {
                SharedPreferencesUtil.saveUserName(userName);
                SharedPreferencesUtil.savePassWord(passWord);
                Intent it = new Intent(this, IndustrialParkChoose.class);
                startActivity(it);
                finish();
            } else {
                // The first item must also carry an error field; if it lacks one, getString throws
                // and the catch shows the shorter message.
                Toast.makeText(this, "登录失败," + arr.getJSONObject(0).getString("error").trim(), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NET_LOGIN:
                    progressBar.setVisibility(View.GONE);
                    Log.d("LoginActivity", "msg.obj===" + msg.obj);
                    parserLogin(msg.obj + "");
                    break;
            }
        }

    };
}
