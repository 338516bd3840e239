// Stand-in for the chart library's limit line.
package c.b.a.a.c;

import android.graphics.Typeface;

public class g {
    public enum a_2 { LEFT_TOP }

    public final float value;
    public final String label;

    public g(float value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * Styling is ignored here, unlike the real limit line.
     */
    public void a(float dash, float gap, float phase) { }
    public void a(a_2 position) { }
    public void a(float size) { }
    public void a(Typeface t) { }
    public void b(float width) { }
    public void b(int color) { }
}
