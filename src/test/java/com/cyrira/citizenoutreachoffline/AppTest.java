/*
 * Base class for the app's Robolectric tests. Before each test it takes the running local server,
 * resets it to its data file, and opens the application and its database handler. Its helpers
 * drive the app as a volunteer would: sign in and download, open a cluster's household list, open
 * a household's survey, answer it, choose schemes, take the photo on a blink and submit. The app's
 * requests are answered on other threads, so most helpers wait with waitFor. waitFor runs the main
 * looper between checks, and nextStarted and dialogWith are built on it.
 */
package com.cyrira.citizenoutreachoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrira.citizenoutreachoffline.Activity.HomeWEAActivity;
import com.cyrira.citizenoutreachoffline.Activity.HouseholdDetailsActivity;
import com.cyrira.citizenoutreachoffline.Activity.HouseholdlistActivity;
import com.cyrira.citizenoutreachoffline.DataBase.DatabaseHandler;
import com.cyrira.citizenoutreachoffline.Utility.GraphicFaceTracker;
import com.cyrira.citizenoutreachoffline.Utility.SharedPreferenceManager;
import com.cyrira.citizenoutreachoffline.stubs.StandInServer;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.Contour;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * UID and SEC are the volunteer and secretariat that tests pass to signInAndDownload; SEC2 is
     * a second secretariat a test can switch to.
     */
    public static final String UID = "100000000001", SEC = "50110001", SEC2 = "50220002";
    // the volunteer's answers for a household that is not tribal
    protected static final int[] ANSWERS = {R.id.villagesecplaceyesbt, R.id.villagesecvolunteerknownyesbt, R.id.volunteervisithouseNoButton,
            R.id.villagesecserviceyesbt, R.id.villagesecissuesNoButton, R.id.rbkYesButton, R.id.seerbkchannelYesButton};

    protected StandInServer server;
    protected Application app;
    protected DatabaseHandler db;

    @Before
    public void startStandIn() {
        // start() hands back the already running server on later calls, so reset() is needed to
        // drop the surveys, images and data edits left by an earlier test.
        server = StandInServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        db = new DatabaseHandler(app);
    }

    /** Runs the main looper until the condition holds; the app's requests answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition gets 15 seconds before the test fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Running the main looper delivers what the app's threads post back, such as responses
            // and dialogs; the 10 ms sleep gives those threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next screen the activity opens, once it has opened one; permission requests are passed over. */
    public static Intent nextStarted(Activity activity) {
        // A one-element array, because the lambda can't assign a local variable.
        Intent[] screen = new Intent[1];
        waitFor(() -> {
            // Drains the queue of started intents until one names a component; any intents after
            // it stay queued for the next call.
            for (Intent next; screen[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) screen[0] = next;
            }
            return screen[0] != null;
        });
        return screen[0];
    }

    /** The text a dialog shows, in one of the app's dialog layouts or as a plain message. */
    static String text(Dialog dialog) {
        TextView text = dialog.findViewById(R.id.text_dialog);
        if (text == null) text = dialog.findViewById(android.R.id.message);
        // A progress dialog gives null even when it has a message view.
        return text == null || dialog instanceof ProgressDialog ? null : text.getText().toString();
    }

    /** The texts of the dialogs shown so far, progress dialogs left out. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // Every shown dialog adds one entry, null where text() gives null. This keeps each
        // position equal to its dialog's place in ShadowDialog.getShownDialogs(), which dialogWith
        // relies on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) texts.add(text(dialog));
        return texts;
    }

    /** The newest dialog showing this text, once there is one. */
    public static Dialog dialogWith(String text) {
        waitFor(() -> dialogTexts().contains(text));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // lastIndexOf takes the newest dialog with the text, since the shown dialogs are kept in
        // the order they were shown.
        return dialogs.get(dialogTexts().lastIndexOf(text));
    }

    /** Taps the row of the newest picker popup that shows this text, as the volunteer does. */
    public static void pick(String item) {
        // The newest popup is expected to hold a ListView of strings.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh row view with getView and clicks it. This only reaches a listener set
            // on the row itself, not the ListView's item listener. Every row equal to the item is
            // clicked.
            if (list.getAdapter().getItem(i).equals(item)) list.getAdapter().getView(i, null, list).performClick();
        }
    }

    private static Face face(float eyesOpen) {
        // The same eyesOpen value fills two of the constructor's arguments; the other values stay
        // fixed, so photoOnBlink varies only this one.
        return new Face(1, new PointF(100, 100), 80, 80, 0, 0, 0, new Landmark[0], new Contour[0], eyesOpen, eyesOpen, 0.5f, 1f);
    }

    /** The photo screen from the survey's image control, blinked at; returns the reopened survey. A null photo: the camera hands bytes that don't decode. */
    protected HouseholdDetailsActivity photoOnBlink(HouseholdDetailsActivity survey, Bitmap photo) throws Exception {
        survey.findViewById(R.id.imagelayout).performClick();
        Intent toCamera = nextStarted(survey);
        assertEquals(MainActivity.class.getName(), toCamera.getComponent().getClassName());
        // Registers a front camera at index 0 so the camera screen has one to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // The permission is granted before the screen is built, so it doesn't have to ask.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity camera = Robolectric.buildActivity(MainActivity.class, toCamera).setup().get();
        SurfaceView preview = camera.findViewById(R.id.preview);
        // The fake surface holder doesn't report a created surface on its own, so each registered
        // callback is called by hand.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        GraphicFaceTracker tracker = new GraphicFaceTracker(camera);
        // Open, closed, open: the three updates read as one blink, which is what makes the screen
        // ask for a picture.
        tracker.onUpdate(null, face(0.95f));
        tracker.onUpdate(null, face(0.1f));
        tracker.onUpdate(null, face(0.95f));
        // the device's camera hands over the JPEG that CameraSource asked for
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // With a null photo the stream stays empty, and the camera hands over zero bytes.
        if (photo != null) photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Camera device = null;
        // Finds CameraSource's Camera field by its type through reflection; if there were several,
        // the last one would win.
        for (Field field : CameraSource.class.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getType() == Camera.class) device = (Camera) field.get(camera.cameraSource);
        }
        // The framework Camera keeps the JPEG callback it was given when a picture was requested;
        // calling it hands over the bytes as the device would.
        Field taken = Camera.class.getDeclaredField("mJpegCallback");
        taken.setAccessible(true);
        ((Camera.PictureCallback) taken.get(device)).onPictureTaken(jpeg.toByteArray(), device);
        // After the picture, the camera screen starts the survey again and finishes itself; the
        // survey is rebuilt from that intent.
        Intent back = nextStarted(camera);
        assertTrue(camera.isFinishing());
        return Robolectric.buildActivity(HouseholdDetailsActivity.class, back).setup().get();
    }

    protected HouseholdlistActivity listOfCluster(String cluster) {
        HouseholdlistActivity list = Robolectric.buildActivity(HouseholdlistActivity.class).setup().get();
        // Opens the cluster picker and chooses the given cluster, which fills the household list.
        list.findViewById(R.id.villagesecspinredtxt).performClick();
        pick(cluster);
        return list;
    }

    protected static RecyclerView rows(HouseholdlistActivity list) {
        RecyclerView rows = list.findViewById(R.id.ricecard_rec_view);
        // Measures and lays out the list at 480 by 1600 pixels, so rows that fit get view holders;
        // otherwise findViewHolderForAdapterPosition finds none.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        return rows;
    }

    protected static String name(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.nametxt)).getText().toString();
    }

    /** The survey of a household, opened from its row in the list as the volunteer does. */
    protected HouseholdDetailsActivity survey(String cluster, int row) {
        HouseholdlistActivity list = listOfCluster(cluster);
        rows(list).findViewHolderForAdapterPosition(row).itemView.performClick();
        // Robolectric only records the started intent, so the survey activity is built from it
        // here.
        return Robolectric.buildActivity(HouseholdDetailsActivity.class, nextStarted(list)).setup().get();
    }

    protected static void answer(HouseholdDetailsActivity survey, int... buttons) {
        // Clicks the buttons in the order given.
        for (int button : buttons) survey.findViewById(button).performClick();
    }

    protected static void chooseSchemes(HouseholdDetailsActivity survey, int... items) {
        survey.findViewById(R.id.govtschemesspinneredittxt).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Ticks each given index of the multi-choice dialog, then confirms; idling the looper lets
        // the choice reach the screen before the test reads it.
        for (int item : items) shadowOf(dialog).clickOnItem(item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected HouseholdDetailsActivity savedSurvey(String cluster, int row) throws Exception {
        HouseholdDetailsActivity survey = survey(cluster, row);
        answer(survey, ANSWERS);
        // Saves a survey: the fixed answers, schemes 0 and 2, and a blank 640 by 480 photo; the
        // returned activity is the reopened survey after submit.
        chooseSchemes(survey, 0, 2);
        survey = photoOnBlink(survey, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        survey.findViewById(R.id.submitlayout).performClick();
        return survey;
    }

    /** Signs the volunteer in as sign-in stores them, and downloads the lists as the WEA home does. */
    protected void signInAndDownload(String uid, String sec) throws Exception {
        new SharedPreferenceManager(app).savevolunteerdetails("501", "Greenfield", uid, sec);
        // The "login" extra sets the home screen to download on opening.
        Robolectric.buildActivity(HomeWEAActivity.class, new Intent(app, HomeWEAActivity.class).putExtra("login", "login")).setup();
        String household = server.data().getJSONObject("secretariats").getJSONObject(sec).getJSONArray("households").getJSONObject(0).getString("HHID");
        // The download is done once the stored household list contains the first household of that
        // secretariat on the server; String.valueOf turns a missing list into text that can be
        // checked.
        waitFor(() -> String.valueOf(db.getHOUSEHOLD_LIST_JsonData()).contains(household));
    }
}
