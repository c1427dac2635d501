/*
 * Detail screen for one provider, built entirely from intent extras: "imgUrl" is a base URL and
 * "key" is a serialized BannerImage. It loads the image from the base plus the banner's img path
 * through the shared loader and shows the name and function text. The call button dials the
 * banner's phone number, and the back view closes the screen.
 */
package com.example.eyb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.eyb.EYBApplication;
import com.example.eyb.R;
import com.example.eyb.entity.HomeImageEntity;

import in.srain.cube.image.CubeImageView;

public class ProviderChooseActivity extends EYBBaseActivity {
    private TextView tvFunction;
    private Button btnCall;
    private HomeImageEntity.BannerImage bannerImage;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_choose);
        initView();
    }

    public void initView() {
        tvFunction = (TextView) findViewById(R.id.tv_provider_choose_2);
        btnCall = (Button) findViewById(R.id.button1);
        imgUrl = getIntent().getStringExtra("imgUrl");
        // Both extras are required; without "key", bannerImage is null and the lines below throw.
        bannerImage = (HomeImageEntity.BannerImage) getIntent().getSerializableExtra("key");    

        CubeImageView iv = (CubeImageView) findViewById(R.id.iv_provider_choose_1);
        // Plain concatenation with no separator added: a base ending in "/" plus img "a.jpg" gives
        // the base followed by "a.jpg".
        iv.loadImage(EYBApplication.getImageLoader(), imgUrl + bannerImage.getImg());
        ((TextView)this.findViewById(R.id.tv_provider_choose_title)).setText(bannerImage.getTName());
        // Four leading spaces indent the first line of the function text.
        tvFunction.setText("    " + bannerImage.getFuncation());

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_CALL);
                // ACTION_CALL places the call directly instead of opening the dialer.
                it.setData(Uri.parse("tel:" + bannerImage.getTel()));
                startActivity(it);
            }
        });

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
