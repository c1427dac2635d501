/*
 * Binds a list of BannerImage items to a grid, one cell per element in list order. Each cell gets
 * its icon from the shared image loader, at imageUrl followed by the item's Img, and its caption
 * from TName. The list is kept by reference. If its contents change, the grid shows the new count
 * only after it is told to refresh.
 */
package com.example.eyb.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.eyb.EYBApplication;
import com.example.eyb.R;
import com.example.eyb.entity.HomeImageEntity;

import in.srain.cube.image.CubeImageView;

import java.util.List;

/**
 * Icon grid of the home and provider tabs: each cell shows the item's icon, from imageUrl + Img,
 * over its name.
 */
public class HomeIconAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater for new cells.
     */
    private Context context;
    private List<HomeImageEntity.BannerImage> mList;
    /**
     * Prefix for every icon path. No separator is added, so it must end where Img begins.
     */
    private String imageUrl;

    public HomeIconAdapter(Context context, List<HomeImageEntity.BannerImage> mList, String imageUrl) {
        this.context = context;
        this.mList = mList;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they don't stay tied to an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Both the image and the caption are set again on
        // every call, so a reused cell never keeps the previous item's content.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_icon, parent, false);
        }
        HomeImageEntity.BannerImage item = mList.get(position);
        CubeImageView iv = (CubeImageView) convertView.findViewById(R.id.item_home_icon_img);
        // Plain concatenation: an imageUrl ending in "/img/" plus Img "icon_express.png" gives
        // ".../img/icon_express.png".
        iv.loadImage(EYBApplication.getImageLoader(), imageUrl + item.getImg());
        ((TextView) convertView.findViewById(R.id.item_home_icon_title)).setText(item.getTName());
        return convertView;
    }
}
