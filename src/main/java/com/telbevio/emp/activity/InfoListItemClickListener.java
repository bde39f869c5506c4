package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class InfoListItemClickListener implements AdapterView.OnItemClickListener {
    final MyInfoListActivity activity;

    InfoListItemClickListener(MyInfoListActivity activity) {
        this.activity = activity;
    }

    /**
     * Every row opens InfoDetailActivity with no extras. Position and id are not used.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, InfoDetailActivity.class);
        this.activity.startActivity(intent);
    }
}
