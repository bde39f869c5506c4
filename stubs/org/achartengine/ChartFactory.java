// Stand-in for AChartEngine's ChartFactory: each chart is a GraphicalView holding its dataset and renderer.
package org.achartengine;

import android.content.Context;

import org.achartengine.a.c_2;
import org.achartengine.c.b_2;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    /** Line chart. */
    public static GraphicalView a(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }

    /** Bar chart of the given type. */
    public static GraphicalView a(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
            c_2 type) {
        return new GraphicalView(context, dataset, renderer);
    }

    /** Pie chart. */
    public static GraphicalView a(Context context, CategorySeries dataset, b_2 renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
