/*
 * Shows a survey's images in a slider before the user opens the survey. The survey arrives as the
 * serializable "SURVEY" extra. onCreate uses it to title the action bar, then hides the bar, and
 * fills the slider only when the survey has at least one image. The open button passes the same
 * survey on to SurveyActivity and finishes this screen, so Back from the survey does not come back
 * here.
 */
package ua.com.welvalix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smarteist.autoimageslider.SliderView;

import ua.com.welvalix.R;
import ua.com.welvalix.adapters.ImageSliderAdapter;
import ua.com.welvalix.models.Survey;

public class GalleryActivity extends AppCompatActivity {

    public static final String LOG_TAG = GalleryActivity.class.getCanonicalName();
    private Survey survey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        // Null when the extra is absent; openSurvey then passes that null on unchanged.
        survey = (Survey) getIntent().getSerializableExtra("SURVEY");
        if(actionBar!=null){
            if(survey!=null) actionBar.setTitle(survey.getName());
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.hide();
        }

        // A null survey, a null image list or an empty one leaves the slider with no adapter.
        if(survey!=null&&survey.getImages()!=null&&survey.getImages().size()>0){
            SliderView sliderView = findViewById(R.id.imageSlider);
            ImageSliderAdapter adapter = new ImageSliderAdapter(this);
            adapter.addAll(survey.getImages());
            sliderView.setSliderAdapter(adapter);
        }
    }
    @OnClick(R.id.buttonOpenSurvey)
    public void openSurvey() {
        Intent intent = new Intent(this,SurveyActivity.class);
        intent.putExtra("SURVEY",survey);
        startActivity(intent);
        // Finishing here removes the gallery from the back stack once the survey screen is open.
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
