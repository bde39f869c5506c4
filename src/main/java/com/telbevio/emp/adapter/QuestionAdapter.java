/*
 * Lists Question entries as rows showing a picture loaded by Universal Image Loader, a title, a
 * knowledge name, a creation time, a fixed type label and a checkbox image used for multi-delete.
 * Each Question's change flag marks it as checked, and the selected list tracks the checked
 * questions. QuestionCheckListener toggles both on a tap, and setAllSelected checks every
 * question. getView shows the checkbox only in delete or all-selected mode; outside those modes it
 * clears the question's flag.
 */
package com.telbevio.emp.adapter;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.R;
import com.telbevio.emp.domain.Question;
import com.telbevio.emp.pullrefersh.XListView;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseAdapter
{
	private Context context;
	private List<Question> questions;

	private LayoutInflater inflater;
	/**
	 * One listener is shared by every row, and it keeps its URI record in a static field, so each
	 * picture fades in once per process.
	 */
	private ImageLoadingListener loadListener = new FadeInImageListener();
	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Package-private so QuestionCheckListener can add and remove entries directly.
	 */
	List<Question> selected = new ArrayList<>();
	boolean deleteMode = false;
	boolean allSelected = false;

	public QuestionAdapter(Context context, List<Question> questions, XListView view, String type)
	{
		this.context = context;
		this.questions = questions;
		selected.clear();
		inflater = LayoutInflater.from(this.context);
		// One default picture covers loading, an empty URI and a failure. RGB_565 stores two bytes
		// per pixel with no alpha, half of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ctbri_default_pic)
				.showImageForEmptyUri(R.drawable.ctbri_default_pic)
				.showImageOnFail(R.drawable.ctbri_default_pic)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Returns the adapter's own list rather than a copy, so changes the caller makes alter the
	 * selection.
	 */
	public List<Question> getSelected() {
		return selected;
	}

	public void setQuestions(ArrayList<Question> questions)
	{
		this.questions = questions;
		notifyDataSetChanged();
	}

	/**
	 * With true, every question is flagged and added to the list. With false, only the list is
	 * cleared; the flags stay until getView resets them outside delete mode. No redraw is
	 * requested here, so that is left to the caller.
	 */
	public void setAllSelected(boolean allSelected) {
		selected.clear();
		if (allSelected) {
			for (Question question : this.questions) {
				question.setChange(true);
			}
			selected.addAll(this.questions);
		}
		this.allSelected = allSelected;
	}

	/**
	 * Clears the selection list but not the questions' flags; once both modes are off, getView
	 * resets each flag as its row is drawn.
	 */
	public void setDeleteMode(boolean deleteMode) {
		selected.clear();
		this.deleteMode = deleteMode;
	}

	public boolean isAllSelected() {
		return allSelected;
	}

	@Override
	public int getCount()
	{
		// size is never negative, so this always returns size.
		return questions.size() >= 0 ? questions.size() : 0;
	}
	@Override
	public Object getItem(int position)
	{
		return questions.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A fresh holder is made on every call, but it is replaced by the tagged holder when a
		// recycled view is passed in.
		QuestionViewHolder holder = new QuestionViewHolder();

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ctbri_listview_list_item, null);
			holder.picture = (ImageView) convertView.findViewById(R.id.pic_item_iv);
			holder.name = (TextView)convertView.findViewById(R.id.iwrong_name_tv);
			holder.knowledge = (TextView)convertView.findViewById(R.id.tv_iwrong_knowledge);
			holder.date = (TextView)convertView.findViewById(R.id.pic_date_tv);
			holder.type = (TextView)convertView.findViewById(R.id.tv_iwrong_type);
			holder.deleteBox = (ImageView)convertView.findViewById(R.id.wrong_delete_cb);
			convertView.setTag(holder);
		}
		else
		{
			holder = (QuestionViewHolder) convertView.getTag();
		}

		Question question = questions.get(position);
		// allSelected keeps the checkbox visible even when deleteMode is off.
		if (allSelected) {
			holder.deleteBox.setVisibility(View.VISIBLE);
		} else if (deleteMode) {
			holder.deleteBox.setVisibility(View.VISIBLE);
		} else {
			holder.deleteBox.setVisibility(View.GONE);
			// Only questions whose rows are drawn again lose their check this way.
			question.setChange(false);
		}
		if (question.isChange()) {
			holder.deleteBox.setImageResource(R.drawable.ctbri_checkbox_selected);
		} else {
			holder.deleteBox.setImageResource(R.drawable.ctbri_checkbox);
		}
		// A new listener is attached on every bind, because a recycled row now shows a different
		// question.
		holder.deleteBox.setOnClickListener(new QuestionCheckListener(this, question));

		holder.type.setText("自行批注");
		holder.knowledge.setText(question.getKnowledgeName());
		holder.name.setText(question.getTitle());
		imageLoader.displayImage(question.getErrorPic(), holder.picture, displayOptions, loadListener);
		holder.date.setText(question.getCreateTime());

		return convertView;
	}
}
