// Stand-in for AChartEngine's bar chart type (BarChart.Type).
package org.achartengine.a;

public enum c_2 {
    STACKED
}
