package ua.com.welvalix;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ua.com.welvalix.services.ApiService;

/**
 * Sets up local storage and the server API once per process; the base URL is the api_base_url
 * setting.
 */
public class App extends Application {

    private static ApiService api;

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
        api = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getApi() {
        return api;
    }
}
