/*
 * Tapping a store-list row shows the waiting layout, stores the item's knowledge name in
 * knowledgeCode and calls loadPractise with that item.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telbevio.emp.domain.Storeinfo;

class StoreListItemClickListener implements AdapterView.OnItemClickListener {
    final MyStoreListActivity activity;

    StoreListItemClickListener(MyStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.waitingLayout.setVisibility(View.VISIBLE);
        // Positions are one ahead of storeList, so row position 2 loads storeList index 1.
        Storeinfo answer = this.activity.storeList.get(position - 1);
        this.activity.knowledgeCode = answer.getKnowledgeName();
        this.activity.loadPractise(answer);
    }
}
