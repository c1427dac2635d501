/*
 * Sets up two process-wide singletons when the app starts: the application instance and one shared
 * Cube image loader with a custom resizer and load handler. The platform runs Application.onCreate
 * before any activity is created, so activities can rely on getApplication and getImageLoader.
 * Before this method runs, both return null.
 */
package com.example.eyb;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import in.srain.cube.Cube;
import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageTask;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.image.impl.DefaultImageReSizer;

public class EYBApplication extends Application {

    private static EYBApplication application;
    /**
     * Every screen that loads images shares this loader, so the settings made in onCreate apply
     * everywhere.
     */
    private static ImageLoader mainLoader;

    @Override
    public void onCreate() {
        application = this;
        Cube.onCreate(this);
        mainLoader = ImageLoaderFactory.create(this);
        mainLoader.setImageReSizer(new MyImageResized());
        mainLoader.setImageLoadHandler(new MyImageLoader(this));
    }

    public static EYBApplication getApplication() {
        return application;
    }

    public static ImageLoader getImageLoader() {
        return mainLoader;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    class MyImageLoader extends DefaultImageLoadHandler {
        public MyImageLoader(Context context) {
            super(context);
            // The same drawable serves for both the error and the loading state, so a pending
            // image and a failed one look identical.
            setErrorResources(R.drawable.shape_white_fail);
            setLoadingResources(R.drawable.shape_white_fail);
            setImageFadeIn(true);
        }

        @Override
        public void onLoadFinish(ImageTask task, CubeImageView imageView, BitmapDrawable drawable) {
            super.onLoadFinish(task, imageView, drawable);
        }
    }

    class MyImageResized extends DefaultImageReSizer {

        @Override
        public String getRemoteUrl(ImageTask task) {
            return super.getRemoteUrl(task);
        }
    }
}
