/*
 * Detects one full eye blink on a tracked face and then asks MainActivity to capture an image. The
 * vision library calls onUpdate for each frame of the face. state steps from 0 to 1 when both eyes
 * read open, from 1 to 2 when both read closed, and back to 0 with a capture when both read open
 * again.
 */
package com.cyrira.citizenoutreachoffline.Utility;

import android.util.Log;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.cyrira.citizenoutreachoffline.MainActivity;

public class GraphicFaceTracker extends Tracker<Face> {

    private final MainActivity mainActivity;
    private int state = 0;

    /**
     * The gap between the two thresholds means that probabilities from 0.4 to 0.85 leave state
     * unchanged, and one eye closing alone never advances it.
     */
    private static final float OPEN_THRESHOLD  = 0.85f;
    private static final float CLOSE_THRESHOLD = 0.4f;

    public GraphicFaceTracker(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onUpdate(Detector.Detections<Face> detections, Face face) {
        float left = face.getIsLeftEyeOpenProbability();
        float right = face.getIsRightEyeOpenProbability();
        // skip frames where the eye state could not be computed
        if (left == Face.UNCOMPUTED_PROBABILITY || right == Face.UNCOMPUTED_PROBABILITY) {
            return;
        }
        // For example, frames reading 0.9/0.9, then 0.3/0.2, then 0.6/0.7, then 0.9/0.95 move
        // state through 0, 1, 2, 2 and back to 0, firing captureImage once on the last frame.
        switch (state) {
            case 0:
                if (left > OPEN_THRESHOLD && right > OPEN_THRESHOLD) {
                    // both eyes are initially open
                    state = 1;
                }
                break;

            case 1:
                if (left < CLOSE_THRESHOLD && right < CLOSE_THRESHOLD) {
                    // both eyes closed
                    state = 2;
                }
                break;

            case 2:
                if (left > OPEN_THRESHOLD && right > OPEN_THRESHOLD) {
                    // detects an open event
                    Log.i("BlinkTracker", "blink occurred!");

                    // restart the cycle
                    state = 0;

                    // capture the image once the blink is registered
                    mainActivity.captureImage();
                }
                break;
        }
    }

}
