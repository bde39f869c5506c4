/*
 * Applies a tapped book from filteredBooks, unless the activity was started with the fromUpdate
 * extra set to true, in which case taps do nothing and the dialog stays open. The chosen book, its
 * code and its type go into UserSession and are saved through PrefsUtils under BookType and
 * BookCode. The book button's label then shows the type, and the dialog closes.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

class SettingInfoBookItemListener implements AdapterView.OnItemClickListener {

	final SettingInfoActivity activity;

	SettingInfoBookItemListener(SettingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.getIntent().getBooleanExtra("fromUpdate", false)) {
			UserSession.getInstance().selectedBook = activity.filteredBooks.get(position);
			UserSession.getInstance().bookCode = activity.filteredBooks.get(position).getCode();
			UserSession.getInstance().bookType = activity.filteredBooks.get(position).getBookType();
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("BookType", activity.filteredBooks.get(position).getBookType());
			maps.put("BookCode", activity.filteredBooks.get(position).getCode());
			PrefsUtils.saveSettings(activity, maps);
			// The label is updated only when the selected book has a non-empty type; the session
			// and preferences are written either way.
			if (UserSession.getInstance().selectedBook != null
					&& !TextUtils.isEmpty(UserSession.getInstance().selectedBook.getBookType())) {

				TextView settinginfo_book_tv = (TextView) activity.bookButton
						.findViewById(R.id.settinginfo_book_tv);
				settinginfo_book_tv.setText(UserSession.getInstance().bookType);

			}
			activity.bookDialog.dismiss();
		}
	}

}
