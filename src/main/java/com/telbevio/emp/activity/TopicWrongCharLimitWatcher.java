/*
 * Enforces a 140-character limit on the activity's textEdit. beforeTextChanged saves the text, and
 * afterTextChanged either trims the overflow or updates countText with the characters left.
 */
package com.telbevio.emp.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class TopicWrongCharLimitWatcher implements TextWatcher {
	final TopicWrongActivity activity;
	/**
	 * Set by beforeTextChanged, which TextWatcher calls before afterTextChanged, so
	 * afterTextChanged reads it only after it is set.
	 */
	CharSequence text;
	private int selectionStart;
	private int selectionEnd;

	TopicWrongCharLimitWatcher(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		selectionStart = activity.textEdit.getSelectionStart();
		selectionEnd = activity.textEdit.getSelectionEnd();
		// Past 140, the character before the cursor is removed, then the saved cursor
		// position is put back.
		if (text.length() > 140) {
			Toast.makeText(activity.context, "最多只能140字", Toast.LENGTH_SHORT).show();
			editable.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			// setText with the trimmed text notifies this watcher again.
			activity.textEdit.setText(editable);
			activity.textEdit.setSelection(tempSelection);
		} else {
			// For example, 100 characters shows 40 remaining.
			activity.countText.setText("(还可输入 " + (140 - text.length()) + " 字)");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		text = charSequence;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}
}
