/*
 * Fills one list row per Question from the list it is given, reusing recycled rows through an
 * ItemHolder kept in the view tag. getView formats the add time and loads the error picture with
 * Universal Image Loader, using one shared set of display options. It then sets the label by
 * question type and spreads the comma-separated self-knowledge text over three note views. Since
 * rows are recycled, the picture and the note views are reset on every call. getItem gives null
 * and every id is 0, so only the position identifies a row.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.R;
import com.telbevio.emp.domain.Question;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists questions with their time, picture, label and up to three comma-separated annotation
 * texts.
 */
public class StudentErrorAdapter extends BaseAdapter{
	
	 /**
	  * Passed with every image request; one listener object serves all rows.
	  */
	 private ImageLoadingListener fadeListener = new ImageFadeListener();
	 /**
	  * Universal Image Loader's shared instance; it must be initialized with a configuration
	  * before the first displayImage call.
	  */
	 private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference and never changed here, so the caller's edits show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Question> questions;
	/**
	 * Built once in the constructor and reused for every row.
	 */
	private DisplayImageOptions displayOptions;

	public StudentErrorAdapter(Context context,ArrayList<Question> questions) {
		this.context = context;
		this.questions = questions;
		this.inflater = LayoutInflater.from(context);
		// The same default picture resource is passed to three setters. RGB_565 stores two bytes
		// per pixel with no alpha.
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ctbri_default_pic).showImageForEmptyUri(R.drawable.ctbri_default_pic)
                .showImageOnFail(R.drawable.ctbri_default_pic).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	public int getCount() {
		return questions.size();
	}

	/**
	 * Callers get no item object, only the position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; the holder then saves the eight
		// lookups on later calls.
		ItemHolder itemholder;    
        if(convertView==null){   
            itemholder=new ItemHolder(this);   
            convertView=inflater.inflate(R.layout.ctbri_sutdent_error_item, null);   
            itemholder.container = (RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
            itemholder.timeView=(TextView)convertView.findViewById(R.id.date);   
            itemholder.coverView=(ImageView)convertView.findViewById(R.id.imageView1);   
            itemholder.descriptionView=(TextView)convertView.findViewById(R.id.textView1);   
            itemholder.labelView=(TextView)convertView.findViewById(R.id.student_error_text);   
            itemholder.firstNoteView=(TextView)convertView.findViewById(R.id.student_error_text1);
            itemholder.secondNoteView=(TextView)convertView.findViewById(R.id.student_error_text2);
            itemholder.thirdNoteView=(TextView)convertView.findViewById(R.id.student_error_text3);
            convertView.setTag(itemholder);   
        }else{   
            itemholder=(ItemHolder) convertView.getTag();   
        }   
		
		 // The Date(String) constructor throws IllegalArgumentException on text it cannot parse,
		 // and nothing here catches it.
	     Date date = new Date(questions.get(pos).getAddtime());
	     // A new formatter is made per row; the pattern gives the date plus hours and minutes on a
	     // 24-hour clock, without seconds.
	     SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	     itemholder.timeView.setText(format.format(date));
	     
	     // A picture is requested only for a non-empty path. Otherwise the image view is emptied, so a
	     // recycled row drops an earlier question's picture.
	     if(!TextUtils.isEmpty(questions.get(pos).getErrorPic())){
	    	 // The shared options cache results in memory and on disk, so a revisited row can be
	    	 // served from cache.
	    	 imageLoader.displayImage(questions.get(pos).getErrorPic(), itemholder.coverView, displayOptions, fadeListener);
	     }else{
	    	 // Cancelling first keeps a pending load for an earlier question from landing on this
	    	 // reused view later.
	    	 imageLoader.cancelDisplayTask(itemholder.coverView);
	    	 itemholder.coverView.setImageDrawable(null);
	     }
	     
	     // Types "1" and "0" choose the label text and share one background. Other values leave
	     // both unchanged, and a null type throws.
	     String type = questions.get(pos).getType();
         if (type.equals("1")) {
        	 itemholder.labelView.setText("自行标注");
        	 itemholder.container.setBackgroundResource(R.drawable.ctbri_student_error_label);
         }else if(type.equals("0")){
        	 itemholder.labelView.setText("专家标注");
        	 itemholder.container.setBackgroundResource(R.drawable.ctbri_student_error_label);
         }
         // The description is set on every call, so a recycled row never keeps an earlier text.
         itemholder.descriptionView.setText(questions.get(pos).getErrorDesp());
         questions.get(pos).getLikeusers();
		 // A null value throws at the split below.
		 String errorStatus = questions.get(pos).getSelfKnowledge();
		 
		 // split drops trailing empty parts, and "" splits to one empty part. So "" or "a,,"
		 // counts as one part, "," counts as zero, and more than three parts show nothing.
		 String[] notes = errorStatus.split(",");
		 int  noteCount = notes.length;
		 // All three are hidden first so recycled rows drop texts from an earlier question.
		 itemholder.firstNoteView.setVisibility(View.GONE);
		 itemholder.secondNoteView.setVisibility(View.GONE);
		 itemholder.thirdNoteView.setVisibility(View.GONE);
		 // Example: "a,b,c" fills the three views in order.
		 if(noteCount==3){
			 itemholder.firstNoteView.setText(notes[0]);
			 itemholder.firstNoteView.setVisibility(View.VISIBLE);
			 itemholder.secondNoteView.setText(notes[1]);
			 itemholder.secondNoteView.setVisibility(View.VISIBLE);
			 itemholder.thirdNoteView.setText(notes[2]);
			 itemholder.thirdNoteView.setVisibility(View.VISIBLE);
		 }else if(noteCount==2){
			 itemholder.firstNoteView.setText(notes[0]);
			 itemholder.firstNoteView.setVisibility(View.VISIBLE);
			 itemholder.secondNoteView.setText(notes[1]);
			 itemholder.secondNoteView.setVisibility(View.VISIBLE);
		 }else if(noteCount==1){
			 // An empty single part means no annotation yet, shown as a waiting message.
			 if(notes[0].equals("")||notes[0]==null){
				 itemholder.secondNoteView.setText("等待专家批注...");
				 itemholder.secondNoteView.setVisibility(View.VISIBLE);
			 }else{
				 itemholder.secondNoteView.setText(notes[0]);
				 itemholder.secondNoteView.setVisibility(View.VISIBLE);
			 }
		 }
		return convertView;
	}

}
