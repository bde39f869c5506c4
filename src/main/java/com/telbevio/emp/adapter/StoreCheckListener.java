/*
 * Toggles one item's selection when its check box is clicked. It keeps the item's flag and the
 * adapter's stores list in step, then redraws so the check image updates.
 */
package com.telbevio.emp.adapter;

import android.view.View;

import com.telbevio.emp.domain.Storeinfo;

class StoreCheckListener implements View.OnClickListener {

    private final Storeinfo store;

    final StoreAdapter adapter;
        
    StoreCheckListener(StoreAdapter adapter, Storeinfo item) {
        this.adapter = adapter;
        this.store = item;
    }
    
    @Override
    public void onClick(View v) {
        if (store.isChange()) {
            store.setChange(false);
            // ArrayList.remove drops the first element equal to store.
            adapter.stores.remove(store);
        } else {
            store.setChange(true);
            adapter.stores.add(store);
        }
        adapter.notifyDataSetChanged();
        
    }

}
