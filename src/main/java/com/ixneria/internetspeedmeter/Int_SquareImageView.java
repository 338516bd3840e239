/*
 * Makes an ImageView square by copying whichever side its parent fixed exactly onto the other
 * side.
 */
package com.ixneria.internetspeedmeter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class Int_SquareImageView extends ImageView {

    public Int_SquareImageView(Context context) {
        super(context);
    }

    // The side measured EXACTLY is used for both width and height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, widthSize);
        } else if (heightMode != MeasureSpec.EXACTLY || widthMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(heightSize, heightSize);
        }
    }

    public Int_SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Int_SquareImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
