// Stand-in for the chart library's utilities.
package c.b.a.a.j;

import android.os.Build;

public class h {
    public static int e() {
        return Build.VERSION.SDK_INT;
    }
}
