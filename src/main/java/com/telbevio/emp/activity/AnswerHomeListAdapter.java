/*
 * Binds the owning AnswerHomeActivity's answerList to list rows. The adapter keeps no copy:
 * getCount, getItem and getView read activity.answerList on every call, so the list can only
 * change on the UI thread, and changes show on screen only after notifyDataSetChanged. getView
 * reuses recycled row views through a holder stored as the view's tag. It loads each row's picture
 * through the activity's shared imageLoader, using display options built once in the constructor.
 * It then fills in the time, title, fixed question-type text and a status badge chosen from the
 * answer's back and check flags.
 */
package com.telbevio.emp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.AnswerBean;
import com.telbevio.emp.utils.HttpUtils;

final class AnswerHomeListAdapter extends BaseAdapter {
	
	/**
	 * Source of answerList, imageLoader and resources; the adapter reads them live rather than
	 * holding its own data.
	 */
	final AnswerHomeActivity activity;
	
    /**
     * One listener instance shared by every image request this adapter makes.
     */
    private ImageLoadingListener loadingListener = new DisplayedImageListener();
    /**
     * Built once in the constructor and reused for every row's image request.
     */
    private DisplayImageOptions displayOptions;

	private Context context;
	private LayoutInflater inflater;
	
	public AnswerHomeListAdapter(AnswerHomeActivity activity, Context context) {
		this.activity = activity;
		
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		
		// The same placeholder drawable covers loading, an empty URI and failure, so every outcome
		// of a request shows either the picture or that one placeholder. RGB_565 stores 2 bytes
		// per pixel against 4 for ARGB_8888, halving decoded bitmap memory.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.ctbri_default_pic)
	        .showImageForEmptyUri(R.drawable.ctbri_default_pic)
	        .showImageOnFail(R.drawable.ctbri_default_pic)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .considerExifParams(true)
	        .bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions = builder.build();
	}
	
	@Override
	public int getCount() {
		return activity.answerList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.answerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when answerList changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemViewHolder holder;
		// A null convertView means no recycled row is available. A new row is inflated, its child
		// views are looked up once and cached in a holder stored as the view's tag, and recycled
		// rows then skip the findViewById calls.
		if (convertView == null) {
			holder = new ListItemViewHolder();
			convertView = inflater.inflate(
					R.layout.ctbri_activity_answer_home_list_item2, null);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.show_time);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image_1);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.answer_status);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.wrong_type_title);
			convertView.setTag(holder);
		} else {
			holder = (ListItemViewHolder) convertView.getTag();
		}
		AnswerBean bean = activity.answerList.get(position);
		// A null or blank picture URL skips the image load for this row and shows the placeholder.
		if (bean.getPicture() != null && bean.getPicture().trim().length()>0) {
			activity.imageLoader.displayImage(bean.getPicture(), holder.imageView, displayOptions, loadingListener);
		} else {
			holder.imageView.setImageResource(R.drawable.ctbri_default_pic);
		}
		// createAt must be a numeric timestamp string, and the formatted text must contain an '@'
		// because times[1] is read. For example, 'A@B' is displayed as 'A B'.
		String[] times = HttpUtils.formatDateTimeAt(Long.parseLong(bean.getCreateAt())).split("@");
		holder.timeView.setText(times[0] + " " + times[1]);
		// Grade, subject and title are joined with no separator, followed by '-' and the id.
		holder.titleView.setText(bean.getGrade()+bean.getSubject()+bean.getTitle()+"-"+bean.getId());
		holder.typeView.setText("题型:选择题");
		// isBack is checked first and wins over isCheck. With neither flag set the badge gets the
		// unanswered style, and isCheck alone gives the answered style. Each branch sets
		// background and text colour together, because a recycled row keeps the previous row's
		// styling.
		String status = "";
		if(bean.getIsBack()){
			status = "已退回";
			holder.statusView.setBackgroundResource(R.drawable.ctbri_bk_answer_item_back);
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.ctbri_sub03));
		}else if(bean.getIsBack() == false && bean.getIsCheck() == false){
			status = "未解答";
			holder.statusView.setBackgroundResource(R.drawable.ctbri_bk_answer_item_no);
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.ctbri_sub01));
		}else if(bean.getIsCheck()){
			status = "已解答";
			holder.statusView.setBackgroundResource(R.drawable.ctbri_bk_answer_item_yes);
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.ctbri_sub02));
		}else if(bean.getIsCheck() == false){
			status = "未解答";
			holder.statusView.setBackgroundResource(R.drawable.ctbri_bk_answer_item_no);
			holder.statusView.setTextColor(activity.getResources().getColor(R.color.ctbri_sub01));
		}
		holder.statusView.setText(status);
		
		return convertView;
	}

}
