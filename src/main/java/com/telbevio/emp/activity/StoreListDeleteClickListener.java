/*
 * Handles the store list's right button, which both switches delete mode and starts a delete. It
 * joins the codes and question codes of the adapter's selected items into the activity's
 * deleteCodes and deleteQuestionCodes. When no selected item has a code, it flips deleteMode and
 * swaps the title, button texts, checkboxes and delete-all button. Otherwise it shows infoDialog
 * wired to StoreDeleteCancelListener and StoreDeleteConfirmListener. The confirm listener reads
 * those two fields later, so they must be built here before its OK button is pressed.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.view.View;

import com.telbevio.emp.R;
import com.telbevio.emp.utils.Logger;

class StoreListDeleteClickListener implements View.OnClickListener {
    final MyStoreListActivity activity;

    StoreListDeleteClickListener(MyStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both lists restart empty on each click, so codes from an earlier press never carry over.
        this.activity.deleteCodes = "";
        this.activity.deleteQuestionCodes = "";

        // Builds two parallel comma lists, codes into deleteCodes and question codes into deleteQuestionCodes.
        // Items with an empty code are skipped, e.g. codes A and B give "A,B".
        for (int index = 0; index < this.activity.adapter.getSelectedItems().size(); index++) {
            if (!TextUtils.isEmpty(this.activity.adapter.getSelectedItems().get(index)
                    .getCode())) {
                // Only the last selected index skips the comma; every earlier item with a code
                // gets one in both lists.
                if ((index + 1) == this.activity.adapter.getSelectedItems().size()) {
                    this.activity.deleteCodes = this.activity.deleteCodes
                            + this.activity.adapter.getSelectedItems().get(index).getCode();
                    this.activity.deleteQuestionCodes = this.activity.deleteQuestionCodes
                            + this.activity.adapter.getSelectedItems().get(index)
                            .getQuestionCode();
                } else {
                    this.activity.deleteCodes = this.activity.deleteCodes
                            + this.activity.adapter.getSelectedItems().get(index).getCode();
                    this.activity.deleteQuestionCodes = this.activity.deleteQuestionCodes
                            + this.activity.adapter.getSelectedItems().get(index)
                            .getQuestionCode();

                    this.activity.deleteQuestionCodes = this.activity.deleteQuestionCodes + ",";
                    this.activity.deleteCodes = this.activity.deleteCodes + ",";
                }
            }
        }
        // A last selected item without a code leaves a comma at the end of both lists.
        if (this.activity.deleteCodes.endsWith(",")) {
            // Both lists gained commas at the same steps, so one trim on each keeps them aligned:
            // codes A and B followed by an empty third give "A,B," and then "A,B".
            this.activity.deleteCodes = this.activity.deleteCodes.substring(0, this.activity.deleteCodes.length() - 1);
            this.activity.deleteQuestionCodes = this.activity.deleteQuestionCodes.substring(0, this.activity.deleteQuestionCodes.length() - 1);
        }

        Logger.log(">>" + this.activity.deleteCodes + ":"
                + this.activity.adapter.getSelectedItems().size());

        // An empty deleteCodes means no selected item has a code, so the button toggles the mode
        // instead of deleting.
        if (TextUtils.isEmpty(this.activity.deleteCodes)) {
            // In delete mode with nothing deletable selected, the press cancels the mode and drops
            // the selection, as the dialog's cancel button does.
            if (this.activity.deleteMode) {
                this.activity.deleteMode = false;
                this.activity.rightButton.setText("删除");
                this.activity.titleText.setText("我的收藏");
                this.activity.adapter.setCheckHidden(true);
                this.activity.adapter.setSelectAll(false);
                this.activity.adapter.getSelectedItems().clear();
                this.activity.deleteAllButton.setVisibility(View.GONE);
                this.activity.adapter.notifyDataSetChanged();
            } else {
                // Outside delete mode the press only reveals the checkboxes and the delete-all
                // button, and turns the right button into a confirm button.
                this.activity.deleteMode = true;
                this.activity.titleText.setText("删除");
                this.activity.rightButton.setText("确定");
                this.activity.deleteAllButton.setVisibility(View.VISIBLE);
                this.activity.adapter.setCheckHidden(false);
                this.activity.adapter.notifyDataSetChanged();
            }
        } else {
            this.activity.infoText.setText("确定删除被选题吗？");
            // Fresh listeners are attached on every press; both hold this listener, so they reach
            // the same activity fields.
            this.activity.infoDialog.findViewById(R.id.infodialog_cancle_rl)
                    .setOnClickListener(new StoreDeleteCancelListener(this));
            this.activity.infoDialog.findViewById(R.id.infodialog_ok_rl)
                    .setOnClickListener(new StoreDeleteConfirmListener(this));
            this.activity.infoDialog.show();
        }
    }

}
