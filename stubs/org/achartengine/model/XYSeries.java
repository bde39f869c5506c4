// Stand-in for AChartEngine's XYSeries: a titled list of (x, y) points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {

    public final String title;
    /** Each point as {x, y}, in the order added. */
    public final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title) {
        this(title, 0);
    }

    public XYSeries(String title, int scale) {
        this.title = title;
    }

    /** Adds the point (x, y). */
    public void a(double x, double y) {
        points.add(new double[] { x, y });
    }
}
