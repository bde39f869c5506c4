// Stand-in for AChartEngine's XYMultipleSeriesDataset: the series of an XY chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

    public final List<XYSeries> series = new ArrayList<XYSeries>();

    /** Adds a series. */
    public void a(XYSeries s) {
        series.add(s);
    }
}
