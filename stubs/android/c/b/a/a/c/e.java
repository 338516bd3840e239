// Stand-in for the chart library's legend.
package c.b.a.a.c;

import android.graphics.Typeface;

public class e {
    public enum c_2 { NONE }
    public enum d_2 { CENTER }
    public enum g { TOP }

    /**
     * Ignored here, unlike the real legend.
     */
    public void a(float size) { }
    public void a(Typeface t) { }
    public void a(c_2 form) { }
    public void a(d_2 align) { }
    public void a(g align) { }
}
