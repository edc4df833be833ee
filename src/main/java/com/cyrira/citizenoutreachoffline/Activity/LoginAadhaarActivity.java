/*
 * Sends the typed number, with the app key, as a JSON POST through Volley. A "true" status writes
 * the first Data row's district code, mandal name and secretariat code, plus the number, to
 * SharedPreferenceManager; HomeWEAActivity then starts with the "login" extra and this screen
 * finishes. A blank field stops before any request. A refusal, a malformed reply or a network
 * error each ends in an error alert after the progress dialog is hidden. verifyAadhaar relies on
 * the utility and pref fields that onCreate creates.
 */
package com.cyrira.citizenoutreachoffline.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cyrira.citizenoutreachoffline.R;
import com.cyrira.citizenoutreachoffline.Utility.ConfigUrl;
import com.cyrira.citizenoutreachoffline.Utility.EditText;
import com.cyrira.citizenoutreachoffline.Utility.SharedPreferenceManager;
import com.cyrira.citizenoutreachoffline.Utility.Textview;
import com.cyrira.citizenoutreachoffline.Utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in: the volunteer's Aadhaar number is checked by the sign-in service, their details are
 * stored, and the WEA home opens with an extra so that it downloads the offline lists.
 */
public class LoginAadhaarActivity extends AppCompatActivity {

    Toolbar toolbar;
    Textview subtitle, versiontxt;
    EditText aadhaarnumberedittxt;
    LinearLayout loginlayout;
    Utility utility;
    SharedPreferenceManager pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_aadhaar);

        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText("Login [ WEA ] ");

        aadhaarnumberedittxt = findViewById(R.id.aadhaarnumberedittxt);
        loginlayout = findViewById(R.id.loginlayout);
        utility = new Utility();
        pref = new SharedPreferenceManager(this);

        // Stays null if the package lookup fails, so the toolbar then reads "Ver - null".
        String version = null;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + version);

        loginlayout.setOnClickListener(v -> {
            // Trimmed, so a field of only spaces counts as empty and gets the alert without any
            // request being sent.
            String uid = aadhaarnumberedittxt.getText().toString().trim();
            if (uid.isEmpty()) {
                utility.showErrorAlert(this, "Please enter Aadhaar number");
            } else {
                verifyAadhaar(uid);
            }
        });
    }

    private void verifyAadhaar(String uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Key", ConfigUrl.Key);
            jsonObject.put("Uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before the request is queued; both the response and the error callbacks hide it
        // first, so it closes on every reply Volley delivers.
        utility.ShowProgressDialog(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ConfigUrl.VerifySecretariatByUid_offline, jsonObject,
                response -> {
                    Log.e("response", "response===> " + response);
                    utility.HideProgressDialog();
                    try {
                        // The status is compared as text, ignoring case, so "True" also passes; a
                        // reply without a status key throws into the JSONException branch below.
                        if (response.getString("status").equalsIgnoreCase("true")) {
                            // Only the first element of Data is read; an empty or missing array
                            // throws JSONException, which is shown as an alert.
                            JSONObject data = response.getJSONArray("Data").getJSONObject(0);
                            // commit writes synchronously, so the four values are already on disk
                            // when the home screen opens.
                            pref.savevolunteerdetails(data.getString("DISTRICT_CODE"), data.getString("MANDAL_NAME"),
                                    uid, data.getString("SECRETARIAT_CODE"));
                            Intent intent = new Intent(this, HomeWEAActivity.class);
                            // The presence of this extra is what makes the home screen download
                            // the offline lists; opening home without it skips the download.
                            intent.putExtra("login", "login");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            // Finishing removes the sign-in screen, so Back from home does not
                            // return to it.
                            finish();
                        } else {
                            utility.showErrorAlert(this, response.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        // The exception text itself is shown, for example when a field is missing
                        // from the Data row.
                        utility.showErrorAlert(this, e.toString());
                    }
                },
                error -> {
                    utility.HideProgressDialog();
                    utility.showErrorAlert(this, error.toString());
                });
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }
}
