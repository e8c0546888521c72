/*
 * Builds one shared Retrofit client for MallApi on the first getApiService call and returns that
 * same instance on later calls. Loading the class runs ClientSetup.init and creates the RxJava2
 * call adapter before any service exists. The base URL comes from ServerUrls.apiHost, which is
 * fixed when ServerUrls first loads.
 */
package app.user;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import app.api.MallApi;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import app.interceptor.CommonParamsInterceptor;
import app.interceptor.LoggingInterceptor;
import app.interceptor.ResponseCodeInterceptor;
import app.setup.ClientSetup;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClient {

    public static MallApi apiService;
    /**
     * Call adapter factory that lets MallApi methods return RxJava 2 types, which the presenters
     * subscribe to.
     */
    public static CallAdapter.Factory retrofitBuilder;

    static {
        ClientSetup.init();

        retrofitBuilder = RxJava2CallAdapterFactory.create();
    }

    public static MallApi getApiService() {
        if (apiService == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order they are added, so logging sees a
            // request after the common-params interceptor has handled it, and responses pass back
            // through them in reverse order.
            builder.addInterceptor(new CommonParamsInterceptor());
            builder.addInterceptor(new LoggingInterceptor());
            builder.addInterceptor(new ResponseCodeInterceptor());
            //设置超时时间 30秒
            OkHttpClient okHttpClient = builder
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(ServerUrls.apiHost)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(retrofitBuilder)
                    .build();

            apiService = retrofit.create(MallApi.class);
        }
        return apiService;
    }

}
