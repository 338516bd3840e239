// Stand-in for the chart library's axis base class.
package c.b.a.a.c;

import android.graphics.Typeface;

/**
 * Keeps only range and label count; the real axis keeps every setting.
 */
public class a_2 {
    public float min, max = 1;
    public int count = 6;

    public void c(float v) { min = v; }
    public void b(float v) { max = v; }
    public void a(int n, boolean force) { count = n; }
    public void a(float dash, float gap, float phase) { }
    public void a(int color) { }
    public void a(float size) { }
    public void a(boolean on) { }
    public void a(Typeface t) { }
    public void b(boolean on) { }
    public void c(boolean on) { }
    public void d(boolean on) { }
    public void e(boolean on) { }
    public void f(float v) { }
    public void y() { }
}
