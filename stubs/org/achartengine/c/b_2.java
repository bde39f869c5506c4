// Stand-in for AChartEngine's DefaultRenderer: the series renderers of a chart; style settings are accepted and not kept.
package org.achartengine.c;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.renderer.SimpleSeriesRenderer;

public class b_2 {

    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

    /** Adds the renderer of the next series. */
    public void a(SimpleSeriesRenderer r) {
        renderers.add(r);
    }

    /** The renderer of series i. */
    public SimpleSeriesRenderer a(int i) {
        return renderers.get(i);
    }

    /** Number of series renderers. */
    public int c() {
        return renderers.size();
    }

    // Style settings (colours, sizes, margins, legend, zoom, click); the stand-in draws no chart.
    public void a(String chartTitle) {}
    public void a(int[] margins) {}
    public void a(float size) {}
    public void b(float size) {}
    public void c(float size) {}
    public void b(int color) {}
    public void c(int color) {}
    public void d(int color) {}
    public void e(int buffer) {}
    public void f(int height) {}
    public void a(boolean on) {}
    public void d(boolean on) {}
    public void e(boolean on) {}
    public void f(boolean on) {}
    public void g(boolean on) {}
    public void h(boolean on) {}
    public void i(boolean on) {}
    public void j(boolean on) {}
}
