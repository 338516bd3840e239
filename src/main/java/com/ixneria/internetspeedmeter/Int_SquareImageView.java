package com.ixneria.internetspeedmeter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that turns out square when exactly one side has a fixed size.
 */
@SuppressLint("AppCompatCustomView")
public class Int_SquareImageView extends ImageView {

    public Int_SquareImageView(Context context) {
        super(context);
    }

    // 1073741824 is MeasureSpec.EXACTLY: the fixed side is used for both width and height.
    @Override
    protected void onMeasure(int i, int i2) {
        int mode = MeasureSpec.getMode(i);
        int mode2 = MeasureSpec.getMode(i2);
        int size = MeasureSpec.getSize(i);
        int size2 = MeasureSpec.getSize(i2);
        if (mode == 1073741824 && mode2 != 1073741824) {
            setMeasuredDimension(size, size);
        } else if (mode2 != 1073741824 || mode == 1073741824) {
            super.onMeasure(i, i2);
        } else {
            setMeasuredDimension(size2, size2);
        }
    }

    public Int_SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Int_SquareImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
