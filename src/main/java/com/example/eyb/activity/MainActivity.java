/*
 * Tab screen that keeps four fragments declared in its layout and switches between them by hiding
 * three and showing one, instead of paging. init looks the fragments up by id and shows homeF.
 * Each tap on TabWidget child i highlights tab i and commits a new transaction that shows only the
 * matching fragment.
 */
package com.example.eyb.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TabWidget;

import com.example.eyb.R;
import com.example.eyb.fragment.HomeFragment;
import com.example.eyb.fragment.OrderFragment;
import com.example.eyb.fragment.ProviderFragment;
import com.example.eyb.fragment.SettingFragment;

public class MainActivity extends EYBBaseActivity implements View.OnClickListener {
    private HomeFragment homeF;
    private ProviderFragment providerF;
    private OrderFragment orderF;
    private SettingFragment settingF;
    TabWidget tab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    private void init() {
        // The fragments come from the layout, so they exist once setContentView has run; an id
        // missing from the layout yields null and the hide call then fails.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        homeF = (HomeFragment)fm.findFragmentById(R.id.activity_main_home);
        providerF = (ProviderFragment)fm.findFragmentById(R.id.activity_main_provider);
        orderF = (OrderFragment)fm.findFragmentById(R.id.activity_main_order);
        settingF = (SettingFragment)fm.findFragmentById(R.id.activity_main_setting);
        tab = (TabWidget)findViewById(R.id.activity_main_tab);
        // Start state: only homeF is visible, matching tab 0, which is selected below.
        ft.hide(providerF).hide(orderF).hide(settingF).show(homeF).commit();

        tab.setCurrentTab(0);//显示tab页有两种办法，一种
        tab.getChildAt(0).setOnClickListener(this);//第二种
        tab.getChildAt(1).setOnClickListener(this);//第二种
        tab.getChildAt(2).setOnClickListener(this);//第二种
        tab.getChildAt(3).setOnClickListener(this);//第二种
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MainActivity","id=="+v.getId()) ;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == tab.getChildAt(0)){
            tab.setCurrentTab(0);
            getSupportFragmentManager().beginTransaction().hide(providerF).hide(orderF).hide(settingF).show(homeF).commit();
        }else if(v == tab.getChildAt(1)){
            tab.setCurrentTab(1);
            getSupportFragmentManager().beginTransaction().hide(homeF).hide(orderF).hide(settingF).show(providerF).commit();
        }else if(v == tab.getChildAt(2)){
            tab.setCurrentTab(2);
            getSupportFragmentManager().beginTransaction().hide(providerF).hide(homeF).hide(settingF).show(orderF).commit();
        }else if(v == tab.getChildAt(3)){
            tab.setCurrentTab(3);
            getSupportFragmentManager().beginTransaction().hide(providerF).hide(homeF).hide(orderF).show(settingF).commit();
        }

    }
}
