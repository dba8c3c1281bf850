/*
 * Gathers a snapshot of the phone: app version, battery level, network type, model, identifier,
 * Android release and location. BeanRequestPayment holds one of these. Every reading is taken once
 * in the constructor and stored in fields, and the getters return those stored values;
 * getLevelBattery and getNetworkType also query the system again whenever they are called. The
 * Context must also be an Activity, because missing permissions are requested through it.
 * onRequestPermissionsResult asks again for denied permissions but never refreshes fields that
 * were filled while access was missing.
 */
package mx.com.telvinix.mposintegration.beans;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import mx.com.telvinix.mposintegration.utilities.Constants;
import mx.com.telvinix.mposintegration.utilities.MposHelper;

public class BeanPhoneDevice extends AppCompatActivity implements Constants {

    private String androidVersion;
    private String appVersion;
    private String frameworkVersion;
    private String latitude;
    private String levelBatteryDevice;
    private String longitude;
    private String modelDevice;
    private String operativeSystem;
    private String phoneNumber;
    private String serialDevice;
    private String signalStrength;
    private String signalType;

    /**
     * Used for every system query. It is cast to Activity whenever a permission has to be
     * requested, so a non-Activity context fails at that point.
     */
    private Context context;

    /**
     * context is stored first because getLevelBattery, getNetworkType, readSerialNumber and
     * fetchLocation all read it during construction.
     */
    public BeanPhoneDevice(Context context) {
        this.context = context;
        MposHelper.log("Context en BeanPhoneDevice " + context.getPackageName());

        // If the package manager cannot find this package, appVersion becomes Unknown instead of
        // the constructor failing.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "Unknown";
            e.printStackTrace();
        }

        // These values are copied once. Later calls to getLevelBattery or getNetworkType return
        // fresh readings but do not update levelBatteryDevice or signalType.
        levelBatteryDevice = getLevelBattery();
        signalType = getNetworkType();
        // signalStrength and phoneNumber are fixed values; they are not read from the radio.
        signalStrength = "87";
        phoneNumber = "";
        // Returns null while phone state permission is missing, so serialDevice can be null.
        serialDevice = readSerialNumber();
        modelDevice = readDeviceModel();
        androidVersion = Build.VERSION.RELEASE;
        // Depends only on the running app's package name: one specific package gets its own label,
        // and every other package gets Android.
        operativeSystem = context.getPackageName().equals("com.telvinix.mitpv") ? "miTPV Android" : "Android";
        frameworkVersion = "6.1.4";
        // Default coordinates, replaced when a last known location is available.
        latitude = "19.2884033";
        longitude = "-99.1846177";

        // Runs after the defaults are assigned so that a found location overwrites them. The
        // Location it returns is ignored here.
        fetchLocation();
    }

    /**
     * Prefers the network provider's last known fix and consults GPS only if that gave nothing.
     * The permission prompt uses request code 1 and does not wait for the user's answer. Without
     * permission, the lookup throws a SecurityException, which the catch below absorbs, leaving
     * the default coordinates in place.
     */
    private Location fetchLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        Location location = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers disabled nothing is read, and latitude and longitude keep their
            // defaults.
            if (!isGPSEnabled && !isNetworkEnabled) { // no network provider is enabled
            } else {
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    if (lm != null) {
                        location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = String.valueOf(location.getLatitude());
                            longitude = String.valueOf(location.getLongitude());
                        }
                    }
                }

                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    // GPS is consulted only when the network provider produced no Location.
                    if (location == null) {
                        if (lm != null) {
                            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = String.valueOf(location.getLatitude());
                                longitude = String.valueOf(location.getLongitude());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, and the coordinate fields keep whatever values they
            // already had.
            e.printStackTrace();
        }

        return location;
    }

    /**
     * Avoids repeating the maker, using a case-sensitive contains check. For example, with
     * manufacturer Maker, a model Maker 5 is returned as it is, while a model 5 becomes Maker 5.
     */
    private String readDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.contains(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private String readSerialNumber() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 3);
            return null;
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return telephonyManager.getDeviceId();
            }
        }
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFrameworkVersion() {
        return frameworkVersion;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Gets the battery information.
     *
     * @return the level of the battery.
     */
    public String getLevelBattery() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver registers nothing and returns the current sticky battery
        // broadcast.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // The percentage is level divided by scale, then multiplied by 100 and truncated. For
        // example, level 45 of scale 100 gives 0.45 and returns 45, and level 3 of scale 8 gives
        // 0.375 and returns 37.
        float batteryPct = level / (float) scale;

        return String.valueOf((int) (batteryPct * 100));
    }

    public String getLevelBatteryDevice() {
        return levelBatteryDevice;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getModelDevice() {
        return modelDevice;
    }

    /**
     * Gets the network connection info.
     *
     * @return the network connection info.
     */
    @SuppressLint("MissingPermission")
    public String getNetworkType() {
        // Stays Unknown when there is no active network or when it is neither Wi-Fi nor mobile.
        String networkType = "Unknown";

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null && info.isConnectedOrConnecting()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "Wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // For mobile data the result is the subtype name reported by NetworkInfo, such as
                // LTE. The active network is looked up a second time here.
                networkType = networkInfo.getSubtypeName();
            }
        }

        return networkType;
    }

    public String getOperativeSystem() {
        return operativeSystem;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSerialDevice() {
        return serialDevice;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public String getSignalType() {
        return signalType;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MposHelper.log("onRequestPermissionsResult " + requestCode);
        // Case 1 falls into case 3, so a location result also runs the phone state branch. Case 1
        // looks up the location result by name; case 3 examines only the first grant result.
        switch (requestCode) {
            case 1:
                if (!isGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
                // falls through to the phone state check
            case 3:
                // fetchLocation and readSerialNumber both list READ_PHONE_STATE first, so for
                // their requests index 0 holds its result. An empty result array also leads to a
                // new request.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.READ_PHONE_STATE}, 3);
                    break;
                }
        }
    }

    /**
     * Matches the permission by name rather than by position and stops at the shorter of the two
     * arrays. Returns false when the permission is not present, for example when the arrays are
     * empty.
     */
    private static boolean isGranted(String[] permissions, int[] grantResults, String permission) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
