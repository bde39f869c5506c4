/*
 * Lets the user set the conditions for a statistics query: subject, time unit, sort order, count,
 * start and end time, or a knowledge search. onCreate reads the "select_knowledge", "chattype" and
 * "classid" intent extras and only then calls initViews. initViews uses the first two extras to
 * choose which sections are shown, and seeds subject, unit and order from whichever radios start
 * checked. Each click handler is a separate class built with this activity, and the fields are
 * package-private so such same-package classes can reach them. showConfirmDialog opens a dialog
 * whose confirm button goes to a time-pick listener carrying the same which value.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Subject;
import com.telbevio.emp.views.ConfirmDialog;
import com.telbevio.emp.views.ConfirmDialogBuilder;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

//统计条件设置
public class ChatParameterActivity extends FragmentActivity
{
   private Button backButton;
   String startTime;
   /**
    * Label string of the checked subject, read from resources in initViews; stays null if no
    * subject radio starts checked.
    */
   String subject;
   /**
    * Time unit code set in initViews: "3" for month, "2" for week, "1" for day; null if none of
    * those radios starts checked.
    */
   String  unit;
   /**
    * Sort code set in initViews: "2" for ascending, "1" for descending.
    */
   String  order;
   private TextView rightText;
   private RadioButton ascRadio;
   private RadioButton descRadio;
   private RadioButton monthRadio;
   private RadioButton weekRadio;
   private RadioButton dayRadio; 
   /**
    * Overwritten in onCreate by the "chattype" extra before initViews compares it.
    */
   String chatType="";
   private RadioButton mathRadio;
   private RadioButton englishRadio;
   private RadioButton physicsRadio;
   private RadioButton chemistryRadio;
   private ScrollView scrollView;
   private LinearLayout unitLayout;
   private LinearLayout knowledgeLayout;
   private LinearLayout orderLayout;
   private RelativeLayout countLayout;
   String endTime;
   String orderNumber;
   String classId;
   boolean selectKnowledge;
   EditText knowledgeEdit;
   EditText countEdit;
   /**
    * Read from the session singleton when the activity object is built, which is before onCreate
    * runs.
    */
   private List<Subject> subjects=UserSession.getInstance().subjects; 
   ConfirmDialog dialog;
   private RelativeLayout waitingLayout;
	TextView startTimeView;
	TextView endTimeView;
	
	/**
	 * The which value is given both to the confirm-button listener and, after show, to the dialog
	 * itself.
	 */
	void showConfirmDialog(int which)
	{
		dialog=new ConfirmDialogBuilder(this).
   		 setPositiveButton(getString(R.string.ctbri_confirm_ok),new ChatParameterTimePickListener(this, which)).
   		 setNegativeButton(getString(R.string.ctbri_scancle), new ChatParameterDismissDialogListener(this)).create();
	    // Must come before show, since a window feature can only be requested before the dialog's
	    // content is added.
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 		dialog.setCanceledOnTouchOutside(false);
 		dialog.show();
 		dialog.setWhich(which);
	}
	
	/**
	 * Finds every view, sets which sections are visible and wires the listeners; it reads
	 * selectKnowledge, chatType and the session, so it must run after onCreate has set them.
	 */
	private void initViews() 
	{
		waitingLayout=(RelativeLayout) findViewById(R.id.waitting_layout);
	    scrollView=(ScrollView) findViewById(R.id.sv_chatparamter);
		knowledgeLayout=(LinearLayout) findViewById(R.id.ll_search_knowledge);
		knowledgeEdit=(EditText) findViewById(R.id.et_search_knowledage);
		countEdit=(EditText) findViewById(R.id.et_search_count);
	    unitLayout=(LinearLayout) findViewById(R.id.ll_search_unit);   
	    orderLayout=(LinearLayout) findViewById(R.id.ll_search_order);
	    countLayout=(RelativeLayout) findViewById(R.id.ll_search_count);
        // Knowledge mode hides the whole scrolling form and shows only the knowledge search row.
        if(selectKnowledge)
        {
        	scrollView.setVisibility(View.GONE);
        	knowledgeLayout.setVisibility(View.VISIBLE);	
        }
        else
        {
        	scrollView.setVisibility(View.VISIBLE);
        	knowledgeLayout.setVisibility(View.GONE);
        	// endsWith tests whether chatType is a suffix of "3", so both "3" and "" show the
        	// order and count rows, while a value such as "1" shows the unit row instead.
        	if("3".endsWith(chatType))
        	{
        	 orderLayout.setVisibility(View.VISIBLE);
        	 countLayout.setVisibility(View.VISIBLE);            	 
        	 unitLayout.setVisibility(View.GONE);
        	}
        	else
        	{
        		orderLayout.setVisibility(View.GONE);
        		countLayout.setVisibility(View.GONE);
        		unitLayout.setVisibility(View.VISIBLE);
        	}
         }  
		View headerView=findViewById(R.id.top_layout);
		TextView titleText=(TextView) headerView.findViewById(R.id.title_wrong_tv);
         titleText.setText("填写条件");
		backButton=(Button) headerView.findViewById(R.id.back_btn);
		backButton.setBackgroundResource(R.drawable.ctbri_back_pressed);
		backButton.setOnClickListener(new ChatParameterFinishListener(this));	
	    backButton.setVisibility(View.VISIBLE);
	    rightText=(TextView) headerView.findViewById(R.id.right_tv);
	    rightText.setText("提交");
	    rightText.setVisibility(View.VISIBLE);
	    rightText.setOnClickListener(new ChatParameterSearchListener(this));
	    mathRadio=(RadioButton) findViewById(R.id.rb_select_subject_math);
	    mathRadio.setOnClickListener(new ChatParameterAlgebraListener(this));
	    // Each check below overwrites subject, so if several subject radios started checked the
	    // last one tested, chemistry, would win.
	    if(mathRadio.isChecked())
	    {
	    	subject=getResources().getString(R.string.ctbri_algebra_lable_str);	    
	    }
	    englishRadio=(RadioButton) findViewById(R.id.rb_select_subject_english);
	    englishRadio.setOnClickListener(new ChatParameterEnglishListener(this));
	    if(englishRadio.isChecked())
	    {
	    	subject=getResources().getString(R.string.ctbri_english_lable_str);
	    }
	    physicsRadio=(RadioButton)findViewById(R.id.rb_select_subject_phisycs);
	    physicsRadio.setOnClickListener(new ChatParameterPhysicsListener(this));
	    if(physicsRadio.isChecked())
	    {
	    	subject=getResources().getString(R.string.ctbri_physics_lable_str);
	    }
	    chemistryRadio=(RadioButton)findViewById(R.id.rb_select_subject_chemistry);
	    chemistryRadio.setOnClickListener(new ChatParameterChemistryListener(this));
	    if(chemistryRadio.isChecked())
	    {
	    	subject=getResources().getString(R.string.ctbri_chemistry_lable_str);
	    }
	    
	    // only the subjects in the session's list are offered unless the user type is "3"
	    if(!UserSession.getInstance().roleId.equals("3"))
	    {
	    	mathRadio.setVisibility(View.GONE);
	    	englishRadio.setVisibility(View.GONE);
	    	physicsRadio.setVisibility(View.GONE);
	    	chemistryRadio.setVisibility(View.GONE);
	    	// A name must equal one of the four Chinese labels exactly to reveal its radio; other
	    	// subjects are skipped, and an empty list leaves all four radios hidden.
	    	for(int i=0;i<subjects.size();i++)
	    	{
	    		if("数学".equals(subjects.get(i).getSubjectname()))
	    		{
	    			mathRadio.setVisibility(View.VISIBLE);
	    		}
	    		else if("英语".equals(subjects.get(i).getSubjectname()))
	    		{
	    			englishRadio.setVisibility(View.VISIBLE);
	    		}
	    		else if("化学".equals(subjects.get(i).getSubjectname()))
	    		{
	    			chemistryRadio.setVisibility(View.VISIBLE);
	    		}
	    		else if("物理".equals(subjects.get(i).getSubjectname()))
	    		{
	    			physicsRadio.setVisibility(View.VISIBLE);
	    		}
	    	}
	    }
	    monthRadio=(RadioButton) findViewById(R.id.rb_select_unit_month);
	    monthRadio.setOnClickListener(new ChatParameterMonthListener(this));
	    if(monthRadio.isChecked())
	    {
	    	unit="3";
	    }
	    weekRadio=(RadioButton) findViewById(R.id.rb_select_unit_week);
	    weekRadio.setOnClickListener(new ChatParameterWeekListener(this));
	    if(weekRadio.isChecked())
	    {
	    	unit="2";
	    }
	    dayRadio=(RadioButton) findViewById(R.id.rb_select_unit_day);
	    dayRadio.setOnClickListener(new ChatParameterDayListener(this));
	    if(dayRadio.isChecked())
	    {
	    	unit="1";
	    }
        ascRadio=(RadioButton) findViewById(R.id.rb_select_order_asc);
        ascRadio.setOnClickListener(new ChatParameterAscendingListener(this));
        if(ascRadio.isChecked())
        {
        	order="2";
        }
        descRadio=(RadioButton) findViewById(R.id.rb_select_order_desc);
        descRadio.setOnClickListener(new ChatParameterDescendingListener(this));
        if(descRadio.isChecked())
        {
        	order="1";
        }
        startTimeView=(TextView) findViewById(R.id.start_time_ev);
        endTimeView=(TextView) findViewById(R.id.end_time_ev);
        startTimeView.setOnClickListener(new ChatParameterStartTimeListener(this));
        endTimeView.setOnClickListener(new ChatParameterEndTimeListener(this));
	}

    /**
     * Calendar.MONTH counts from 0, so one is added, and the "00" pattern pads to two digits:
     * MONTH 0 with day 7 gives "<year>-01-07".
     */
    public String formatDate(Calendar calendar)
    {  
        DecimalFormat twoDigits = new DecimalFormat("00");
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + twoDigits.format(month + 1) + "-" + twoDigits.format(day);
    }
  
  @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_count_parameter);
		// A missing "select_knowledge" extra defaults to false, which shows the normal condition
		// form.
		selectKnowledge=getIntent().getBooleanExtra("select_knowledge", false);
	    chatType=getIntent().getStringExtra("chattype");
	    classId=getIntent().getStringExtra("classid");
	    initViews(); 
	}
}
