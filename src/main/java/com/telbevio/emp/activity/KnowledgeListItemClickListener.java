/*
 * Opens KnowledgeDetailActivity when any row of the knowledge list is tapped; the tapped position
 * is ignored, so the started screen receives no extras identifying the row.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class KnowledgeListItemClickListener implements AdapterView.OnItemClickListener {
    final MyKnowledgeListActivity activity;

    KnowledgeListItemClickListener(MyKnowledgeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, KnowledgeDetailActivity.class);
        this.activity.startActivity(intent);
    }
}
