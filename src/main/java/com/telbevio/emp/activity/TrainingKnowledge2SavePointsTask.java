/*
 * Stores a list of knowledge points through KnowledgePointDao, the same DAO whose subject and
 * grade query the tree loader uses.
 */
package com.telbevio.emp.activity;

import android.os.AsyncTask;

import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.db.KnowledgePointDao;
import com.telbevio.emp.domain.KnowledgePoint;

import java.util.List;

/**
 * Writes each given point under the session's current grade code, off the main thread. A null or
 * empty list writes nothing. Elements must be KnowledgePoint.
 */
class TrainingKnowledge2SavePointsTask extends AsyncTask<Void, Void, Void> {

	final TrainingKnowledgeActivity2 activity;
	TrainingKnowledge2SavePointsTask(TrainingKnowledgeActivity2 activity, List knowledgePoints) {
		this.activity = activity;
		this.knowledgePoints = knowledgePoints;
	}
	
	private final List knowledgePoints;

	@Override
	protected Void doInBackground(final Void... params) {
		// The DAO is built inside the background method, so all inserts run off the main thread.
		final KnowledgePointDao kpDao = new KnowledgePointDao(activity.context);
		if(knowledgePoints!=null&&knowledgePoints.size()>0){
			for(int i=0;i<knowledgePoints.size();i++){
				// The grade code is read from the session at every insert, not when the task was
				// created.
				kpDao.insertPoint(((KnowledgePoint)knowledgePoints.get(i)),UserSession.getInstance().gradeCode);
			}
		}
		
		return null;
	}

	

}
