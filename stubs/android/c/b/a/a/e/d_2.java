// Stand-in for the chart library's axis label formatter.
package c.b.a.a.e;

import c.b.a.a.c.a_2;

public interface d_2 {
    String a(float value, a_2 axis);
}
