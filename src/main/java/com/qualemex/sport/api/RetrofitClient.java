/*
 * Builds, once per process, the OkHttp client and the Retrofit APIService that network calls
 * share. The constructor reads the server address from resources and uses it as the base URL. It
 * also installs an interceptor that sends requests aimed at a fixed set of outside hosts to that
 * same server, keeping their path and query. getInstance creates the single instance lazily with
 * double-checked locking, and the three getApi methods and getClient all hand out objects from it.
 */
package com.qualemex.sport.api;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端。服务器地址取自字符串资源 server_url；三个 getApi 都指向这一台服务器。
 */
public class RetrofitClient {

    /**
     * 版本检查用 @Url 写死的主机与微信登录接口的主机，请求时改发到 server_url 的服务器。
     */
    private static final List<String> OUTSIDE_HOSTS = Arrays.asList("www.update-server.example", "www.appserver.example", "api.weixin.qq.com");

    /**
     * volatile makes the instance written inside the lock visible, fully built, to threads that
     * read it without the lock in getInstance.
     */
    private static volatile RetrofitClient instance;

    private final OkHttpClient client;
    private final APIService apiService;

    private RetrofitClient() {
        String serverUrl = MainApplication.getInstance().getString(R.string.server_url);
        if (!serverUrl.endsWith("/")) {
            serverUrl = serverUrl + "/";
        }
        final HttpUrl baseUrl = HttpUrl.get(serverUrl);
        client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        // Only the scheme, host and port change: a request for /x/y?z=1 on a
                        // listed host keeps /x/y?z=1 and goes to the server_url host, and any path
                        // in server_url is not prepended. Requests to other hosts pass through
                        // unchanged.
                        if (OUTSIDE_HOSTS.contains(url.host())) {
                            url = url.newBuilder()
                                    .scheme(baseUrl.scheme())
                                    .host(baseUrl.host())
                                    .port(baseUrl.port())
                                    .build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // String 要排在 Gson 前面，否则 Call<String> 会被 Gson 当 JSON 字符串解析
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(APIService.class);
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    // Built only under the class lock after a second null check, so threads that
                    // call this together for the first time share one instance.
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public APIService getApi() {
        return apiService;
    }

    /*心率墙绑定*/
    public APIService getApi2() {
        return apiService;
    }

    /*静默重新登录*/
    public APIService getApi3() {
        return apiService;
    }

    /**
     * 同一个 OkHttpClient，供文件下载使用。
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 把响应体原样作为 String 返回，用于 Call<String> 的接口。
     */
    static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null makes Retrofit try the next factory, Gson, for every type other than
            // String.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        // The body is closed in finally, so its connection is released even when
                        // reading fails.
                        value.close();
                    }
                }
            };
        }
    }
}
