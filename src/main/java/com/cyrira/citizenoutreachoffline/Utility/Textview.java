/*
 * Adds nothing to AppCompatTextView: each of the three constructors passes its arguments unchanged
 * to the matching superclass constructor, and nothing is overridden, so it behaves as
 * AppCompatTextView does.
 */
package com.cyrira.citizenoutreachoffline.Utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's own Textview, as the layouts name it.
 */
public class Textview extends AppCompatTextView {

    public Textview(Context context) {
        super(context);
    }

    public Textview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Textview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
