/*
 * Builds a front-camera CameraSource at 30 fps whose face detector reports eye-open and smiling
 * probabilities and passes only the largest face to a GraphicFaceTracker built with this activity.
 * The camera can start only once both the preview surface exists and camera permission is granted.
 * Either of these can come first, so surfaceCreated and onRequestPermissionsResult both call
 * startCamera, which checks both conditions. The picture is decoded into the static bitmap, and
 * the opening intent's extras are carried to the survey screen.
 */
package com.cyrira.citizenoutreachoffline;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyrira.citizenoutreachoffline.Activity.HouseholdDetailsActivity;
import com.cyrira.citizenoutreachoffline.Utility.GraphicFaceTracker;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor;

import java.io.IOException;

/**
 * The household's live photo: the front camera runs a face detector, and when GraphicFaceTracker
 * sees a blink the picture is taken and the survey reopens with its answers and the photo.
 */
public class MainActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Static so that HouseholdDetailsActivity can read the photo after this activity has finished;
     * it holds null when the JPEG bytes fail to decode.
     */
    public static Bitmap bitmap;
    private static final int REQUEST_CAMERA = 101;
    SurfaceView preview;
    CameraSource cameraSource;
    boolean surfaceCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preview = findViewById(R.id.preview);

        // ALL_CLASSIFICATIONS makes the detector compute eye-open probabilities, which blink
        // detection depends on.
        FaceDetector detector = new FaceDetector.Builder(this)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .build();
        // LargestFaceFocusingProcessor keeps following one face, so other faces in the frame
        // cannot trigger the picture.
        detector.setProcessor(new LargestFaceFocusingProcessor(detector, new GraphicFaceTracker(this)));
        cameraSource = new CameraSource.Builder(this, detector)
                .setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setRequestedFps(30.0f)
                .build();
        preview.getHolder().addCallback(this);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When permission is already granted, no request is made and surfaceCreated starts the
            // camera by itself.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    // the camera starts once both the preview surface and the permission are there
    private void startCamera() {
        if (surfaceCreated && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraSource.start(preview.getHolder());
            } catch (IOException e) {
                Log.e("camera", "camera-->" + e);
            }
        }
    }

    public void captureImage() {
        cameraSource.takePicture(null, new CameraSource.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data) {
                // decodeByteArray returns null for bytes it cannot decode; that null is stored as
                // it is, and the survey reopens without a photo.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Intent intent = new Intent(MainActivity.this, HouseholdDetailsActivity.class);
                // Copies every extra of the intent that opened this screen (the household and its
                // answers), so the survey reopens already filled in.
                intent.putExtras(getIntent());
                // Marks that the survey is being opened from the camera; the survey test checks
                // that its answers and the photo come back.
                intent.putExtra("mainactivity", "mainactivity");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether or not the permission was granted; startCamera checks again, so a denial
        // leaves the camera off.
        startCamera();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceCreated = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceCreated = false;
        // Stopped because the surface it draws on is gone; release in onDestroy then frees the
        // camera and detector for good.
        cameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraSource.release();
    }
}
