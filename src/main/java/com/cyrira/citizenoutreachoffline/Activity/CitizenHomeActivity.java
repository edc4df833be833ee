/*
 * Shows a home screen with the number of survey records held in the local database, and uploads
 * those records to the server one at a time when the online tile is tapped. For each record,
 * sendToServer posts its stored JSON with Volley. If the server accepts it, the record's id,
 * image, household id and reply message are copied into activity fields, and UploadFileToServer
 * sends the decoded image as a multipart request. Only when that upload's reply reports success is
 * the row marked "1", the count refreshed and the next record fetched. The chain ends at the first
 * failure or when no records remain, and a rejected JSON post marks its row "2" with the server's
 * message.
 */
package com.cyrira.citizenoutreachoffline.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cyrira.citizenoutreachoffline.DataBase.DatabaseHandler;
import com.cyrira.citizenoutreachoffline.ModalClass.BeneficiaryDataSavingModal;
import com.cyrira.citizenoutreachoffline.R;
import com.cyrira.citizenoutreachoffline.Utility.AndroidMultiPartEntity;
import com.cyrira.citizenoutreachoffline.Utility.ConfigUrl;
import com.cyrira.citizenoutreachoffline.Utility.GPSTracker;
import com.cyrira.citizenoutreachoffline.Utility.SharedPreferenceManager;
import com.cyrira.citizenoutreachoffline.Utility.Textview;
import com.cyrira.citizenoutreachoffline.Utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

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
import org.json.JSONException;
import org.json.JSONObject;

public class CitizenHomeActivity extends AppCompatActivity implements View.OnClickListener {

    String Total,Completed,Pending;
    Textview totaltxt,completedtxt,pendingtxt,counttxt;
    SharedPreferenceManager pref;
    GPSTracker gps;
    public int Latest_VersionCode;
    public int Latest_VersionName;
    LinearLayout schmeslayout,allschmeslayout,householdlistlayout,countlayout,onlinelayout;
    String appURI;
    Toolbar toolbar;
    Textview subtitle,versiontxt;
    boolean doubleBackToExitPressedOnce = false;
    int VerName;
    private static final int PERMISSION_REQUEST_CODE = 200;
    public int versionCode;
    int VerCode = 2;
    /**
     * Msg and base64 (the record's stored image as Base64 text), together with ImageId and
     * UpdateSqlitId below, are written by the JSON reply handler and read later by
     * UploadFileToServer. They describe only the record in flight, so a second sync started before
     * the first ends would overwrite them.
     */
    String Msg,EntryUser,base64;
    LinearLayout logoutimage;
    String latitude = "0.0";
    String longitude = "0.0";
    String getAddress = "NA";
    String ImageId;
    int workstatus,workstatus2;
    int count = 0, UpdateSqlitId;
    String dis_id, mnd_id, sec_code;
    Utility utility;
    DatabaseHandler db;
    HashMap<String, String> map;
    String token;
    /**
     * Created on the first send and reused for every later record.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_citizen);

        //toolbar
        toolbar = findViewById(R.id.toolbar);
        subtitle=toolbar.findViewById(R.id.subtitle);
        versiontxt=toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);

        //id bind
        countlayout=findViewById(R.id.countlayout);
        onlinelayout=findViewById(R.id.onlinelayout);

        totaltxt=findViewById(R.id.totaltxt);
        completedtxt=findViewById(R.id.completedtxt);
        pendingtxt=findViewById(R.id.pendingtxt);
        counttxt=findViewById(R.id.counttxt);
        householdlistlayout=findViewById(R.id.householdlistlayout);
        db = new DatabaseHandler(CitizenHomeActivity.this);
        pref = new SharedPreferenceManager(this);
        subtitle.setText("Home [ WEA ] ");
        utility = new Utility();


        // When these details are absent, dis_id, mnd_id, EntryUser and sec_code stay null;
        // sec_code is later sent as the Sec_id part of every image upload.
        map = pref.getvolunteerdetails();

        if (map != null) {

            dis_id = map.get("DISTRICT_CODE");
            mnd_id = map.get("MANDAL_NAME");
            EntryUser = map.get("VOLUNTEER_UIA");
            sec_code = map.get("SECRETARIAT_CODE");

            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);

        }

        // Installs a VM policy built with no detections enabled, which replaces any earlier
        // VmPolicy so none of its checks apply.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        workstatus2 = pref.getWorkstatus();
        VerName = pref.getVersionname();
        // The initial value 2 of VerCode is replaced here by whatever preferences hold.
        VerCode = pref.getVersioncode();


        Log.e("versionnamehome", "versionnamehome-->" + VerCode);


        //Version Name
        String version = null;
        // If the package lookup fails, version stays null and the label reads "Ver - null".
        try {
            PackageInfo pInfo = CitizenHomeActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            versionCode = pInfo.versionCode;
            Log.e("version","version-->"+version+"----"+versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - "+version);

        //Setonclick
        householdlistlayout.setOnClickListener(this);
        onlinelayout.setOnClickListener(this);

        // Fills the counter as soon as the screen opens.
        getCountOfBeneficiaryData();
    }

    /**
     * Shows how many saved records the database reports; a zero or negative count is shown as "0".
     */
    private void getCountOfBeneficiaryData() {
        count = db.beneficiarySaveDataCount();
        if (count <= 0) {
            counttxt.setText("0");
        } else {
            counttxt.setText(String.valueOf(count));
        }
    }

    /**
     * Starts or continues a sync. Only the first returned record is sent, and the next call comes
     * from UploadFileToServer.onPostExecute after that record's image is stored, so records go
     * strictly one at a time. The progress dialog opened here is closed by the reply handlers;
     * with an empty list only a toast is shown.
     */
    private void benefiarySavedatalocalRecords() {
        List<BeneficiaryDataSavingModal> NostatusList = db.getBeneficiarySavedataSqliteRecords();
        if (NostatusList.size()>0){
            utility.ShowProgressDialog(CitizenHomeActivity.this);
            sendToServer(NostatusList.get(0));
        }else {
            Toast.makeText(CitizenHomeActivity.this, "all records are updated", Toast.LENGTH_LONG).show();
        }
    }

    private void sendToServer(BeneficiaryDataSavingModal model) {
        // Without a connection the caller's dialog is closed and nothing is sent; the record is
        // untouched and is picked up again on the next tap.
        if (Utility.isInternetConnection(CitizenHomeActivity.this)){
            String data = model.getJsonObject();
            try {
                // The record keeps its request body as JSON text; if that text can't be parsed,
                // the JSONException is only logged and no request is made.
                JSONObject jsonObject = new JSONObject(data);
                Log.e("jsonObject" ,"jsonObject==> "+ jsonObject);





                String url = ConfigUrl.InsertCitizenoutreachSurveyData_Offline;
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                        jsonObject,
                        response -> {
                            Log.e("response" ,"response===> "+ response);
                            try {
                                utility.HideProgressDialog();
                                JSONObject obj = new JSONObject(response.toString());
                                // A true status means the survey data was accepted, but the row is
                                // not done until its image is uploaded too, so the values the
                                // upload needs are stored in fields first.
                                if (obj.getBoolean("status")) {
                                        // getId must hold a decimal integer such as "12", because
                                        // parseInt has no fallback here.
                                        UpdateSqlitId = Integer.parseInt(model.getId());
                                        base64 = model.getImage();
                                        ImageId = model.getHHID();
                                        Msg = obj.getString("Msg");
                                        Log.e("Msg" ,"Msg===> "+ Msg);
                                        new UploadFileToServer().execute();
                                } else {
                                    // Rejected data: the row is marked "2" with the server's
                                    // message, and no further record is sent in this run.
                                    db.updateBeneficarySaveDataStatus(Integer.parseInt(model.getId()),"2",obj.getString("Msg"));
                                }

                            } catch (JSONException e) {
                                utility.HideProgressDialog();
                                e.printStackTrace();
                            }
                        },
                        error -> {
                            utility.HideProgressDialog();
                            // A ServerError with no message prints as just its class name, so that
                            // case gets a readable text; any other error is shown raw.
                            if (error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                                utility.showErrorAlert(CitizenHomeActivity.this, "ServerError...Please  try again");
                            } else {
                                utility.showErrorAlert(CitizenHomeActivity.this , error.toString());
                            }
                        });
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(CitizenHomeActivity.this);
                // 1,800,000 ms is 30 minutes, used as the initial socket timeout. Volley's default
                // retry count and backoff multiplier still apply, so a timed-out request may be
                // retried with a longer timeout.
                int socketTimeout = 1800000;//30 min
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                jsonObjectRequest.setRetryPolicy(policy);
                requestQueue.add(jsonObjectRequest);
                Log.e("requestQueue" ,"requestQueue--> "+ requestQueue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            utility.HideProgressDialog();
            Toast.makeText(CitizenHomeActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }
    private static final int PERMISSIONS_STORAGE = 1;

    /**
     * Uploads the image of the record whose values sendToServer stored in the activity fields.
     * execute() is called with no arguments, so the parameter of doInBackground goes unused.
     */
    public class UploadFileToServer extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Closes the dialog left from the JSON step before opening a fresh one, so only one is
            // visible.
            if (utility.isShowing()) {
                utility.HideProgressDialog();
            }
            utility.ShowProgressDialog(CitizenHomeActivity.this);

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
            String responseString;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(ConfigUrl.Image_upload);
            Log.e("ImageUpload" ,"ImageUpload--->"+ ConfigUrl.Image_upload);
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                            }
                        });

                // Decoding runs on the background thread. An undecodable image makes bitmapTofile
                // throw an IOException, caught below, so its text becomes the result.
                entity.addPart("Image", new FileBody(bitmapTofile(convertBase64ToBitmap(base64))));
                // Key comes from ConfigUrl, Sec_id from the volunteer details, and HHID is the
                // household id taken from the record.
                entity.addPart("Key", new StringBody(ConfigUrl.Key));
                entity.addPart("Sec_id", new StringBody(sec_code));
                entity.addPart("HHID", new StringBody(ImageId));


                Log.e("entity" ,"entity--->"+ entity);
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                Log.e("statusCode" ,"statusCode--->"+ statusCode);
                if (statusCode == HttpStatus.SC_OK) {
                    // Server response
                    utility.HideProgressDialog();
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                    Log.e("statusCodeError" ,"statusCodeError--->"+ responseString);
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } finally {
                // Runs on every outcome; a fresh client is built for each upload, so its
                // connections are released here.
                httpclient.getConnectionManager().shutdown();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            utility.HideProgressDialog();
            Log.e("response" ,"response---->"+ result);
            try {
                // Non-200 replies and network failures come back as plain text, not JSON. Parsing
                // them throws, so the row keeps its status and is sent again on the next run, and
                // the volunteer is told that the image was not saved.
                JSONObject obj = new JSONObject(result);
                boolean status = obj.getBoolean("status");
                // Only now is the row marked done ("1"), stored with the message from the earlier
                // JSON reply rather than this one. The count is then refreshed and the next
                // pending record is started, which continues the chain.
                if (status) {

                    db.updateBeneficarySaveDataStatus(UpdateSqlitId,"1",Msg);
                    getCountOfBeneficiaryData();
                    benefiarySavedatalocalRecords();

                } else {
                    // A false status leaves the row as it was and stops the chain, so the record
                    // is tried again on a later tap.
                    sucessAlert("Image Not Saved");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                sucessAlert("Image Not Saved");
            }
        }
    }
    /**
     * Shows msg in a dialog that can be closed only with its button, because cancelling is turned
     * off.
     */
    private void sucessAlert(String msg) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.sucess_dialog, null);
            //AlertDialogBuilder
            final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle).create();
            builder.setView(dialogView);
            Textview text_dialog = dialogView.findViewById(R.id.text_dialog);
            Textview btn_dialog = dialogView.findViewById(R.id.btn_dialog);
            text_dialog.setText(msg);
            builder.setCancelable(false);
            btn_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            builder.show();


    }
    /**
     * Compresses the bitmap into memory as JPEG at quality 100, then writes those bytes to the
     * cache file.
     */
    public File bitmapTofile(Bitmap bmp) throws IOException {
        if (bmp == null) throw new IOException("The stored image can't be decoded");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Every upload writes to the same file in the app's private cache folder. Each record's
        // image replaces the last one, so uploads must not run in parallel.
        File f = new File(getCacheDir(), "Offlineimage.jpg");
        // createNewFile does nothing when the file already exists; FileOutputStream then truncates
        // it, so no bytes of the older image remain.
        f.createNewFile();
        try (FileOutputStream fo = new FileOutputStream(f)) {
            fo.write(bytes.toByteArray());
        }
        return f;
    }
    /**
     * BitmapFactory returns null when the bytes are not a decodable image. bitmapTofile then throws
     * an IOException, before any request is sent.
     */
    private Bitmap convertBase64ToBitmap(String b64) {
        // Base64.DEFAULT accepts line breaks in the text; badly padded input makes decode throw
        // IllegalArgumentException instead of returning.
        byte[] imageAsBytes = Base64.decode(b64.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.householdlistlayout:
                Intent intent1 = new Intent(CitizenHomeActivity.this, HouseholdlistActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // finish removes this screen, so leaving the list does not return here.
                finish();
                break;

            case R.id.onlinelayout:
                // Begins uploading the stored records, one per round trip.
                benefiarySavedatalocalRecords();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back always leads to HomeWEAActivity rather than to whatever screen came before.
        Intent intent = new Intent(CitizenHomeActivity.this, HomeWEAActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }
}
