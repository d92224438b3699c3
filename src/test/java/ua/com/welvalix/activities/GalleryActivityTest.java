package ua.com.welvalix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.SliderView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ua.com.welvalix.App;
import ua.com.welvalix.R;
import ua.com.welvalix.TestServer;
import ua.com.welvalix.models.Survey;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void pagesThroughTheImagesAndOpensTheSurveyInItsPlace() {
        Survey survey = App.getApi().getSurveys().blockingGet().get(0);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("SURVEY", survey)).setup().get();

        ViewPager pager = (ViewPager) ((SliderView) activity.findViewById(R.id.imageSlider)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertTrue(pager.getChildAt(pager.getChildCount() - 1) instanceof ImageView);

        activity.findViewById(R.id.buttonOpenSurvey).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(survey.getName(), ((Survey) next.getSerializableExtra("SURVEY")).getName());
        assertTrue(activity.isFinishing());
    }
}
