/*
 * Records the subject picked in the dialog, shows its name in the subject label and closes the
 * dialog.
 */
package com.telbevio.emp.activity;

import com.telbevio.emp.adapter.IndexSelectListener;
import com.telbevio.emp.bean.ImageItem;

 class AnswerPicSubjectSelectListener implements IndexSelectListener {
	
	final AnswerPicUploadActivity activity;
	
	AnswerPicSubjectSelectListener(AnswerPicUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		ImageItem imageItem = new ImageItem();
	    // An ImageItem carries the choice: timestamp holds the numeric subject id and url holds
	    // the subject name; a non-numeric id makes parseLong throw NumberFormatException.
	    imageItem.timestamp = Long.parseLong(activity.subjects.get(index).getId());
	    imageItem.url = activity.subjects.get(index).getSubjectName();
	    activity.selectedItem = imageItem;
		
		activity.subjectTv.setText(activity.selectedItem.url);
		activity.subjectDialog.dismiss();

	}

}
