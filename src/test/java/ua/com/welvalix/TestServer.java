package ua.com.welvalix;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the stand-in server (stubs/server/server.py) for each test on the port of the app's
 * api_base_url setting, keeping what it receives in a fresh folder.
 */
public class TestServer extends ExternalResource {
    private final Path out;
    private Process process;

    public TestServer() {
        try {
            out = Files.createTempDirectory("received");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        // Lets ButterKnife's debouncing listener re-enable clicks before the looper is reset.
        shadowOf(Looper.getMainLooper()).idle();
        stop();
    }

    public void start() throws Exception {
        Uri server = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        int port = server.getPort();
        process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(port), "--out", out.toString())
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stand-in-server.log"))
                .start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket(server.getHost(), port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the stand-in server did not start, see target/stand-in-server.log");
    }

    public void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
    }

    /** What the server keeps in the named file (users.json, reports.json), or "" before any. */
    public String received(String name) throws IOException {
        Path file = out.resolve(name);
        return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The texts of all TextViews (buttons too) under view, one a line. */
    public static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Clicks the view under root that shows text. */
    public static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
