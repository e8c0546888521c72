package app.interceptor;

import app.user.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录后给每个请求加上 Authorization 头（UserSession 里保存的是 "Bearer xxx"）
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (UserSession.getInstance().isLoggedIn()) {
            request = request.newBuilder()
                    .header("Authorization", UserSession.getInstance().getToken())
                    .build();
        }
        return chain.proceed(request);
    }
}
