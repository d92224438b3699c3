/*
 * Robolectric tests check that survey reports NetworkService cannot deliver stay queued as JSON
 * under the FastSave key STORED_REPORT, and are posted to reports.json later. One test stops
 * TestServer while surveys finish and then restarts it. The other removes the active network and
 * then fires the registered network callbacks. Both tests take removal of the key as the sign that
 * sending finished.
 */
package ua.com.welvalix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.com.welvalix.TestServer.click;
import static ua.com.welvalix.TestServer.waitFor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import ua.com.welvalix.R;
import ua.com.welvalix.TestServer;
import ua.com.welvalix.activities.MainActivity;
import ua.com.welvalix.activities.SurveyActivity;
import ua.com.welvalix.activities.SurveyActivityTest;
import ua.com.welvalix.models.Survey;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    /**
     * The first test stops and restarts this server to simulate an outage.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * An absent key gives "", which counts as zero reports in the checks below.
     */
    private static String stored() {
        return FastSave.getInstance().getString("STORED_REPORT", "");
    }

    /**
     * Pops the next recorded start, so each call consumes one.
     */
    private static String startedService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void keepsUnsentReportsAndSendsThemWhenTheServerIsBack() throws Exception {
        FastSave.getInstance().saveString("USER", "{\"id\":5}");
        Survey survey = SurveyActivityTest.survey(1);
        server.stop();
        for (int i = 0; i < 2; i++) {
            SurveyActivity activity = SurveyActivityTest.finishTransportSurvey(survey);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.text_close));
            assertTrue(activity.isFinishing());
            assertEquals(NetworkService.class.getName(), startedService());
            // Clears the old dialog so the next pass waits for its own dialog.
            ShadowDialog.reset();
        }
        // Counts occurrences: two report objects split into three pieces, giving 2.
        assertEquals(2, stored().split("survey_id").length - 1);

        // The server is still down, so after the attempt both reports must remain queued.
        Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, stored().split("survey_id").length - 1);

        server.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(NetworkService.class.getName(), startedService());
        // Robolectric only records service starts, so the service is run by hand.
        Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        waitFor(() -> !FastSave.getInstance().isKeyExists("STORED_REPORT"));
        // The phrase appears once per report, so 2 means both queued reports arrived.
        assertEquals(2, server.received("reports.json").split("Більше автобусів").length - 1);
    }

    @Test
    public void waitsForAConnectionBeforeSending() throws Exception {
        FastSave.getInstance().saveString("STORED_REPORT", "[{\"survey_id\":2,\"user_id\":5}]");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the service must hold the report.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Robolectric.buildService(NetworkService.class).create().startCommand(0, 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", server.received("reports.json"));

        // Simulates the connection returning through every registered callback.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        waitFor(() -> !FastSave.getInstance().isKeyExists("STORED_REPORT"));
        // Expects a space after the colon, unlike the stored JSON.
        assertTrue(server.received("reports.json").contains("\"user_id\": 5"));
    }
}
