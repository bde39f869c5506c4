/*
 * Checks the edit form in a fixed order and submits only when every check passes. A new picture
 * needs UserSession.hasPhoto, list mode needs a subject, hasKnowledge needs a knowledge point, and
 * the title must not be blank. The first failing check shows its toast and returns. On success the
 * waiting layout is shown before submitQuestion runs.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;

class SubmitClickListener implements View.OnClickListener {

    final EditWrongProblemActivity activity;

    SubmitClickListener(EditWrongProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!UserSession.getInstance().hasPhoto&&activity.hasNewPic) {
        	Toast.makeText(this.activity.context, R.string.ctbri_not_photo, Toast.LENGTH_SHORT).show();
            return;
        } else if (activity.subjectIndex<0&&activity.useSubjectList) {
        	Toast.makeText(this.activity.context, "请选择学科！", Toast.LENGTH_SHORT).show();
            return;
        }else if (activity.knowledgePoint==null&&activity.hasKnowledge) {
        	Toast.makeText(this.activity.context, "请选择知识点！", Toast.LENGTH_SHORT).show();
            return;
        }
        else if(TextUtils.isEmpty(activity.titleEdit.getEditableText().toString().trim())){
        	Toast.makeText(this.activity.context, "请输入标题！", Toast.LENGTH_SHORT).show();
            return;
        }

        activity.waitingLayout.setVisibility(View.VISIBLE);

        activity.submitQuestion();
    }
}
