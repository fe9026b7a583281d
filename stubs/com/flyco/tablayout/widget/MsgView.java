// Stand-in for flyco's MsgView badge (not served): a text view on a round red background with a
// white stroke.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    private final GradientDrawable shape = new GradientDrawable();

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xFFF44336);
        setBackground(shape);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /** The stroke's width in dp; 0 leaves the badge without a stroke. */
    public void setStrokeWidth(int strokeWidth) {
        shape.setStroke(Math.round(strokeWidth * getResources().getDisplayMetrics().density), Color.WHITE);
    }
}
