/*
 * Click listener for the first cell of a SubjectAdapter row. It reports the flat index position *
 * 3 to the adapter's callback, so a tap on row 2 reports subject 6.
 */
package com.telbevio.emp.adapter;

import android.view.View;

class SubjectClickListener implements View.OnClickListener {
        final SubjectAdapter owner;
        private final int position;

        SubjectClickListener(SubjectAdapter owner, int position) {
          this.owner = owner;
          this.position = position;
        }

        @Override
        public void onClick(View v) {

            owner.callback.onItemSelected(position * 3);

        }
    }
