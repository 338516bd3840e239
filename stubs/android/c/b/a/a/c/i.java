// Stand-in for the chart library's y axis.
package c.b.a.a.c;

public class i extends a_2 {
    public enum a_2 { LEFT }

    public g limit;

    public void a(g line) { limit = line; }
}
