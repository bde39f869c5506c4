/*
 * Keeps the delete selection in step with one row's check box. Checking adds the answer's code to
 * selectedCodes and sets the row's position to true in checkedStates; unchecking removes the code
 * and sets the position to false. getView builds a new listener for each row it binds, holding
 * that row's bean and position.
 */
package com.telbevio.emp.activity;

import android.widget.CompoundButton;

import com.telbevio.emp.bean.AnswerBean;
import com.telbevio.emp.utils.Logger;

class ItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

      private final int position;
      private final AnswerBean item;
      final AnswerDeleteAdapter adapter;

      ItemCheckChangeListener(AnswerDeleteAdapter adapter,AnswerBean item, int position) {
    	  this.adapter=adapter;
          this.item = item;
          this.position = position;
      }

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	  Logger.log("isCheck>>"+isChecked+"\tCode>>"+item.getCode());
          if (isChecked) {
              // The contains test stops a code from being added twice. When the code is already
              // present, checkedStates is left as it is.
              if (!DeleteAnswerActivity.selectedCodes.contains(item.getCode())) {
            	  DeleteAnswerActivity.selectedCodes.add(item.getCode());
            	  DeleteAnswerActivity.checkedStates.put(position, true);
              }
          } else if (DeleteAnswerActivity.selectedCodes.contains(item.getCode())) {
        	  DeleteAnswerActivity.selectedCodes.remove(item.getCode());
        	  DeleteAnswerActivity.checkedStates.put(position, false);
          }
      }
  }
