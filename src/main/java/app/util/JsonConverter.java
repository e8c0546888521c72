package app.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * org.json values to Gson trees.
 */
public class JsonConverter {

    public static JsonArray toGsonArray(JSONArray array) {
        JsonElement element = JsonParser.parseString(array.toString());
        return element.getAsJsonArray();
    }

    public static JsonObject toGsonObject(JSONObject object) {
        JsonElement element = JsonParser.parseString(object.toString());
        return element.getAsJsonObject();
    }
}
