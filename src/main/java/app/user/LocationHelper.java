/*
 * Reads the device's last known location once, converts it with CoordinateTransform and posts it
 * to the server for a logged-in user. startLocating stores the activity and calls requestLocation.
 * requestLocation picks a provider, checks permission, updates the shared latitude and longitude
 * fields and then calls uploadLocation. One lazily created instance is shared through getInstance.
 * LocationCallback is invoked only from the listener built in the constructor.
 */
package app.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.CoordinateTransform;
import io.reactivex.schedulers.Schedulers;

import com.prinoro.mall.entity.BaseEntity;

import java.util.List;

public class LocationHelper {

    public static LocationHelper instance;
    /**
     * Set by startLocating. requestLocation uses it for the system service, the toast and the
     * permission checks, so it must be set before requestLocation is called.
     */
    public Activity activity;
    //用来上传经纬度
    public double latitude = 0;
    /**
     * Zero in both fields means no fix yet, and uploadLocation refuses to send in that case. A
     * failed lookup leaves the previous values in place.
     */
    public double longitude = 0;
    /**
     * Receives the raw provider coordinates, not the transformed values that requestLocation
     * uploads.
     */
    public LocationCallback callback;

    public LocationHelper() {
        // 监听器创建后未注册到 LocationManager
        new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unlike requestLocation, this handler applies no CoordinateTransform before
                // storing the values.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                Log.i("locate", "位置改变：" + latitude + "..." + longitude);
                if (callback != null) {
                    callback.onLocationChanged2(latitude, longitude);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public interface LocationCallback {
        void onLocationChanged2(double latitude, double longitude);
    }

    public void startLocating(Activity context) {
        this.activity = context;
        requestLocation();
    }

    public final void requestLocation() {
        // 获取 LocationManager 实例
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // 获取可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // Preference order is network, then GPS, then passive, chosen only from the providers
        // getProviders(true) reports as enabled.
        String locationProvider = null;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
            locationProvider = LocationManager.PASSIVE_PROVIDER;
        } else {
            Toast.makeText(activity, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            return;
        }
        // 检查权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine or coarse permission the method returns silently. It never requests
            // permission itself, so the caller must already have obtained it.
            return;
        }

        // 获取最后一次已知的位置
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            Log.i("locate", "首次获取到位置信息：" + latitude + "==" + longitude);
            // transform returns the converted pair as strings, latitude in the first slot and
            // longitude in the second, and these are parsed back into the fields before upload.
            String[] result = CoordinateTransform.transform(latitude, longitude);
            latitude = Double.parseDouble(result[0]);
            longitude = Double.parseDouble(result[1]);
            Log.i("locate", "首次获取到位置信息2：" + latitude + "==" + longitude);
            uploadLocation();
        } else {
            Log.i("locate", "首次获取到位置信息：失败");
        }
    }

    /**
     * 上传经纬度
     */
    public void uploadLocation() {
        // Example: for a logged-out user, or when both fields are still 0 because no fix was
        // found, nothing is sent.
        if (!UserSession.getInstance().isLoggedIn() || (latitude == 0 && longitude == 0)) {
            return;
        }
        RequestParams params = new RequestParams();
        // The uploaded coordinates are labelled with the GCJ-02 coordinate system.
        params.putString("coordsys", "GCJ-02");
        params.putDouble("longitude", longitude);
        params.putDouble("latitude", latitude);
        Log.i("locate", "上发位置状态");
        // The response and any error are both discarded, so a failed upload is neither retried nor
        // reported.
        ApiClient.getApiService().updateCoordinate(params.toRequestBody())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

}
