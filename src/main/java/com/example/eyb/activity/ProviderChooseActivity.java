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
    private TextView tv2;
    private Button bt1;
    private HomeImageEntity.BannerImage bannerImage;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_choose);
        initView();
    }

    public void initView() {
        tv2 = (TextView) findViewById(R.id.tv_provider_choose_2);
        bt1 = (Button) findViewById(R.id.button1);
        imgUrl = getIntent().getStringExtra("imgUrl");
        bannerImage = (HomeImageEntity.BannerImage) getIntent().getSerializableExtra("key");    

        CubeImageView iv = (CubeImageView) findViewById(R.id.iv_provider_choose_1);
        iv.loadImage(EYBApplication.getImageLoader(), imgUrl + bannerImage.getImg());
        ((TextView)this.findViewById(R.id.tv_provider_choose_title)).setText(bannerImage.getTName());
        tv2.setText("    " + bannerImage.getFuncation());

        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent();
                i1.setAction(Intent.ACTION_CALL);
                i1.setData(Uri.parse("tel:" + bannerImage.getTel()));
                startActivity(i1);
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
