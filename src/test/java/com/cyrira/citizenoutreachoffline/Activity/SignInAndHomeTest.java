/*
 * Robolectric tests that drive sign-in and the WEA home screen using AppTest's server, db and
 * dialog helpers. signIn types a number and clicks the login row. home starts HomeWEAActivity with
 * or without the "login" extra, which decides whether the offline lists are downloaded. Each test
 * edits the server's data before a screen starts, so the screen sees the reply the test set up.
 * Results are read back through SharedPreferenceManager, the database or the next started intent.
 */
package com.cyrira.citizenoutreachoffline.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cyrira.citizenoutreachoffline.AppTest;
import com.cyrira.citizenoutreachoffline.ModalClass.BeneficiaryDataSavingModal;
import com.cyrira.citizenoutreachoffline.R;
import com.cyrira.citizenoutreachoffline.Utility.SharedPreferenceManager;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.HashMap;

/** Sign in, offline download, version and work status, update, logout. */
public class SignInAndHomeTest extends AppTest {

    /**
     * setup() runs onCreate, so the click listener is attached before the click; the activity is
     * returned so callers can inspect what it started or showed.
     */
    LoginAadhaarActivity signIn(String number) {
        LoginAadhaarActivity login = Robolectric.buildActivity(LoginAadhaarActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.aadhaarnumberedittxt)).setText(number);
        login.findViewById(R.id.loginlayout).performClick();
        return login;
    }

    /**
     * With the extra, home behaves as it does right after sign-in and downloads; without it, the
     * version check, work status and logout can be tested alone.
     */
    HomeWEAActivity home(boolean withExtra) {
        Intent intent = new Intent(app, HomeWEAActivity.class);
        if (withExtra) intent.putExtra("login", "login");
        return Robolectric.buildActivity(HomeWEAActivity.class, intent).setup().get();
    }

    @Test
    public void signInStoresTheVolunteerAndOpensHomeWithAnExtra() {
        LoginAadhaarActivity login = signIn(UID);
        Intent home = nextStarted(login);
        assertEquals(HomeWEAActivity.class.getName(), home.getComponent().getClassName());
        // Checks only that extras exist, which matches the single "login" extra that sign-in adds.
        assertNotNull(home.getExtras());
        assertTrue(login.isFinishing());
        HashMap<String, String> volunteer = new SharedPreferenceManager(app).getvolunteerdetails();
        assertEquals(SEC, volunteer.get("SECRETARIAT_CODE"));
        assertEquals("501", volunteer.get("DISTRICT_CODE"));
        assertEquals("Greenfield", volunteer.get("MANDAL_NAME"));
        assertEquals(UID, volunteer.get("VOLUNTEER_UIA"));
    }

    @Test
    public void signInRefusesAnEmptyOrUnknownNumber() {
        // A lone space is trimmed to empty, so the alert appears without a request.
        signIn(" ");
        dialogWith("Please enter Aadhaar number");
        // A number the server does not know: its Msg is shown, nothing starts, and
        // getvolunteerdetails stays null because VOLUNTEER_UIA was never written.
        LoginAadhaarActivity login = signIn("100000000009");
        dialogWith("No volunteer is registered with this Aadhaar number");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(new SharedPreferenceManager(app).getvolunteerdetails());
    }

    @Test
    public void homeWithExtrasDownloadsTheSecretariatsLists() throws Exception {
        signInAndDownload(UID, SEC);
        // Reads the second cluster, so this checks that the stored JSON keeps more than one entry
        // and keeps them in the server's order.
        assertEquals("5011000102", new JSONArray(db.getCLUSTER_LIST_JsonData()).getJSONObject(1).getString("CLUSTER_ID"));
        assertEquals("Pension", new JSONArray(db.getGOV_SCHME_JsonData()).getJSONObject(0).getString("Scheme"));
        assertEquals(6, new JSONArray(db.getDISHA_SCHME_JsonData()).length());
        JSONArray households = new JSONArray(db.getHOUSEHOLD_LIST_JsonData());
        assertEquals(5, households.length());
        assertEquals("Ravi Kumar", households.getJSONObject(0).getString("Member_Name"));
    }

    @Test
    public void aSecondDownloadReplacesTheStoredLists() throws Exception {
        signInAndDownload(UID, SEC);
        // A second volunteer from another secretariat must replace the lists, not add to them: one
        // cluster is left, and the household list now starts with that secretariat's first member.
        signInAndDownload("100000000002", SEC2);
        assertEquals(1, new JSONArray(db.getCLUSTER_LIST_JsonData()).length());
        assertEquals("Priya Sharma", new JSONArray(db.getHOUSEHOLD_LIST_JsonData()).getJSONObject(0).getString("Member_Name"));
    }

    @Test
    public void aRefusedDownloadShowsTheServersMessageAndStops() throws Exception {
        // Secretariat "999" is unknown to the server, so the download is refused with the server's
        // message and no cluster list is written.
        new SharedPreferenceManager(app).savevolunteerdetails("501", "Greenfield", UID, "999");
        home(true);
        dialogWith("Unknown secretariat 999");
        assertNull(db.getCLUSTER_LIST_JsonData());

        // The server now expects a different key from the one the app sends, so the request is
        // refused and neither the cluster list nor the scheme list is stored.
        server.data().put("Key", "ANOTHER_KEY");
        new SharedPreferenceManager(app).savevolunteerdetails("501", "Greenfield", UID, SEC);
        home(true);
        dialogWith("Invalid Key");
        assertNull(db.getCLUSTER_LIST_JsonData());
        assertNull(db.getGOV_SCHME_JsonData());
    }

    @Test
    public void workStatusOneIsStoredAndShownUntilTheServerSaysZero() throws Exception {
        SharedPreferenceManager pref = new SharedPreferenceManager(app);
        server.data().getJSONObject("version").put("Work_Status", 1).put("Msg", "Survey paused for today");
        home(false);
        // waitFor polls because the status arrives from a background request.
        waitFor(() -> pref.getWorkstatus() == 1);
        assertEquals("Survey paused for today", pref.getWorkmsg());
        // Status 1 is both stored and shown to the user with the server's message.
        dialogWith("Survey paused for today");

        server.data().getJSONObject("version").put("Work_Status", 0).put("Msg", "Back to work");
        HomeWEAActivity home = home(false);
        waitFor(() -> pref.getWorkstatus() == 0);
        // With status 0, home restarts itself: it starts HomeWEAActivity again and finishes the
        // current instance.
        assertEquals(HomeWEAActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aHigherVersionIsOfferedAndItsDownloadIsDroppedWhenUnsigned() throws Exception {
        // A version code of 2, set higher than the running app's, triggers the update offer with
        // the server's Msg.
        server.data().getJSONObject("version").put("Latest_VersionCode", 2).put("Msg", "Version 2 is out");
        HomeWEAActivity home = home(false);
        AlertDialog offer = (AlertDialog) dialogWith("Version 2 is out");
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends once the download path is set and the file is gone again, showing that the
        // unsigned download was deleted rather than installed.
        waitFor(() -> home.filepath != null && !new File(home.filepath).exists());
        // Only the start of the name is checked, so any suffix the app appends to the APK name
        // still passes.
        assertTrue(new File(home.filepath).getName().startsWith("CitizenandBeneficiaryOutreachOffline.apk"));
    }

    @Test
    public void theSameVersionIsNotOfferedAndHomeStays() {
        HomeWEAActivity home = home(false);
        // The progress dialog closing marks the version check as finished.
        waitFor(() -> !home.utility.isShowing());
        assertFalse(dialogTexts().contains("A new version is available"));
        // Any started intent must have no component, so no screen of the app opened and home was
        // not restarted.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) assertNull(next.getComponent());
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutYesClearsTheVolunteerAndTheTablesAndNoKeepsThem() throws Exception {
        signInAndDownload(UID, SEC);
        SharedPreferenceManager pref = new SharedPreferenceManager(app);
        // Coordinates and one saved record are added, so the test can see that logout clears more
        // than the volunteer.
        pref.saveLatLong("16.5", "80.6");
        db.insertBeneficiarySaveData(new BeneficiaryDataSavingModal());
        HomeWEAActivity home = home(false);
        home.findViewById(R.id.logoutimage).performClick();
        Dialog ask = dialogWith("Are you sure? You want to logout");
        // No only closes the dialog; the volunteer is still stored afterwards.
        ask.findViewById(R.id.btn_No).performClick();
        assertFalse(ask.isShowing());
        assertNotNull(pref.getvolunteerdetails());

        home.findViewById(R.id.logoutimage).performClick();
        ask = dialogWith("Are you sure? You want to logout");
        ask.findViewById(R.id.btn_Yes).performClick();
        assertEquals(LoginAadhaarActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertNull(pref.getvolunteerdetails());
        // The read uses true as its default, so the check passes only if logout actually wrote
        // false under isLoggedIn.
        assertFalse(app.getSharedPreferences("app", 0).getBoolean("isLoggedIn", true));
        // Latitude back at its "0.0" default shows that the coordinates were removed as well.
        assertEquals("0.0", pref.getLatLong().get("latitude"));
        assertNull(db.getCLUSTER_LIST_JsonData());
        assertNull(db.getHOUSEHOLD_LIST_JsonData());
        assertNull(db.getGOV_SCHME_JsonData());
        assertNull(db.getDISHA_SCHME_JsonData());
        // The saved-records table is emptied too, not just the downloaded lists.
        assertEquals(0, db.beneficiarySaveDataCount());
    }
}
