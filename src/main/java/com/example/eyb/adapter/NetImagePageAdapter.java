/*
 * Supplies a fixed number of banner pages, each a new center-cropped CubeImageView added to the
 * pager. The adapter does not decide which picture a page shows. It hands the new view and its
 * position to the listener as each page is built. Pages built before a listener is added get no
 * image, so the listener should be added before the pager first lays out.
 */
package com.example.eyb.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.srain.cube.image.CubeImageView;

/**
 * Banner pages, one CubeImageView each. The listener loads the image of each page that is made.
 */
public class NetImagePageAdapter extends PagerAdapter {
    private Context context;
    /**
     * Fixed at construction. Showing a different number of pages needs a new adapter.
     */
    private int count;
    private NetImagePageAdapterListener listener;

    public interface NetImagePageAdapterListener {
        void displayImage(CubeImageView banner, int page);
    }

    public NetImagePageAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    /**
     * Only one listener is held, so a second call replaces the first.
     */
    public void addImagePageAdapterListener(NetImagePageAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CubeImageView image = new CubeImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is added before being returned because the pager matches it back only through
        // isViewFromObject.
        container.addView(image);
        if (listener != null) {
            listener.displayImage(image, position);
        }
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not cached. A destroyed page is dropped, and a later instantiateItem makes and
        // loads a new one.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
