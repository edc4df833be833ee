/*
 * Wraps one private preferences file, "app", whose keys cover the signed-in volunteer, the work
 * status and its message, version numbers, the last coordinates and a pair of random numbers.
 * Every save uses commit, which writes synchronously, so a value can be read right after the call
 * returns, even through a new instance. Absent keys fall back to defaults: 0 for ints, "0.0" for
 * coordinates, "0" for the random numbers and "" for the message.
 */
package com.cyrira.citizenoutreachoffline.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The app's settings, all in the "app" preferences file, which logout clears.
 */
public class SharedPreferenceManager {

    SharedPreferences sharedPreferences;

    public SharedPreferenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /**
     * The number is stored under "VOLUNTEER_UIA", the key that getvolunteerdetails checks for
     * presence.
     */
    public void savevolunteerdetails(String disCode, String mandalName, String volunteerUid, String secCode) {
        sharedPreferences.edit()
                .putString("DISTRICT_CODE", disCode)
                .putString("MANDAL_NAME", mandalName)
                .putString("VOLUNTEER_UIA", volunteerUid)
                .putString("SECRETARIAT_CODE", secCode)
                .commit();
    }

    // null while nobody is signed in
    public HashMap<String, String> getvolunteerdetails() {
        // Only this key decides whether someone is signed in. If it exists but another key is
        // missing, that entry maps to null.
        if (!sharedPreferences.contains("VOLUNTEER_UIA")) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("DISTRICT_CODE", sharedPreferences.getString("DISTRICT_CODE", null));
        map.put("MANDAL_NAME", sharedPreferences.getString("MANDAL_NAME", null));
        map.put("VOLUNTEER_UIA", sharedPreferences.getString("VOLUNTEER_UIA", null));
        map.put("SECRETARIAT_CODE", sharedPreferences.getString("SECRETARIAT_CODE", null));
        return map;
    }

    /**
     * The status and message are saved in one commit, so the two never disagree.
     */
    public void setWorkstatus(int workstatus, String msg) {
        sharedPreferences.edit().putInt("Work_Status", workstatus).putString("Work_Msg", msg).commit();
    }

    public int getWorkstatus() {
        return sharedPreferences.getInt("Work_Status", 0);
    }

    public String getWorkmsg() {
        return sharedPreferences.getString("Work_Msg", "");
    }

    /**
     * Both version getters return 0 until an int is stored under their key.
     */
    public int getVersionname() {
        return sharedPreferences.getInt("Version_Name", 0);
    }

    public int getVersioncode() {
        return sharedPreferences.getInt("Version_Code", 0);
    }

    /**
     * Coordinates are kept as strings, so getLatLong returns exactly the text that was saved, for
     * example "16.5".
     */
    public void saveLatLong(String latitude, String longitude) {
        sharedPreferences.edit().putString("latitude", latitude).putString("longitude", longitude).commit();
    }

    public HashMap<String, String> getLatLong() {
        HashMap<String, String> map = new HashMap<>();
        map.put("latitude", sharedPreferences.getString("latitude", "0.0"));
        map.put("longitude", sharedPreferences.getString("longitude", "0.0"));
        return map;
    }

    /**
     * Both ints are stored as decimal strings, so 7 becomes "7" and comes back as "7" from
     * getRendomNumberStatus.
     */
    public void saveRandamNumber(int randamNumber, int equalRandamNumber) {
        sharedPreferences.edit()
                .putString("RandamNumber", String.valueOf(randamNumber))
                .putString("equalRandamNumber", String.valueOf(equalRandamNumber))
                .commit();
    }

    public HashMap<String, String> getRendomNumberStatus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("RandamNumber", sharedPreferences.getString("RandamNumber", "0"));
        map.put("equalRandamNumber", sharedPreferences.getString("equalRandamNumber", "0"));
        return map;
    }
}
