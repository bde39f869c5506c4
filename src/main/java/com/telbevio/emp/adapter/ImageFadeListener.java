package com.telbevio.emp.adapter;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades an image in over 500 ms the first time its URI finishes loading with a bitmap. Shown URIs
 * are kept in a static synchronized list that every instance shares, so later loads of the same
 * URI appear without animation.
 */
class ImageFadeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
    final static List<String> displayedUris;
    
    static 
    {
        displayedUris = Collections.synchronizedList(new LinkedList<String>());
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
    	boolean isFirstDisplay = false;
    	
        // A failed load with no bitmap records nothing, so the next successful load still fades
        // in.
        if (loadedImage != null)
        {
          isFirstDisplay = !displayedUris.contains(imageUri);
          if (isFirstDisplay)
          {
            // fade in only the first time an image is shown
            com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(view, 500);
            displayedUris.add(imageUri);
          }
        }
    }
}
