package ua.com.welvalix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.com.welvalix.TestServer.textOf;
import static ua.com.welvalix.TestServer.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ua.com.welvalix.R;
import ua.com.welvalix.TestServer;
import ua.com.welvalix.models.User;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** Fills and sends the form after the screen was turned once (recreated), as a device may. */
    private LoginActivity fillForm(String email) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        ((EditText) activity.findViewById(R.id.editTextFirstName)).setText("Олена");
        ((EditText) activity.findViewById(R.id.editTextLastName)).setText("Коваль");
        ((EditText) activity.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.editTextPhone)).setText("+380501112233");
        ((EditText) activity.findViewById(R.id.editTextCity)).setText("Київ");
        activity.findViewById(R.id.cirLoginButton).performClick();
        return activity;
    }

    @Test
    public void registersTheUserStoresItAndOpensTheSurveyList() throws Exception {
        LoginActivity activity = fillForm("olena@example.com");

        waitFor(() -> FastSave.getInstance().isKeyExists("USER") && FastSave.getInstance().isKeyExists("BACKGROUND"));
        assertEquals(1, FastSave.getInstance().getObject("USER", User.class).getId());
        assertTrue(server.received("users.json").contains("\"email\": \"olena@example.com\""));
        assertEquals("http://localhost:8765/images/background.png", FastSave.getInstance().getString("BACKGROUND", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesEmptyFieldsAndAMalformedEmail() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editTextEmail)).setText("not-an-email");
        activity.findViewById(R.id.cirLoginButton).performClick();

        assertEquals("Поле не може бути пустим", ((EditText) activity.findViewById(R.id.editTextCity)).getError().toString());
        assertEquals("Введіть коректний Email", ((EditText) activity.findViewById(R.id.editTextEmail)).getError().toString());
        assertFalse(FastSave.getInstance().isKeyExists("USER"));
        assertEquals("", server.received("users.json"));
    }

    @Test
    public void showsTheNetworkErrorWhenTheServerIsDown() throws Exception {
        server.stop();
        LoginActivity activity = fillForm("olena@example.com");

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(textOf(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.text_error_description)));
        assertFalse(FastSave.getInstance().isKeyExists("USER"));
        assertTrue(activity.findViewById(R.id.cirLoginButton).isShown());
    }

    @Test
    public void aStoredUserGoesStraightToTheSurveyList() {
        FastSave.getInstance().saveString("USER", "{\"id\":7}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
