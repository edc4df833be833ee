/*
 * Keeps the LocationManager and, if fine location is not granted, asks the given activity for both
 * location permissions with request code 1. Coordinates come only from the last known fix, GPS
 * first and the network provider second, and no fresh updates are requested. A device with no
 * cached fix therefore reports 0.0 for both. getAddressLine passes the current coordinates to the
 * Geocoder and returns its first address line.
 */
package com.cyrira.citizenoutreachoffline.Utility;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's last known position from the GPS or network provider, and its address.
 */
public class GPSTracker {

    Context context;
    LocationManager locationManager;

    public GPSTracker(Context context, Activity activity) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The request is asynchronous; until the user answers, getLocation returns null and both
        // getters give 0.0.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    public boolean canGetLocation() {
        // True when either provider is switched on; this says nothing about whether a fix is
        // cached.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    private Location getLocation() {
        // Without fine location permission no lookup is attempted, and both getters fall back to
        // 0.0.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public double getLatitude() {
        Location location = getLocation();
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        Location location = getLocation();
        return location != null ? location.getLongitude() : 0.0;
    }

    public String getAddressLine(Context context) {
        // Latitude and longitude each call getLocation separately, so they can come from different
        // fixes if a new one arrives between the two calls.
        return getAddress(getLatitude(), getLongitude());
    }

    // "NA" when the Geocoder finds no address
    public String getAddress(double latitude, double longitude) {
        try {
            // Asks for at most one result; a Geocoder I/O failure, for example when there is no
            // network, is logged and also ends in "NA".
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            Log.e("getAddress", "getAddress-->" + e);
        }
        return "NA";
    }
}
