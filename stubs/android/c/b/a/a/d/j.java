// Stand-in for the chart library's line data.
package c.b.a.a.d;

import c.b.a.a.g.b.e;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own copy of the given data sets, which can be appended, removed by in-range index, or
 * cleared.
 */
public class j {
    public final List<e> sets;

    public j(List<e> sets) {
        this.sets = new ArrayList<>(sets);
    }

    public void a(e set) { sets.add(set); }
    public void b(int n) { if (n < sets.size()) sets.remove(n); }
    public void b() { sets.clear(); }
    public void j() { }
}
