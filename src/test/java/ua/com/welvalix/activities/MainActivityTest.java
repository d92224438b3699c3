package ua.com.welvalix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.com.welvalix.TestServer.textOf;
import static ua.com.welvalix.TestServer.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import ua.com.welvalix.App;
import ua.com.welvalix.R;
import ua.com.welvalix.TestServer;
import ua.com.welvalix.models.Survey;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void showsLoadingUntilTheServersListArrivesThenCachesIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(textOf(loading.getWindow().getDecorView()).contains(activity.getString(R.string.text_loading_surveys)));

        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        assertFalse(loading.isShowing());
        assertTrue(FastSave.getInstance().getString("STORED_SURVEYS", "").contains("Міський транспорт"));
        assertEquals("К\nКава та смаки\n2026-12-01 10:30\n", textOf(list.getChildAt(0)));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.openGallery).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.openGallery).getVisibility());
    }

    @Test
    public void showsTheCachedListAtOnceAndKeepsItWhenTheServerIsDown() throws Exception {
        Survey cached = App.getApi().getSurveys().blockingGet().get(1);
        FastSave.getInstance().saveString("STORED_SURVEYS", new Gson().toJson(Collections.singletonList(cached)));
        server.stop();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("М\nМіський транспорт\n2026-12-10 08:15\n", textOf(list.getChildAt(0)));
    }

    @Test
    public void theRowButtonsOpenTheSurveyAndItsGallery() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.openGallery).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Кава та смаки", ((Survey) gallery.getSerializableExtra("SURVEY")).getName());

        list.getChildAt(1).findViewById(R.id.openSurvey).performClick();
        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("Міський транспорт", ((Survey) survey.getSerializableExtra("SURVEY")).getName());
    }
}
