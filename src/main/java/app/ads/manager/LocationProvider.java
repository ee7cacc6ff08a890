/*
 * Reports a device position first, then an address looked up on a background thread. requestUpdate
 * picks the newest last known fix from the enabled providers. Only when none exists does it ask
 * the network provider for one update on the main looper. deliver passes the coordinates to the
 * listener synchronously, then geocodes on a new thread. A SecurityException, meaning no location
 * permission, ends the request with no callback.
 */
package app.ads.manager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 系统定位：先报经纬度，再在后台线程反查地址。
 * The freshest last known fix of the enabled providers is used; without one a single network
 * update is requested. Without location permission nothing is reported.
 */
public class LocationProvider {

    public interface LocationListener {
        void onLocation(double latitude, double longitude);

        void onAddress(Address address);
    }

    public static LocationProvider instance;
    public final Context context;

    public LocationProvider(Context context) {
        // Only the application context is kept, so the singleton never holds an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later context arguments are ignored once the
     * instance exists.
     */
    public static synchronized LocationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new LocationProvider(context);
        }
        return instance;
    }

    public void requestUpdate(final LocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location service or no listener means no callbacks at all.
        if (manager == null || listener == null) {
            return;
        }
        try {
            Location best = null;
            // getProviders(true) lists enabled providers only, so a disabled provider's cached fix
            // is not used.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the larger getTime; on equal times the earlier provider in
                // the list wins.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                deliver(best, listener);
            } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // The main looper is given so the update is delivered on the main thread.
                manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        deliver(location, listener);
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // 无定位权限
        }
    }

    private void deliver(final Location location, final LocationListener listener) {
        // Coordinates reach the listener on the calling thread, or the main thread for a requested
        // update, before any address lookup starts.
        listener.onLocation(location.getLatitude(), location.getLongitude());
        // Without a platform geocoder only onLocation is called.
        if (!Geocoder.isPresent()) {
            return;
        }
        // Each delivery starts its own thread, so onAddress runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // At most one address is requested; an empty or null result means onAddress is
                    // not called.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        listener.onAddress(addresses.get(0));
                    }
                } catch (Exception e) {
                    // Geocoder failures, such as IO errors, are printed and end the lookup without
                    // a callback.
                    e.printStackTrace();
                }
            }
        }, "LocationProvider").start();
    }
}
