/*
 * Main tabbed screen: four fragments sit in a ViewPager, and a TabWidget mirrors the pager in both
 * directions. Tapping tab child i calls setCurrentItem(i), and swiping fires onPageSelected, which
 * highlights tab i. Only the list order in init ties tab i to page i.
 */
package com.example.eyb.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TabWidget;

import com.example.eyb.R;
import com.example.eyb.adapter.MyFragmentPagerAdapter;
import com.example.eyb.fragment.HomeFragment;
import com.example.eyb.fragment.OrderFragment;
import com.example.eyb.fragment.ProviderFragment;
import com.example.eyb.fragment.SettingFragment;

import java.util.ArrayList;

public class HomeActivity extends EYBBaseActivity implements View.OnClickListener {
    private ViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentsList;
    private HomeFragment homeF;
    private ProviderFragment providerF;
    private OrderFragment orderF;
    private SettingFragment settingF;
    TabWidget tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        init();
    }

    /**
     * Must run after setContentView, because it looks up vPager and activity_main_tab in that
     * layout.
     */
    private void init() {
        mPager = (ViewPager) findViewById(R.id.vPager);
        fragmentsList = new ArrayList<Fragment>();
        homeF = new HomeFragment();
        providerF = new ProviderFragment();
        orderF = new OrderFragment();
        settingF = new SettingFragment();
        
        // Page index equals list position and must match the order of the tab children; for
        // example, child 2 shows orderF.
        fragmentsList.add(homeF);
        fragmentsList.add(providerF);
        fragmentsList.add(orderF);
        fragmentsList.add(settingF);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        mPager.setCurrentItem(0);//设置当前显示标签页为第一页
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());//页面变化时的监听器

        // The TabWidget must have at least four children, or getChildAt returns null and setting
        // its listener fails.
        tab = (TabWidget) findViewById(R.id.activity_main_tab);
        tab.setCurrentTab(0);//显示tab页有两种办法，一种
        tab.getChildAt(0).setOnClickListener(this);//第二种
        tab.getChildAt(1).setOnClickListener(this);//第二种
        tab.getChildAt(2).setOnClickListener(this);//第二种
        tab.getChildAt(3).setOnClickListener(this);//第二种
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("HomeActivity", "id==" + v.getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == tab.getChildAt(0)) {
            mPager.setCurrentItem(0);
        } else if (v == tab.getChildAt(1)) {
            mPager.setCurrentItem(1);
        } else if (v == tab.getChildAt(2)) {
            mPager.setCurrentItem(2);
        } else if (v == tab.getChildAt(3)) {
            mPager.setCurrentItem(3);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the highlighted tab in step when the user swipes instead of tapping.
            tab.setCurrentTab(position);
            Log.d("HomeActivity", "position===" + position);
        }
    }
}
