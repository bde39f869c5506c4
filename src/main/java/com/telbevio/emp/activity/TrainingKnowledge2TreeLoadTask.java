/*
 * Builds the knowledge point tree for TrainingKnowledgeActivity2 from the local database, and asks
 * the server when the database has nothing. doInBackground empties the activity's rootNodes and
 * queries points for the session's current subject and grade. onPostExecute then either builds the
 * tree and refreshes the adapter, or posts the request. The loaded flag carries the query outcome
 * from the background thread to onPostExecute.
 */
package com.telbevio.emp.activity;

import android.os.AsyncTask;
import android.view.View;

import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.db.KnowledgePointDao;
import com.telbevio.emp.domain.KnowPointTreeNode;
import com.telbevio.emp.domain.KnowledgePoint;
import com.telbevio.emp.utils.WebImageLoader;

import b.a.a.b.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Same as the first screen's tree loader, but the subject always comes from the session. It falls
 * back to the server request, with replies in handler cases 0 and 1.
 */
class TrainingKnowledge2TreeLoadTask extends AsyncTask<Void, Void, Void> {
	
	final TrainingKnowledgeActivity2 activity;
	TrainingKnowledge2TreeLoadTask(TrainingKnowledgeActivity2 activity) {
		this.activity = activity;
	}

	boolean loaded = false;
	List<KnowledgePoint> knowledgePoints;

	@Override
	protected void onPreExecute() {
		knowledgePoints = null;
	}

	@Override
	protected Void doInBackground(final Void... params) {
		// Cleared before the query, so the rebuild starts empty. On the network path it stays
		// empty until the response is parsed.
		activity.rootNodes.clear();
		
		final KnowledgePointDao kpDao = new KnowledgePointDao(activity.context);
		// Both codes are read from the session when the task runs, so a subject picked just before
		// the task starts is the one queried.
		knowledgePoints = kpDao.queryBySubjectAndGrade(UserSession.getInstance().currentSubject.getCode(), UserSession.getInstance().gradeCode);
		// A null list and an empty list both count as not loaded.
		if(knowledgePoints==null||knowledgePoints.size()==0){
			loaded = false;
		}else{
			loaded = true;
		}
		return null;
	}
	
    @Override
    protected void onPostExecute(final Void result) {
    	if(loaded){
    		// Only the cache path hides the waiting layout here; on the server path it stays
    		// visible.
    		activity.waitingLayout.setVisibility(View.GONE);
		    List<KnowPointTreeNode> subRoots = new ArrayList<KnowPointTreeNode>();
		    // startPos ends as the index of the last non-root point. For example, parent codes
		    // ["0","a","0","b"] give 3.
		    int startPos = 0;
		    for(int i=0; i<knowledgePoints.size(); i++){
		    	// A parent code of "0" marks a top-level point, which becomes a level 1 node in
		    	// rootNodes.
		    	if("0".equals(knowledgePoints.get(i).getParentCode())){
		    		final KnowPointTreeNode node = new KnowPointTreeNode();
		    		node.setCurrent(knowledgePoints.get(i));
		    		node.setLevel(1);
		    		subRoots.add(node);
		    		activity.rootNodes.add(node);
		    	}else{
		    		startPos = i;
		    	}
		    }
		    // attach the lower levels one depth at a time, down to level 5
		    activity.attachChildren(activity.rootNodes, knowledgePoints, startPos, 2);
		    // Each pass walks the nodes attached by the previous one, so the order matters. Points
		    // deeper than level 5 are never attached.
		    for (int i=0; i<activity.rootNodes.size(); i++) {
		    	activity.attachChildren(activity.rootNodes.get(i).getChildren(), knowledgePoints, startPos, 3);
		    }
		    // The list passed here is each level 2 node's children, the level 3 nodes, with 4 as
		    // the level.
		    for (int i=0; i<activity.rootNodes.size(); i++) {
		    	// The child count is read once per root, before its children gain children of
		    	// their own.
		    	int subTreeSize = activity.rootNodes.get(i).getChildren().size();
		    	for (int j=0; j<subTreeSize; j++) {
		    		activity.attachChildren(activity.rootNodes.get(i).getChildren().get(j).getChildren(), knowledgePoints, startPos, 4);
		    	}
		    }
		    // Level 5 goes under every level 4 node, reached through its root, level 2 and level 3
		    // ancestors.
		    for (int i=0; i<activity.rootNodes.size(); i++) {
		    	int subTreeSize = activity.rootNodes.get(i).getChildren().size();
		    	for (int j=0; j<subTreeSize; j++) {
		    		int subCount = activity.rootNodes.get(i).getChildren().get(j).getChildren().size();
		    		for (int k=0; k<subCount; k++) {
		    			activity.attachChildren(activity.rootNodes.get(i).getChildren().get(j).getChildren().get(k).getChildren(), knowledgePoints, startPos, 5);
		    		}
		    	}
		    }
    		// The adapter is refreshed only after all five levels are attached.
    		activity.updateAdapter();
    	}else{
    		final b_2 params = new b_2();
    		params.a("subjectCode", UserSession.getInstance().currentSubject.getCode());
            params.a("gradeCode", UserSession.getInstance().gradeCode);
            new WebImageLoader().post(params, "http://www.app-server.example/yx-api/knowledge/getKnowledge", activity.handler, 0, 1);
    	}
    }
}
