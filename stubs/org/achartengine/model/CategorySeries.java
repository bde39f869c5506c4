// Stand-in for AChartEngine's CategorySeries: named values of a pie chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

    public final String title;
    public final List<String> categories = new ArrayList<String>();
    public final List<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
        this.title = title;
    }

    /** Adds a category and its value. */
    public void a(String category, double value) {
        categories.add(category);
        values.add(value);
    }
}
