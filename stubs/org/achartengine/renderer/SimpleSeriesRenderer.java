// Stand-in for AChartEngine's SimpleSeriesRenderer: how one series is drawn.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

    public int color;

    /** Series colour. */
    public void a(int color) {
        this.color = color;
    }

    /** Whether values are written on the chart (style only). */
    public void a(boolean display) {
    }

    /** Size of the values written on the chart (style only). */
    public void a(float size) {
    }
}
