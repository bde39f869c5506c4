/*
 * Shows the activity's answers as rows that each have a check box for picking answers to delete.
 * Selection lives in two static collections on DeleteAnswerActivity: checkedStates maps a row
 * position to its checked flag, and selectedCodes holds the codes of the chosen answers. The
 * adapter seeds and resets checkedStates, and ItemCheckChangeListener updates both collections
 * when a box changes. getView recycles rows through AnswerItemViewHolder and fills each one with
 * the picture, time, title and status. Positions in checkedStates only match rows while the
 * answers list keeps the size it had when the adapter was built, reset or select-all'd.
 */
package com.telbevio.emp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.AnswerBean;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;

final class AnswerDeleteAdapter extends BaseAdapter {

	/**
	 * The adapter reads this screen's answers list on every call instead of keeping its own copy,
	 * so later changes to that list show up in getCount and getView.
	 */
	final DeleteAnswerActivity activity;
		private Context context;
		private LayoutInflater inflater;
		private ImageLoadingListener loadingListener = new FadeInImageLoadingListener();
		/**
		 * Set once in the constructor. The same placeholder covers loading, an empty URI and a
		 * failed load; RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888.
		 */
		private DisplayImageOptions displayOptions;
		
		public AnswerDeleteAdapter(DeleteAnswerActivity activity,Context context){
			this.activity=activity;
			this.context = context;
			
			// Start with one unchecked entry per answer. The map and codes are cleared first so
			// selections from an earlier list never survive.
			DeleteAnswerActivity.checkedStates.clear();
			DeleteAnswerActivity.selectedCodes.clear();
			// Seeding false for positions 0 to size-1 gives getView an entry for every row. A
			// recycled box is then set to unchecked instead of keeping the state it had before.
			if(activity.answers.size()>0){
				int size=activity.answers.size();
				for(int i=0;i<size;i++){
					DeleteAnswerActivity.checkedStates.put(i, false);
				}
			}
			
			inflater = LayoutInflater.from(context);
			displayOptions =  new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ctbri_default_pic)
			.showImageForEmptyUri(R.drawable.ctbri_default_pic)
			.showImageOnFail(R.drawable.ctbri_default_pic)
			.cacheInMemory(true)			
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}
		
		/**
		 * Drops every selection, codes included. Unlike selectAll, this does not call
		 * notifyDataSetChanged, so visible check boxes keep their state until the list redraws.
		 */
		public void resetSelections(){
			DeleteAnswerActivity.checkedStates.clear();
			DeleteAnswerActivity.selectedCodes.clear();
			Logger.log("lists.size>>"+activity.answers.size());
			if(activity.answers.size()>0){
				int size=activity.answers.size();
				for(int i=0;i<size;i++){
					DeleteAnswerActivity.checkedStates.put(i, false);
				}
			}
		}
		
		/**
		 * Rewrites the flag for every position and then redraws. selectedCodes is not changed
		 * here; it follows as each redrawn row's setChecked fires its ItemCheckChangeListener.
		 */
		public void selectAll(boolean isSelectAll){
			int size=activity.answers.size();
			Logger.log("isSelectAll>>"+isSelectAll+"\t lists.size>>"+activity.answers.size());
			DeleteAnswerActivity.checkedStates.clear();
			if(isSelectAll){
				for(int i=0;i<size;i++){
					DeleteAnswerActivity.checkedStates.put(i, true);
				}
			}else{
				for(int i=0;i<size;i++){
					DeleteAnswerActivity.checkedStates.put(i, false);
				}
			}
			notifyDataSetChanged();
		}
		
		public int getCount() {
			return activity.answers.size();
		}

		public Object getItem(int position) {
			return activity.answers.get(position);
		}

		public long getItemId(int position) {
			// The position is also the id, so ids shift whenever answers are inserted or removed.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Logger.log("start");
			AnswerItemViewHolder holder;
			// A new row is inflated and its child views are looked up only once; they are kept in
			// the tag so recycled rows reuse them.
			if(convertView==null){
				holder=new AnswerItemViewHolder();
				convertView = inflater.inflate(R.layout.ctbri_activity_delete_answer_list_item2, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image_1);
				holder.statusText = (TextView) convertView.findViewById(R.id.answer_status);
				holder.timeText = (TextView) convertView.findViewById(R.id.show_time);
				holder.titleText = (TextView) convertView.findViewById(R.id.title);
				holder.typeText = (TextView) convertView.findViewById(R.id.wrong_type_title);
				holder.deleteCheck = (CheckBox) convertView.findViewById(R.id.dele_cb);
				
				convertView.setTag(holder);
			}else{
				holder = (AnswerItemViewHolder) convertView
						.getTag();
			}
			
			AnswerBean answerBean = activity.answers.get(position);
			
			// A load starts only for a non-blank picture URL; otherwise the placeholder is shown.
			if (answerBean.getPicture()!=null&&answerBean.getPicture().trim().length()>0) {
				activity.imageLoader.displayImage(answerBean.getPicture(), holder.image, displayOptions, loadingListener);
			} else {
				holder.image.setImageResource(R.drawable.ctbri_default_pic);
			}
			
			// getCreateAt must parse as a long, or Long.parseLong throws NumberFormatException.
			// The formatted text is split on '@' and its first two parts are joined with a space,
			// so the text needs at least one '@'.
			String[] timeFormat = HttpUtils.formatDateTimeAt(Long.parseLong(answerBean.getCreateAt())).split("@");
			holder.timeText.setText(timeFormat[0]+" "+timeFormat[1]);
			
			holder.titleText.setText(answerBean.getGrade()+answerBean.getSubject()+answerBean.getTitle());
			// Every row gets the same fixed type label.
			holder.typeText.setText("题型:选择题");
			
			String status="";
			// isBack is checked first, so a returned answer gets the back style even if it is also
			// checked. Otherwise isCheck picks the answered or unanswered style.
			if(answerBean.getIsBack()){
				status="已退回";
				holder.statusText.setBackgroundResource(R.drawable.ctbri_bk_answer_item_back);
				holder.statusText.setTextColor(activity.getResources().getColor(R.color.ctbri_sub03));
			}else if(!answerBean.getIsBack()&&!answerBean.getIsCheck()){
				status="未解答";
				holder.statusText.setBackgroundResource(R.drawable.ctbri_bk_answer_item_no);
				holder.statusText.setTextColor(activity.getResources().getColor(R.color.ctbri_sub01));
			}else if(answerBean.getIsCheck()){
				status="已解答";
				holder.statusText.setBackgroundResource(R.drawable.ctbri_bk_answer_item_yes);
				holder.statusText.setTextColor(activity.getResources().getColor(R.color.ctbri_sub02));
			}else if(!answerBean.getIsCheck()){
				status="未解答";
				holder.statusText.setBackgroundResource(R.drawable.ctbri_bk_answer_item_no);
				holder.statusText.setTextColor(activity.getResources().getColor(R.color.ctbri_sub01));
			}
			holder.statusText.setText(status);
			// The new listener is attached before setChecked, so the change below reaches this
			// row's listener and not the one left on a recycled view. For example, restoring true
			// on a box that was false adds this answer's code to selectedCodes.
			holder.deleteCheck.setOnCheckedChangeListener(new ItemCheckChangeListener(this,answerBean, position));
			// If a position has no entry, the box keeps whatever state its recycled view already
			// had.
			if(DeleteAnswerActivity.checkedStates.get(position)!=null){
				Logger.log("isSelected.get("+position+")>>"+DeleteAnswerActivity.checkedStates.get(position));
				holder.deleteCheck.setChecked(DeleteAnswerActivity.checkedStates.get(position));
			}
			
			return convertView;
		}
	}
