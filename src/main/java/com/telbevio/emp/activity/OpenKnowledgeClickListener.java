/*
 * Opens TrainingKnowledgeActivity for a result with request code 1 and passes the Subjectinfo for
 * the chosen subject. In list mode (useSubjectList) the subject is the name at subjectIndex in
 * titleList, looked up in subjectMap. Otherwise it comes from the question's own subject name. In
 * list mode the click is refused with a toast until a subject has been picked.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class OpenKnowledgeClickListener implements View.OnClickListener {

    final EditWrongProblemActivity activity;

    OpenKnowledgeClickListener(EditWrongProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.subjectIndex<0&&activity.useSubjectList) {
            Toast.makeText(activity.getApplicationContext(), "请先选择科目！", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(activity, TrainingKnowledgeActivity.class);
        intent.putExtra("fromWrongProblemActivity", true);
        if(activity.useSubjectList){
        	intent.putExtra("subject", activity.subjectMap.get(activity.titleList.get(activity.subjectIndex)));
        }else{
        	intent.putExtra("subject", activity.subjectMap.get(activity.question.getSubjectName()));
        }
        activity.startActivityForResult(intent, 1);
    }
}
