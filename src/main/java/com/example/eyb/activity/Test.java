/*
 * Debug screen that takes the same extras as ProviderChooseActivity and logs them. It then loads
 * the banner image through the shared loader and prints the banner's name, image path, code, phone
 * and function text, one per line.
 */
package com.example.eyb.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.example.eyb.EYBApplication;
import com.example.eyb.R;
import com.example.eyb.entity.HomeImageEntity;

import in.srain.cube.image.CubeImageView;

public class Test extends EYBBaseActivity{
    private HomeImageEntity.BannerImage bannerImage;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.test);

		imgUrl = getIntent().getStringExtra("imgUrl");
        bannerImage = (HomeImageEntity.BannerImage) getIntent().getSerializableExtra("key");
		// Logged before use, so missing extras show as null in the log.
		Log.d("Test", "tlq imgUrl== " + imgUrl);
		Log.d("Test", "tlq bannerImage== " + bannerImage);

        CubeImageView iv = (CubeImageView)findViewById(R.id.img);
        iv.loadImage(EYBApplication.getImageLoader(), imgUrl + bannerImage.getImg());
        
        TextView tv = (TextView)findViewById(R.id.text);
        tv.setText(bannerImage.getTName() + "\n" +
        			bannerImage.getImg() + "\n" +
        			bannerImage.getTCode() + "\n" +
        			bannerImage.getTel() + "\n" +
        			bannerImage.getFuncation());
    }
}
