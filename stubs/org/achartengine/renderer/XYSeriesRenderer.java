// Stand-in for AChartEngine's XYSeriesRenderer: how one line series is drawn.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

    public PointStyle pointStyle;

    /** Point style. */
    public void a(PointStyle style) {
        pointStyle = style;
    }

    /** Whether points are filled (style only). */
    public void b(boolean fill) {
    }
}
