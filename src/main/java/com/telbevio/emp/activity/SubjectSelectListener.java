/*
 * Handles a pick in the subject list built by LoadSubjectsTask. It stores the index and shows the
 * name, then turns on list mode. It also clears the knowledge point and sets hasKnowledge, so
 * SubmitClickListener asks for a new knowledge point.
 */
package com.telbevio.emp.activity;

import android.content.DialogInterface;

class SubjectSelectListener implements DialogInterface.OnClickListener {

    final LoadSubjectsTask task;

    SubjectSelectListener(LoadSubjectsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.activity.subjectIndex = which;
        task.activity.subjectText.setText(task.activity.subjectNames[which]);
        task.activity.knowledgeSelectText.setText("选择");
        task.activity.knowledgePoint = null;
        task.activity.hasKnowledge=true;
        task.activity.useSubjectList=true;
    }
}
