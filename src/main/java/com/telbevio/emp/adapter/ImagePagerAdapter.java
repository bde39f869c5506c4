/*
 * Pages through ImageItem entries, each carrying its own ImageView, which instantiateItem fills
 * and adds to the pager. Unselected items load their path through the app's ImageLoader, with the
 * page position set as a crop id first. Selected items decode a sampled bitmap from the path, or
 * show a placeholder picture when the path is null. getItemPosition returns POSITION_NONE, so the
 * pager rebuilds every page on notifyDataSetChanged.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.ImageItem;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.ImageLoader;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter{

	private ArrayList<ImageItem> images;
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	public ImagePagerAdapter(Context context, ArrayList<ImageItem> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageItem item = images.get(position);
		ImageView imageView = item.imageView;
		if(!item.selected) {
			
			imageLoader.setCropId(position);
			ImageLoader.display(context, item.path, imageView);
		}else{
			
			if (null != item.path) {    
				Bitmap bm = HttpUtils.decodeSampledBitmap(item.path);    								
	    		imageView.setImageDrawable(new BitmapDrawable(bm));
			}else{
				imageView.setImageResource(R.drawable.ctbri_answerupload_pic_selector);
				// CENTER_INSIDE keeps the placeholder at its own size inside the page instead of
				// stretching it.
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		}
		
		// The same view is returned as the page key, so isViewFromObject can match it by identity
		// and destroyItem can remove it.
		if(imageView != null) {		
			((ViewPager) container).addView(imageView, 0);
		}
		return imageView;
	}
	
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removes the view instantiateItem returned; the list may have changed since.
		((ViewPager) container).removeView((View) object);
	}

	
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
