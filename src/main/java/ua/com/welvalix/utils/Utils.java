/*
 * Static helpers that show modal dialogs through the AwesomeDialog library and read the screen
 * width in pixels. The wrong-answer and correct-answer dialogs share the IS_SHOWING_DIALOG flag:
 * each sets it before building its dialog and clears it inside its button callback, so it stays
 * true while one of them is open. The network, error and empty-answer dialogs leave the flag
 * alone. Every method needs a Context that can host a dialog, normally an Activity.
 */
package ua.com.welvalix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;

import io.reactivex.disposables.CompositeDisposable;

import ua.com.welvalix.R;

public class Utils {
    /**
     * One RxJava container shared by every caller through this static field; clear() disposes what
     * it holds and keeps it usable, while dispose() would make later additions be disposed at
     * once.
     */
    public static final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * True from the start of showWrongAnswerDialog or showCorrectAnswerDialog until that dialog's
     * button callback runs; the other dialogs never change it.
     */
    public static boolean IS_SHOWING_DIALOG = false;

    /**
     * A cancelable warning built only from fixed title and message resources; no click handler is
     * set, so the caller learns nothing when it closes.
     */
    public static void showNetworkError(Context context) {
        new AwesomeWarningDialog(context)
                .setTitle(R.string.text_error)
                .setMessage(R.string.text_error_description)
                .setColoredCircle(R.color.dialogWarningBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_warning, R.color.white)
                .setCancelable(true)
                .show();
    }

    /**
     * Same shape as showNetworkError, but in the error style and with the caller's message text.
     */
    public static void showErrorDialog(Context context, String text) {
        new AwesomeErrorDialog(context)
                .setTitle(R.string.text_error)
                .setMessage(text)
                .setColoredCircle(R.color.dialogErrorBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_warning, R.color.white)
                .setCancelable(true)
                .show();
    }

    public static void showWrongAnswerDialog(Context context, String text, String link) {
        // Set before the dialog is built, so code that checks the flag sees true as soon as this
        // call returns.
        IS_SHOWING_DIALOG = true;
        new AwesomeErrorDialog(context)
                .setTitle(R.string.text_info)
                .setMessage(text)
                .setColoredCircle(R.color.dialogErrorBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_warning, R.color.white)
                .setButtonText(context.getString(link == null ? R.string.text_close : R.string.text_open_link))
                .setErrorButtonClick(() -> {
                    // With a null link the button reads "close" and only dismisses. Otherwise it
                    // opens the link through an ACTION_VIEW intent, if an app can open it.
                    if (link != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app opens this link (no scheme, or none that is installed).
                            e.printStackTrace();
                        }
                    }
                    // Cleared after the link attempt whether or not an app opened it, because the
                    // catch swallows the failure.
                    IS_SHOWING_DIALOG = false;
                })
                .setCancelable(false)
                .show();
    }

    public static void showCorrectAnswerDialog(Context context, String text, String link) {
        IS_SHOWING_DIALOG = true;
        // Mirrors showWrongAnswerDialog in the success style; the flag, button text and link
        // handling work the same way.
        new AwesomeSuccessDialog(context)
                .setTitle(R.string.text_info)
                .setMessage(text)
                .setColoredCircle(R.color.dialogSuccessBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                .setDoneButtonText(context.getString(link == null ? R.string.text_close : R.string.text_open_link))
                .setDoneButtonClick(() -> {
                    if (link != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app opens this link (no scheme, or none that is installed).
                            e.printStackTrace();
                        }
                    }
                    IS_SHOWING_DIALOG = false;
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The empty callback makes the button simply dismiss the dialog; the flag is not touched.
     */
    public static void showEmptyAnswerDialog(Context context) {
        new AwesomeErrorDialog(context)
                .setTitle(R.string.text_error)
                .setMessage(R.string.text_empty_answer)
                .setColoredCircle(R.color.dialogErrorBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_warning, R.color.white)
                .setButtonText(context.getString(R.string.text_close))
                .setErrorButtonClick(() -> {
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Fills a new DisplayMetrics from the default display and returns its width in pixels, which
     * follows the current orientation.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
