/*
 * Handler callback for MyWrongListActivity with two request kinds: what 0 and 1 are the
 * question-list reply and its connection failure, and 11 and 22 are the reply to a delete and its
 * connection failure. Replies are judged by "ret" rather than "state". After a query, both paths
 * call finishLoading. After a delete, both paths restore the normal title button, date bar and
 * delete-all button and rebind the adapter to activity.questions.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;

import org.json.JSONException;
import org.json.JSONObject;

class WrongListHandler implements Handler.Callback {
    final MyWrongListActivity activity;

    WrongListHandler(MyWrongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message hides the waiting layout, even a what value that no case handles.
        this.activity.waitingLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                String result = (String) msg.obj;
                JSONObject json;
                try {
                    json = new JSONObject(result);
                    // A ret of "-1" skips handleQueryResult and toasts msg only while
                    // StoragePaths.offlineMode is true; any other ret, a missing one included, is
                    // treated as data.
                    if (json.optString("ret").equals("-1")) {
                        if (StoragePaths.offlineMode) {
                            Toast.makeText(
                                    this.activity.context,
                                    json.optString("msg"),
                                    Toast.LENGTH_LONG).show();
                        }

                    } else {
                        this.activity.handleQueryResult(result);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // finishLoading runs whatever the reply held, even after malformed JSON.
                activity.finishLoading();
                break;
            case 1:
                Toast.makeText(this.activity.context,
                        R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT)
                        .show();
                activity.finishLoading();
                break;

            case 11:
                result = (String) msg.obj;
                try {
                    json = new JSONObject(result);
                    // Here only ret "0" counts as success, the reverse of the query branch's test:
                    // any other value, "-1" or missing, keeps the questions and takes the toast
                    // path.
                    if (json.optString("ret").equals("0")) {
                        this.activity.removeSelected(result);
                    } else {
                        if (StoragePaths.offlineMode) {
                            Toast.makeText(
                                    this.activity.context,
                                    json.optString("msg"),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The title button, date bar and delete-all button are reset whether or not the
                // delete succeeded.
                this.activity.titleRightButton.setText("删除");
                this.activity.dateLayout.setVisibility(View.VISIBLE);
                this.activity.deleteAllButton.setVisibility(View.GONE);
                // deleteMode is toggled rather than reset, so its value afterwards depends on its
                // value before the delete.
                this.activity.deleteMode = !this.activity.deleteMode;
                this.activity.adapter.setDeleteMode(this.activity.deleteMode);
                this.activity.adapter.setAllSelected(false);
                // Rebinding to activity.questions with select-all cleared shows whatever the list
                // now holds.
                this.activity.adapter.setQuestions(this.activity.questions);
                this.activity.adapter.notifyDataSetChanged();

                break;

            // A delete that got no reply gets the same restore as what 11, plus finishLoading.
            case 22:
                Toast.makeText(this.activity.context,
                        R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT)
                        .show();
                activity.finishLoading();
                this.activity.titleRightButton.setText("删除");
                this.activity.dateLayout.setVisibility(View.VISIBLE);
                this.activity.deleteAllButton.setVisibility(View.GONE);
                this.activity.deleteMode = !this.activity.deleteMode;
                this.activity.adapter.setDeleteMode(this.activity.deleteMode);
                this.activity.adapter.setAllSelected(false);
                this.activity.adapter.setQuestions(this.activity.questions);
                this.activity.adapter.notifyDataSetChanged();
                break;
        }
        return false;
    }
}
