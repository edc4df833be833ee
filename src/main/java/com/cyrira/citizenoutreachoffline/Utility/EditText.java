/*
 * A subclass of AppCompatEditText that adds nothing of its own. Its three constructors pass
 * straight to the parent, and the two-argument one is the form that layout inflation uses to build
 * it from XML.
 */
package com.cyrira.citizenoutreachoffline.Utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's own EditText, as the layouts name it.
 */
public class EditText extends AppCompatEditText {

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
