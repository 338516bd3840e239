// Stand-in for the chart library's line data set.
package c.b.a.a.d;

import android.graphics.drawable.Drawable;
import java.util.List;

public class k implements c.b.a.a.g.b.e {
    public final List<i> entries;
    public int color;

    /**
     * The label is dropped here; the real data set keeps it for its legend.
     */
    public k(List<i> entries, String label) {
        this.entries = entries;
    }

    public void e(int c) { color = c; }
    public void e(float width) { }
    public void a(float dash, float gap, float phase) { }
    public void b(float dash, float gap, float phase) { }
    public void a(boolean on) { }
    public void b(boolean on) { }
    public void c(boolean on) { }
    public void b(float v) { }
    public void c(float v) { }
    public void d(float v) { }
    public void f(float v) { }
    public void f(int c) { }
    public void a(Drawable d) { }
    public void a(c.b.a.a.c.i.a_2 axis) { }
}
