/*
 * Statistics menu screen. onCreate reads the "fromCount" and "classesid" extras, then initViews
 * sets the title and attaches listeners to the back button and the four chart entries, each a
 * separate class built with this activity. The knowledge entry is hidden when fromCount is true.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.R;

//统计首页
public class CountActivity extends FragmentActivity
{
	String classesId;
	String className="com.telbevio.emp.activity.CountActivity";
	private RelativeLayout waitingLayout;
	private Button backButton;
	private RelativeLayout zhuLayout;
	private RelativeLayout pieLayout;
	private RelativeLayout lineLayout;
    private RelativeLayout knowledgeLayout;
    /**
     * Defaults to false, so the knowledge entry shows unless the launching intent passes
     * "fromCount" as true.
     */
    boolean fromCount=false;
	private void initViews()
	{
		waitingLayout=(RelativeLayout) findViewById(R.id.waitting_layout);
		View headerView=findViewById(R.id.top_layout);
        TextView titleText=(TextView) headerView.findViewById(R.id.title_wrong_tv);
        titleText.setText("统计");
		backButton=(Button) headerView.findViewById(R.id.back_btn);
		backButton.setBackgroundResource(R.drawable.ctbri_back_pressed);
		backButton.setOnClickListener(new CountFinishListener(this));	
	    backButton.setVisibility(View.VISIBLE);
		zhuLayout=(RelativeLayout) findViewById(R.id.ll_count_zhu);
		pieLayout=(RelativeLayout) findViewById(R.id.ll_count_pie);
		lineLayout=(RelativeLayout) findViewById(R.id.ll_count_line);
		knowledgeLayout=(RelativeLayout) findViewById(R.id.ll_count_knowledge);
		if(fromCount)
       {
    	    knowledgeLayout.setVisibility(View.GONE);
       }
		else knowledgeLayout.setVisibility(View.VISIBLE);
		zhuLayout.setOnClickListener(new CountBarChartListener(this));
		pieLayout.setOnClickListener(new CountPieChartListener(this));
		lineLayout.setOnClickListener(new CountChatParameterListener(this));
		knowledgeLayout.setOnClickListener(new CountKnowledgeListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.ctbri_count_menu);
		// Both extras are read before initViews, which decides the knowledge entry's visibility
		// from fromCount.
		fromCount=getIntent().getBooleanExtra("fromCount", false);
		classesId=getIntent().getStringExtra("classesid");
		initViews();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{		
		super.onResume();
	}

}
