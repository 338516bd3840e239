/*
 * Checks that the view measures as a square whose side is the dimension given EXACTLY, whether
 * that is the width or the height, while the other dimension only offers a larger AT_MOST bound.
 */
package com.ixneria.internetspeedmeter;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SquareImageViewTest extends TestSupport {

    @Test
    public void measuresSquareFromTheExactSide() {
        Int_SquareImageView view = new Int_SquareImageView(RuntimeEnvironment.getApplication());
        view.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST));
        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
        // Now the height is exact, so 80 wins over the 400 bound on the width.
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
        assertEquals(80, view.getMeasuredWidth());
        assertEquals(80, view.getMeasuredHeight());
    }
}
