/*
 * Shows one chart of wrong-question statistics, chosen by the "chattype" intent extra: a bar chart
 * of counts, a pie chart of shares, or a line chart over time. onCreate or onNewIntent reads the
 * extras, shows the waiting layout and sends a single HttpTask that reports back through a Handler
 * built on ChatMessageCallback. The parse methods fill shared fields (scoreBySubject, pointList,
 * maxScore, totalScore) from a JSON reply. The chart builders read only those fields, so a parse
 * has to finish before initChart runs.
 */
package com.telbevio.emp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.Json;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Knowledge;
import com.telbevio.emp.domain.Point;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.utils.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.a.c_2;
import org.achartengine.c.b_2;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {
    /**
     * Container that initChart adds the finished chart to, sized to fill it in both directions.
     */
    private LinearLayout chartLayout;

    /**
     * Stays null until initChart creates it; initChart builds a chart only while this is null, so
     * it builds one at most once per instance.
     */
    GraphicalView chartView;

    Button backButton;

    /**
     * Set by loadIntentArgs and shown by initViews, so the extras must be loaded before the views
     * are set up.
     */
    private String title;// 图形标题
    
    //页面传递过的参数
    String chatType;// 0:错题科目总数量统计, 1：全科比重（百分比）分布图, 2：单科统计
    /**
     * Filled only for types 2 and 5 and copied into the request JSON; for every other type it
     * stays null.
     */
    String startTime;// 起始时间
    String endTime;// 结束时间
    String subject;// 科目
    String cycle; // 周期
    String classId;//班级ID
    
    // 饼图
    private CategorySeries dataset = new CategorySeries("");
    /**
     * Pie dataset and renderer are instance fields, so each createPieChart call appends more
     * slices and slice renderers to the same objects.
     */
    private b_2 renderer = new b_2();

    double[] sliceValues = { 0, 0, 0, 0 };// 数学、物理、化学、英语等数值
    
    // 数学、物理、化学、英语
    String[] subjectNames = {"数学", "物理", "化学", "英语"}; 
    
    // 定义饼图颜色
    private static int[] subjectColors = new int[] {
    	Color.parseColor("#fb5d4d"),
    	Color.parseColor("#4a6180"),
    	Color.parseColor("#7089b0"),
    	Color.parseColor("#344b6d")
    };
    
    /**
     * Running sum of every parsed value; createPieChart divides each value by it to get
     * percentages.
     */
    double totalScore;// 所有数据的累加和
    
    /**
     * Largest parsed value. The bar and line charts size the y-axis from it, and the pie chart
     * uses it to pick the highlight colour.
     */
    double maxScore = 0; // 分数最高科目    
    /**
     * Key-to-value map that both the bar and pie charts are built from; HashMap iteration order
     * decides the order of bars and slices, and a repeated key keeps only its last value.
     */
    Map<String, Double> scoreBySubject = new HashMap<String, Double>();    
    /**
     * Gets every Knowledge entry from parseKnowledge, in reply order.
     */
    List<Knowledge> knowledgeList = new ArrayList<Knowledge>();
    
    /**
     * Points for the line chart; a point's index in this list becomes its x-value.
     */
    List<Point> pointList = new ArrayList<Point>();
    
    RelativeLayout waitingLayout;
    
    /**
     * Every request method hands this handler to its HttpTask, so replies reach the
     * ChatMessageCallback that holds this activity.
     */
    private Handler handler = new Handler(new ChatMessageCallback(this));
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);    	
        setContentView(R.layout.ctbri_count_chat);       
        context = this;
        
        // Reads the extras first, because both the title and the request parameters come from
        // them.
        loadIntentArgs(getIntent());
        initViews();
        
        /** chatType 0、3:错题科目数量统计  1、4:全科比重（百分比）分布图  2、5:单科统计；3、4、5 按班级查询 */
        if ("0".equals(chatType) || "1".equals(chatType)) {
        	requestQuestionStatistics();
        } else if ("3".equals(chatType) || "4".equals(chatType)) {
			requestQuestionCount();
        } else if ("5".equals(chatType)) {
			requestQuestionSingle();
		} else {
        	requestStatisticsByCycle();
        }
    }
    

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    } 
    
    /**
     * 按班级获取错题科目数量
     */
    private void requestQuestionCount() {
        // Request used for types 3 and 4. The body is "parameter=" followed by the JSON text; if a
        // put throws, the error is only printed and whatever keys were already added are sent.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("teacherid", UserSession.getInstance().teacherId);
            jsonObj.put("flagtime", UserSession.getInstance().flagTime);
            jsonObj.put("classid", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = "parameter=" + jsonObj.toString();
        
        Log.d("json", param);
        
        HttpTask task = new HttpTask(context, "http://www.app.example/EasyCheck/api/teacher/getQuestionCount", param, 1);
        task.setHandler(handler);
        // The same two message codes are set in all four request methods, so the handler cannot
        // tell which request a reply came from.
        task.setMessageCodes(0, 1);
        task.execute();
    	
    }

    /**
     * 按班级获取单科统计
     */
    private void requestQuestionSingle() {
        // Type 5 request; unlike requestStatisticsByCycle it sends the teacher id under the
        // "userid" key and adds the class id.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("userid", UserSession.getInstance().teacherId);
            jsonObj.put("startTime", startTime);
            jsonObj.put("endTime", endTime);
            jsonObj.put("subject", subject);
            jsonObj.put("cycle", cycle);
            jsonObj.put("classid", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = "parameter=" + jsonObj.toString();
        
        Log.d("json", param);
        
        HttpTask task = new HttpTask(context, "http://www.app.example/EasyCheck/api/teacher/getQuestionSingle", param, 1);
        task.setHandler(handler);
        task.setMessageCodes(0, 1);
        task.execute();
    	
    }

    /**
     * 错题科目数量统计
     */
    private void requestQuestionStatistics() {
        // Types 0 and 1 send empty strings for the time and subject filters instead of values from
        // the intent.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("userid", UserSession.getInstance().userId);
            jsonObj.put("startTime", "");
            jsonObj.put("endTime", "");
            jsonObj.put("subject", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = "parameter=" + jsonObj.toString();
        
        HttpTask task = new HttpTask(context, "http://www.app.example/yx-api/question/questionStatistics", param, 1);
        task.setHandler(handler);
        task.setMessageCodes(0, 1);
        task.execute();
    	
    }

    
    /**
     * 错题知识点统计
     * 单科统计：折线图
     */
    private void requestStatisticsByCycle() {
        // Sends the user's time range, subject and cycle for the single-subject line chart.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("userid", UserSession.getInstance().userId);
            jsonObj.put("startTime", startTime);
            jsonObj.put("endTime", endTime);
            jsonObj.put("subject", subject);
            jsonObj.put("cycle", cycle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = "parameter=" + jsonObj.toString();
        
        HttpTask task = new HttpTask(context, "http://www.app.example/yx-api/question/questionStatisticsByCycle", param, 1);
        task.setHandler(handler);
        task.setMessageCodes(0, 1);
        task.execute();
    	
    }

    /**
     * Expects "msg" to hold a JSON array as text; only its first element is read, and that
     * element's "list" object holds the "count" array of subject and total pairs. An empty array
     * changes nothing. A missing "total" gives "" from optString, and parseDouble then throws
     * NumberFormatException.
     */
    void parseCountResponse(String json) throws JSONException {
    	Logger.log("json>>" + json);
    	JSONObject jsonobj = new JSONObject(json);
        JSONArray jsarr = new JSONArray(jsonobj.optString("msg"));
        if(jsarr.length() > 0){
 	        JSONObject obj = (JSONObject)jsarr.get(0);
 	        JSONObject list = new JSONObject(obj.optString("list"));
 	        JSONArray jsonarr = new JSONArray(list.optString("count"));
 	        
 	        for(int i = 0;i < jsonarr.length();i++){
 	        	JSONObject subjectCount = (JSONObject)jsonarr.get(i);
 	        	
 	        	// The first entry replaces maxScore outright, and later entries keep the larger
 	        	// value. For totals "12", "30", "5", maxScore ends at 30 and totalScore grows by
 	        	// 47.
 	        	if(i == 0){
 	        		maxScore = Double.parseDouble(subjectCount.optString("total"));
 	        	}else{
 	        		maxScore = (Double.parseDouble(subjectCount.optString("total")) > maxScore) ? Double.parseDouble(subjectCount.optString("total")) : maxScore;
 	        	}
 	        	totalScore += Double.parseDouble(subjectCount.optString("total"));
 	        	
 	        	scoreBySubject.put(subjectCount.optString("subject"), Double.parseDouble(subjectCount.optString("total")));
 	        }
        }
    }
    
    /**
     * Turns the "msg" text into a Knowledge array with Json.fromJson and parses each value as a
     * double. Unlike parseCountResponse, the first entry is compared against the current maxScore
     * rather than replacing it.
     */
    final void parseKnowledge(String json) throws JSONException { 
    	Logger.log("json>>" + json);
    	JSONObject response = new JSONObject(json);
    	String msg = response.optString("msg");
    	Logger.log("json>>--------" + msg);
    	Knowledge[] knowledges = Json.fromJson(msg, Knowledge[].class);
        for (int i = 0; i < knowledges.length; i++) {
        	knowledgeList.add(knowledges[i]);
        	
        	double value = Double.parseDouble(knowledges[i].getValue());
        	
        	maxScore = (value > maxScore) ? value : maxScore;
        	
        	totalScore += value;    
        	
            scoreBySubject.put(knowledges[i].getKey(), Double.parseDouble(knowledges[i].getValue()));
            
        }
    }
    
    /**
     * Only stores the points; their text values are parsed later, in buildPointChart.
     */
    final void parsePoints(String json) throws JSONException { 
    	Logger.log("json>>" + json);
    	JSONObject response = new JSONObject(json);
    	String msg = response.optString("msg");
    	Logger.log("json>>--------" + msg);
    	Point[] points = Json.fromJson(msg, Point[].class);
        for (int i = 0; i < points.length; i++) {
        	pointList.add(points[i]);
        }
    }
    
    private void initViews() {
    	// The waiting layout is shown at once, before any request is sent.
    	waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
    	waitingLayout.setVisibility(View.VISIBLE);
    	
		View topLayout = findViewById(R.id.top_layout);
		TextView titleTv = (TextView)topLayout.findViewById(R.id.title_wrong_tv);
		titleTv.setText(title);
        
		chartLayout = (LinearLayout) findViewById(R.id.chart_layout);
		backButton = (Button) topLayout.findViewById(R.id.back_btn);

		backButton.setBackgroundResource(R.drawable.ctbri_back_pressed);
		backButton.setOnClickListener(new ChatCloseClickListener(this));
		backButton.setVisibility(View.VISIBLE);
	}

	/**
     * 创建折线图   单科统计
     */
    public GraphicalView buildPointChart(Context context) {
    	String[] titles = new String[] { "" };
        List xValues = new ArrayList();
        double[] xx = new double[pointList.size()];
        for(int i=0;i<pointList.size();i++){ 
        	xx[i] = i;
        }
        xValues.add(xx);
        List yValues = new ArrayList();
        
        double[] yy = new double[pointList.size()];
        for(int i=0;i<pointList.size();i++){
        	if("5".equals(chatType)){
        		yy[i] = Double.parseDouble(pointList.get(i).getNumber());
        		if(i == 0){
            		titles[0] += pointList.get(i).getRiqi();
                }else if(i == pointList.size()-1){
                	titles[0] += "至" + pointList.get(i).getRiqi() + "单科错题统计 ";
                } 
        	}else{
        		yy[i] = Double.parseDouble(pointList.get(i).getValue());
        		if(i == 0){
            		titles[0] += pointList.get(i).getKey();
                }else if(i == pointList.size()-1){
                	titles[0] += "至" + pointList.get(i).getKey() + "单科错题统计 ";
                }
        	}
        	// maxScore also takes in these y-values, so it can rise above a value left by an
        	// earlier parse.
        	maxScore = (yy[i] > maxScore) ? yy[i] : maxScore;
        }
        yValues.add(yy);
       
        int[] colors = new int[] { Color.BLUE };
        PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE};
        XYMultipleSeriesRenderer renderer = buildSeriesRenderer(colors, styles);
        int length = renderer.c();
        for (int i = 0; i < length; i++) {
            ((XYSeriesRenderer) renderer.a(i)).b(true);
        }
        
        // 折线图渲染参数
        renderer.b(Color.WHITE);     
        renderer.a(true);
        renderer.f(true);     
        renderer.u(Color.argb(0, 243, 243, 243));
        renderer.a(30f);
        renderer.e(10f);
        renderer.e(30f);
        renderer.a(30f);
        renderer.b(15f);
        renderer.c(20f);
        renderer.g(5f);
        
        renderer.a(new int[] { 50, 50, 20, 30 });  
        renderer.y(Color.BLACK);
        renderer.a(0, Color.BLACK);

        // The x-axis runs from 0 to the point count, and the y-axis from 0 to maxScore plus 100;
        // with a maximum of 40, the axis tops out at 140.
        setChartSettings(renderer, "", "", "", 0, pointList.size(), 0, maxScore+100, Color.BLACK, Color.BLACK);
        
        renderer.r(xValues.size());
        renderer.t(5);

        renderer.d(true);
        renderer.a(Paint.Align.RIGHT);
        renderer.b(Paint.Align.RIGHT);

        renderer.i(true);
        renderer.g(true);
        renderer.f(100);
        renderer.h(true);
        renderer.j(true);
        renderer.e(10);
        final GraphicalView mChartView = ChartFactory.a(context, buildDataset(titles, xValues, yValues), renderer);
        mChartView.setOnClickListener(new  ChatClickListener(this));
        return mChartView;
}


    /**
     * 创建折线图数据集
     * 
     * @param titles 折线图标题
     * @param xValues 折线图x轴值
     * @param yValues 折线图y轴值
     */
    XYMultipleSeriesDataset buildDataset(String[] titles, List<double[]> xValues,
        List<double[]> yValues) {
        // Builds one series per title, using scale 0 for every series.
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        addXYSeries(dataset, titles, xValues, yValues, 0);
        return dataset;
    }
    
    /**
     * 构造柱状图渲染器   错题科目数量统计
     */
    XYMultipleSeriesRenderer buildBarRenderer(List<String> names, List<Double> values) { 
    	// Sets up the renderer only; createBarChart supplies the series, and renderer i is matched
    	// to series i.
    	XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
    	renderer.b(Color.WHITE);        
    	renderer.a(true);
    	renderer.f(true);      
    	renderer.u(Color.argb(0, 243, 243, 243));
    	renderer.a(30f);
    	renderer.e(10f);
    	renderer.c(10f);
         
    	renderer.a(new int[] { 50, 50, 20, 0 });    
    	renderer.y(Color.BLACK);
    	renderer.a(0, Color.BLACK);
    	
    	double yMax;
        // Counts the digits of maxScore's integer part. With three or more digits (100 and up) the
        // headroom is 50, otherwise 20, so 87 gives a yMax of 107 and 150 gives 200.
        if ((new StringBuilder(String.valueOf((long) maxScore)).toString().length() >= 3)) {
        	renderer.b(20f);
        	yMax = maxScore + 50;
        } else {
        	renderer.b(25f);
        	yMax = maxScore + 20;
        }
        // An x range of 0.5 to 4.5 centres four bars at x 1 to 4, the positions createBarChart
        // uses.
        setChartSettings(renderer, "", "", "", 0.5, 4.5, 0, yMax, Color.BLACK, Color.BLACK);
        
        // Puts name i at x = i + 1, the same x as that subject's bar in createBarChart.
        for (int i = 0; i < names.size(); ++ i) renderer.a(i + 1, names.get(i));
         
        renderer.h(true);
        renderer.d(false);
        renderer.a(Paint.Align.RIGHT);
        renderer.b(Paint.Align.RIGHT);
        renderer.i(false);
        renderer.g(true);
        renderer.f(100);
        renderer.h(false);
        renderer.j(true);
        renderer.e(10);
        
        // Adds one series renderer per name, because createBarChart adds one series per subject.
        for (int i = 0; i < names.size(); ++i) {
            SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
            seriesRenderer.a(Color.parseColor("#7089b0"));
            
            renderer.a(seriesRenderer);
            //  显示数值
            renderer.a(i).a(true);
            renderer.a(i).a(20f);
        }
        
        renderer.r(0);
        renderer.t(6);
        renderer.a(false, false);
        renderer.e(0.5);
        // The first element of getScreenSize is divided by 8 in integer arithmetic before the
        // float cast; 1080 gives 135.
        renderer.f((float) (getScreenSize()[0] / 8));
        renderer.e(15f);
        return renderer;
    }
    
    /**
     * 构造一个渲染器
     * 
     * @param colors 点或者线的颜色数组
     * @param styles 点或者线的风格数组
     * @return XYMultipleSeriesRenderer实例
     */
    XYMultipleSeriesRenderer buildSeriesRenderer(int[] colors, PointStyle[] styles) {
        // Adds one series renderer per colour, so colours and styles together set how many series
        // the chart draws.
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        addXYSeriesRenderer(renderer, colors, styles);
        return renderer;
    }
    
    public void loadIntentArgs(Intent intent) {
		// A null intent leaves every field unchanged. Type 5 reads the extras but sets no title,
		// and types 0 and 1 read nothing beyond the type itself.
		if (intent != null) {
			/** 0 科目数量 1:百分比*/
			chatType = intent.getStringExtra("chattype");
			if ("0".equals(chatType)) {
				title = "错题科目数量统计";
			} else if ("1".equals(chatType)) {
				title = "全科比重（百分比）分布图";
			} else if ("2".equals(chatType)) {
				title = "单科统计";// 标题
				startTime = intent.getStringExtra("sTime");
	            endTime = intent.getStringExtra("eTime");
	            subject = intent.getStringExtra("subject");
	            cycle = intent.getStringExtra("cycle");
			} else if ("3".equals(chatType)) {
				title = "错题科目数量统计";
				classId = intent.getStringExtra("classid");
			} else if ("4".equals(chatType)) {
				title = "全科比重（百分比）分布图";
				classId = intent.getStringExtra("classid");
			} else if ("5".equals(chatType)) {
				classId = intent.getStringExtra("classid");
				
	            startTime = intent.getStringExtra("sTime");
	            endTime = intent.getStringExtra("eTime");
	            subject = intent.getStringExtra("subject");
	            cycle = intent.getStringExtra("cycle");
			}
		}
	}
    /**
     * 添加一个数据集
     */
    void addXYSeries(XYMultipleSeriesDataset dataset, String[] titles, List<double[]> xValues,
        List<double[]> yValues, int scale) {
        // Pairs titles, xValues and yValues by index, so both lists need at least as many arrays
        // as there are titles. Each series takes its length from the x array, so the y array must
        // be at least that long.
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            XYSeries series = new XYSeries(titles[i], scale);
            double[] xV = xValues.get(i);
            double[] yV = yValues.get(i);
            int seriesLength = xV.length;
            for (int k = 0; k < seriesLength; k++) {
                series.a(xV[k], yV[k]);
            }
            dataset.a(series);
        }
    }

    /**
     * 为每种颜色添加一个序列渲染器
     */
    void addXYSeriesRenderer(XYMultipleSeriesRenderer renderer, int[] colors, PointStyle[] styles) {
    	// Colours and styles are paired by index, so styles must be at least as long as colours.
    	int length = colors.length;
    	for (int i = 0; i < length; i++) {
    		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
    		seriesRenderer.a(colors[i]);
    		seriesRenderer.a(styles[i]);
    		renderer.a(seriesRenderer);
    	}
    }
    
    /**
     * 设置图表属性
     * 
     * @param renderer 图表渲染器
     * @param title 图表标题
     * @param xTitle x轴说明 
     * @param yTitle y轴说明         
     * @param xMin x轴的最小值
     * @param xMax x轴的最大值
     * @param yMin y轴的最小值
     * @param yMax y轴的最大值
     * @param axesColor 坐标轴颜色
     * @param labelsColor 标签颜色
     */
    void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double xMin, double xMax, double yMin,
        double yMax, int axesColor, int labelsColor) {

        // Passes the title, axis ranges and colours straight to the renderer; no check that min is
        // below max is made here.
        renderer.a(title);
        renderer.b(xTitle);
        renderer.c(yTitle);

        renderer.a(xMin);
        renderer.b(xMax);

        renderer.c(yMin);
        renderer.d(yMax);

        renderer.c(axesColor);
        renderer.d(labelsColor);
    }
    
    public void initChart() {
    	// Types 0 and 3 get the bar chart, 1 and 4 the pie chart, and 2 and 5 the line chart,
    	// which mirrors how loadIntentArgs groups the types.
    	if(chartView == null) {
			if ("0".equals(chatType) || "3".equals(chatType)) {
				chartView = createBarChart();
			} else if ("1".equals(chatType) || "4".equals(chatType)) {
				chartView = createPieChart();
			} else if ("2".equals(chatType) || "5".equals(chatType)) {
				chartView = buildPointChart(this);
			}
    		chartLayout.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    		chartView.repaint();
    	}
    }

    // 错题科目数量统计：柱状图
    public GraphicalView createBarChart() {
    	// Copies the map into parallel lists so that a name and its value share the same index.
    	// Each subject becomes its own one-point series at x = i + 1; with {数学=12, 英语=5} that
    	// gives two series, at x 1 and 2, in map order.
    	List<String> names = new ArrayList<String>();
    	List<Double> values = new ArrayList<Double>();
    	
    	for(Map.Entry<String, Double> entry : scoreBySubject.entrySet()) {
    		String key = entry.getKey();
    		Double value = entry.getValue();
    		
    		names.add(key);
    		values.add(value);
    	}
    	
        XYMultipleSeriesRenderer renderer = buildBarRenderer(names, values);       
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        
    	for (int i = 0; i < values.size(); ++i) {			
    		XYSeries series = new XYSeries(names.get(i));
			series.a(i + 1, values.get(i).doubleValue());
			dataset.a(series);
        }
    	
    	renderer.e(false);
        // The chart is drawn as stacked, and each series holds only its own single bar.
        return ChartFactory.a(this, dataset, renderer, c_2.STACKED);
    }
    
    // 全科比重（百分比）分布图：饼图
    public GraphicalView createPieChart() {
  	  
    	// Builds the names and values the same way as createBarChart, then adds one slice and one
    	// slice renderer per subject to the field dataset and renderer.
    	List<String> names = new ArrayList<String>();
    	List<Double> values = new ArrayList<Double>();
    	
    	for (Map.Entry<String, Double> entry : scoreBySubject.entrySet()) {
    		String key = entry.getKey();
    		Double value = entry.getValue();    		
    		names.add(key);
    		values.add(value);
    	}
        
    	String[] titles = new String[names.size()];
    	int colorIndex = 1;
    	
    	// The view is created from the field dataset and renderer before the loop fills them with
    	// slices.
    	GraphicalView mChartView = ChartFactory.a(this, dataset, renderer);    	
    	renderer.j(true);        
		for (int i = 0; i < values.size(); ++i) {
			
            double percent;
            
            // Percent is value / totalScore * 100, rounded half-up to two decimals; 12 out of 47
            // gives 25.53, so the slice title is "数学25.53%". A totalScore of 0 gives 0.0 for every
            // slice.
            if (totalScore > 0) percent = (new BigDecimal(values.get(i) / totalScore * 100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            else percent = (new BigDecimal(0)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();            
			 			 
            titles[i] = names.get(i) + percent + "%";
            
			dataset.a(titles[i], values.get(i).doubleValue());
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			
			// 最大值使用突出颜色，其余依次取色
			if (values.get(i) == maxScore) seriesRenderer.a(subjectColors[0]);
			else {
				// Any value equal to maxScore takes the first colour, and the other values take
				// the next colours in iteration order. If several values tie for the maximum, they
				// all share the first colour.
				seriesRenderer.a(subjectColors[colorIndex]);
				++ colorIndex;
			}
			
			renderer.a(seriesRenderer);
        }
        renderer.c(30f);
        renderer.e(false);
        renderer.b(20f);
        renderer.d(Color.parseColor("#616161"));
        return mChartView;
    }

    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Repeats the onCreate sequence for an intent sent to this running instance. Here type 2
    	// is named outright, and an unknown type sends no request at all.
    	loadIntentArgs(intent);
    	initViews();
    	if ("0".equals(chatType) || "1".equals(chatType)) {
			requestQuestionStatistics();
		} else if ("2".equals(chatType)) {
			requestStatisticsByCycle();
		} else if ("3".equals(chatType) || "4".equals(chatType)) {
			requestQuestionCount();
		} else if ("5".equals(chatType)) {
			requestQuestionSingle();
		}
    	// Logged after the request has been started, not after it completes.
    	Logger.log("start");
    }

}
