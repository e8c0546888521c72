/*
 * Collects request fields in a map and serialises them into a JSON request body. The typed put
 * methods fill the map, and addCommonParams adds device and session fields from UserSession,
 * DeviceInfo and app metadata. toRequestBody converts org.json values to Gson, drops empty entries
 * and writes the rest as one JSON object.
 */
package app.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.util.AppInfoUtils;
import app.util.DeviceInfo;
import app.util.JsonConverter;
import app.util.MetaDataUtil;
import app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestParams {

    /**
     * Content type of every body that toRequestBody builds.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Putting a key again replaces its value. HashMap iteration order is unspecified, so the field
     * order in the JSON body is not fixed.
     */
    public HashMap<String, Object> params = new HashMap<>();

    static {
        MediaType.parse("multipart/form-data");
    }

    public RequestParams() {
    }

    /**
     * Writes into the params argument, not into this instance's map. Fields with empty values are
     * left out because putString skips them; for example, an empty uuid means no deviceId is sent.
     */
    public void addCommonParams(RequestParams params, Context context) {
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            params.putString("userId", UserSession.getInstance().getUserId());
        }
        params.putString("deviceId", UserSession.getInstance().getUuid());
        params.putString("sdk", "android");
        params.putString("appVersion", AppInfoUtils.getVersionName(context));
        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        params.putLong("clientTime", System.currentTimeMillis() / 1000);

        //网络状态
        if (!StringUtil.isBlank(UserSession.getInstance().getNetworkType())) {
            params.putString("netType", UserSession.getInstance().getNetworkType());
        }
        //wifi 名称
        if (!StringUtil.isBlank(UserSession.getInstance().getSsidName())) {
            params.putString("wifi", UserSession.getInstance().getSsidName());
        }
        //屏幕宽高
        params.putString("screen", UserSession.getInstance().getScreenWidth() + "x" + UserSession.getInstance().getScreenHeight());
        //OS 类型
        params.putString("os", "android");
        //OS版本
        params.putString("osVersion", DeviceInfo.getOsVersion());
        //手机厂商
        params.putString("mfrs", DeviceInfo.getBrand());
        //手机型号
        params.putString("model", DeviceInfo.getModel());
        //包渠道
        params.putString("appChannel", MetaDataUtil.getMetaData(context, "UMENG_CHANNEL"));

    }

    public RequestBody getRequestBody() {
        return toRequestBody();
    }

    /**
     * Example: putDouble latitude 30.5 plus putString coordsys GCJ-02 produce
     * {"coordsys":"GCJ-02","latitude":30.5}, with the fields in either order. Gson trees are
     * embedded as they are; numbers, booleans and characters become JSON primitives; any other
     * object is written as its string form.
     */
    public RequestBody toRequestBody() {
        JsonObject json = new JsonObject();
        // Must run before the loop so that org.json arrays and objects are embedded as JSON
        // structures rather than as strings. It changes the stored map in place.
        convertJsonValues(params);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (isValidEntry(entry)) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof JsonElement) {
                    json.add(key, (JsonElement) value);
                } else if (value instanceof Number) {
                    json.addProperty(key, (Number) value);
                } else if (value instanceof Boolean) {
                    json.addProperty(key, (Boolean) value);
                } else if (value instanceof Character) {
                    json.addProperty(key, (Character) value);
                } else {
                    json.addProperty(key, String.valueOf(value));
                }
            }
        }
        return RequestBody.create(JSON_TYPE, json.toString());
    }

    public final void convertJsonValues(Map<String, Object> params) {
        if (params == null) return;
        // put only replaces values for keys that already exist, which is not a structural change,
        // so this loop over the same map does not throw ConcurrentModificationException.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof JSONArray) {
                params.put(entry.getKey(), JsonConverter.toGsonArray((JSONArray) entry.getValue()));
            } else if (entry.getValue() instanceof JSONObject) {
                params.put(entry.getKey(), JsonConverter.toGsonObject((JSONObject) entry.getValue()));
            }
        }
    }

    public boolean isValidEntry(Map.Entry<String, Object> entry) {
        // Rejects null or empty keys, null values, and values whose string form is empty. An empty
        // JsonArray prints as [] and is therefore kept.
        return entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString());
    }

    public RequestParams putDouble(String key, double value) {
        params.put(key, value);
        return this;
    }

    public RequestParams putInt(String key, int value) {
        params.put(key, value);
        return this;
    }

    public RequestParams putLong(String key, long value) {
        params.put(key, value);
        return this;
    }

    public RequestParams putJsonArray(String key, JsonArray value) {
        // A null array is stored as an empty one, so the key still appears in the body.
        params.put(key, value == null ? new JsonArray() : value);
        return this;
    }

    public RequestParams putJsonObject(String key, JsonObject value) {
        params.put(key, value == null ? new JsonObject() : value);
        return this;
    }

    public RequestParams putString(String key, String value) {
        // Null or empty keys and values are ignored silently, and any earlier value under the same
        // key remains.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    public RequestParams putOrgJsonArray(String key, JSONArray value) {
        // The converted array goes through putJsonArray, so a null conversion result is stored as
        // an empty array.
        return putJsonArray(key, JsonConverter.toGsonArray(value));
    }

    public RequestParams putBoolean(String key, boolean value) {
        params.put(key, value);
        return this;
    }
}
