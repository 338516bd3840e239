// Stand-in for the chart library's entry.
package c.b.a.a.d;

public class i {
    public final float x, y;

    public i(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
