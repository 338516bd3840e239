// Stand-in for the chart library's x axis.
package c.b.a.a.c;

import c.b.a.a.e.d_2;

public class h extends a_2 {
    public enum a_2 { BOTTOM }

    public d_2 formatter;

    public void a(a_2 position) { }
    public void a(d_2 f) { formatter = f; }
}
