// Stand-in for AChartEngine's XYMultipleSeriesRenderer: an XY chart's renderer; axis and style settings are not kept.
package org.achartengine.renderer;

import android.graphics.Paint;

import org.achartengine.c.b_2;

public class XYMultipleSeriesRenderer extends b_2 {

    // Axis titles, ranges, labels, bar sizes and pan; the stand-in draws no chart.
    public void b(String xTitle) {}
    public void c(String yTitle) {}
    public void a(double xMin) {}
    public void b(double xMax) {}
    public void c(double yMin) {}
    public void d(double yMax) {}
    public void e(double barSpacing) {}
    public void e(float size) {}
    public void f(float barWidth) {}
    public void g(float pointSize) {}
    public void r(int xLabels) {}
    public void t(int yLabels) {}
    public void u(int color) {}
    public void y(int color) {}
    public void a(int scale, int color) {}
    public void a(Paint.Align align) {}
    public void b(Paint.Align align) {}
    public void a(double x, String label) {}
    public void a(boolean panX, boolean panY) {}
}
