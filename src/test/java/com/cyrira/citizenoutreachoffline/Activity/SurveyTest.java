/*
 * Robolectric tests of the survey flow after a signed-in download, which the @Before method
 * performs before every test. They cover the citizen home count, the household list by cluster
 * with name search, the survey's dependent sections, its required-answer checks, the blink photo
 * round trip through MainActivity, and saving offline. AppTest helpers such as listOfCluster,
 * survey, answer, chooseSchemes, pick, photoOnBlink and savedSurvey click through the screens.
 * Each test then reads the visible views, the next started intent or the saved database rows.
 */
package com.cyrira.citizenoutreachoffline.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrira.citizenoutreachoffline.AppTest;
import com.cyrira.citizenoutreachoffline.MainActivity;
import com.cyrira.citizenoutreachoffline.ModalClass.BeneficiaryDataSavingModal;
import com.cyrira.citizenoutreachoffline.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.util.List;

/** Citizen home, household list, survey, photo on blink, save offline. */
public class SurveyTest extends AppTest {

    @Before
    public void download() throws Exception {
        signInAndDownload(UID, SEC);
    }

    @Test
    public void citizenHomeCountsUnsentRecordsAndOpensTheList() {
        BeneficiaryDataSavingModal record = new BeneficiaryDataSavingModal();
        record.setHHID("900100002");
        // The same household is inserted twice and then one record is marked "sent", so the
        // counter shows only the one still unsent.
        db.insertBeneficiarySaveData(record);
        db.insertBeneficiarySaveData(record);
        db.updateBeneficarySaveDataStatus(1, "1", "sent");
        CitizenHomeActivity home = Robolectric.buildActivity(CitizenHomeActivity.class).setup().get();
        assertEquals("1", ((TextView) home.findViewById(R.id.counttxt)).getText().toString());
        home.findViewById(R.id.householdlistlayout).performClick();
        assertEquals(HouseholdlistActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void householdListShowsTheChosenClusterAndOpensASurvey() {
        // This cluster has two households; the second row is opened, and its id, name, cluster and
        // tribal answer travel to the survey as extras.
        HouseholdlistActivity list = listOfCluster("5011000102");
        assertEquals("5011000102", ((TextView) list.findViewById(R.id.villagesecspinredtxt)).getText().toString());
        RecyclerView rows = rows(list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Anitha Rani", name(rows, 0));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent survey = nextStarted(list);
        assertEquals(HouseholdDetailsActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("900100005", survey.getStringExtra("Householdid"));
        assertEquals("Mohan Rao", survey.getStringExtra("Householdname"));
        assertEquals("5011000102", survey.getStringExtra("clusterid"));
        assertEquals("No", survey.getStringExtra("TribalPattas"));
    }

    @Test
    public void searchFiltersByNameFromTwoLetters() {
        HouseholdlistActivity list = listOfCluster("5011000101");
        SearchView search = list.findViewById(R.id.searchView);
        // A single letter does not filter, so all three rows remain.
        search.setQuery("S", false);
        assertEquals(3, rows(list).getAdapter().getItemCount());
        // From two letters the search filters, ignoring case: "sU" matches exactly one name.
        search.setQuery("sU", false);
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertEquals("Suresh Babu", name(rows(list), 0));
        // With no match the list is empty, which is checked through its child count.
        search.setQuery("sUz", false);
        assertEquals(0, rows(list).getChildCount());
        // Clearing the query restores all three rows.
        search.setQuery("", false);
        assertEquals(3, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void aClusterExtraPreselectsTheCluster() {
        // With the cluster extra the list opens already filtered; this is the intent the survey
        // sends when it returns to the list.
        HouseholdlistActivity list = Robolectric.buildActivity(HouseholdlistActivity.class,
                new Intent().putExtra("clusterid", "5011000102")).setup().get();
        assertEquals("Anitha Rani", name(rows(list), 0));
    }

    @Test
    public void surveyOffersTheStoredSchemesAndDishaNumbers() {
        HouseholdDetailsActivity survey = survey("5011000101", 1);
        assertEquals("Lakshmi Devi", ((TextView) survey.findViewById(R.id.householdnametxt)).getText().toString());
        // Schemes 1 and 3 are shown as their names joined by ", ".
        chooseSchemes(survey, 1, 3);
        assertEquals("Housing, Education Aid", ((TextView) survey.findViewById(R.id.govtschemesspinneredittxt)).getText().toString());
        // The downloads field is answered only after a Yes on awareness; picking "3" from its
        // popup writes it into the field.
        answer(survey, R.id.awareaboutDISHAYesButton);
        survey.findViewById(R.id.dishaappdownloadsedittxt).performClick();
        pick("3");
        assertEquals("3", ((TextView) survey.findViewById(R.id.dishaappdownloadsedittxt)).getText().toString());
    }

    @Test
    public void answersShowAndHideTheirDependentSections() {
        HouseholdDetailsActivity survey = survey("5011000101", 0);
        // Household 0 shows the tribal section while household 1 does not (checked at the end), so
        // its visibility follows the household's data.
        assertEquals(View.VISIBLE, survey.findViewById(R.id.triballinearlayout).getVisibility());
        answer(survey, R.id.tribalpattaseligibleYesButton);
        assertEquals(View.VISIBLE, survey.findViewById(R.id.last2yrspattaslayout).getVisibility());
        answer(survey, R.id.last2yrsROFRpattasYesButton);
        assertEquals(View.VISIBLE, survey.findViewById(R.id.physicalcopypattas).getVisibility());
        // Switching the first tribal answer to No hides both nested sections and unchecks the
        // nested answer that was given.
        answer(survey, R.id.phsysicalcopyofROFRYesButton, R.id.tribalpattaseligibleNoButton);
        assertEquals(View.GONE, survey.findViewById(R.id.last2yrspattaslayout).getVisibility());
        assertEquals(View.GONE, survey.findViewById(R.id.physicalcopypattas).getVisibility());
        assertFalse(((RadioButton) survey.findViewById(R.id.phsysicalcopyofROFRYesButton)).isChecked());

        // The eligibility Yes shows the EMI question and its note; an EMI Yes then opens the
        // reimbursement section.
        answer(survey, R.id.jaganannathodueligibleYesButton, R.id.EMIpayNoButton);
        assertEquals(View.VISIBLE, survey.findViewById(R.id.EMIpaylayout).getVisibility());
        assertEquals(View.VISIBLE, survey.findViewById(R.id.jaganannanotetrxt).getVisibility());
        answer(survey, R.id.EMIpayYesButton);
        assertEquals(View.VISIBLE, survey.findViewById(R.id.interestreimburmentlayout).getVisibility());

        // A No shows a note and hides the follow-up question; a later Yes on the RBK question
        // brings its follow-up back.
        answer(survey, R.id.awareaboutDISHANoButton, R.id.rbkNoButton);
        assertEquals(View.VISIBLE, survey.findViewById(R.id.dishanotetrxt).getVisibility());
        assertEquals(View.GONE, survey.findViewById(R.id.dishadownloadslayout).getVisibility());
        assertEquals(View.VISIBLE, survey.findViewById(R.id.rbktrxt).getVisibility());
        assertEquals(View.GONE, survey.findViewById(R.id.seerbkchannellayout).getVisibility());
        answer(survey, R.id.rbkYesButton);
        assertEquals(View.VISIBLE, survey.findViewById(R.id.seerbkchannellayout).getVisibility());

        assertEquals(View.GONE, survey("5011000101", 1).findViewById(R.id.triballinearlayout).getVisibility());
    }

    @Test
    public void eachMissingAnswerShowsItsMessage() {
        HouseholdDetailsActivity survey = survey("5011000101", 0);
        // Each tap on submit or on the photo area reports only the first missing answer, so the
        // test adds one more answer each time and expects the next message.
        survey.findViewById(R.id.submitlayout).performClick();
        dialogWith("మీ గ్రామ/వార్డు సచివాలయం ఎక్కడ ఉన్నదో మీకు తెలుసా/తెలియదు  స్టేట్స్ ని ఎంచుకోండి ");
        answer(survey, R.id.villagesecplaceyesbt, R.id.villagesecvolunteerknownyesbt, R.id.volunteervisithouseYesButton);
        survey.findViewById(R.id.imagelayout).performClick();
        dialogWith("మీకు ప్రభుత్వం అందిస్తున్న వివిధ సంక్షేమ పథకాల గురించి తెలుసా?( సంక్షేమ పథకాలు చదివి వినిపించండి) ఎంచుకోండి ");
        chooseSchemes(survey, 0);
        answer(survey, R.id.villagesecserviceyesbt, R.id.villagesecissuesYesButton, R.id.rbkYesButton);
        survey.findViewById(R.id.submitlayout).performClick();
        dialogWith("మీరు RBK YouTube ఛానెల్ ని చూస్తున్నారా ?  చూస్తున్నాము/చూడటం లేదు  స్టేట్స్ ని ఎంచుకోండి ");
        answer(survey, R.id.seerbkchannelNoButton);
        survey.findViewById(R.id.imagelayout).performClick();
        dialogWith("మీరు గిరిజన సంక్షేమ(ROFR) పట్టాల లబ్దిదారులా  అవును/కాదు  స్టేట్స్ ని ఎంచుకోండి ");
        answer(survey, R.id.tribalpattaseligibleYesButton);
        survey.findViewById(R.id.submitlayout).performClick();
        dialogWith("మీకు గత  2 సంవత్సరాలలో  పట్టాలు కేటాయించబడ్డాయా ?  అవును/కాదు  స్టేట్స్ ని ఎంచుకోండి ");
        answer(survey, R.id.last2yrsROFRpattasYesButton);
        survey.findViewById(R.id.submitlayout).performClick();
        dialogWith("మీరు ROFR పట్టాస్ యొక్క భౌతిక కాపీని స్వికరించారా ?  అవును/కాదు  స్టేట్స్ ని ఎంచుకోండి ");
        answer(survey, R.id.phsysicalcopyofROFRNoButton);
        survey.findViewById(R.id.submitlayout).performClick();
        // With every answer given, only the photo is still missing, and nothing is saved or
        // started.
        dialogWith(" Capture Image చేయండి");
        for (Intent next; (next = shadowOf(survey).getNextStartedActivity()) != null; ) assertNull(next.getComponent());
        assertTrue(db.getBeneficiarySavedataSqliteRecords().isEmpty());
    }

    @Test
    public void aBlinkTakesThePhotoAndTheSurveyComesBackWithItsAnswers() throws Exception {
        HouseholdDetailsActivity survey = survey("5011000101", 0);
        // ANSWERS fills the common questions; the tribal chain is answered as well because
        // household 0 shows it.
        answer(survey, ANSWERS);
        answer(survey, R.id.tribalpattaseligibleYesButton, R.id.last2yrsROFRpattasYesButton, R.id.phsysicalcopyofROFRNoButton);
        chooseSchemes(survey, 1);
        // photoOnBlink sends the bitmap through MainActivity and returns the survey that it
        // reopens.
        HouseholdDetailsActivity back = photoOnBlink(survey, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        assertEquals("900100001", ((TextView) back.findViewById(R.id.householdnumbertxt)).getText().toString());
        assertEquals("Housing", ((TextView) back.findViewById(R.id.govtschemesspinneredittxt)).getText().toString());
        // The reopened survey restores the radio choices from the carried extras, including the
        // nested tribal answers.
        for (int id : new int[]{R.id.villagesecplaceyesbt, R.id.volunteervisithouseNoButton, R.id.villagesecissuesNoButton,
                R.id.seerbkchannelYesButton, R.id.last2yrsROFRpattasYesButton, R.id.phsysicalcopyofROFRNoButton}) {
            assertTrue(((RadioButton) back.findViewById(id)).isChecked());
        }
        assertEquals(640, MainActivity.bitmap.getWidth());
        // The preview shows the very Bitmap that MainActivity stored.
        assertEquals(MainActivity.bitmap, ((BitmapDrawable) ((ImageView) back.findViewById(R.id.image)).getDrawable()).getBitmap());
    }

    @Test
    public void aPictureThatDoesNotDecodeBringsTheAnswersBackWithoutAPhoto() throws Exception {
        HouseholdDetailsActivity survey = survey("5011000101", 1);
        answer(survey, ANSWERS);
        chooseSchemes(survey, 0);
        ShadowBitmapFactory.setAllowInvalidImageData(false);     // bytes that don't decode give null, as on a device
        HouseholdDetailsActivity back = photoOnBlink(survey, null);
        // A failed decode leaves MainActivity.bitmap null; the answers still come back, but
        // submitting asks for the photo again and saves nothing.
        assertNull(MainActivity.bitmap);
        assertEquals("900100002", ((TextView) back.findViewById(R.id.householdnumbertxt)).getText().toString());
        back.findViewById(R.id.submitlayout).performClick();
        dialogWith(" Capture Image చేయండి");
        assertTrue(db.getBeneficiarySavedataSqliteRecords().isEmpty());
    }

    @Test
    public void aSaveThatFailsSaysSoAndClosesTheProgress() throws Exception {
        // Without VOLUNTEER_UIA, getvolunteerdetails returns null and the save fails; the test
        // expects the failure alert, a closed progress dialog and no saved row.
        app.getSharedPreferences("app", 0).edit().remove("VOLUNTEER_UIA").commit();
        HouseholdDetailsActivity survey = savedSurvey("5011000101", 1);
        dialogWith("Data Not Saved In OffLine DataBase");
        assertFalse(survey.utility.isShowing());
        assertTrue(db.getBeneficiarySavedataSqliteRecords().isEmpty());
    }

    @Test
    public void submitWithThePhotoSavesTheRecordOfflineAndReturnsToTheList() throws Exception {
        HouseholdDetailsActivity survey = savedSurvey("5011000101", 1);
        // The dialog's button returns to the household list for the same cluster.
        dialogWith("Data Saved In OffLine DataBase").findViewById(R.id.btn_dialog).performClick();
        Intent list = nextStarted(survey);
        assertEquals(HouseholdlistActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("5011000101", list.getStringExtra("clusterid"));

        List<BeneficiaryDataSavingModal> saved = db.getBeneficiarySavedataSqliteRecords();
        assertEquals(1, saved.size());
        assertEquals("900100002", saved.get(0).getHHID());
        JSONObject json = new JSONObject(saved.get(0).getJsonObject());
        // secid comes from the signed-in volunteer; the member's name and gender come from the
        // household list, and the rest from the answers given.
        assertEquals(SEC, json.getString("secid"));
        assertEquals("Lakshmi Devi", json.getString("Member_name"));
        assertEquals("Female", json.getString("Gender"));
        assertEquals("Monthly once", json.getString("GSWS_Volunteer_VisitDays"));
        assertEquals("Pension, Health Card", json.getString("Govt_Schemes"));
        assertEquals("Yes", json.getString("GSWS_RBKChannel_Watch"));
        // The ROFR field is "NA" for this household, whose tribal section stays hidden.
        assertEquals("NA", json.getString("GSWS_ROFR_Ben"));
        // The record also carries a non-empty image string.
        assertFalse(saved.get(0).getImage().isEmpty());
    }

    @Test
    public void aSavedHouseholdShowsTheAlreadySavedNotice() throws Exception {
        savedSurvey("5011000101", 1);
        dialogWith("Data Saved In OffLine DataBase");
        survey("5011000101", 1);
        // Reopening a household that already has a saved record shows this notice.
        dialogWith("Already Data  Saved In OffLine DataBase");
    }
}
