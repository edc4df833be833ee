/*
 * Checks two things against the local server. First, the citizen home screen's online upload of
 * saved surveys and their photos. Second, the survey screen's online refresh of its schemes and
 * DISHA lists. Each test begins signed in, with the lists downloaded. Most tests save surveys
 * through AppTest.savedSurvey and start the upload with upload(). They then wait for a toast, a
 * dialog or a stored status. Finally they compare the count shown, the rows of
 * TABILE_SAVE_BENEFICIAR_DATA and what server.surveys() and server.images() kept.
 */
package com.cyrira.citizenoutreachoffline.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.TextView;

import com.cyrira.citizenoutreachoffline.AppTest;
import com.cyrira.citizenoutreachoffline.R;
import com.cyrira.citizenoutreachoffline.Utility.SharedPreferenceManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Upload the saved records, refresh the survey's lists online. */
public class UploadTest extends AppTest {

    @Before
    public void download() throws Exception {
        // JUnit runs AppTest's @Before first, so server, app and db are already set when this
        // signs in and downloads.
        signInAndDownload(UID, SEC);
    }

    /** Each saved row's status and message, in order. */
    List<String> statuses() {
        List<String> rows = new ArrayList<>();
        // Ordering by ID lists the records in the order they were saved; each entry joins the two
        // columns with a space, e.g. "1 Survey of 900100002 saved".
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT ONLINE_STATUS, ONLINE_MSG FROM TABILE_SAVE_BENEFICIAR_DATA ORDER BY ID", null)) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0) + " " + cursor.getString(1));
        }
        return rows;
    }

    CitizenHomeActivity upload() {
        // Opening the home screen and tapping the online layout starts the upload; the activity is
        // returned so a test can read its count afterwards.
        CitizenHomeActivity home = Robolectric.buildActivity(CitizenHomeActivity.class).setup().get();
        home.findViewById(R.id.onlinelayout).performClick();
        return home;
    }

    static String count(CitizenHomeActivity home) {
        // The tests expect "0" here once every record has gone and "1" while the single saved
        // record stays unsent.
        return ((TextView) home.findViewById(R.id.counttxt)).getText().toString();
    }

    @Test
    public void uploadSendsEachSurveyAndItsPhotoOneAfterAnother() throws Exception {
        savedSurvey("5011000101", 1);
        savedSurvey("5011000102", 0);
        CitizenHomeActivity home = upload();
        // This toast comes only after the last record, so both surveys and both photos have been
        // answered by then.
        waitFor(() -> "all records are updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", count(home));
        // The first saved row (list row 1) is household 900100002 and the second (row 0) is
        // 900100004, each with status 1 and the server's message.
        assertEquals(List.of("1 Survey of 900100002 saved", "1 Survey of 900100004 saved"), statuses());
        assertEquals(2, server.surveys().size());
        assertEquals("Anitha Rani", server.surveys().get(1).getString("Member_name"));
        byte[] photo = server.images().get("900100004");
        // The photo must reach the server as bytes that still decode into a bitmap.
        assertNotNull(BitmapFactory.decodeByteArray(photo, 0, photo.length));
        assertTrue(server.images().containsKey("900100002"));
        // The image file written for the upload must be gone from the downloads folder once the
        // upload ends.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Offlineimage.jpg").exists());
    }

    @Test
    public void aStoredPhotoThatDoesNotDecodeIsReportedNotSaved() throws Exception {
        savedSurvey("5011000101", 1);
        // Replaces the stored photo of every saved row with a short text that is no image data.
        db.getWritableDatabase().execSQL("UPDATE TABILE_SAVE_BENEFICIAR_DATA SET IMAGE = 'AAAA'");
        ShadowBitmapFactory.setAllowInvalidImageData(false);     // bytes that don't decode give null, as on a device
        CitizenHomeActivity home = upload();
        dialogWith("Image Not Saved");
        assertTrue(server.images().isEmpty());
        // The record was not sent, so it still counts.
        assertEquals("1", count(home));
    }

    @Test
    public void aRejectedSurveyIsMarkedTwoWithTheServersMessage() throws Exception {
        savedSurvey("5011000101", 1);
        // With no households in secretariat SEC, the server refuses the survey and returns its
        // "Unknown household" message, which the app stores with status 2.
        server.data().getJSONObject("secretariats").getJSONObject(SEC).put("households", new JSONArray());
        CitizenHomeActivity home = upload();
        waitFor(() -> statuses().get(0).startsWith("2"));
        assertEquals("2 Unknown household 900100002 in secretariat 50110001", statuses().get(0));
        assertEquals("1", count(home));
        assertTrue(server.surveys().isEmpty());
    }

    @Test
    public void aRefusedPhotoLeavesTheRecordUnsent() throws Exception {
        savedSurvey("5011000101", 1);
        // Changes the signed-in secretariat after the survey was saved. The test expects the
        // server to keep the survey but refuse its photo. The record then stays at status 0 with
        // message 0 and still counts as unsent.
        new SharedPreferenceManager(app).savevolunteerdetails("502", "Riverside", "100000000002", SEC2);
        CitizenHomeActivity home = upload();
        dialogWith("Image Not Saved");
        assertEquals(1, server.surveys().size());
        assertTrue(server.images().isEmpty());
        assertEquals(List.of("0 0"), statuses());
        assertEquals("1", count(home));
    }

    @Test
    public void theSurveyRefreshesItsSchemesAndDishaNumbersOnline() throws Exception {
        HouseholdDetailsActivity survey = survey("5011000101", 1);
        // These lists replace the downloaded ones on the server, so the refresh should bring
        // exactly two schemes and two numbers.
        server.data().put("schemes", new JSONArray().put("Pension").put("Crop Insurance"));
        server.data().put("disha", new JSONArray().put("0").put("10"));
        survey.getGovtSchemesdata();
        waitFor(() -> survey.governmentschemearray.size() == 2);
        // Index 1 of the refreshed list is "Crop Insurance".
        chooseSchemes(survey, 1);
        assertEquals("Crop Insurance", ((TextView) survey.findViewById(R.id.govtschemesspinneredittxt)).getText().toString());
        survey.getDishDownloadsdata();
        waitFor(() -> survey.downloadslist.size() == 2);
        // The downloads field is answered only after the DISHA awareness question is answered yes.
        answer(survey, R.id.awareaboutDISHAYesButton);
        survey.findViewById(R.id.dishaappdownloadsedittxt).performClick();
        pick("10");
        assertEquals("10", ((TextView) survey.findViewById(R.id.dishaappdownloadsedittxt)).getText().toString());
    }

    @Test
    public void aRefusedRefreshShowsTheServersMessage() throws Exception {
        HouseholdDetailsActivity survey = survey("5011000101", 1);
        // A key that differs from what the app sends makes the server answer "Invalid Key".
        server.data().put("Key", "ANOTHER_KEY");
        survey.getGovtSchemesdata();
        dialogWith("Invalid Key");
        // A refused refresh leaves the 4 schemes the list held before.
        assertEquals(4, survey.governmentschemearray.size());
    }
}
