package ua.com.welvalix.services;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import ua.com.welvalix.App;
import ua.com.welvalix.models.Report;
import ua.com.welvalix.models.SettingItem;
import ua.com.welvalix.models.Survey;
import ua.com.welvalix.models.User;

/**
 * The survey server's API, as Retrofit builds it in App.
 */
public interface ApiService {

    @GET("settings/background")
    Single<SettingItem> getBackground();

    @POST("users")
    Single<User> createUser(@Body User user);

    @GET("surveys")
    Single<ArrayList<Survey>> getSurveys();

    @POST("reports")
    Single<Object> postReports(@Body List<Report> reports);

    /**
     * Sends off the main thread and answers on the main thread.
     */
    static void sendReports(List<Report> reports, Callback callback) {
        App.getApi().postReports(reports)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError);
    }

    interface Callback {
        void onSuccess(Object response);

        void onError(Throwable e);
    }
}
