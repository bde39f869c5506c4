// Stand-in for AChartEngine's GraphicalView: a plain View holding the chart's dataset and renderer (no chart is drawn).
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.c.b_2;

public class GraphicalView extends View {

    private final Object dataset;
    private final b_2 renderer;

    public GraphicalView(Context context, Object dataset, b_2 renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** The XYMultipleSeriesDataset or CategorySeries given to the factory. */
    public Object getDataset() {
        return dataset;
    }

    public b_2 getRenderer() {
        return renderer;
    }

    public void repaint() {
        postInvalidate();
    }
}
