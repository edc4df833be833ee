/*
 * Runs a household survey form. onCreate binds the views and attaches a listener to each
 * RadioGroup; each listener stores the answer in a String field and shows or hides follow-up
 * sections. The form is then filled either from the intent extras of a fresh visit or from a
 * Bundle that MainActivity hands back after photo capture. Scheme names and download counts come
 * from JSON cached in DatabaseHandler. Location comes from a GoogleApiClient that onResume builds,
 * whose connection leads to a permission check and fused updates, and that onPause tears down.
 * Submitting validates the answers, then saveData encrypts the user id, encodes the photo and
 * stores the record offline before a dialog returns to HouseholdlistActivity.
 */
package com.cyrira.citizenoutreachoffline.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.cyrira.citizenoutreachoffline.DataBase.DatabaseHandler;
import com.cyrira.citizenoutreachoffline.MainActivity;
import com.cyrira.citizenoutreachoffline.ModalClass.BeneficiaryDataSavingModal;
import com.cyrira.citizenoutreachoffline.ModalClass.DishaDownloadsModal;
import com.cyrira.citizenoutreachoffline.ModalClass.GovernmentSchemeModal;
import com.cyrira.citizenoutreachoffline.R;
import com.cyrira.citizenoutreachoffline.Utility.AndroidMultiPartEntity;
import com.cyrira.citizenoutreachoffline.Utility.ConfigUrl;
import com.cyrira.citizenoutreachoffline.Utility.EditText;
import com.cyrira.citizenoutreachoffline.Utility.GPSTracker;
import com.cyrira.citizenoutreachoffline.Utility.ListPopupWindowAdapter;
import com.cyrira.citizenoutreachoffline.Utility.SharedPreferenceManager;
import com.cyrira.citizenoutreachoffline.Utility.Textview;
import com.cyrira.citizenoutreachoffline.Utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the image, submit, scheme and download fields, the
 * GoogleApiClient connection callbacks, the fused LocationListener and an empty Status
 * ResultCallback. Each survey answer lives in a String field that is null until chosen.
 * Validations read those fields and not the radio buttons, so every path that checks a button must
 * also set its field, which the group listeners do.
 */
public class HouseholdDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<Status> {
    Toolbar toolbar;
    Textview subtitle, householdnametxt, householdnumbertxt, versiontxt, dishanotetrxt, jaganannanotetrxt, rbktrxt;
    EditText govtschemesspinneredittxt, dishaappdownloadsedittxt;
    RadioGroup villagesecplaceradiogroup, govtschemeRadiogroup, villagesecserviceRadiogroup, villagesecissuesradiogroup, villagesecvolunteerknownRadiogroup, volunteervisithouseradiogroup;
    RadioButton villagesecplaceyesbt, villagesecplacenobt, govtschemeyesbt, govtschemenobt, villagesecserviceyesbt, villagesecservicenobt, villagesecissuesYesButton, villagesecissuesNoButton, villagesecvolunteerknownyesbt, villagesecvolunteerknownnobt;
    RadioButton volunteervisithouseYesButton, volunteervisithouseNoButton, volunteervisithouseNoButton2;
    LinearLayout imagelayout, submitlayout, dishadownloadslayout, seerbkchannellayout;
    ImageView image;
    Utility utility;
    /**
     * The scheme dialog increments this when an item is checked and decrements it when one is
     * unchecked; pre-checked items leave it alone. It is static, so every instance shares it, and
     * this class never resets it.
     */
    public static int count = 0;
    /**
     * Request code for the two storage permissions asked for in onCreate.
     * onRequestPermissionsResult reacts only to REQUEST_PERMISSION_READING_STATE, so the outcome
     * of this request shows no toast.
     */
    private static final int REQUEST = 112;
    String Msg;
    Bitmap bitmap;
    DatabaseHandler db;
    private static final int REQUEST_PERMISSION_READING_STATE = 100;
    /**
     * Reference coordinates sent as Latitude_Old and Longitude_Old. onCreate overwrites them from
     * the saved preference pair. If both still hold the string "0.0" when saveData runs, the
     * current fix is copied in, so the first save with no stored pair sends identical old and new
     * coordinates.
     */
    String validationlatitude = "0.0", validationlongitude = "0.0";
    PackageInfo pInfo = null;
    SharedPreferenceManager pref;
    /**
     * Each answer field stays null until its radio group listener or the restore path sets it.
     * validations and onClickimagevalidations test these for null, so an answer that is never set
     * blocks both saving and moving to the photo screen.
     */
    String filepath, Villagesecstatus, VillagesecVolunteerknownStatus, VolunteerVisitingStatus;
    /**
     * The scheme dialog's OK button writes selectedSchemeNames and GovtSchemeId. gender is
     * assigned only in loadMainActivityData, so a record saved on the fresh-visit path carries a
     * null gender.
     */
    String selectedSchemeNames = "", GovtSchemeId = "", GovtSchemeStatus, VillagesecServicesstatus, VillagesecIssuesstatus, gender;
    ArrayList<GovernmentSchemeModal> governmentschemearray = new ArrayList<>();
    ArrayList<String> schemeslist = new ArrayList<>(), GovtSchemesSelectionID = new ArrayList<>();
    /**
     * Rebuilt on every opening of the scheme dialog: every scheme id, every scheme name, and every
     * id except the one at index 0.
     */
    List<String> allSchemeIds = null, allSchemeIdsAfterFirst = null, allSchemeNames = null;
    String selectedSchemeIds, latitude, longitude, getAddress, confirmedSchemeIds;
    String schemeName, schemeId, schemeIdAfterFirst;
    RadioGroup seerbkchannelradiogroup;
    String aadhaatLinkStatus, appDownLoadCount;
    RadioGroup aadhaarlinkstatusradiogroup, tribalpattaseligibleradiogroup, last2yrsROFRpattasradiogroup, phsysicalcopyofROFRradiogroup, jaganannathodueligibleradiogroup, EMIpayradiogroup, interestreimbursementradiogroup, awareaboutDISHAradiogroup, rbkradiogroup;
    RadioButton aadhaarlinkstatusYesButton, aadhaarlinkstatusNoButton, tribalpattaseligibleYesButton, tribalpattaseligibleNoButton, last2yrsROFRpattasYesButton, last2yrsROFRpattasNoButton, phsysicalcopyofROFRYesButton, phsysicalcopyofROFRNoButton, jaganannathodueligibleYesButton, jaganannathodueligibleNoButton, EMIpayYesButton, EMIpayNoButton, interestreimbursementYesButton, interestreimbursementNoButton, awareaboutDISHAYesButton, awareaboutDISHANoButton, rbkYesButton, rbkNoButton;
    String TribalPattasPhysicalcopyEligible, TribalPattaslast2yrsEligible, TribalPattasEligible, Tribal_ROFR, DishaKnownEligible;
    String JaganannaThoduEligible, EMIpayJaganannaThoduEligible, InterestReimbursementJaganannaThoduEligible, Disha_Downloads_ID;
    LinearLayout triballinearlayout, last2yrspattaslayout, physicalcopypattas, interestreimburmentlayout, jaganannathodulinearlayout, EMIpaylayout, dishlinearlayout;
    String SeeRBKChannelStatus, RBKKnownStatus;
    HashMap<String, String> map;
    String EntryUser, dis_id, mnd_id, sec_code;
    String ImageId;
    /**
     * Read from preferences in onCreate. A value of 0 means no number has been drawn yet; onCreate
     * then draws one from 5 to 10 and saves it.
     */
    int RandomNumber = 0;
    int equalRandamNumber = 0;
    String RandamnumberStatus;
    RadioButton seerbkchannelNoButton, seerbkchannelYesButton;
    File savefile;

    /**
     * Each onResume replaces this with a newly built and connected client, and onPause disconnects
     * the current one.
     */
    GoogleApiClient googleApiClient;
    private Location mylocation;
    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;

    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    private static final long GEO_DURATION = 60 * 60 * 1000;
    private static final String GEOFENCE_REQ_ID = "My Geofence";
    private static final float GEOFENCE_RADIUS = 500.0f;
    private PendingIntent geoFencePendingIntent;
    GPSTracker gps;
    String mCurrentPhotoPath;
    /**
     * dishadownloadsarray maps download names to ids for the popup's lookup. downloadslist holds
     * the plain strings the popup shows; it is filled from the cached JSON or from
     * getDishDownloadsdata.
     */
    ArrayList<DishaDownloadsModal> dishadownloadsarray = new ArrayList<>();
    ArrayList<String> downloadslist = new ArrayList<>();
    JSONArray js;
    /**
     * Created lazily by the first network call and then shared by getDishDownloadsdata and
     * getGovtSchemesdata.
     */
    RequestQueue requestQueue;

    /**
     * Order matters here. Every RadioGroup listener is attached before loadMainActivityData runs,
     * because that method checks buttons in code and relies on the listeners to recolour the
     * buttons and open follow-up sections. The fields themselves are also assigned directly from
     * the Bundle. If the fill ran before the listeners were attached, the fields would still be
     * right, but the button colours and section visibility would not follow the restored answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_household_details);
        toolbar = findViewById(R.id.toolbar);

        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);

        setSupportActionBar(toolbar);
        subtitle.setText("Verification Details");

        householdnametxt = findViewById(R.id.householdnametxt);
        householdnumbertxt = findViewById(R.id.householdnumbertxt);
        dishanotetrxt = findViewById(R.id.dishanotetrxt);
        jaganannanotetrxt = findViewById(R.id.jaganannanotetrxt);
        govtschemesspinneredittxt = findViewById(R.id.govtschemesspinneredittxt);

        villagesecplaceradiogroup = findViewById(R.id.villagesecplaceradiogroup);
        villagesecplaceyesbt = findViewById(R.id.villagesecplaceyesbt);
        villagesecplacenobt = findViewById(R.id.villagesecplacenobt);

        villagesecvolunteerknownRadiogroup = findViewById(R.id.villagesecvolunteerknownRadiogroup);
        villagesecvolunteerknownyesbt = findViewById(R.id.villagesecvolunteerknownyesbt);
        villagesecvolunteerknownnobt = findViewById(R.id.villagesecvolunteerknownnobt);

        volunteervisithouseradiogroup = findViewById(R.id.volunteervisithouseradiogroup);
        volunteervisithouseYesButton = findViewById(R.id.volunteervisithouseYesButton);
        volunteervisithouseNoButton = findViewById(R.id.volunteervisithouseNoButton);
        volunteervisithouseNoButton2 = findViewById(R.id.volunteervisithouseNoButton2);

        govtschemeRadiogroup = findViewById(R.id.govtschemeRadiogroup);
        govtschemeyesbt = findViewById(R.id.govtschemeyesbt);
        govtschemenobt = findViewById(R.id.govtschemenobt);

        villagesecserviceRadiogroup = findViewById(R.id.villagesecserviceRadiogroup);
        villagesecserviceyesbt = findViewById(R.id.villagesecserviceyesbt);
        villagesecservicenobt = findViewById(R.id.villagesecservicenobt);

        villagesecissuesradiogroup = findViewById(R.id.villagesecissuesradiogroup);
        aadhaarlinkstatusradiogroup = findViewById(R.id.aadhaarlinkstatusradiogroup);
        villagesecissuesYesButton = findViewById(R.id.villagesecissuesYesButton);
        aadhaarlinkstatusYesButton = findViewById(R.id.aadhaarlinkstatusYesButton);
        aadhaarlinkstatusNoButton = findViewById(R.id.aadhaarlinkstatusNoButton);
        villagesecissuesNoButton = findViewById(R.id.villagesecissuesNoButton);

        tribalpattaseligibleradiogroup = findViewById(R.id.tribalpattaseligibleradiogroup);
        tribalpattaseligibleYesButton = findViewById(R.id.tribalpattaseligibleYesButton);
        tribalpattaseligibleNoButton = findViewById(R.id.tribalpattaseligibleNoButton);

        last2yrspattaslayout = findViewById(R.id.last2yrspattaslayout);
        last2yrsROFRpattasradiogroup = findViewById(R.id.last2yrsROFRpattasradiogroup);
        last2yrsROFRpattasYesButton = findViewById(R.id.last2yrsROFRpattasYesButton);
        last2yrsROFRpattasNoButton = findViewById(R.id.last2yrsROFRpattasNoButton);

        physicalcopypattas = findViewById(R.id.physicalcopypattas);
        phsysicalcopyofROFRradiogroup = findViewById(R.id.phsysicalcopyofROFRradiogroup);
        phsysicalcopyofROFRYesButton = findViewById(R.id.phsysicalcopyofROFRYesButton);
        phsysicalcopyofROFRNoButton = findViewById(R.id.phsysicalcopyofROFRNoButton);

        jaganannathodueligibleradiogroup = findViewById(R.id.jaganannathodueligibleradiogroup);
        jaganannathodueligibleYesButton = findViewById(R.id.jaganannathodueligibleYesButton);
        jaganannathodueligibleNoButton = findViewById(R.id.jaganannathodueligibleNoButton);

        EMIpaylayout = findViewById(R.id.EMIpaylayout);
        EMIpayradiogroup = findViewById(R.id.EMIpayradiogroup);
        EMIpayYesButton = findViewById(R.id.EMIpayYesButton);
        EMIpayNoButton = findViewById(R.id.EMIpayNoButton);

        interestreimburmentlayout = findViewById(R.id.interestreimburmentlayout);
        interestreimbursementradiogroup = findViewById(R.id.interestreimbursementradiogroup);
        interestreimbursementYesButton = findViewById(R.id.interestreimbursementYesButton);
        interestreimbursementNoButton = findViewById(R.id.interestreimbursementNoButton);

        awareaboutDISHAradiogroup = findViewById(R.id.awareaboutDISHAradiogroup);
        rbkradiogroup = findViewById(R.id.rbkradiogroup);
        seerbkchannelradiogroup = findViewById(R.id.seerbkchannelradiogroup);
        awareaboutDISHAYesButton = findViewById(R.id.awareaboutDISHAYesButton);
        rbkYesButton = findViewById(R.id.rbkYesButton);
        seerbkchannelYesButton = findViewById(R.id.seerbkchannelYesButton);
        awareaboutDISHANoButton = findViewById(R.id.awareaboutDISHANoButton);
        rbkNoButton = findViewById(R.id.rbkNoButton);
        seerbkchannelNoButton = findViewById(R.id.seerbkchannelNoButton);

        dishaappdownloadsedittxt = findViewById(R.id.dishaappdownloadsedittxt);

        dishadownloadslayout = findViewById(R.id.dishadownloadslayout);
        seerbkchannellayout = findViewById(R.id.seerbkchannellayout);

        triballinearlayout = findViewById(R.id.triballinearlayout);
        jaganannathodulinearlayout = findViewById(R.id.jaganannathodulinearlayout);
        dishlinearlayout = findViewById(R.id.dishlinearlayout);
        rbktrxt = findViewById(R.id.rbktrxt);

        imagelayout = findViewById(R.id.imagelayout);
        submitlayout = findViewById(R.id.submitlayout);
        image = findViewById(R.id.image);


        utility = new Utility();
        allSchemeIds = new ArrayList<>();
        allSchemeIdsAfterFirst = new ArrayList<>();
        allSchemeNames = new ArrayList<>();
        db = new DatabaseHandler(this);
        pref = new SharedPreferenceManager(this);
        // Volunteer details may be absent. Then dis_id, mnd_id, EntryUser and sec_code stay null,
        // and saveData's encrypt(EntryUser, ...) throws on the null text; its catch turns that
        // into the not-saved dialog.
        map = pref.getvolunteerdetails();
        if(map!=null){
            dis_id = map.get("DISTRICT_CODE");
            mnd_id = map.get("MANDAL_NAME");
            EntryUser = map.get("VOLUNTEER_UIA");
            sec_code = map.get("SECRETARIAT_CODE");
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);
        }
        // Unlike the volunteer map, this result is used without a null check, so preferences must
        // return a map here. Its two values seed the reference coordinates.
        map = pref.getLatLong();
        validationlatitude = map.get("latitude");
        validationlongitude = map.get("longitude");
        // On API 23 and above, storage read and write permissions are requested together when
        // either is missing. The result arrives under REQUEST, which onRequestPermissionsResult
        // does not act on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST);
            }
        }

        // Lifts all StrictMode thread checks for the main thread. Disk and network calls made from
        // UI callbacks, such as the database insert in saveData, then raise no StrictMode penalty.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // gps is created only on API 23 and above. saveData and onLocationChanged call it without
        // a null check; in saveData the resulting exception ends in the not-saved dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gps = new GPSTracker(this, this);
        }

        // version stays null if the package lookup fails, and the toolbar then reads "Ver - null".
        String version = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);

        imagelayout.setOnClickListener(this);
        submitlayout.setOnClickListener(this);

        VillagesecPlaceRadiogroup(villagesecplaceradiogroup);
        VillagesecVolunteerKnownRadiogroup(villagesecvolunteerknownRadiogroup);
        VolunteerVisitingradioGroup(volunteervisithouseradiogroup);
        GovtSchemeradioGroup(govtschemeRadiogroup);
        VillagesecServicesradioGroup(villagesecserviceRadiogroup);
        VillagesecissuesradioGroup(villagesecissuesradiogroup);
        aadhaarLinkStatusradioGroup(aadhaarlinkstatusradiogroup);
        TribalpattaseligibleRadiogroup(tribalpattaseligibleradiogroup);
        Tribalpattaslast2yrsRadiogroup(last2yrsROFRpattasradiogroup);
        TribalpattasphysicalcopyRadiogroup(phsysicalcopyofROFRradiogroup);
        JaganannathoduRadiogroup(jaganannathodueligibleradiogroup);
        EMIpayJaganannathoduRadiogroup(EMIpayradiogroup);
        InterestReimbursementJaganannathoduRadiogroup(interestreimbursementradiogroup);
        DishaappRadiogroup(awareaboutDISHAradiogroup);
        RBKRadiogroup(rbkradiogroup);
        seeRBKChannelRadiogroup(seerbkchannelradiogroup);


        govtschemesspinneredittxt.setOnClickListener(this);
        dishaappdownloadsedittxt.setOnClickListener(this);

        // getExtras() must be non-null for every launch. When the "mainactivity" extra equals that
        // word, the restore path runs and reloads every answer from the Bundle. Any other or
        // missing value starts a fresh form from the household extras.
        if (getIntent().getExtras().getString("mainactivity") != null) {
            if (getIntent().getExtras().getString("mainactivity").equals("mainactivity")) {
                bitmap = null;
                // The photo is taken from MainActivity's static bitmap. The view shows it at full
                // size, while the field keeps a 600 by 800 scaled copy; imageValidation checks
                // that copy and saveData encodes it. Without a photo the camera placeholder is
                // shown and bitmap stays null.
                if (MainActivity.bitmap != null) {
                    bitmap = MainActivity.bitmap;
                    image.setImageBitmap(bitmap);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 600, 800,
                            true);
                } else {
                    image.setImageResource(R.drawable.camera);
                }
                loadMainActivityData();
            } else {
                loadExistingData();
            }
        } else {
            loadExistingData();
        }

        // Scheme names and download counts are read from the database cache after the form is
        // filled. The scheme dialog and the download popup use them later, on click.
        loadGovSchemeData();
        loadDishaSchemeData();

        // Integer.parseInt throws if the stored "RandamNumber" is missing or not numeric. When it
        // is 0, a number from 5 to 10 is drawn and saved with 1, and the map is re-read so that
        // equalRandamNumber comes from the freshly saved state.
        map = pref.getRendomNumberStatus();
        RandomNumber = Integer.parseInt(map.get("RandamNumber"));
        if (RandomNumber == 0) {
            RandomNumber = getRandomNumber(5, 10);
            pref.saveRandamNumber(RandomNumber, 1);
            map = pref.getRendomNumberStatus();
        }

        equalRandamNumber = Integer.parseInt(map.get("equalRandamNumber"));
        RandomNumber = Integer.parseInt(map.get("RandamNumber"));

        // If a record for this household id is already in the offline table, a non-cancelable
        // dialog opens whose only button leaves for the household list.
        boolean checkHHID = db.checkIfRecordExist(householdnumbertxt.getText().toString());
        Log.e("checkHHID","checkHHID-->"+checkHHID);
        if(checkHHID) {
            sucessAlert("Already Data  Saved In OffLine DataBase");
        }
    }

    /**
     * Rebuilds governmentschemearray and schemeslist from the cached JSON array, taking the
     * "Scheme" string of each object; only the name is set on each model. A null cache leaves both
     * lists empty, and the scheme field's click then does nothing. Malformed JSON keeps the
     * entries parsed before the failing one.
     */
    private void loadGovSchemeData() {
        governmentschemearray.clear();
        schemeslist.clear();
        String GOV_SCHME=db.getGOV_SCHME_JsonData();
        if(GOV_SCHME!=null){
            try {
                JSONArray js = new JSONArray(GOV_SCHME);
                for (int i = 0; i < js.length(); i++) {
                    String name = js.getJSONObject(i).getString("Scheme");
                    GovernmentSchemeModal schemeModal = new GovernmentSchemeModal();
                    schemeModal.setSchemeName(name);
                    governmentschemearray.add(schemeModal);
                    schemeslist.add(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fills downloadslist with the "num" string of each cached object; dishadownloadsarray is not
     * touched here. A null cache gives an empty popup list, and a parse failure keeps the entries
     * read before it.
     */
    private void loadDishaSchemeData() {
        downloadslist.clear();
        String DISHA_SCHME=db.getDISHA_SCHME_JsonData();
        if(DISHA_SCHME!=null){
            try {
                JSONArray js = new JSONArray(DISHA_SCHME);
                for (int i = 0; i < js.length(); i++) {
                    String name = js.getJSONObject(i).getString("num");
                    downloadslist.add(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Both bounds are inclusive: nextInt(max - min + 1) yields 0 to max - min, and min is then
     * added. For min 5 and max 10, nextInt(6) gives 0 to 5, so the result is 5 to 10.
     */
    public static int getRandomNumber(int min, int max) {
        return (new Random()).nextInt((max - min) + 1) + min;
    }

    /**
     * Returns false at the first permission not granted. Below API 23, or with a null context or
     * permission array, nothing is checked and true is returned.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fresh-visit path. The "TribalPattas" extra must be present, because equals is called on it.
     * When it is not "Yes", the tribal section is hidden and TribalPattasEligible becomes "NA".
     * That value lets saveData's TribalPattasEligible.equals call run, and the section's answers
     * are then sent as "NA".
     */
    private void loadExistingData() {
        householdnametxt.setText(getIntent().getExtras().getString("Householdname"));
        householdnumbertxt.setText(getIntent().getExtras().getString("Householdid"));
        Tribal_ROFR = getIntent().getExtras().getString("TribalPattas");
        if (Tribal_ROFR.equals("Yes")) {
            triballinearlayout.setVisibility(View.VISIBLE);
        } else {
            TribalPattasEligible = "NA";
            triballinearlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restore path; the keys must match those written by gotoImageActvity. Each field is assigned
     * from the Bundle before its group is filled. Filling a parent group fires its listener, which
     * nulls the child fields, so children are restored after their parent: eligible, then last two
     * years, then physical copy, and RBK before the channel question. Example: eligible "Yes"
     * checks the first button, the listener nulls TribalPattaslast2yrsEligible, and the next line
     * restores it. Answers not in the Bundle, such as JaganannaThoduEligible and
     * DishaKnownEligible, start empty.
     */
    private void loadMainActivityData() {
        Bundle bn = getIntent().getExtras();
        householdnametxt.setText(bn.getString("name"));
        householdnumbertxt.setText(bn.getString("householdid"));
        gender = bn.getString("Householdgender");
        // The scheme text is restored as it was shown. The dialog later works out which items to
        // check by splitting this text on ", ".
        govtschemesspinneredittxt.setText(bn.getString("govtschemes"));
        Villagesecstatus = bn.getString("Villagesecstatus");
        autoRadioGroupFill(Villagesecstatus, villagesecplaceradiogroup);
        VillagesecVolunteerknownStatus = bn.getString("VillagesecVolunteerknownStatus");
        autoRadioGroupFill(VillagesecVolunteerknownStatus, villagesecvolunteerknownRadiogroup);
        VolunteerVisitingStatus = bn.getString("VolunteerVisitingStatus");
        autoRadioGroupFillvoluhousecheckin(VolunteerVisitingStatus, volunteervisithouseradiogroup);
        VillagesecServicesstatus = bn.getString("VillagesecServicesstatus");
        autoRadioGroupFill(VillagesecServicesstatus, villagesecserviceRadiogroup);
        VillagesecIssuesstatus = bn.getString("VillagesecIssuesstatus");
        autoRadioGroupFill(VillagesecIssuesstatus, villagesecissuesradiogroup);
        Tribal_ROFR = bn.getString("TribalPattas");
        if (Tribal_ROFR.equals("Yes")) {
            triballinearlayout.setVisibility(View.VISIBLE);
        } else {
            triballinearlayout.setVisibility(View.GONE);
        }
        TribalPattasEligible = bn.getString("TribalPattasEligible");
        autoRadioGroupFill(TribalPattasEligible, tribalpattaseligibleradiogroup);
        TribalPattaslast2yrsEligible = bn.getString("TribalPattaslast2yrsEligible");
        autoRadioGroupFill(TribalPattaslast2yrsEligible, last2yrsROFRpattasradiogroup);
        TribalPattasPhysicalcopyEligible = bn.getString("TribalPattasPhysicalcopyEligible");
        autoRadioGroupFill(TribalPattasPhysicalcopyEligible, phsysicalcopyofROFRradiogroup);
        RBKKnownStatus = bn.getString("RBKKnownStatus");
        autoRadioGroupFill(RBKKnownStatus, rbkradiogroup);
        SeeRBKChannelStatus = bn.getString("SeeRBKChannelStatus");
        autoRadioGroupFill(SeeRBKChannelStatus, seerbkchannelradiogroup);

    }

    /**
     * Assumes the group's first child is the Yes button and the second the No button; "Yes" and
     * "No" match ignoring case. Null, empty or any other value, such as "NA", leaves the group
     * unchecked, and the field keeps the value the caller assigned.
     */
    private void autoRadioGroupFill(String value, RadioGroup radioGroup) {
        if (value != null) {
            if (value.length() > 0) {
                if (value.equalsIgnoreCase("Yes")) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                    radioButton.setChecked(true);
                } else if (value.equalsIgnoreCase("No")) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);
                    radioButton.setChecked(true);
                }
            }
        }
    }

    /**
     * Maps stored visit values back to child positions: "No" to child 0, "Monthly once" to child 1
     * and "After Month" to child 2. This is the inverse of VolunteerVisitingradioGroup, where the
     * button with id volunteervisithouseYesButton stores "No".
     */
    private void autoRadioGroupFillvoluhousecheckin(String value, RadioGroup radioGroup) {
        if (value != null) {
            if (value.length() > 0) {
                if (value.equalsIgnoreCase("No")) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                    radioButton.setChecked(true);
                } else if (value.equalsIgnoreCase("Monthly once")) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);
                    radioButton.setChecked(true);
                } else if (value.equalsIgnoreCase("After Month")) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(2);
                    radioButton.setChecked(true);
                }
            }
        }
    }


    @Override
    protected void onResume() {
        // Builds and connects a new client on every resume. Once it connects, onConnected checks
        // the location permission and starts updates.
        super.onResume();
        setUpGClient();
    }

    // The client that onResume set up stops its location updates and disconnects; the next
    // onResume sets up a new one.
    @Override
    protected void onPause() {
        super.onPause();
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        // Opens the household list with the same clusterid extra and finishes. super.onBackPressed
        // then runs on an activity that is already finishing.
        Intent intent = new Intent(this, HouseholdlistActivity.class);
        intent.putExtra("clusterid", getIntent().getExtras().getString("clusterid"));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }

    /**
     * Synchronized on the activity. The client registers this activity for both connection
     * callbacks and adds only the LocationServices API.
     */
    private synchronized void setUpGClient() {
        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        googleApiClient.connect();
    }


    /**
     * Each group listener below reads the group's current checked id instead of checkedId. After
     * clearCheck that id is -1, which matches no branch, so the field keeps its old value. That is
     * why the parent listeners set their child fields to null themselves.
     */
    private void VillagesecPlaceRadiogroup(RadioGroup villagesecplace) {
        villagesecplace.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = villagesecplace.getCheckedRadioButtonId();
                if (selectedId == R.id.villagesecplaceyesbt) {
                    Villagesecstatus = "Yes";
                    Log.e("yes", "yes--->" + Villagesecstatus);
                    villagesecplaceyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    villagesecplacenobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.villagesecplacenobt) {
                    Villagesecstatus = "No";
                    Log.e("yes", "yes--->" + Villagesecstatus);
                    villagesecplaceyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    villagesecplacenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    private void VillagesecVolunteerKnownRadiogroup(RadioGroup villagesecvolunteerKnown) {
        villagesecvolunteerKnown.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = villagesecvolunteerknownRadiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.villagesecvolunteerknownyesbt) {
                    VillagesecVolunteerknownStatus = "Yes";
                    Log.e("yes", "yes--->" + VillagesecVolunteerknownStatus);
                    villagesecvolunteerknownyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    villagesecvolunteerknownnobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.villagesecvolunteerknownnobt) {
                    VillagesecVolunteerknownStatus = "No";
                    Log.e("yes", "yes--->" + VillagesecVolunteerknownStatus);
                    villagesecvolunteerknownyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    villagesecvolunteerknownnobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * The button ids do not match the stored strings: volunteervisithouseYesButton stores "No",
     * volunteervisithouseNoButton stores "Monthly once" and volunteervisithouseNoButton2 stores
     * "After Month". The chosen button turns colorPrimary and the other two turn grey.
     */
    private void VolunteerVisitingradioGroup(RadioGroup volunteervisit) {
        volunteervisit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = volunteervisithouseradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.volunteervisithouseYesButton) {
                    VolunteerVisitingStatus = "No";
                    Log.e("VolunteerVisitingStatus", "-->" + VolunteerVisitingStatus);
                    volunteervisithouseYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    volunteervisithouseNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    volunteervisithouseNoButton2.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.volunteervisithouseNoButton) {
                    VolunteerVisitingStatus = "Monthly once";
                    Log.e("VolunteerVisitingStatus", "-->" + VolunteerVisitingStatus);
                    volunteervisithouseYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    volunteervisithouseNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    volunteervisithouseNoButton2.setTextColor(getResources().getColor(R.color.colorGrey));

                }
                if (selectedId == R.id.volunteervisithouseNoButton2) {
                    VolunteerVisitingStatus = "After Month";
                    Log.e("VolunteerVisitingStatus", "-->" + VolunteerVisitingStatus);
                    volunteervisithouseYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    volunteervisithouseNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    volunteervisithouseNoButton2.setTextColor(getResources().getColor(R.color.colorPrimary));

                }
            }
        });
    }

    private void GovtSchemeradioGroup(RadioGroup govtscheme) {
        govtscheme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = govtschemeRadiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.govtschemeyesbt) {
                    GovtSchemeStatus = "Yes";
                    Log.e("GovtSchemeStatus", "-->" + GovtSchemeStatus);
                    govtschemeyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    govtschemenobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.govtschemenobt) {
                    GovtSchemeStatus = "No";
                    Log.e("electricityStatus", "-->" + GovtSchemeStatus);
                    govtschemeyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    govtschemenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    private void VillagesecServicesradioGroup(RadioGroup villageservice) {
        villageservice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = villagesecserviceRadiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.villagesecserviceyesbt) {
                    VillagesecServicesstatus = "Yes";
                    Log.e("VillagesecServicesstatus", "-->" + VillagesecServicesstatus);
                    villagesecserviceyesbt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    villagesecservicenobt.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.villagesecservicenobt) {
                    VillagesecServicesstatus = "No";
                    Log.e("VillagesecServicesstatus", "-->" + VillagesecServicesstatus);
                    villagesecserviceyesbt.setTextColor(getResources().getColor(R.color.colorGrey));
                    villagesecservicenobt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }


    private void VillagesecissuesradioGroup(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = villagesecissuesradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.villagesecissuesYesButton) {
                    VillagesecIssuesstatus = "Yes";
                    Log.e("VillagesecIssuesstatus", "-->" + VillagesecIssuesstatus);
                    villagesecissuesYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    villagesecissuesNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.villagesecissuesNoButton) {
                    VillagesecIssuesstatus = "No";
                    Log.e("VillagesecIssuesstatus", "-->" + VillagesecIssuesstatus);
                    villagesecissuesYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    villagesecissuesNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    private void aadhaarLinkStatusradioGroup(RadioGroup aadhaarlinkstatusradiogroup) {
        aadhaarlinkstatusradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = aadhaarlinkstatusradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.aadhaarlinkstatusYesButton) {
                    aadhaatLinkStatus = "Yes";
                    Log.e("aadhaatLinkStatus", "-->" + aadhaatLinkStatus);
                    aadhaarlinkstatusYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    aadhaarlinkstatusNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.aadhaarlinkstatusNoButton) {
                    aadhaatLinkStatus = "No";
                    Log.e("aadhaatLinkStatus", "-->" + aadhaatLinkStatus);
                    aadhaarlinkstatusYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    aadhaarlinkstatusNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Either answer clears both child groups, greys their buttons and nulls their fields, so a
     * changed answer never leaves old follow-up answers behind. Yes opens only the last-two-years
     * question; the physical-copy question stays hidden until that one is answered Yes. No hides
     * both.
     */
    private void TribalpattaseligibleRadiogroup(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = tribalpattaseligibleradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.tribalpattaseligibleYesButton) {
                    TribalPattasEligible = "Yes";
                    last2yrspattaslayout.setVisibility(View.VISIBLE);
                    physicalcopypattas.setVisibility(View.GONE);

                    tribalpattaseligibleYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tribalpattaseligibleNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    Log.e("yes", "yes--->" + TribalPattasEligible);


                    last2yrsROFRpattasradiogroup.clearCheck();
                    phsysicalcopyofROFRradiogroup.clearCheck();
                    last2yrsROFRpattasYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    last2yrsROFRpattasNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    phsysicalcopyofROFRYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    phsysicalcopyofROFRNoButton.setTextColor(getResources().getColor(R.color.colorGrey));

                    TribalPattaslast2yrsEligible = null;
                    TribalPattasPhysicalcopyEligible = null;

                }
                if (selectedId == R.id.tribalpattaseligibleNoButton) {
                    TribalPattasEligible = "No";
                    tribalpattaseligibleYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    tribalpattaseligibleNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    Log.e("yes", "yes--->" + TribalPattasEligible);

                    last2yrsROFRpattasradiogroup.clearCheck();
                    phsysicalcopyofROFRradiogroup.clearCheck();
                    last2yrsROFRpattasYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    last2yrsROFRpattasNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    phsysicalcopyofROFRYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    phsysicalcopyofROFRNoButton.setTextColor(getResources().getColor(R.color.colorGrey));

                    TribalPattaslast2yrsEligible = null;
                    TribalPattasPhysicalcopyEligible = null;
                    last2yrspattaslayout.setVisibility(View.GONE);
                    physicalcopypattas.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Any answer clears the physical-copy answer. Yes shows that question and No hides it.
     * tribalValidation asks for the physical copy only when this answer is "Yes".
     */
    private void Tribalpattaslast2yrsRadiogroup(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = last2yrsROFRpattasradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.last2yrsROFRpattasYesButton) {
                    TribalPattaslast2yrsEligible = "Yes";
                    physicalcopypattas.setVisibility(View.VISIBLE);
                    last2yrsROFRpattasYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    last2yrsROFRpattasNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    Log.e("tribal2yrsyes", "tribal2yrsyesyes--->" + TribalPattaslast2yrsEligible);


                    phsysicalcopyofROFRradiogroup.clearCheck();
                    phsysicalcopyofROFRYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    phsysicalcopyofROFRNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    TribalPattasPhysicalcopyEligible = null;
                } else if (selectedId == R.id.last2yrsROFRpattasNoButton) {
                    TribalPattaslast2yrsEligible = "No";
                    physicalcopypattas.setVisibility(View.GONE);
                    last2yrsROFRpattasYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    last2yrsROFRpattasNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    Log.e("tribal2yrsno", "tribal2yrsno--->" + TribalPattaslast2yrsEligible);


                    phsysicalcopyofROFRradiogroup.clearCheck();
                    phsysicalcopyofROFRYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    phsysicalcopyofROFRNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    TribalPattasPhysicalcopyEligible = null;
                }
            }
        });
    }


    /**
     * Leaf question: it sets only its own field and button colours. tribalValidation and saveData
     * read the field.
     */
    private void TribalpattasphysicalcopyRadiogroup(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = phsysicalcopyofROFRradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.phsysicalcopyofROFRYesButton) {
                    TribalPattasPhysicalcopyEligible = "Yes";
                    Log.e("yes", "yes--->" + TribalPattasPhysicalcopyEligible);
                    phsysicalcopyofROFRYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    phsysicalcopyofROFRNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.phsysicalcopyofROFRNoButton) {
                    TribalPattasPhysicalcopyEligible = "No";
                    Log.e("yes", "yes--->" + TribalPattasPhysicalcopyEligible);
                    phsysicalcopyofROFRYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    phsysicalcopyofROFRNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Same cascade as the tribal group: either answer clears the EMI and interest answers and
     * nulls their fields. Yes shows only the EMI question and hides the note. No hides the EMI and
     * interest sections and the note.
     */
    private void JaganannathoduRadiogroup(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = jaganannathodueligibleradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.jaganannathodueligibleYesButton) {
                    JaganannaThoduEligible = "Yes";
                    EMIpaylayout.setVisibility(View.VISIBLE);
                    interestreimburmentlayout.setVisibility(View.GONE);
                    jaganannanotetrxt.setVisibility(View.GONE);
                    jaganannathodueligibleYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    jaganannathodueligibleNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    Log.e("yes", "yes--->" + JaganannaThoduEligible);


                    interestreimbursementradiogroup.clearCheck();
                    EMIpayradiogroup.clearCheck();
                    interestreimbursementYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    interestreimbursementNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    EMIpayYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    EMIpayNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    EMIpayJaganannaThoduEligible = null;
                    InterestReimbursementJaganannaThoduEligible = null;
                } else if (selectedId == R.id.jaganannathodueligibleNoButton) {
                    JaganannaThoduEligible = "No";
                    jaganannathodueligibleYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    jaganannathodueligibleNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    Log.e("yes", "yes--->" + JaganannaThoduEligible);


                    interestreimbursementradiogroup.clearCheck();
                    EMIpayradiogroup.clearCheck();
                    interestreimbursementYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    interestreimbursementNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    EMIpayYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    EMIpayNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    EMIpayJaganannaThoduEligible = null;
                    InterestReimbursementJaganannaThoduEligible = null;
                    EMIpaylayout.setVisibility(View.GONE);
                    interestreimburmentlayout.setVisibility(View.GONE);
                    jaganannanotetrxt.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Yes reveals the interest question and hides jaganannanotetrxt; No hides the interest
     * question and shows the note. Both reset the interest answer, so switching between them
     * always asks for it again.
     */
    private void EMIpayJaganannathoduRadiogroup(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = EMIpayradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.EMIpayYesButton) {
                    EMIpayJaganannaThoduEligible = "Yes";
                    interestreimburmentlayout.setVisibility(View.VISIBLE);
                    jaganannanotetrxt.setVisibility(View.GONE);
                    EMIpayYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    EMIpayNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    Log.e("yes", "yes--->" + EMIpayJaganannaThoduEligible);

                    interestreimbursementradiogroup.clearCheck();
                    interestreimbursementYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    interestreimbursementNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    InterestReimbursementJaganannaThoduEligible = null;
                }
                if (selectedId == R.id.EMIpayNoButton) {
                    EMIpayJaganannaThoduEligible = "No";
                    interestreimburmentlayout.setVisibility(View.GONE);
                    jaganannanotetrxt.setVisibility(View.VISIBLE);
                    EMIpayYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    EMIpayNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    Log.e("yes", "yes--->" + EMIpayJaganannaThoduEligible);

                    interestreimbursementradiogroup.clearCheck();
                    interestreimbursementYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    interestreimbursementNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    InterestReimbursementJaganannaThoduEligible = null;
                }
            }
        });
    }

    private void InterestReimbursementJaganannathoduRadiogroup(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = interestreimbursementradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.interestreimbursementYesButton) {
                    InterestReimbursementJaganannaThoduEligible = "Yes";
                    Log.e("yes", "yes--->" + EMIpayJaganannaThoduEligible);
                    interestreimbursementYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    interestreimbursementNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                if (selectedId == R.id.interestreimbursementNoButton) {
                    InterestReimbursementJaganannaThoduEligible = "No";
                    Log.e("yes", "yes--->" + EMIpayJaganannaThoduEligible);
                    interestreimbursementYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    interestreimbursementNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Yes shows the downloads field and hides dishanotetrxt; No does the reverse. The downloads
     * text is not cleared on No, so saveData stores whatever the field still holds.
     */
    private void DishaappRadiogroup(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = awareaboutDISHAradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.awareaboutDISHAYesButton) {
                    DishaKnownEligible = "Yes";
                    dishadownloadslayout.setVisibility(View.VISIBLE);
                    dishanotetrxt.setVisibility(View.GONE);
                    Log.e("yes", "yes--->" + DishaKnownEligible);
                    awareaboutDISHAYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    awareaboutDISHANoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                } else if (selectedId == R.id.awareaboutDISHANoButton) {
                    DishaKnownEligible = "No";
                    dishadownloadslayout.setVisibility(View.GONE);
                    dishanotetrxt.setVisibility(View.VISIBLE);
                    Log.e("yes", "yes--->" + DishaKnownEligible);
                    awareaboutDISHAYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    awareaboutDISHANoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Either answer clears the channel group and sets SeeRBKChannelStatus to null, so
     * rbkChannalValidation asks for a fresh channel answer after Yes. Yes hides rbktrxt and shows
     * the channel question. No shows rbktrxt and hides the question.
     */
    private void RBKRadiogroup(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = rbkradiogroup.getCheckedRadioButtonId();

                if (selectedId == R.id.rbkYesButton) {
                    RBKKnownStatus = "Yes";
                    rbktrxt.setVisibility(View.GONE);
                    seerbkchannellayout.setVisibility(View.VISIBLE);
                    rbkYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    rbkNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    Log.e("RBKKnownStatus", "RBKKnownStatus--->" + RBKKnownStatus);

                    seerbkchannelradiogroup.clearCheck();
                    seerbkchannelYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    seerbkchannelNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    SeeRBKChannelStatus = null;

                }
                if (selectedId == R.id.rbkNoButton) {
                    RBKKnownStatus = "No";
                    rbkYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    rbkNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    Log.e("RBKKnownStatus", "RBKKnownStatus--->" + RBKKnownStatus);

                    seerbkchannelradiogroup.clearCheck();
                    seerbkchannelYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    seerbkchannelNoButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    SeeRBKChannelStatus = null;
                    rbktrxt.setVisibility(View.VISIBLE);
                    seerbkchannellayout.setVisibility(View.GONE);

                }
            }
        });
    }


    /**
     * rbktrxt is hidden for Yes and shown for No, so the note's visibility follows the last answer
     * given in either RBK group.
     */
    private void seeRBKChannelRadiogroup(RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = seerbkchannelradiogroup.getCheckedRadioButtonId();
                if (selectedId == R.id.seerbkchannelYesButton) {
                    SeeRBKChannelStatus = "Yes";
                    rbktrxt.setVisibility(View.GONE);
                    Log.e("SeeRBKChannelStatus", "SeeRBKChannelStatus--->" + SeeRBKChannelStatus);
                    seerbkchannelYesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    seerbkchannelNoButton.setTextColor(getResources().getColor(R.color.colorGrey));

                }
                if (selectedId == R.id.seerbkchannelNoButton) {
                    SeeRBKChannelStatus = "No";
                    Log.e("SeeRBKChannelStatus", "SeeRBKChannelStatus--->" + SeeRBKChannelStatus);
                    seerbkchannelYesButton.setTextColor(getResources().getColor(R.color.colorGrey));
                    seerbkchannelNoButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    rbktrxt.setVisibility(View.VISIBLE);

                }
            }
        });
    }


    /**
     * Fetches download counts from the server. Any progress dialog already showing is closed
     * before a new one opens. On status "true", the "Data" field, a JSON array held as a string,
     * replaces downloadslist with each "num". Otherwise the list is cleared and the server's "Msg"
     * is shown in an alert.
     */
    public void getDishDownloadsdata() {
        if (utility.isShowing()) {
            utility.HideProgressDialog();
        }
        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        // The request body carries only the Key. If building it fails, url stays null and the
        // request is still built with it.
        String url = null;
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            url = ConfigUrl.GetDishaDDLList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        // Without a connection the progress dialog is closed and only a log line is written, so
        // the user sees no message.
        if (Utility.isInternetConnection(HouseholdDetailsActivity.this)) {
            final String finalUrl = url;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, finalUrl, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("response", "response===> " + response);
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {
                            utility.HideProgressDialog();
                            dishadownloadsarray.clear();
                            downloadslist.clear();
                            Log.e("aa", "aa--> " + status);
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);
                            for (int i = 0; i < js.length(); i++) {


                                String name = js.getJSONObject(i).getString("num");
                                downloadslist.add(name);
                            }
                            utility.HideProgressDialog();

                        } else {
                            downloadslist.clear();
                            String msg = obj.getString("Msg");
                            utility.showErrorAlert(HouseholdDetailsActivity.this, msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> prog");
                        }
                    } catch (JSONException e) {
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> prog");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utility.HideProgressDialog();
                    error.printStackTrace();
                    // Volley errors are told apart by the class name in their toString.
                    // NoConnectionError, ServerError and TimeoutError each get their own toast,
                    // and anything else gets a general one.
                    if (error.toString().contains("NoConnectionError")) {
                        Toast.makeText(HouseholdDetailsActivity.this, "Internet Not Available!", Toast.LENGTH_LONG).show();
                    } else if (error.toString().contains("ServerError")) {
                        Toast.makeText(HouseholdDetailsActivity.this, "Bad Request !", Toast.LENGTH_LONG).show();
                    } else if (error.toString().contains("TimeoutError")) {
                        Toast.makeText(HouseholdDetailsActivity.this, "Webservice not responding!Time out", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(HouseholdDetailsActivity.this, "Webservice not responding!", Toast.LENGTH_LONG).show();
                    }
                    Log.e("error", "error--> " + error);
                }
            });
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(HouseholdDetailsActivity.this);
            // DefaultRetryPolicy with 180000 ms, one retry and multiplier 1. Before the retry,
            // Volley adds the timeout times the multiplier, so the first attempt may wait 180 s
            // and the retry 360 s.
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /**
     * Shows downloadslist in a popup anchored to the tapped view. The adapter's callback passes
     * the chosen string, which is written into the field. The id of any entry in
     * dishadownloadsarray whose name equals that string goes into Disha_Downloads_ID, and the last
     * match wins.
     */
    private void showDishDownloadsListPopupWindow(View view, android.widget.EditText editText) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(this, downloadslist, new ListPopupWindowAdapter.OnClickDeleteButtonListener() {
            @Override
            public void onClickDeleteButton(String selected) {
                Log.e("meas", "meas--->" + selected);
                editText.setText(selected);
                for (int i = 0; i < dishadownloadsarray.size(); i++) {
                    if (editText.getText().toString().equals(dishadownloadsarray.get(i).getName())) {
                        Log.e("bankId", "bankId--->" + dishadownloadsarray.get(i).getId());
                        Disha_Downloads_ID = dishadownloadsarray.get(i).getId();
                    }
                }
                if (listPopupWindow != null) {
                    listPopupWindow.dismiss();
                }
            }
        });
        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();

    }


    @Override
    public void onClick(View view) {
        // The scheme field opens the multi-choice dialog only when scheme models exist. The image
        // layout validates and then moves to photo capture. The submit layout validates and then
        // saves.
        switch (view.getId()) {


            case R.id.dishaappdownloadsedittxt:
                showDishDownloadsListPopupWindow(view, dishaappdownloadsedittxt);
                break;
            case R.id.govtschemesspinneredittxt:
                if (governmentschemearray.size() > 0) {
                    govtSchemesnotificationdialog(governmentschemearray);
                }
                break;
            case R.id.imagelayout:
                onClickimagevalidations();
                break;
            case R.id.submitlayout:
                validations();
                break;
        }
    }

    /**
     * Hands the current answers to MainActivity and finishes, so all state must travel in the
     * Bundle; onCreate's restore path reads the same keys. RBKKnownStatus is non-null here because
     * onClickimagevalidations ran rbkChannalValidation first. Any RBK answer other than "Yes"
     * sends "NA" for the channel. The household gender is forwarded from this activity's own
     * extras, not from the gender field.
     */
    private void gotoImageActvity() {
        Intent intent1 = new Intent(this, MainActivity.class);
        intent1.putExtra("clusterid", getIntent().getExtras().getString("clusterid"));
        Bundle bn = new Bundle();
        bn.putString("name", householdnametxt.getText().toString().trim());
        bn.putString("householdid", householdnumbertxt.getText().toString().trim());
        bn.putString("Householdgender", getIntent().getExtras().getString("Householdgender"));
        bn.putString("Villagesecstatus", Villagesecstatus);
        bn.putString("VillagesecVolunteerknownStatus", VillagesecVolunteerknownStatus);
        bn.putString("VolunteerVisitingStatus", VolunteerVisitingStatus);
        bn.putString("govtschemes", govtschemesspinneredittxt.getText().toString().trim());
        bn.putString("VillagesecServicesstatus", VillagesecServicesstatus);
        bn.putString("VillagesecIssuesstatus", VillagesecIssuesstatus);
        bn.putString("TribalPattas", Tribal_ROFR);
        bn.putString("TribalPattasEligible", TribalPattasEligible);
        bn.putString("TribalPattaslast2yrsEligible", TribalPattaslast2yrsEligible);
        bn.putString("TribalPattasPhysicalcopyEligible", TribalPattasPhysicalcopyEligible);
        bn.putString("RBKKnownStatus", RBKKnownStatus);
        if (RBKKnownStatus.equals("Yes")) {
            bn.putString("SeeRBKChannelStatus", SeeRBKChannelStatus);

        } else {
            bn.putString("SeeRBKChannelStatus", "NA");
        }
        intent1.putExtra("activity", "HouseholdDetailsActivity");
        intent1.putExtras(bn);
        startActivity(intent1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Checks run in a fixed order. The first condition short-circuits, so rbkChannalValidation
     * runs only when the six earlier answers are present, and its own alert covers the case where
     * everything before it passed. Otherwise the else-if chain shows the alert for the first
     * missing answer, in the same order. After that the tribal answers are checked, only when
     * Tribal_ROFR is "Yes", then the photo, and only then saveData.
     */
    private void validations() {
        // Example: all six answered, RBK "Yes" and the channel unanswered. rbkChannalValidation
        // shows its alert and returns false, no else-if matches, and the final else returns.
        if (Villagesecstatus != null && VillagesecVolunteerknownStatus != null && VolunteerVisitingStatus != null && !govtschemesspinneredittxt.getText().toString().trim().isEmpty() && VillagesecServicesstatus != null && VillagesecIssuesstatus != null && rbkChannalValidation()) {
            // Both branches end in imageValidation and saveData; they differ only in whether
            // tribalValidation must pass first.
            if (Tribal_ROFR.equals("Yes")) {
                if (!tribalValidation())
                    return;
                if (!imageValidation())
                    return;
                saveData();
            } else {
                if (!imageValidation())
                    return;
                saveData();
            }
        } else if (Villagesecstatus == null) {
            utility.showErrorAlert(this, "మీ గ్రామ/వార్డు సచివాలయం ఎక్కడ ఉన్నదో మీకు తెలుసా/తెలియదు  స్టేట్స్ ని ఎంచుకోండి ");
        } else if (VillagesecVolunteerknownStatus == null) {
            utility.showErrorAlert(this, "మీ గ్రామ/వార్డు వాలంటీర్ మీకు తెలుసా/తెలియదు  స్టేట్స్ ని ఎంచుకోండి ");
        } else if (VolunteerVisitingStatus == null) {
            utility.showErrorAlert(this, "మీ వాలంటీర్ ఎన్ని రోజులకీ ఒక్కసారి మీ ఇంటిని సందర్శిస్తున్నారు/రాలేదు/నెలకి ఒకసారి/నెల పైబడి   స్టేట్స్ ని ఎంచుకోండి ");
        } else if (govtschemesspinneredittxt.getText().toString().trim().isEmpty()) {
            utility.showErrorAlert(this, "మీకు ప్రభుత్వం అందిస్తున్న వివిధ సంక్షేమ పథకాల గురించి తెలుసా?( సంక్షేమ పథకాలు చదివి వినిపించండి) ఎంచుకోండి ");
        } else if (VillagesecServicesstatus == null) {
            utility.showErrorAlert(this, "సచివాలయం అందిస్తున్న సేవలు/సర్వీసులు తెలుసా/తెలియదు  స్టేట్స్ ని ఎంచుకోండి ");
        } else if (VillagesecIssuesstatus == null) {
            utility.showErrorAlert(this, "మీ సచివాలయం ద్వారా అందుతున్న సేవలు సంబంధించి మీకు ఏమైనా సమస్య ఉందా /లేదా  స్టేట్స్ ని ఎంచుకోండి ");
        } else {
            // rbkChannalValidation() failed in the first condition and has shown its message
            return;
        }
    }

    /**
     * The same answer checks as validations but without the photo check, since this is the way to
     * take the photo. Passing leads to gotoImageActvity, which leaves this screen.
     */
    private void onClickimagevalidations() {
        if (Villagesecstatus != null && VillagesecVolunteerknownStatus != null && VolunteerVisitingStatus != null && !govtschemesspinneredittxt.getText().toString().trim().isEmpty() && VillagesecServicesstatus != null && VillagesecIssuesstatus != null && rbkChannalValidation()) {
            if (Tribal_ROFR.equals("Yes")) {
                if (!tribalValidation())
                    return;
                gotoImageActvity();
            } else {
                gotoImageActvity();
            }
        } else if (Villagesecstatus == null) {
            utility.showErrorAlert(this, "మీ గ్రామ/వార్డు సచివాలయం ఎక్కడ ఉన్నదో మీకు తెలుసా/తెలియదు  స్టేట్స్ ని ఎంచుకోండి ");
        } else if (VillagesecVolunteerknownStatus == null) {
            utility.showErrorAlert(this, "మీ గ్రామ/వార్డు వాలంటీర్ మీకు తెలుసా/తెలియదు  స్టేట్స్ ని ఎంచుకోండి ");
        } else if (VolunteerVisitingStatus == null) {
            utility.showErrorAlert(this, "మీ వాలంటీర్ ఎన్ని రోజులకీ ఒక్కసారి మీ ఇంటిని సందర్శిస్తున్నారు/రాలేదు/నెలకి ఒకసారి/నెల పైబడి   స్టేట్స్ ని ఎంచుకోండి ");
        } else if (govtschemesspinneredittxt.getText().toString().trim().isEmpty()) {
            utility.showErrorAlert(this, "మీకు ప్రభుత్వం అందిస్తున్న వివిధ సంక్షేమ పథకాల గురించి తెలుసా?( సంక్షేమ పథకాలు చదివి వినిపించండి) ఎంచుకోండి ");
        } else if (VillagesecServicesstatus == null) {
            utility.showErrorAlert(this, "సచివాలయం అందిస్తున్న సేవలు/సర్వీసులు తెలుసా/తెలియదు  స్టేట్స్ ని ఎంచుకోండి ");
        } else if (VillagesecIssuesstatus == null) {
            utility.showErrorAlert(this, "మీ సచివాలయం ద్వారా అందుతున్న సేవలు సంబంధించి మీకు ఏమైనా సమస్య ఉందా /లేదా  స్టేట్స్ ని ఎంచుకోండి ");
        } else {
            // rbkChannalValidation() failed in the first condition and has shown its message
            return;
        }
    }

    /**
     * bitmap is assigned only in onCreate's restore path. On a fresh visit this check fails until
     * the user has gone to MainActivity and come back with a photo.
     */
    private boolean imageValidation() {
        if (bitmap != null) {
            return true;
        } else if (bitmap == null) {
            utility.showErrorAlert(this, " Capture Image చేయండి");
            return false;
        }
        return true;
    }

    /**
     * Walks the tribal chain. A null first answer fails and "No" passes. "Yes" needs the
     * last-two-years answer, and the physical-copy answer too only when that one is "Yes". Values
     * that match no branch, such as "NA" or a last-two-years "No", fall through to true. Example:
     * "Yes", "No", null returns true, while "Yes", "Yes", null shows the physical-copy alert and
     * returns false.
     */
    private boolean tribalValidation() {
        if (TribalPattasEligible != null) {
            if (TribalPattasEligible.equals("Yes")) {
                if (TribalPattaslast2yrsEligible != null) {
                    if (TribalPattaslast2yrsEligible.equals("Yes")) {
                        if (TribalPattasPhysicalcopyEligible != null) {
                            return true;
                        } else if (TribalPattasPhysicalcopyEligible == null) {
                            utility.showErrorAlert(this, "మీరు ROFR పట్టాస్ యొక్క భౌతిక కాపీని స్వికరించారా ?  అవును/కాదు  స్టేట్స్ ని ఎంచుకోండి ");
                            return false;
                        }
                    }
                } else if (TribalPattaslast2yrsEligible == null) {
                    utility.showErrorAlert(this, "మీకు గత  2 సంవత్సరాలలో  పట్టాలు కేటాయించబడ్డాయా ?  అవును/కాదు  స్టేట్స్ ని ఎంచుకోండి ");
                    return false;
                }
            } else if (TribalPattasEligible.equals("No")) {
                return true;
            }
        } else if (TribalPattasEligible == null) {
            utility.showErrorAlert(this, "మీరు గిరిజన సంక్షేమ(ROFR) పట్టాల లబ్దిదారులా  అవును/కాదు  స్టేట్స్ ని ఎంచుకోండి ");
            return false;
        }
        return true;
    }

    /**
     * Same shape for JaganannaThoduEligible, EMIpayJaganannaThoduEligible and
     * InterestReimbursementJaganannaThoduEligible: each follow-up is required only when its parent
     * is "Yes", and an EMI "No" passes without an interest answer.
     */
    private boolean jaganannathoduValidation() {
        if (JaganannaThoduEligible != null) {
            if (JaganannaThoduEligible.equals("Yes")) {
                if (EMIpayJaganannaThoduEligible != null) {
                    if (EMIpayJaganannaThoduEligible.equals("Yes")) {
                        if (InterestReimbursementJaganannaThoduEligible != null) {
                            return true;
                        } else if (InterestReimbursementJaganannaThoduEligible == null) {
                            utility.showErrorAlert(this, " మీరు వడ్డీ రీయింబర్స్\u200cమెంట్ పొందారా ? అవును/కాదు  స్టేట్స్ ని ఎంచుకోండి ");
                            return false;
                        }
                    } else if (EMIpayJaganannaThoduEligible.equals("No")) {
                        return true;
                    }
                } else if (EMIpayJaganannaThoduEligible == null) {
                    utility.showErrorAlert(this, "మీరు క్రమం తప్పకుండా EMI లను చెల్లిస్తున్నారా ? అవును/కాదు  స్టేట్స్ ని ఎంచుకోండి ");
                    return false;
                }
            } else if (JaganannaThoduEligible.equals("No")) {
                return true;
            }
        } else if (JaganannaThoduEligible == null) {
            utility.showErrorAlert(this, " మీరు జగనన్న తోడు లబ్దిదారులా ? అవును/కాదు  స్టేట్స్ ని ఎంచుకోండి ");
            return false;
        }
        return true;
    }

    /**
     * When DishaKnownEligible is "Yes", the downloads field must be non-empty; the text is not
     * trimmed, so a single space passes. "No" passes and null fails.
     */
    private boolean dishaValidation() {
        if (DishaKnownEligible != null) {
            if (DishaKnownEligible.equals("Yes")) {
                if (!dishaappdownloadsedittxt.getText().toString().isEmpty()) {
                    return true;
                } else {
                    utility.showErrorAlert(this, "మీరు మీ ఇంటి స్థాయిలో ఎన్ని DISHA యాప్ డౌన్లోడ్ లు చేసారు  ఎంచుకోండి ");
                    return false;
                }
            } else if (DishaKnownEligible.equals("No")) {
                return true;
            }
        } else if (DishaKnownEligible == null) {
            utility.showErrorAlert(this, "మీకు దిశ యాప్ సేవల గురించి తెలుసా ?  తెలుసా/తెలియదు  స్టేట్స్ ని ఎంచుకోండి ");
            return false;
        }
        return true;
    }

    /**
     * A null RBKKnownStatus fails and "No" passes; "Yes" also needs SeeRBKChannelStatus. Each
     * failure shows its own alert, which is why callers return without a message when this was the
     * check that failed.
     */
    private boolean rbkChannalValidation() {
        if (RBKKnownStatus != null) {
            if (RBKKnownStatus.equals("Yes")) {
                if (SeeRBKChannelStatus != null) {
                    return true;
                } else if (SeeRBKChannelStatus == null) {
                    utility.showErrorAlert(this, "మీరు RBK YouTube ఛానెల్ ని చూస్తున్నారా ?  చూస్తున్నాము/చూడటం లేదు  స్టేట్స్ ని ఎంచుకోండి ");
                    return false;
                }
            } else if (RBKKnownStatus.equals("No")) {
                return true;
            }
        } else if (RBKKnownStatus == null) {
            utility.showErrorAlert(this, "మీకు  RBK YouTube ఛానెల్ గురించి  తెలుసా ?  తెలుసా/తెలియదు  స్టేట్స్ ని ఎంచుకోండి ");
            return false;
        }
        return true;
    }

    /**
     * Location work starts only after the client connects. checkPermissions either requests the
     * permission or starts updates.
     */
    @Override
    public void onConnected(Bundle bundle) {
        checkPermissions();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects the same client after a suspension; onConnected then runs again and restarts
        // location updates.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs. Without a connection, latitude and longitude stay null and saveData uses the
        // gps values.
        Log.e("Connection failed", "Connection failed ---> " + connectionResult.getErrorCode());
    }

    /**
     * Keeps the newest fix as strings for saveData and resolves an address for it through gps on
     * every update. These strings are set only here, not from getLastLocation, so saveData falls
     * back to gps coordinates until the first update arrives.
     */
    @Override
    public void onLocationChanged(Location location) {
        mylocation = location;
        if (mylocation != null) {
            latitude = String.valueOf(mylocation.getLatitude());
            longitude = String.valueOf(mylocation.getLongitude());
            if (latitude != null && longitude != null) {
                getAddress = gps.getAddress(Double.valueOf(latitude), Double.valueOf(longitude));

            }
        }
    }

    /**
     * Without fine location, asks for it under REQUEST_ID_MULTIPLE_PERMISSIONS. That request code
     * has no branch in onRequestPermissionsResult, so updates begin on a later connection, such as
     * the one built by the next onResume. With the permission granted, updates start at once.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }

    /**
     * Does nothing unless the client exists, is connected and fine location is granted. It seeds
     * mylocation with the last known location and requests high-accuracy updates every 3 s,
     * delivered to onLocationChanged. It then checks the device location settings;
     * setAlwaysShow(true) asks for the settings dialog to be shown.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi
                            .getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi
                            .requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult result = LocationServices.SettingsApi
                            .checkLocationSettings(googleApiClient, builder.build());
                    // SUCCESS only refreshes mylocation from the last known location.
                    // RESOLUTION_REQUIRED launches the system settings dialog under
                    // REQUEST_CHECK_SETTINGS_GPS, and a SendIntentException is ignored. Other
                    // status codes do nothing.
                    result.setResultCallback(new ResultCallback() {

                        @Override
                        public void onResult(Result result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation = ContextCompat
                                            .checkSelfPermission(HouseholdDetailsActivity.this,
                                                    Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi
                                                .getLastLocation(googleApiClient);
                                    }
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        status.startResolutionForResult(HouseholdDetailsActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Only REQUEST_PERMISSION_READING_STATE, used by HandlePermission, gets a response: a toast
     * based on the first result. The storage and location requests from onCreate and
     * checkPermissions get no reaction here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("amir", "onRequestPermissionsResult: called");
        switch (requestCode) {
            case REQUEST_PERMISSION_READING_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE under REQUEST_PERMISSION_READING_STATE. When the platform
     * says a rationale should be shown, a dialog explains first and its OK button makes the
     * request. If the permission is already granted, only a toast appears.
     */
    private void HandlePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, RequieredPermission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, RequieredPermission)) {
                showExplanationaboutPermission("Permission Needed", "Rationale", RequieredPermission, REQUEST_PERMISSION_READING_STATE);
            } else {
                requestPermission(RequieredPermission, REQUEST_PERMISSION_READING_STATE);
            }
        } else {
            Toast.makeText(this, "Permission (already) Granted!", Toast.LENGTH_SHORT).show();
        }
    }

    private void showExplanationaboutPermission(String title, String message, final String permission, final int permissionRequestCode) {
        // The dialog has only an OK button, which makes the request. Closing it any other way
        // requests nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestPermission(permission, permissionRequestCode);
                    }
                });
        builder.create().show();
    }

    private void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{permissionName}, permissionRequestCode);
    }


    private static final String RequieredPermission = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Required by ResultCallback<Status>; no result is handled.
     */
    @Override
    public void onResult(@NonNull Status status) {

    }

    /**
     * Saves the bitmap into MediaStore through insertImage, keeps the returned content URI string
     * in filepath and parses it. insertImage returns null when it fails, and that null is then
     * passed to Uri.parse.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        filepath = path;
        return Uri.parse(path);
    }

    /**
     * Writes the bitmap as PNG into app-private storage under a millisecond timestamp name; the
     * quality argument 0 has no effect for PNG, which is lossless. If that name already exists,
     * the file is deleted and the bitmap is written to external storage under a name built from
     * its toString. Write errors are only logged, so the returned File may be empty or absent.
     */
    private File savebitmap(Bitmap bmp) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File file = new File(getApplicationContext().getFilesDir(), System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
            file = new File(extStorageDirectory, bmp + ".png");
            Log.e("file exist", file + ",Bitmap= " + bmp);
        }
        try {
            OutputStream outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 0, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("file -->", "" + file);
        return file;
    }

    /**
     * Creates an empty .jpg temp file in the public Downloads directory. Its name is
     * passbookImage_ plus a timestamp plus a suffix chosen by createTempFile, and its absolute
     * path is recorded in mCurrentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HHmmss").format(new Date());
        String imageFileName = "passbookImage_" + timeStamp + "_";
        File storageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        mCurrentPhotoPath = image.getAbsolutePath();
        Log.e("Getpath", "Cool" + mCurrentPhotoPath);
        return image;
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. A null cursor
     * returns null; otherwise the first row's value is read and the cursor closed.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor == null) {
            return null;
        }

        int column_index =

                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        cursor.moveToFirst();

        String s = cursor.getString(column_index);

        cursor.close();

        return s;
    }

    /**
     * Shows a non-cancelable dialog with the message. Its button is the only way out and always
     * returns to the household list with the current clusterid, whether the message reports
     * success or failure.
     */
    private void sucessAlert(String msg) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.sucess_dialog, null);
        final AlertDialog builder = new AlertDialog.Builder(HouseholdDetailsActivity.this, R.style.MyAlertDialogStyle).create();
        builder.setView(dialogView);
        Textview text_dialog = dialogView.findViewById(R.id.text_dialog);
        Textview btn_dialog = dialogView.findViewById(R.id.btn_dialog);
        text_dialog.setText(msg);
        builder.setCancelable(false);

        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent(HouseholdDetailsActivity.this, HouseholdlistActivity.class);
                intent.putExtra("clusterid", getIntent().getExtras().getString("clusterid"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
        builder.show();


    }

    /**
     * Like getDishDownloadsdata but for scheme names: on status "true" both scheme lists are
     * replaced from "Data", and errors show one generic alert. The progress dialog opens without
     * first closing an earlier one and is hidden at the start of onResponse.
     */
    public void getGovtSchemesdata() {
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {

            jsonObject.put("Key", ConfigUrl.Key);
            url = ConfigUrl.GetschemesList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        utility.ShowProgressDialog(this);
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
        Log.e("url", "url-->" + url);
        if (Utility.isInternetConnection(HouseholdDetailsActivity.this)) {
            final String finalUrl = url;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, finalUrl, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Hidden before parsing, so the dialog closes even when the response turns out
                    // malformed.
                    utility.HideProgressDialog();
                    try {
                        JSONObject obj = new JSONObject(response.toString());
                        String status = obj.getString("status");
                        if (status.equalsIgnoreCase("true")) {
                            governmentschemearray.clear();
                            schemeslist.clear();
                            String Data = obj.getString("Data");
                            JSONArray js = new JSONArray(Data);
                            for (int i = 0; i < js.length(); i++) {
                                String name = js.getJSONObject(i).getString("Scheme");
                                GovernmentSchemeModal schemeModal = new GovernmentSchemeModal();
                                schemeModal.setSchemeName(name);
                                governmentschemearray.add(schemeModal);
                                schemeslist.add(name);
                            }
                        } else {
                            String msg = obj.getString("Msg");
                            utility.showErrorAlert(HouseholdDetailsActivity.this, msg);
                            utility.HideProgressDialog();
                            Log.e("progelse", "progelse===> prog");
                        }
                    } catch (JSONException e) {
                        utility.HideProgressDialog();
                        Log.e("progcatch", "progcatch===> prog");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    utility.HideProgressDialog();
                    utility.showErrorAlert(HouseholdDetailsActivity.this, "Server Error .. Please try again after some time");
                }
            });
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(HouseholdDetailsActivity.this);
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);

        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }
    }

    /**
     * The scheme names currently in the field, split on ", "; used to pre-check the dialog's
     * items.
     */
    List<String> fieldSchemeNames = new ArrayList<>();

    /**
     * Rebuilds all selection state from scratch on each opening: the lists are cleared, names and
     * ids are gathered from the models, and the field text decides which items start checked. The
     * field is therefore the only lasting record of the choice. The dialog cannot be cancelled and
     * has only OK, so it always closes through the handler that writes the selection back.
     */
    private void govtSchemesnotificationdialog(final ArrayList<GovernmentSchemeModal> schemeArrayList) {
        schemeslist.clear();
        GovtSchemesSelectionID.clear();
        allSchemeIds.clear();
        allSchemeNames.clear();
        allSchemeIdsAfterFirst.clear();
        fieldSchemeNames.clear();
        fieldSchemeNames.addAll(Arrays.asList(govtschemesspinneredittxt.getText().toString().split(", ")));
        for (int k = 0; k < schemeArrayList.size(); k++) {

            schemeName = String.valueOf(schemeArrayList.get(k).getSchemeName());
            schemeId = String.valueOf(schemeArrayList.get(k).getId());

            // Index 0 is left out of allSchemeIdsAfterFirst, so it ends up one entry shorter than
            // allSchemeIds whenever any scheme exists.
            if (k != 0) {
                schemeIdAfterFirst = String.valueOf(schemeArrayList.get(k).getId());

                allSchemeIdsAfterFirst.add(schemeIdAfterFirst);
            }

            allSchemeNames.add(schemeName);
            allSchemeIds.add(schemeId);

        }
        Log.e("myList1", "myList1--->" + fieldSchemeNames);

        // checkedItems is parallel to listItems and starts all false until the pre-check loop sets
        // the matches.
        final String[] listItems = allSchemeNames.toArray(new String[allSchemeNames.size()]);
        final boolean[] checkedItems = new boolean[listItems.length];
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(Html.fromHtml("<font color=\'#4646F0\'> Select </font>"));

        // Pre-check the schemes that are already in the field
        for (int counter = 0; counter < allSchemeNames.size(); counter++) {

            // Every field entry is compared with every scheme name, ignoring case. Example: field
            // "A, C" with schemes A, B, C gives checks true, false, true, and schemeslist and
            // GovtSchemesSelectionID start as A, C and their ids. An empty field splits into one
            // empty string, which matches no name. A name repeated in the field adds its scheme
            // twice.
            for (int d = 0; d < fieldSchemeNames.size(); d++) {

                if (fieldSchemeNames.get(d).equalsIgnoreCase(allSchemeNames.get(counter))) {
                    checkedItems[counter] = true;
                    GovtSchemesSelectionID.add(schemeArrayList.get(counter).getId());
                    schemeslist.add(schemeArrayList.get(counter).getSchemeName());
                }
            }
        }
        // Checking appends the scheme's name and id at the end of their lists and recomputes
        // selectedSchemeIds from the id list's toString without brackets; ids 3 and 7 give "3, 7".
        // Unchecking removes the first equal name and id. Its recomputed text is only logged, so
        // selectedSchemeIds keeps the value from the last check.
        mBuilder.setMultiChoiceItems(listItems, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position, boolean isChecked) {

                if (isChecked) {

                    schemeArrayList.get(position).setSelected(checkedItems[position]);


                    schemeslist.add(schemeArrayList.get(position).getSchemeName());
                    GovtSchemesSelectionID.add(schemeArrayList.get(position).getId());

                    String str = String.valueOf(GovtSchemesSelectionID);

                    //replace the matching string
                    String schemeIdsText = str.replaceAll("\\[", "").replaceAll("\\]", "");
                    selectedSchemeIds = schemeIdsText;
                    Log.e("companyname", "companyname==>" + schemeslist);
                    Log.e("isCheckeddisrtictid", "isCheckeddisrtictid==>" + schemeIdsText);

                    count++;
                } else {
                    count--;
                    GovtSchemesSelectionID.remove(schemeArrayList.get(position).getId());
                    schemeslist.remove(schemeArrayList.get(position).getSchemeName());
                    String str = String.valueOf(GovtSchemesSelectionID);

                    //replace the matching string
                    String schemeIdsText = str.replaceAll("\\[", "").replaceAll("\\]", "");
                    Log.e("companyname", "companyname==>" + schemeslist);
                    Log.e("minorcomodityselection",
                            "minorcomodityselectionID==>" + schemeIdsText);
                }
            }
        });
        mBuilder.setCancelable(false);
        // On OK, GovtSchemeId becomes each id followed by a comma, for example "3,7,". The field
        // gets the name list without brackets, for example "A, C". That ", " separator is what the
        // next opening splits on, so the choices survive a reopen. confirmedSchemeIds copies
        // selectedSchemeIds.
        mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                String items = "", items1 = "";
                Log.e("test", "testing--->" + GovtSchemesSelectionID.size());
                Log.e("if", "mBuilderif-->");
                for (int i = 0; i < GovtSchemesSelectionID.size(); i++) {
                    items = items + GovtSchemesSelectionID.get(i) + ",";

                }
                for (int i = 0; i < schemeslist.size(); i++) {
                    items1 = items1 + schemeslist.get(i) + ",";

                }
                GovtSchemeId = items;
                String str = String.valueOf(schemeslist);
                //replace the matching string
                selectedSchemeNames = str.replaceAll("\\[", "").replaceAll("\\]", "");
                confirmedSchemeIds = selectedSchemeIds;
                Log.e("comp0", "comp0--->" + confirmedSchemeIds);
                govtschemesspinneredittxt.setText(selectedSchemeNames);
                Log.e("agriid", "agriid--->" + GovtSchemeId);
                Log.e("comname", "comname--->" + selectedSchemeNames);

            }
        });

        mBuilder.show();

    }

    /**
     * Builds the record from the form state and stores it offline; nothing is sent to the network
     * here. The key, household, answer, user and coordinate values go both into model setters and
     * into a JSON object. That JSON, as a string, is also stored on the model along with the
     * Base64 photo.
     */
    public void saveData() {
        utility.ShowProgressDialog(this);
        JSONObject jsonObject = new JSONObject();
        try {

            // Coordinates start from gps and are replaced by the fused-location strings once
            // onLocationChanged has set them. The address likewise prefers the one resolved on the
            // last update and otherwise asks gps for the chosen coordinates.
            String try_latitude = String.valueOf(gps.getLatitude());
            String try_longitude = String.valueOf(gps.getLongitude());
            if (latitude != null) {
                try_latitude = latitude;
            }
            if (longitude != null) {
                try_longitude = longitude;
            }

            String address = getAddress;
            if(address==null) {
                address=gps.getAddress(Double.valueOf(try_latitude),Double.valueOf(try_longitude));
            }


            // When no reference pair was saved (both still "0.0"), the current coordinates become
            // the reference, so Latitude_Old equals Latitude.
            if (validationlatitude.equals("0.0") && validationlongitude.equals("0.0")) {
                validationlatitude = try_latitude;
                validationlongitude = try_longitude;
            }

            // The downloads text is stored as typed, even when the DISHA answer is "No" or
            // unanswered.
            String DISHA_DOWNLOADS=dishaappdownloadsedittxt.getText().toString();
            BeneficiaryDataSavingModal beneficiaryDataSavingModal=new BeneficiaryDataSavingModal();
            beneficiaryDataSavingModal.setKey(ConfigUrl.Key);
            beneficiaryDataSavingModal.setHHID(householdnumbertxt.getText().toString());
            beneficiaryDataSavingModal.setMember_Name(householdnametxt.getText().toString());
            beneficiaryDataSavingModal.setGender(gender);
            beneficiaryDataSavingModal.setSec_code(sec_code);
            // The same derived bytes serve as both key and IV, so encrypt gives the same output
            // for the same user. GSWS_UIDA, Entry_User and the JSON's gsws_uida and Entry_User
            // therefore all hold identical text.
            beneficiaryDataSavingModal.setGSWS_UIDA(encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1));
            beneficiaryDataSavingModal.setGSWS_KnownPlace(Villagesecstatus);
            beneficiaryDataSavingModal.setGSWS_VolunteerKnown(VillagesecVolunteerknownStatus);
            beneficiaryDataSavingModal.setGSWS_Volunteer_Visit(VolunteerVisitingStatus);
            beneficiaryDataSavingModal.setGovtSchemes(govtschemesspinneredittxt.getText().toString());
            beneficiaryDataSavingModal.setGSWS_Services(VillagesecServicesstatus);
            beneficiaryDataSavingModal.setGSWS_Problems(VillagesecIssuesstatus);
            beneficiaryDataSavingModal.setEntry_User(encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1));
            beneficiaryDataSavingModal.setLatitude(try_latitude);
            beneficiaryDataSavingModal.setLongitude(try_longitude);
            beneficiaryDataSavingModal.setMapAdress(address);
            beneficiaryDataSavingModal.setLatitude_old(validationlatitude);
            beneficiaryDataSavingModal.setLongitude_old(validationlongitude);
            beneficiaryDataSavingModal.setDisha_AppKnown(DishaKnownEligible);
            beneficiaryDataSavingModal.setDisha_Downloads(DISHA_DOWNLOADS);
            beneficiaryDataSavingModal.setJaganannathodu_Beneficiary(JaganannaThoduEligible);
            beneficiaryDataSavingModal.setJaganannathodu_EMI(EMIpayJaganannaThoduEligible);
            beneficiaryDataSavingModal.setJaganannathodu_Interest(InterestReimbursementJaganannaThoduEligible);
            beneficiaryDataSavingModal.setROFR_Beneficiary(TribalPattasEligible);
            beneficiaryDataSavingModal.setROFR_AssignedPatta(TribalPattaslast2yrsEligible);
            beneficiaryDataSavingModal.setROFR_physical_copy(TribalPattasPhysicalcopyEligible);


            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("HHID", householdnumbertxt.getText().toString());
            jsonObject.put("Member_name", householdnametxt.getText().toString());
            jsonObject.put("Gender", gender);
            jsonObject.put("secid", sec_code);
            jsonObject.put("gsws_uida", encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1));
            jsonObject.put("GSWS_Place", Villagesecstatus);
            jsonObject.put("GSWS_Volunteer", VillagesecVolunteerknownStatus);
            jsonObject.put("GSWS_Volunteer_VisitDays", VolunteerVisitingStatus);
            jsonObject.put("Govt_Schemes", govtschemesspinneredittxt.getText().toString());
            jsonObject.put("GSWS_Services", VillagesecServicesstatus);
            jsonObject.put("GSWS_Services_Problem", VillagesecIssuesstatus);
            jsonObject.put("Entry_User", encrypt(EntryUser, ConfigUrl.DEFALUT_KEY1));
            jsonObject.put("Latitude", try_latitude);
            jsonObject.put("Longitude", try_longitude);
            jsonObject.put("MapAddress", address);
            jsonObject.put("Latitude_Old", validationlatitude);
            jsonObject.put("Longitude_Old", validationlongitude);
            // RBKKnownStatus and TribalPattasEligible are dereferenced without null checks.
            // validations guarantees the first. The second is either required by tribalValidation
            // when Tribal_ROFR is "Yes", or is "NA" when the tribal section is hidden. Follow-up
            // questions that were not shown are sent as "NA".
            jsonObject.put("GSWS_RBKChannel_Know", RBKKnownStatus);
            if (RBKKnownStatus.equals("Yes")) {
                jsonObject.put("GSWS_RBKChannel_Watch", SeeRBKChannelStatus);
            } else {
                jsonObject.put("GSWS_RBKChannel_Watch", "NA");
            }
            if (Tribal_ROFR.equals("Yes")) {
                jsonObject.put("GSWS_ROFR_Ben", TribalPattasEligible);
            } else {
                jsonObject.put("GSWS_ROFR_Ben", "NA");
            }
            // Example: TribalPattasEligible "Yes" with last-two-years "No" gives Assigned "No" and
            // Phy_Copy "NA". TribalPattasEligible "No" or "NA" gives "NA" for both.
            if (TribalPattasEligible.equals("Yes")) {
                jsonObject.put("GSWS_ROFR_Assigned", TribalPattaslast2yrsEligible);
                if (TribalPattaslast2yrsEligible.equals("Yes")) {
                    jsonObject.put("GSWS_ROFR_Phy_Copy", TribalPattasPhysicalcopyEligible);
                } else {
                    jsonObject.put("GSWS_ROFR_Phy_Copy", "NA");
                }
            } else {
                jsonObject.put("GSWS_ROFR_Assigned", "NA");
                jsonObject.put("GSWS_ROFR_Phy_Copy", "NA");
            }

            beneficiaryDataSavingModal.setJsonObject(jsonObject.toString());
           // Encodes the 600 by 800 scaled bitmap from onCreate; imageValidation has already
           // required it to be non-null.
           String image= Utility.getEncoded64ImageStringFromBitmap(bitmap);
           beneficiaryDataSavingModal.setImage(image);

            // Only a returned id of exactly 1 counts as saved; any other value shows the not-saved
            // message. Both paths end on the household list through sucessAlert.
            long id=db.insertBeneficiarySaveData(beneficiaryDataSavingModal);
            if(id==1){
                utility.HideProgressDialog();
                sucessAlert("Data Saved In OffLine DataBase");
            }else {
                sucessAlert("Data Not Saved In OffLine DataBase");
            }
        } catch (Exception e) {
            // Any exception in the steps above ends here with the not-saved dialog: a null
            // EntryUser or gps, a crypto failure, or a JSON error.
            Log.e("Exception", "Exception-->" + e.toString());
            e.printStackTrace();
            utility.HideProgressDialog();
            sucessAlert("Data Not Saved In OffLine DataBase");
        }
        Log.e("jsonObject", "jsonObject-->" + jsonObject);
    }

    /**
     * Background multipart upload of the photo. onPreExecute replaces any progress dialog already
     * showing, doInBackground posts the file, and onPostExecute reads the reply as JSON. Status
     * true shows Msg in the success dialog; false shows an image-not-saved message.
     */
    public class UploadFileToServer extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (utility.isShowing()) {
                utility.HideProgressDialog();
            }
            utility.ShowProgressDialog(HouseholdDetailsActivity.this);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected String doInBackground(String... id) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            // Uses the Apache DefaultHttpClient. The image is first inserted into MediaStore and
            // resolved back to a file path, and Key, Sec_id and HHID go as text parts. A non-200
            // status or an I/O failure returns a plain message, which onPostExecute cannot parse
            // as JSON, so it only logs the exception.
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(ConfigUrl.Image_upload);
            Log.e("ImageUpload", "ImageUpload--->" + ConfigUrl.Image_upload);
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long num) {
                            }
                        });
                File sourceFile = new File(getPath(getImageUri(HouseholdDetailsActivity.this, bitmap)));
                entity.addPart("Image", new FileBody(sourceFile));
                entity.addPart("Key", new StringBody(ConfigUrl.Key));
                entity.addPart("Sec_id", new StringBody(sec_code));
                entity.addPart("HHID", new StringBody(ImageId));
                Log.e("entity", "entity--->" + entity);
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("statusCode", "statusCode--->" + statusCode);
                if (statusCode == HttpStatus.SC_OK) {
                    utility.HideProgressDialog();
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                    Log.e("statusCodeError", "statusCodeError--->" + responseString);
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            utility.HideProgressDialog();
            Log.e("response", "response---->" + result);
            boolean status;
            try {
                JSONObject json = new JSONObject(result);
                status = json.getBoolean("status");
                if (status) {
                    sucessAlert(Msg);
                } else {
                    sucessAlert("Image Not Saved");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Derives a fixed 16-byte key: the key string's bytes in ConfigUrl.characterEncoding are
     * copied in and the rest stay zero. Example: a 10-byte key gives 10 copied bytes plus 6 zeros,
     * while a 20-byte key keeps only its first 16.
     */
    private byte[] getKeyBytes(final String key) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        final byte[] parameterKeyBytes = key.getBytes(ConfigUrl.characterEncoding);
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Encrypt the plain text using encryptionKey. The same key will be required to decrypt the text.
     * The 16-byte key derived from encryptionKey is also used as the initial vector.
     */
    public String encrypt(final String plainText, final String encryptionKey) throws
            UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        // The derived bytes are passed as both key and initial vector. The ciphertext is
        // Base64-encoded with DEFAULT flags, so the result ends with a newline and wraps after 76
        // characters.
        final byte[] plainTextbytes = plainText.getBytes(ConfigUrl.characterEncoding);
        final byte[] keyBytes = getKeyBytes(encryptionKey);
        return Base64.encodeToString(encrypt(plainTextbytes
                , keyBytes, keyBytes), Base64.DEFAULT);
    }

    /**
     * Encrypt data with the given key and initial vector.
     *
     * @param plainText     - data to encrypt
     * @param key           - key to use
     * @param initialVector - initial vector to use
     * @return encrypted data
     */
    public byte[] encrypt(final byte[] plainText, final byte[] key, final byte[] initialVector) throws
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // The transformation and key algorithm names both come from ConfigUrl. init throws
        // InvalidAlgorithmParameterException if the IV length does not suit the transformation,
        // and doFinal encrypts the whole input in one call.
        Cipher cipher = Cipher.getInstance(ConfigUrl.cipherTransformation);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, ConfigUrl.aesEncryptionAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        return cipher.doFinal(plainText);
    }

}
