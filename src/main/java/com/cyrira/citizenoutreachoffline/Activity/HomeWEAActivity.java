/*
 * Home screen for a volunteer session: it reads the saved volunteer details, shows the app
 * version, prompts when both location providers are off, reads a location fix, and asks a server
 * for a work status and the latest version code. When the activity is started with any intent
 * extras, it runs a chained offline sync: cluster list, then schemes, then Disha downloads, then
 * households. Each step replaces one local table before it starts the next step. All requests
 * share one Volley queue and the progress dialog owned by utility. A newer version can be
 * downloaded to a file whose path is kept in filepath; it is checked against the installed app's
 * signatures and then handed to the system installer. Logout clears preferences and the synced
 * tables.
 */
package com.cyrira.citizenoutreachoffline.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyrira.citizenoutreachoffline.DataBase.DatabaseHandler;
import com.cyrira.citizenoutreachoffline.R;
import com.cyrira.citizenoutreachoffline.Utility.ConfigUrl;
import com.cyrira.citizenoutreachoffline.Utility.GPSTracker;
import com.cyrira.citizenoutreachoffline.Utility.SharedPreferenceManager;
import com.cyrira.citizenoutreachoffline.Utility.Textview;
import com.cyrira.citizenoutreachoffline.Utility.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for both home tiles, so both clicks arrive in onClick
 * below, which tells them apart by view id.
 */
public class HomeWEAActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout logoutimage,citizenoutreachlayout,beneficiaryoutreachlayout;
    /**
     * Set by the first back press and cleared by a delayed task 1000 ms later; a second press
     * while it is true closes the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    Toolbar toolbar;

    /**
     * Filled from the saved volunteer map in onCreate and left null when that map is null;
     * sec_code is sent as SecCode by the cluster and household requests, so a null value reaches
     * the server as a missing field.
     */
    String dis_id, mnd_id,sec_code, Msg, EntryUser;
    SharedPreferenceManager pref;
    HashMap<String, String> map;
    DatabaseHandler db;
    Textview subtitle, versiontxt;
    /**
     * appURI holds the download address from the version response; filepath is set by
     * createApkFile and then read by the download loop and by installAPK, so createApkFile must
     * run first.
     */
    String appURI;String filepath;
    Utility utility;
    RequestQueue requestQueue;
    /**
     * versionCode is the installed code from PackageInfo; the Latest_ values come from the version
     * response, and Latest_VersionCode is compared against versionCode to decide whether to offer
     * an update.
     */
    public int versionCode,Latest_VersionCode,Latest_VersionName;
    int VerName;
    /**
     * The initial 2 is replaced in onCreate by the code stored in preferences.
     */
    int VerCode=2;
    /**
     * workstatus is the value just returned by the server; workstatus2 is the value stored in
     * preferences when this screen was created. checkNewVersion compares the two to detect a
     * change.
     */
    int workstatus; int workstatus2;

    //gps
    GPSTracker gps;
    /**
     * These defaults stay in place until a location fix is read, so any consumer sees 0.0, 0.0 and
     * NA when no fix is available.
     */
    String latitude="0.0", longitude="0.0", getAddress = "NA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_w_e_a);

        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);

        logoutimage = toolbar.findViewById(R.id.logoutimage);
        citizenoutreachlayout =  findViewById(R.id.citizenoutreachlayout);
        beneficiaryoutreachlayout =  findViewById(R.id.beneficiaryoutreachlayout);

        logoutimage.setVisibility(View.VISIBLE);

        db = new DatabaseHandler(HomeWEAActivity.this);

        pref = new SharedPreferenceManager(HomeWEAActivity.this);
        // When this returns null, the district, mandal, user and secretariat fields all stay null.
        map = pref.getvolunteerdetails();
        if (map != null) {
            dis_id = map.get("DISTRICT_CODE");
            mnd_id = map.get("MANDAL_NAME");
            EntryUser = map.get("VOLUNTEER_UIA");
            sec_code = map.get("SECRETARIAT_CODE");
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);
        }
        subtitle.setText("Home [ WEA ] ");

        utility = new Utility();
        // The requests of this screen share one Volley queue.
        requestQueue = Volley.newRequestQueue(HomeWEAActivity.this);

        // Installs a VM policy with no checks enabled, which replaces any VM policy that was
        // active before.
        StrictMode.VmPolicy.Builder builder1 = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder1.build());

        // Read before checkNewVersion runs, so the stored status can be compared with the one the
        // server returns.
        workstatus2=pref.getWorkstatus();
        VerName=pref.getVersionname();
        VerCode=pref.getVersioncode();
        Log.e("versionnamehome", "versionnamehome-->" + VerCode);

        // Only shows a prompt; the code below runs whether or not a provider is enabled.
        checkGPSStatus();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gps = new GPSTracker(HomeWEAActivity.this, HomeWEAActivity.this);
        }
        // Check if GPS enabled
        if (gps.canGetLocation()) {
            latitude = String.valueOf(gps.getLatitude());
            longitude = String.valueOf(gps.getLongitude());
            getAddress = gps.getAddressLine(HomeWEAActivity.this);
            Log.e("latitude","latitude--->  "+latitude+"---->"+longitude);
            Log.e("getAddress","getAddress--->  "+getAddress);
        }

        // A stored status of 1 shows the stored message in a dialog that has no buttons and cannot
        // be cancelled, so the screen stays blocked. checkNewVersion restarts the activity once
        // the server reports 0 again, and the new instance reads the saved 0.
        if(workstatus2 == 1) {
            String msg = pref.getWorkmsg();
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeWEAActivity.this);
            builder.setTitle("Citizen Outreach APPLICATION");
            builder.setMessage(msg)
                    .setCancelable(false);
            builder.create().show();
        }

        // If the package lookup fails, version stays null, the label reads "Ver - null", and
        // checkNewVersion is never called.
        String version =null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            versionCode = pInfo.versionCode;
            Log.e("version", "version-->" + version+"----"+versionCode);
            // Called only after versionCode has been filled, because the update check compares
            // against it.
            checkNewVersion();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - "+version);

        logoutimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog("Are you sure? You want to logout");

            }
        });

        // Both tiles route to this activity's onClick.
        citizenoutreachlayout.setOnClickListener(this);
        beneficiaryoutreachlayout.setOnClickListener(this);

        //get cluster,dishascheme lists offline
        if(getIntent().getExtras()!=null) {
            getOfflineClusterData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the location again each time the screen returns to the foreground, so a fix that
        // was not available in onCreate can still be picked up later.
        if (gps.canGetLocation()) {

            latitude = String.valueOf(gps.getLatitude());
            longitude = String.valueOf(gps.getLongitude());
            getAddress = gps.getAddressLine(HomeWEAActivity.this);

        }
    }


    //get cluster data offline
    public void getOfflineClusterData() {

        JSONObject jsonObject = new JSONObject();
        String url = null;

        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("SecCode",sec_code);
            url = ConfigUrl.GetCluster;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown before the connectivity check, so every branch below, including the offline one,
        // hides it again.
        utility.ShowProgressDialog(HomeWEAActivity.this);

        Log.e("url", "url-->" + url);

        if (utility.isInternetConnection(HomeWEAActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    response -> {

                        Log.e("response", "response===> " + response);

                        utility.HideProgressDialog();

                        try {
                            // Builds a separate JSONObject from the response text, so the reads
                            // below work on that copy.
                            JSONObject obj = new JSONObject(response.toString());

                            String status = obj.getString("status");
                            // Read as text and compared without case, so a JSON boolean true also
                            // passes, because getString turns it into "true".
                            if (status.equalsIgnoreCase("true")) {
                                Log.e("aa", "aa--> " + status);

                                String Data = obj.getString("Data");

                                // If Data is not a JSON array, this line throws before the delete,
                                // so the old cluster rows survive a malformed reply.
                                JSONArray js = new JSONArray(Data);
                                // The table is emptied and refilled in this order, so the table
                                // holds only the newest list and never two lists mixed.
                                db.clusterTableDelete();
                                db.insertCluster_JSON(js.toString());
                                // Chaining from inside the success branch means schemes are
                                // fetched only after the cluster rows have been stored.
                                getGovtSchemesdata();


                            }else {
                                String msg = obj.getString("Msg");
                                utility.showErrorAlert(HomeWEAActivity.this, msg);
                                utility.HideProgressDialog();
                                Log.e("progelse", "progelse===> " + "prog");
                            }
                        } catch (JSONException e) {

                            utility.HideProgressDialog();
                            Log.e("progcatch", "progcatch===> " + "prog");
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        error.printStackTrace();
                        utility.HideProgressDialog();
                        // The raw Volley error text is shown to the user, and the chain stops
                        // here.
                        utility.showErrorAlert(HomeWEAActivity.this, error.toString());
                        Log.e("error", "error--> " + error);
                    }
            );
            int socketTimeout = 180000;
            // One retry with a backoff multiplier of 1.0: Volley adds the current timeout times
            // the multiplier on retry, so the second attempt waits 360000 ms and the worst case is
            // 180000 + 360000 = 540000 ms, about nine minutes.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }

    }

    //get Goverment Schemes Lists offline


    public void getGovtSchemesdata() {

        JSONObject jsonObject = new JSONObject();
        String url = null;

        try {
            jsonObject.put("Key", ConfigUrl.Key);

            url = ConfigUrl.GetschemesList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes any dialog left open from the previous step before opening its own, so only one
        // progress dialog is on screen at a time.
        if (utility.isShowing()) {
            utility.HideProgressDialog();
        }
        utility.ShowProgressDialog(HomeWEAActivity.this);

        Log.e("url", "url-->" + url);

        if (utility.isInternetConnection(HomeWEAActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            {
                                utility.HideProgressDialog();

                                try {
                                    JSONObject obj = new JSONObject(response.toString());

                                    String status = obj.getString("status");
                                    if (status.equalsIgnoreCase("true")) {


                                        String Data = obj.getString("Data");

                                        // As in the cluster step, a Data value that is not an
                                        // array throws here and leaves the old scheme rows
                                        // untouched.
                                        JSONArray js = new JSONArray(Data);
                                        db.schemeTableDelete();
                                        db.insertSchmeList_JSON(js.toString());
                                        // Moves the chain on to the Disha download list only after
                                        // the schemes have been stored.
                                        getOfflineDishaDownloadsData();
                                    } else {
                                        String msg = obj.getString("Msg");
                                        utility.showErrorAlert(HomeWEAActivity.this, msg);
                                        utility.HideProgressDialog();
                                    }

                                } catch (JSONException e) {
                                    utility.HideProgressDialog();
                                    e.printStackTrace();
                                }
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            utility.HideProgressDialog();
                            // Unlike the cluster step, this shows a fixed message instead of the
                            // error text, and the chain stops.
                            utility.showErrorAlert(HomeWEAActivity.this, "Please Go Back and Try Again");
                        }
                    }
            );
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }

    }



    //get Houselhold Lists offline
    public void getHouseHoldData() {
        if (utility.isShowing()) {
            utility.HideProgressDialog();
        }
        utility.ShowProgressDialog(HomeWEAActivity.this);

        JSONObject jsonObject = new JSONObject();
        String url = ConfigUrl.GetcitizenListSec_Offline;

        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("SecCode", sec_code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("url", "url-->" + url);

        if (utility.isInternetConnection(HomeWEAActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("response", "response===> " + response);
                            try {
                                utility.HideProgressDialog();
                                // json object
                                JSONObject obj = new JSONObject(response.toString());
                                String status = obj.getString("status");
                                if (status.equalsIgnoreCase("true")) {

                                    String Data = obj.getString("Data");
                                    JSONArray js = new JSONArray(Data);
                                    // Same ordering as the other steps: the old rows are deleted
                                    // only after Data has parsed as an array.
                                    db.householdDataTableDelete();
                                    db.insertHousehold_JSON(js.toString());

                                } else {
                                    String Msg = obj.getString("Msg");
                                    Log.e("Msg", "Msg---->>" + Msg);

                                    utility.showErrorAlert(HomeWEAActivity.this, Msg);
                                    utility.HideProgressDialog();
                                }

                            } catch (JSONException e) {
                                // Here a parse failure is shown to the user as the exception text,
                                // which the other steps only log.
                                utility.showErrorAlert(HomeWEAActivity.this, e.toString());
                                utility.HideProgressDialog();
                                e.printStackTrace();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            utility.HideProgressDialog();
                            error.printStackTrace();
                            Log.e("error", "error--->  " + error.toString());
                            // A Volley error's toString begins with its class name, so the toast
                            // is chosen by substring; for example, a TimeoutError gives the
                            // time-out message and anything unmatched gives the generic one.
                            if (error.toString().contains("NoConnectionError")) {
                                Toast.makeText(HomeWEAActivity.this, "Internet Not Available!", Toast.LENGTH_LONG).show();
                            } else if (error.toString().contains("ServerError")) {
                                Toast.makeText(HomeWEAActivity.this, "Please Go Back and Try Again", Toast.LENGTH_LONG).show();
                            } else if (error.toString().contains("TimeoutError")) {
                                Toast.makeText(HomeWEAActivity.this, "Webservice not responding!Time out", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(HomeWEAActivity.this, "Webservice not responding!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            );
            // 30 × 60000 = 1800000 ms, or 30 minutes. With one retry and a multiplier of 1.0, the
            // retry waits 3600000 ms, so the worst case is 90 minutes; this is far longer than the
            // three-minute steps.
            int socketTimeout = 30 * 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }

    }

    //get Disha Downloads Lists offline
    public void getOfflineDishaDownloadsData() {

        JSONObject jsonObject = new JSONObject();
        String url = null;

        try {
            jsonObject.put("Key", ConfigUrl.Key);

            url = ConfigUrl.GetDishaDDLList;

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (utility.isShowing()) {
            utility.HideProgressDialog();
        }
        utility.ShowProgressDialog(HomeWEAActivity.this);

        Log.e("url", "url-->" + url);

        if (utility.isInternetConnection(HomeWEAActivity.this)) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    response -> {

                        Log.e("response", "response===> " + response);

                        utility.HideProgressDialog();

                        try {
                            JSONObject obj = new JSONObject(response.toString());

                            String status = obj.getString("status");
                            if (status.equalsIgnoreCase("true")) {
                                Log.e("aa", "aa--> " + status);

                                String Data = obj.getString("Data");
                                JSONArray js = new JSONArray(Data);
                                // The delete runs only once Data has parsed, so a malformed reply
                                // keeps the previous list.
                                db.dishaTableDelete();
                                db.insertDishaDownloadsList_JSON(js.toString());

                                // The household download runs only after this list has been
                                // stored, which makes it the final link of the chain.
                                getHouseHoldData();
                            } else {
                                String msg = obj.getString("Msg");
                                utility.showErrorAlert(HomeWEAActivity.this, msg);
                                utility.HideProgressDialog();
                            }
                        } catch (JSONException e) {
                            utility.HideProgressDialog();
                            e.printStackTrace();

                        }
                    },
                    error -> {
                        error.printStackTrace();
                        utility.HideProgressDialog();
                        utility.showErrorAlert(HomeWEAActivity.this, error.toString());
                        Log.e("error", "error--> " + error);
                    }
            );
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
            Log.e("requestQueue", "requestQueue--> " + requestQueue);
        } else {
            utility.HideProgressDialog();
            Log.e("No Network", "No Network-->");
        }

    }

    /**
     * Shows the logout confirmation built from the logout_dialog layout. Yes ends the session, No
     * only closes the dialog.
     */
    private void alertDialog(String msg) {
        View dialogView = LayoutInflater.from(HomeWEAActivity.this).inflate(R.layout.logout_dialog, null);
        final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(HomeWEAActivity.this).create();
        builder.setView(dialogView);

        final TextView text_dialog = dialogView.findViewById(R.id.text_dialog);
        final TextView btn_Yes = dialogView.findViewById(R.id.btn_Yes);
        final TextView btn_No = dialogView.findViewById(R.id.btn_No);

        text_dialog.setText(msg);

        // Cannot be cancelled, so only the two buttons close it.
        builder.setCancelable(false);

        btn_Yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                builder.dismiss();
                SharedPreferences myPrefs = getSharedPreferences("app", MODE_PRIVATE);

                SharedPreferences.Editor editor = myPrefs.edit();
                // The "app" file is cleared first, and setLoginState then writes isLoggedIn false
                // and userType 0 back into the same file, so after logout it holds just those two
                // keys.
                editor.clear();
                editor.commit();
                // commit writes synchronously, so the logged-out state is on disk before the login
                // screen starts.
                setLoginState(false, 0);
                Intent intent = new Intent(
                        HomeWEAActivity.this,
                        LoginAadhaarActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                finish();

                // finish() does not return early, so these resets still run. They set the saved
                // coordinates to 0.0 and empty the cluster, Disha, household, scheme and
                // saved-data tables, leaving nothing from this volunteer behind.
                pref.saveLatLong("0.0","0.0");
                db.clusterTableDelete();
                db.dishaTableDelete();
                db.householdDataTableDelete();
                db.schemeTableDelete();
                db.saveDataTableDelete();

            }
        });
        btn_No.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Asks LocationManager whether the GPS and network providers are enabled. Only when both are
     * off does it show a dialog whose OK button opens the system location settings.
     */
    private void checkGPSStatus() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gps_enabled = false, network_enabled = false;

        // An exception from either provider check is swallowed, and that provider counts as
        // disabled.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // One enabled provider is enough to skip the prompt; for example, GPS off with network on
        // shows nothing.
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(HomeWEAActivity.this);
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);

                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    /**
     * Issues a GET to the version endpoint. The reply sets appURI, workstatus, the latest version
     * values and Msg. It then either releases a blocked screen, offers an update, or blocks the
     * screen, depending on how the server status compares with the stored one.
     */
    public void checkNewVersion() {
        utility.ShowProgressDialog(HomeWEAActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, ConfigUrl.CHECK_VERSON,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Log.e("response", "response-->" + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean accepts a JSON boolean or the strings "true" and "false";
                            // any other value throws into the catch below, which only closes the
                            // dialog.
                            if (jsonObject.getBoolean("status")) {

                                // All five keys must be present; a missing one throws before the
                                // dialog is hidden here, and the catch hides it instead.
                                appURI = jsonObject.getString("App_Url");
                                workstatus = jsonObject.getInt("Work_Status");
                                Latest_VersionCode = jsonObject.getInt("Latest_VersionCode");
                                Latest_VersionName = jsonObject.getInt("Latest_VersionName");
                                Msg = jsonObject.getString("Msg");
                                utility.HideProgressDialog();

                                // Server status 0 means work is allowed. If the stored status was
                                // 1, the 0 is saved and the activity relaunches itself, so the new
                                // instance starts without the blocking dialog.
                                if(workstatus == 0) {
                                     if (workstatus2 == 1) {
                                         pref.setWorkstatus(workstatus,Msg);
                                        Intent i = new Intent(HomeWEAActivity.this, HomeWEAActivity.class);
                                         startActivity(i);
                                         finish();
                                     }
                                    // An update is offered only when the server code is strictly
                                    // greater; for example, installed 5 and latest 6 shows the
                                    // dialog, while 6 and 6 shows nothing.
                                    if (Latest_VersionCode > versionCode) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeWEAActivity.this);
                                        builder.setMessage(Msg)
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // The download runs in an UpdateApp task that
                                                        // receives appURI as its only parameter.
                                                        UpdateApp atualizaApp = new UpdateApp();
                                                        atualizaApp.setContext(getApplicationContext());
                                                        atualizaApp.execute(appURI);
                                                    }
                                                });
                                        builder.create().show();
                                    }


                                }else{
                                    // Only a stored 0 paired with a server 1 saves the new status
                                    // and message and shows the button-less dialog. When both are
                                    // 1, the dialog from onCreate is already showing, and values
                                    // other than 0 or 1 do nothing here.
                                    if(workstatus2==0 && workstatus == 1) {
                                        pref.setWorkstatus(workstatus,Msg);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeWEAActivity.this);
                                        builder.setTitle("Citizen Outreach Application");
                                        builder.setMessage(Msg)
                                                .setCancelable(false);
                                        builder.create().show();
                                    }
                                }

                                // Data must be a JSON array. Otherwise the catch below runs and
                                // the restart that follows is skipped. Only a change from 0 to 1
                                // restarts here, once; an unchanged status leaves the screen as it is.
                                String logindetails = jsonObject.getString("Data");
                                JSONArray jsonArray = new JSONArray(logindetails);

                                if (workstatus2 == 0 && workstatus == 1) {
                                    Intent intent=new Intent(HomeWEAActivity.this,HomeWEAActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            } else {

                                utility.HideProgressDialog();
                                jsonObject.getString("Msg");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            utility.HideProgressDialog();
                            Log.e("exp", "exp--->" + e.toString());

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        utility.HideProgressDialog();
                        error.printStackTrace();
                        Log.e("error", "error--->" + error.toString());


                        if (error.toString().contains("NoConnectionError")) {
                            Toast.makeText(HomeWEAActivity.this, "Internet Not Available!", Toast.LENGTH_LONG).show();
                        } else if (error.toString().contains("ServerError")) {
                            Toast.makeText(HomeWEAActivity.this, "Please Go Back and Try Again", Toast.LENGTH_LONG).show();
                        } else if (error.toString().contains("TimeoutError")) {
                            Toast.makeText(HomeWEAActivity.this, "Webservice not responding!Time out", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(HomeWEAActivity.this, "Webservice not responding!", Toast.LENGTH_LONG).show();
                        }

                    }
                }
        );

        // Same 30-minute timeout with one retry as the household request, so a silent server can
        // hold the progress dialog for up to 90 minutes.
        int socketTimeout = 30 * 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }


    /**
     * Only the citizen tile has a branch here; a click from any other view, including the
     * beneficiary tile, does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.citizenoutreachlayout) {
            Intent intent4 = new Intent(this, CitizenHomeActivity.class);
            // Marks the launch with a "citizen" extra for CitizenHomeActivity.
            intent4.putExtra("citizen", "citizen");
            startActivity(intent4);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // This screen is finished so that Back from the next screen does not return here.
            finish();
        }


    }

    /**
     * Background task that shows a download dialog and streams params[0] into the temp file at
     * filepath. It rejects the file unless its signatures match the installed app, asks for
     * install and storage permissions, and hands the file to installAPK. It yields true only when
     * the installer activity was started.
     */
    public class UpdateApp extends AsyncTask<String, Integer, Boolean> {
        ProgressDialog bar;
        private Context context;
        public void setContext(Context contextf) {
            context = contextf;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bar = new ProgressDialog(HomeWEAActivity.this);
            bar.setCancelable(false);
            bar.setMessage("Downloading...");
            bar.setIndeterminate(true);
            bar.setCanceledOnTouchOutside(false);
            bar.show();
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            bar.setIndeterminate(false);
            bar.setMax(100);
            bar.setCancelable(false);
            bar.setProgress(values[0]);
            String msg = "";
            if (values[0] > 99) {
                msg = "Finishing... ";
            } else {
                msg = "Downloading... " + values[0] + "%";
            }
            bar.setMessage(msg);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            File file = null;
            try {
                // createApkFile also sets filepath; if it throws, the task ends with false before
                // any network access.
                file = createApkFile();

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            File outputFile = new File(file, "CitizenandBeneficiaryOutreachOffline.apk");
            if(outputFile.exists()){
                outputFile.delete();

            }

            // The bytes go into the temp file that createApkFile just made, at the path it stored.
            String path = filepath;

            try {
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // The reported length is the divisor for the percentage below.
                int fileLength = connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(path);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // The product is computed in long, so total × 100 cannot overflow int; for
                    // example, 512000 bytes of 2048000 gives 25.
                    publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                // Flushed and closed before the signature check, so the package manager reads the
                // complete archive.
                output.flush();
                output.close();
                input.close();

                // A file whose signatures do not match is deleted, and the installer is never
                // opened for it.
                if (!hasInstalledAppSignature(path)) {
                    new File(path).delete();
                    Log.e("YourApp", "Downloaded package is not signed like the installed app");
                    return false;
                }


                // From Android 8.0, installing packages needs a per-app permission; this only
                // opens its settings screen and does not wait, so the code continues straight on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !getPackageManager().canRequestPackageInstalls()) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName()))), 1234);
                }
                // Permission requests are asynchronous; the results are not awaited, and
                // installAPK runs whatever the user answers.
                if (ContextCompat.checkSelfPermission(HomeWEAActivity.this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HomeWEAActivity.this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            PERMISSIONS_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(HomeWEAActivity.this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HomeWEAActivity.this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_STORAGE);
                }
                // The task's result is whether the install screen was launched, not whether the
                // install finished.
                return installAPK();


            } catch (Exception e) {
                Log.e("YourApp", "Well that didn't work out so well...");
                Log.e("YourApp", String.valueOf(e.getMessage()));

            }

            return false;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.e("result", "result--->" + result);
            bar.dismiss();


        }
    }

    /**
     * Opens the file at filepath with an ACTION_VIEW intent typed as an Android package. It
     * returns true once an activity accepted the intent, and returns false with a toast when the
     * file is gone.
     */
    boolean installAPK() {
        Boolean installedbyuser=false;
        String folderpath = Environment.getExternalStorageDirectory() + "/CitizenandBeneficiaryOutreachOffline.apk";
        File xf = new File(filepath);

        try {
            if (xf.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uriFromFile(getApplicationContext(), new File(filepath)), "application/vnd.android.package-archive");
                // NEW_TASK is needed because the intent is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the installer read the content URI produced by uriFromFile on Android 7.0
                // and later.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    getApplicationContext().startActivity(intent);
                    installedbyuser = true;
                } catch (ActivityNotFoundException anfe) {
                    installedbyuser = false;
                    anfe.printStackTrace();
                    Log.e("TAG", "Error in opening the file!");
                }
            } else {
                Toast.makeText(getApplicationContext(), "installing", Toast.LENGTH_LONG).show();
                installedbyuser = false;
            }


        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e("installExce", "installExce==> "+e.getMessage());
            installedbyuser = false;

        }

        return installedbyuser;

    }

    /**
     * Returns true only when the archive parses, carries at least one signature, declares this
     * app's package name, and its set of signatures equals the installed app's set. Comparing sets
     * ignores order; for example, an archive with one extra signer fails.
     */
    private boolean hasInstalledAppSignature(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * From Android 7.0 the file is exposed through the FileProvider with the authority given here,
     * which has to match the provider declared in the manifest; older releases get a plain file
     * URI.
     */
    Uri uriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "com.cyrira.citizenoutreachoffline.provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Creates an empty file in the public Downloads folder and stores its absolute path in
     * filepath. createTempFile puts a generated number between the prefix and the "-" suffix, so
     * the name looks like CitizenandBeneficiaryOutreachOffline.apk123456- and does not end in
     * .apk.
     */
    private File createApkFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HHmmss").format(new Date());
        String apkFileName = "CitizenandBeneficiaryOutreachOffline.apk";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apkFile = File.createTempFile(
                apkFileName,  /* prefix */
                "-",         /* suffix */
                storageDir      /* directory */
        );
        filepath = apkFile.getAbsolutePath();
        Log.e("Getpath", "Cool" + filepath);
        return apkFile;
    }

    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Request code passed with the storage permission requests in UpdateApp.
     */
    private static final int PERMISSIONS_STORAGE = 1;
    /**
     * Writes the login flag and user type into the same "app" preferences that logout clears;
     * commit makes the write synchronous.
     */
    public void setLoginState(boolean status, Integer userType) {
        SharedPreferences sp = this.getSharedPreferences("app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("isLoggedIn", status);
        ed.putInt("userType", userType);
        ed.commit();
    }

    /**
     * Exit needs two Back presses within one second. For example, presses at 0 ms and 700 ms close
     * the screen, while presses at 0 ms and 1200 ms show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
            return;
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(HomeWEAActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The reset is posted to the looper of the thread handling Back, so the flag is cleared
        // 1000 ms after the first press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 1000);
    }
}
