/*
 * Lists surveys and opens either the survey or its image gallery for the tapped row. onCreate
 * first starts NetworkService when a stored report is waiting. It then shows cached surveys from
 * "STORED_SURVEYS" at once, or a blocking progress dialog when there is no cache, and always asks
 * the API for a fresh list. A successful response replaces the adapter contents and overwrites the
 * cache as JSON, so the next launch starts from the latest list.
 */
package ua.com.welvalix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appizona.yehiahd.fastsave.FastSave;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ua.com.welvalix.App;
import ua.com.welvalix.R;
import ua.com.welvalix.adapters.SurveysAdapter;
import ua.com.welvalix.models.Survey;
import ua.com.welvalix.services.NetworkService;
import ua.com.welvalix.utils.Utils;

public class MainActivity extends AppCompatActivity implements SurveysAdapter.ClickListener {

    public static final String  LOG_TAG = MainActivity.class.getCanonicalName();

    @BindView(R.id.list) RecyclerView recyclerView;
    private SurveysAdapter adapter;

    private AwesomeProgressDialog awesomeProgressDialog;
    /**
     * Kept apart from the shared composite, which LoginActivity clears in its onDestroy after it
     * has started this screen.
     */
    private Disposable surveysRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Not cancelable, so on a first run the user waits until the request succeeds or fails.
        // Both callbacks hide the dialog.
        awesomeProgressDialog =  new AwesomeProgressDialog(this)
                .setTitle(R.string.text_loading)
                .setMessage(R.string.text_loading_surveys)
                .setColoredCircle(R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setCancelable(false);

        checkAndSendStoredReports();
        loadSurveys();

    }

    private void checkAndSendStoredReports(){
        // Only the key's presence is checked here; reading and sending the report are left to
        // NetworkService.
        if(FastSave.getInstance().isKeyExists("STORED_REPORT")){
            Intent i =new Intent(this, NetworkService.class);
            startService(i);
        }
    }
    private void loadSurveys(){
        // The adapter is attached while still empty, so the list exists before the cache is read
        // or the request returns.
        List<Survey> surveys = new ArrayList<>();
        adapter = new SurveysAdapter(this,surveys);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        if(FastSave.getInstance().isKeyExists("STORED_SURVEYS")) {
            String savedSurveys = FastSave.getInstance().getString("STORED_SURVEYS","");
            // The TypeToken lets Gson build Survey elements; with a raw List, Gson would produce
            // generic maps instead.
            surveys = new Gson().fromJson(savedSurveys, new TypeToken<List<Survey>>(){}.getType());
            adapter.addAll(surveys);
        }else{
            awesomeProgressDialog.show();
        }

        // Sent even when the cache was shown, so cached rows are replaced once fresh data arrives.
        surveysRequest = App.getApi().getSurveys().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ArrayList<Survey>>() {
                    @Override
                    public void onSuccess(ArrayList<Survey> surveys) {
                        Log.d(LOG_TAG,surveys.toString());
                        // Clearing first keeps the cached rows from showing twice when the fresh
                        // list is added.
                        adapter.clearAll();
                        adapter.addAll(surveys);
                        awesomeProgressDialog.hide();
                        // The cache is written only on success, so after an error the previous
                        // cache remains for the next start.
                        FastSave.getInstance().saveString("STORED_SURVEYS", new Gson().toJson(surveys));

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps whatever the cache supplied, or stays empty on
                        // a first run.
                        awesomeProgressDialog.hide();
                        e.printStackTrace();

                    }
                });

    }

    @Override
    public void onSurveyButtonClick(int position, View v) {
        // position comes from the adapter's click callback and indexes the same list it displays.
        Survey survey = adapter.get(position);

        Intent intent = new Intent(this,SurveyActivity.class);
        intent.putExtra("SURVEY",survey);
        startActivity(intent);

    }

    @Override
    public void onGalleryButtonClick(int position, View v) {
        Survey survey = adapter.get(position);
        Intent intent = new Intent(this,GalleryActivity.class);
        intent.putExtra("SURVEY",survey);
        startActivity(intent);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.compositeDisposable.clear();
        // Disposing stops a late onSuccess from touching the adapter and dialog of a destroyed
        // activity.
        surveysRequest.dispose();
    }


}
