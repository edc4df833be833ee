/*
 * Shows the households of one cluster, read from JSON stored in the local database, lets the user
 * filter them by name, switch clusters from a popup, and open a details screen for a tapped
 * household. onCreate reads volunteer values from preferences, shows the app version, wires the
 * search box, loads households when the launching intent carries a cluster id, and then loads the
 * cluster choices for the popup. loadHouseholdSurveyData rebuilds beneficiarylistmodellist, which
 * both the search filter and the adapter read. clusterId is the shared state that links the popup
 * choice, the household filter and the extras sent to HouseholdDetailsActivity. Each onResume
 * checks that a location provider is on.
 */
package com.cyrira.citizenoutreachoffline.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrira.citizenoutreachoffline.DataBase.DatabaseHandler;
import com.cyrira.citizenoutreachoffline.ModalClass.BeneficiarylistModalWEA;
import com.cyrira.citizenoutreachoffline.ModalClass.VillSecModal;
import com.cyrira.citizenoutreachoffline.R;
import com.cyrira.citizenoutreachoffline.Utility.EditText;
import com.cyrira.citizenoutreachoffline.Utility.ListPopupWindowAdapter;
import com.cyrira.citizenoutreachoffline.Utility.SharedPreferenceManager;
import com.cyrira.citizenoutreachoffline.Utility.Textview;
import com.cyrira.citizenoutreachoffline.Utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseholdlistActivity extends AppCompatActivity implements View.OnClickListener {

    Textview subtitle, versiontxt;
    Utility utility;
    RecyclerView ricecard_rec_view;
    LinearLayout searchlayout;
    SearchView searchView;
    EditText villagesecspinredtxt;
    private beneficiarylist adapter;
    Toolbar toolbar;
    ArrayList<BeneficiarylistModalWEA> beneficiarylistmodellist;
    ArrayList<BeneficiarylistModalWEA> search_modalarraylist;
    DatabaseHandler db;
    SharedPreferenceManager pref;
    HashMap<String, String> map;
    /**
     * clusterId starts as the intent's "clusterid" extra or the popup choice, and it is read when
     * filtering households and when opening the details screen.
     */
    String dis_id, mnd_id, clusterId, EntryUser, sec_code;
    PackageInfo pInfo = null;
    /**
     * villmodal and vilseclist are filled in step from the same cluster rows, and only vilseclist
     * feeds the popup.
     */
    ArrayList<VillSecModal> villmodal = new ArrayList<>();
    ArrayList<String> vilseclist = new ArrayList<>();
    JSONArray js;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_householdlist);
        toolbar = findViewById(R.id.toolbar);
        subtitle = toolbar.findViewById(R.id.subtitle);
        versiontxt = toolbar.findViewById(R.id.versiontxt);
        setSupportActionBar(toolbar);
        subtitle.setText("Household List");

        ricecard_rec_view = findViewById(R.id.ricecard_rec_view);
        searchlayout = findViewById(R.id.searchlayout);
        searchView = findViewById(R.id.searchView);
        villagesecspinredtxt = findViewById(R.id.villagesecspinredtxt);

        beneficiarylistmodellist = new ArrayList<>();
        search_modalarraylist = new ArrayList<>();
        utility = new Utility();
        db = new DatabaseHandler(this);
        pref = new SharedPreferenceManager(this);
        map = pref.getvolunteerdetails();
        // If the preference map is null, these ids stay null.
        if (map != null) {
            dis_id = map.get("DISTRICT_CODE");
            mnd_id = map.get("MANDAL_NAME");
            EntryUser = map.get("VOLUNTEER_UIA");
            sec_code = map.get("SECRETARIAT_CODE");
            Log.e("Mobile", "Mobile-->" + mnd_id + "--->" + dis_id);
        }
        // The check holds on every API level above 9, so this thread's StrictMode policy permits
        // all operations, including disk and network work on the main thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        String versionName = null;
        // If the package lookup fails, versionName stays null and the label reads "Ver - null".
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versiontxt.setText("Ver - " + versionName);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, and filtering
                // happens only as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Only two or more characters filter the list. Fewer characters restore the full
                // cluster list. When nothing matches, the list shows no rows.
                if (newText.length() > 1) {
                    search_modalarraylist.clear();
                    // The length test runs before trimming, so " a" counts as two characters. As
                    // an example, typing "Ra" gives the constraint "ra", which matches both
                    // "Ramesh" and "Sura" because the check is a case-insensitive substring test.
                    String constraint = newText.toLowerCase().trim();
                    for (BeneficiarylistModalWEA item : beneficiarylistmodellist) {
                        if (item.getName().toLowerCase().trim().contains(constraint.trim())) {
                            search_modalarraylist.add(item);
                        }
                    }
                    // The adapter keeps a reference to search_modalarraylist rather than a copy,
                    // so the list is cleared and refilled above, and a fresh adapter and layout
                    // manager are attached on every qualifying keystroke.
                    adapter = new beneficiarylist(HouseholdlistActivity.this, search_modalarraylist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(HouseholdlistActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // When the cluster list is empty, the last filtered adapter stays on screen.
                    if (beneficiarylistmodellist.size() > 0) {
                        adapter = new beneficiarylist(HouseholdlistActivity.this, beneficiarylistmodellist);
                        ricecard_rec_view.setLayoutManager(new LinearLayoutManager(HouseholdlistActivity.this));
                        ricecard_rec_view.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }

                return false;
            }
        });

        // Extras without a "clusterid" key leave clusterId null, so no household matches and the
        // "No Data  Available" alert appears.
        if (getIntent().getExtras() != null) {
            clusterId = getIntent().getExtras().getString("clusterid");
            villagesecspinredtxt.setText(clusterId);
            loadHouseholdSurveyData();
        }

        villagesecspinredtxt.setOnClickListener(this);

        // This runs once per creation and only appends, so the popup's choices come from the
        // cluster data as it stood when the screen was created.
        loadClusterData();
    }

    private void loadClusterData() {
        // A null result skips parsing and leaves the popup with no entries.
        String Jsondata = db.getCLUSTER_LIST_JsonData();
        if (Jsondata != null) {
            try {
                JSONArray js = new JSONArray(Jsondata);
                for (int i = 0; i < js.length(); i++) {
                    // The inner try skips a row that lacks CLUSTER_ID while the other rows are
                    // still added. The outer try only covers a string that is not a JSON array.
                    try {
                        JSONObject jsonobject = js.getJSONObject(i);
                        String id = jsonobject.getString("CLUSTER_ID");

                        VillSecModal villSecModal = new VillSecModal();
                        villSecModal.setId(id);
                        villmodal.add(villSecModal);
                        vilseclist.add(id);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the prompt shows again after the user comes
        // back from settings with both providers still off.
        checkGPSStatus();
    }

    private void showVillSec(View view, final EditText editText) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(view);
        // When the adapter reports a chosen string, that string becomes the field text and the new
        // clusterId, the households are reloaded for it, and the popup closes.
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(this, vilseclist, new ListPopupWindowAdapter.OnClickDeleteButtonListener() {
            @Override
            public void onClickDeleteButton(String selected) {
                Log.e("meas", "meas--->" + selected);
                editText.setText(selected);
                clusterId = editText.getText().toString().trim();
                loadHouseholdSurveyData();
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.show();
    }

    private void checkGPSStatus() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // If a provider query throws, that provider is treated as disabled.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // The prompt appears only when both GPS and network location are off, so either provider
        // alone is enough.
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("GPS not enabled");

            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    // Ok opens the system location settings screen, and onResume re-checks the
                    // providers when the user comes back.
                    Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                    startActivity(myIntent);
                    paramDialogInterface.dismiss();
                }
            });

            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    private void loadHouseholdSurveyData() {
        // Clearing first keeps households from a previously chosen cluster out of the new list.
        // The current adapter shares this list object.
        beneficiarylistmodellist.clear();
        String jsonData = db.getHOUSEHOLD_LIST_JsonData();
        Log.e("data", "data--->  " + jsonData);
        if (jsonData != null) {
            try {
                JSONArray array = new JSONArray(jsonData);
                for (int i = 0; i < array.length(); i++) {
                    // The cluster match is an exact, case-sensitive string compare. A row that
                    // lacks any of the keys read here throws into the catch below, which leaves
                    // the list partly filled and skips the display update.
                    if (array.getJSONObject(i).getString("CLUSTER_ID").equals(clusterId)) {
                        BeneficiarylistModalWEA beneficiarylistModal = new BeneficiarylistModalWEA();
                        beneficiarylistModal.setId(array.getJSONObject(i).getString("HHID"));
                        beneficiarylistModal.setName(array.getJSONObject(i).getString("Member_Name"));
                        beneficiarylistModal.setGender(array.getJSONObject(i).getString("Gender"));
                        beneficiarylistModal.setTribal_ROFR(array.getJSONObject(i).getString("Q1_ROFR"));
                        beneficiarylistModal.setJaganannathodu(array.getJSONObject(i).getString("Q2_JT"));

                        beneficiarylistmodellist.add(beneficiarylistModal);
                    }
                }
                // An empty result hides the list and shows an alert instead of showing an empty
                // view.
                if (beneficiarylistmodellist.size() > 0) {
                    ricecard_rec_view.setVisibility(View.VISIBLE);
                    adapter = new beneficiarylist(this, beneficiarylistmodellist);
                    ricecard_rec_view.setLayoutManager(new LinearLayoutManager(HouseholdlistActivity.this));
                    ricecard_rec_view.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    ricecard_rec_view.setVisibility(View.GONE);
                    utility.showErrorAlert(HouseholdlistActivity.this, "No Data  Available");
                }
                Log.e("array", "array--->  " + beneficiarylistmodellist.size());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.villagesecspinredtxt) {
            showVillSec(v, villagesecspinredtxt);
        }
    }

    /**
     * Binds each household's id and name to a card, and a tap on the card opens its details.
     */
    private class beneficiarylist extends RecyclerView.Adapter<Myholder> {

        Context context;
        private ArrayList<BeneficiarylistModalWEA> list;

        beneficiarylist(Context activity, ArrayList<BeneficiarylistModalWEA> beneficiaries) {
            this.context = activity;
            list = beneficiaries;
        }

        @Override
        public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Myholder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.householdlist_recycle, parent, false));
        }

        @Override
        public void onBindViewHolder(Myholder holder, int position) {

            // The model is captured as final so the click listener opens the row that was bound at
            // this position.
            final BeneficiarylistModalWEA modal = list.get(position);
            holder.idtxt.setText(modal.getId());
            holder.nametxt.setText(modal.getName());

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clusterId is read from the activity when the card is tapped, so it matches
                    // the cluster shown at that moment. finish() then removes this screen, so it
                    // is not left under the details screen.
                    Intent intent = new Intent(HouseholdlistActivity.this, HouseholdDetailsActivity.class);
                    intent.putExtra("Householdid", modal.getId());
                    intent.putExtra("Householdname", modal.getName());
                    intent.putExtra("Householdgender", modal.getGender());
                    intent.putExtra("clusterid", clusterId);
                    intent.putExtra("mainactivity", "DetailsActivity");
                    intent.putExtra("Jaganannathodu", modal.getJaganannathodu());
                    intent.putExtra("TribalPattas", modal.getTribal_ROFR());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the row position.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }
    }

    private class Myholder extends RecyclerView.ViewHolder {

        TextView idtxt;
        TextView nametxt;
        CardView layout;

        /**
         * Looks up the card's views once so binding does not search the layout again.
         */
        Myholder(View itemView) {
            super(itemView);
            idtxt = itemView.findViewById(R.id.idtxt);
            nametxt = itemView.findViewById(R.id.nametxt);
            layout = itemView.findViewById(R.id.layout);

        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to CitizenHomeActivity with the reverse slide animation, whatever
        // screen opened this one.
        Intent intent = new Intent(this, CitizenHomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
        super.onBackPressed();
    }
}
