/*
 * Builds a white list of subject names from the subject table, keeping only the subjects whose
 * grade code contains the current session's grade code. The same loop fills both lists, so a list
 * position indexes a subject and its name alike. The caller places getContentView where it wants
 * it. A tap turns the chosen subject into an ImageItem and hands it on.
 */
package com.telbevio.emp.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telbevio.emp.bean.ImageItem;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.db.SubjectDao;
import com.telbevio.emp.domain.Subjectinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the subjects of the session's grade. A tap posts {0, ImageItem} to
 * "AnswerPicUploadaAtivity", with the subject name as url and its id as timestamp.
 */
public class SubjectPicker implements AdapterView.OnItemClickListener {
	private final List<Subjectinfo> subjects = new ArrayList<Subjectinfo>();
	private final ListView listView;

	public SubjectPicker(Context context) {
		List<String> names = new ArrayList<String>();
		for (Subjectinfo subject : new SubjectDao(context).getAllSubjects()) {
			// A substring test: a subject is kept wherever the session's code appears inside its
			// grade code text.
			if (subject.getGradeCode().contains(UserSession.getInstance().gradeCode)) {
				subjects.add(subject);
				names.add(subject.getSubjectName());
			}
		}
		listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
	}

	public View getContentView() {
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = new ImageItem();
		// The id text must parse as a long, or the tap throws NumberFormatException.
		item.timestamp = Long.parseLong(subjects.get(position).getId());
		item.url = subjects.get(position).getSubjectName();
		org.a.a.a_2.a("AnswerPicUploadaAtivity", new Object[] { Integer.valueOf(0), item });
	}
}
