/*
 * Shows the static retrieve-password layout. Its only wired control is the back view in the title,
 * which finishes the activity.
 */
package com.example.eyb.activity;

import android.os.Bundle;
import android.view.View;

import com.example.eyb.R;

/**
 * Forgot password: tells the user to ask the park's administrator to reset it.
 */
public class RetrievePasswordActivity extends EYBBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever activity started this one. LoginTest checks this
                // with isFinishing.
                finish();
            }
        });
    }
}
