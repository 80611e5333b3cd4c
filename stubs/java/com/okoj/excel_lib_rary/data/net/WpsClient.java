// Stands in for the document library's client: one shared Config, and a WpsService whose every
// call goes to the document server named by SystemConfig.wpsBaseUrl at the time of the call.
package com.okoj.excel_lib_rary.data.net;

import com.okoj.excel_lib_rary.config.Config;
import com.okoj.excel_lib_rary.data.WpsService;
import com.prilania.vtbword.util.SystemConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WpsClient {
    private static final Config config = new Config();
    private static WpsClient instance;

    private WpsService service;
    private String serviceBaseUrl;

    public static synchronized WpsClient getInstance() {
        if (instance == null) {
            instance = new WpsClient();
        }
        return instance;
    }

    public static Config getAppConfig() {
        return config;
    }

    /**
     * Callers keep the returned service, so it looks the address up again on every call and
     * builds a new Retrofit when the address has changed.
     */
    public WpsService wpsService() {
        return (WpsService) Proxy.newProxyInstance(WpsService.class.getClassLoader(), new Class<?>[]{WpsService.class},
                (proxy, method, args) -> {
                    try {
                        return method.invoke(current(), args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    private synchronized WpsService current() {
        String baseUrl = SystemConfig.wpsBaseUrl;
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(WpsService.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }
}
