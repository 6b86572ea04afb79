/*
 * An AsyncImageView that records the local path and remote URL of its image and hands both to an
 * AsyncImageLoader, which it installs as its adapter. It also holds a sample size that starts at 1
 * and a public load time that starts at 0.
 */
package com.lordelio.android.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.evmevo.android.lib.widget.aiv.AsyncImageView;

import unnamed.AsyncImageLoader;

public class AppAsyncImageView extends AsyncImageView {
    String imageUrl;
    String imagePath;
    int sampleSize;
    
    public long loadTime;
    
    public AppAsyncImageView(Context context) {
        super(context);
        init();
    }
    
    public AppAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public AppAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        loadTime = 0;
        
        sampleSize = 1;
    }
    
    public void setImagePath(String path, String url){
        imageUrl = url;
        imagePath = path;
        
        // Each call replaces the adapter with a new loader for the given path and URL.
        setAdapter(new AsyncImageLoader(this, path , url));
    }
    
    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }
    
    public int getSampleSize() {
        return sampleSize;
    }
    
}
