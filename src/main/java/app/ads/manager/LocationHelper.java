/*
 * Keeps the device's last known coordinates and address in preferences. A lazily created singleton
 * asks LocationProvider for an update, at most once every 30 minutes unless forced. Each request
 * gets its own LocationCallback, which stores latitude and longitude in shared static fields and
 * preferences as soon as they arrive. Country, province and city are saved through a task posted
 * to the main-thread handler once both an address and nonzero coordinates exist, triggered by
 * whichever of the two arrives second. getSavedLatitude and getSavedLongitude fill the static
 * fields from preferences through DeviceUtils2's context, so DeviceUtils2.init must have run
 * first.
 */
package app.ads.manager;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.os.Looper;

public class LocationHelper {

    public static final String TAG = "MyLocationManager";


    public Context context;
    public final MainHandler handler;
    /**
     * Created by the first getInstance call and then reused, so the context passed to later calls
     * is ignored.
     */
    public static LocationHelper instance;
    /**
     * Set by the first permitted request so that only this request is forced.
     */
    public boolean firstRequest;
    /**
     * Device time of the last request sent; 0 lets the first throttle check pass.
     */
    public long lastRequestTime;
    /**
     * longitude and latitude are shared value caches, not keys; the other strings are preference
     * keys.
     */
    public static String cityKey = "locationCity", countryKey = "locationCountry", provinceKey = "locationProvince", longitudeKey = "longitude", latitudeKey = "latitude", longitude, latitude;

    public LocationHelper(Context context) {
        this.handler = new MainHandler(Looper.getMainLooper());
        this.lastRequestTime = 0l;
        this.context = context.getApplicationContext();
        this.initialize();
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    private void setLocation(String country, String province, String city) {
        PreferenceHelper.putString(this.context, this.countryKey, country);
        PreferenceHelper.putString(this.context, this.provinceKey, province);
        PreferenceHelper.putString(this.context, this.cityKey, city);
    }

    private boolean setAddress(Address address) {
        this.setLocation(address.getCountryName(), address.getAdminArea(), address.getLocality());
        return true;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static String setLongitude(String value) {
        return longitude = value;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static String setLatitude(String value) {
        return latitude = value;
    }

    public static String getSavedLatitude() {
        if (latitude == null) {
            latitude = PreferenceHelper.getString3(DeviceUtils2.getAppContext(), latitudeKey, null);
        }
        return latitude;
    }

    public static String getSavedLongitude() {
        if (longitude == null) {
            longitude = PreferenceHelper.getString3(DeviceUtils2.getAppContext(), longitudeKey, null);
        }
        return longitude;
    }

    public void requestLocation(boolean forceLatest) {
        // Without coarse-location permission nothing happens, and firstRequest stays unset.
        boolean hasPermission = PermissionUtils.hasPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasPermission) {
            return;
        }
        if (hasPermission && !this.firstRequest) {
            this.firstRequest = true;
            forceLatest = true;
        }
        long now = System.currentTimeMillis();
        // Goes ahead when forced, when the clock is at or before the last request (for example
        // after it was set back), or when at least 1,800,000 ms, or 30 minutes, have passed.
        if (forceLatest || this.lastRequestTime >= now || now - this.lastRequestTime >= 3600000 / 2) {
            this.lastRequestTime = now;
            // Drops any queued AddressUpdateTask from an earlier request before starting a new
            // one.
            handler.removeCallbacksAndMessages(null);
            // A fresh callback per request keeps coordinates and address from different requests
            // from being combined.
            LocationProvider.getInstance(context).requestUpdate(new LocationCallback(this));
        }
    }

    private void initialize() {
    }

    /**
     * Pairs one location request's coordinates with its address, using 0 as "not yet received" for
     * the coordinates and null for the address.
     */
    public static class LocationCallback implements LocationProvider.LocationListener {
        public final LocationHelper helper;
        public double latitude;
        public double longitude;
        public Address address;

        public LocationCallback(final LocationHelper helper) {
            this.helper = helper;
            this.address = null;
            this.latitude = 0d;
            this.longitude = 0d;
        }

        private void postAddressUpdate() {
            LocationHelper.getHandler(helper).post(new AddressUpdateTask(this));
        }

        @Override
        public void onLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            setLatitude(String.valueOf(latitude));
            setLongitude(String.valueOf(longitude));
            PreferenceHelper.putString(getContext(helper), longitudeKey, getLongitude());
            PreferenceHelper.putString(getContext(helper), latitudeKey, getLatitude());
            // Saves the address only if it arrived before the coordinates; otherwise onAddress
            // posts the save.
            if (this.address != null) {
                this.postAddressUpdate();
            }
        }

        @Override
        public void onAddress(Address address) {
            this.address = address;
            // The constructor's 0 values mean no fix yet, so the address is saved only after
            // onLocation has supplied nonzero coordinates.
            if (this.latitude != 0d && this.longitude != 0d) {
                this.postAddressUpdate();
            }
        }

        /**
         * Runs on the handler's looper and saves the callback's address as read at run time, not
         * at post time.
         */
        public static class AddressUpdateTask implements Runnable {

            public final LocationCallback callback;

            public AddressUpdateTask(final LocationCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                saveAddressFor(callback.helper, callback.address);
            }

        }
    }

    public static Context getContext(LocationHelper instance) {
        return instance.context;
    }

    /**
     * Lets nested classes reach the private setAddress; the result is always true.
     */
    public static boolean saveAddressFor(LocationHelper instance, Address address) {
        return instance.setAddress(address);
    }

    public static MainHandler getHandler(final LocationHelper helper) {
        return helper.handler;
    }

}
