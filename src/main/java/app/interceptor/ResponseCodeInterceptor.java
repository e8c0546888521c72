package app.interceptor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import event.OrderStatusChangeEvent;

/**
 * 服务端统一返回 {"code":0,"msg":"ok","data":...}：
 * code 为 0 时把 data 交给 Gson 解析（data 为 null 时给 {}）；
 * 否则抛出 IOException("code,msg")，例如封号 "10500,原因"；
 * 401 表示登录失效，带着登录信息的请求还会发出 OrderStatusChangeEvent。
 */
public class ResponseCodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            return response;
        }
        MediaType contentType = body.contentType();
        String text = body.string();
        JsonObject envelope = null;
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
                envelope = json.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // 不是 JSON，原样返回
        }
        if (envelope == null) {
            return response.newBuilder().body(ResponseBody.create(contentType, text)).build();
        }
        int code = envelope.get("code").getAsInt();
        if (code != 0) {
            JsonElement msg = envelope.get("msg");
            String message = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
            if (code == 401 && chain.request().header("Authorization") != null) {
                EventBus.getDefault().post(new OrderStatusChangeEvent());
            }
            throw new IOException(code + "," + message);
        }
        JsonElement data = envelope.get("data");
        String payload = data == null || data.isJsonNull() ? "{}" : data.toString();
        return response.newBuilder().body(ResponseBody.create(contentType, payload)).build();
    }
}
