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
     * Opens InfoDetailActivity with the tapped message as "info". The list's header row makes
     * positions one ahead of infoList; rows past the loaded messages pass none.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, InfoDetailActivity.class);
        if (position - 1 < this.activity.infoList.size()) {
            intent.putExtra("info", this.activity.infoList.get(position - 1));
        }
        this.activity.startActivity(intent);
    }
}
