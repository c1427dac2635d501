/*
 * Base for every activity here: after the platform onCreate it hides the support action bar, so
 * screens show only their own layouts.
 */
package com.example.eyb.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

public abstract class EYBBaseActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitleBar() {
        ActionBar bar = getSupportActionBar();
        // Requires a theme that supplies an action bar, since getSupportActionBar returns null
        // otherwise.
        bar.hide();
    }
}
