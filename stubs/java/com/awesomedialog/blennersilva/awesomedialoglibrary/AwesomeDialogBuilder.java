package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the AwesomeDialog library, which no reachable registry serves; written from this
 * app's calls. A plain Android dialog: an icon in a coloured circle, a title, a message and a
 * button in the circle's colour that runs its action and closes the dialog.
 */
public abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {

    public interface Closure {
        void exec();
    }

    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout layout;
    protected final Button button;
    private final GradientDrawable circle = new GradientDrawable();
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private Closure click;

    protected AwesomeDialogBuilder(Context context) {
        this.context = context;
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        icon = new ImageView(context);
        circle.setShape(GradientDrawable.OVAL);
        icon.setBackground(circle);
        icon.setPadding(padding, padding, padding, padding);
        layout.addView(icon, new LinearLayout.LayoutParams(padding * 5, padding * 5));
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        layout.addView(title);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, padding, 0, padding);
        layout.addView(message);
        button = new Button(context);
        button.setText(android.R.string.ok);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(v -> {
            if (click != null) {
                click.exec();
            }
            dialog.dismiss();
        });
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public T setTitle(CharSequence text) {
        title.setText(text);
        return self();
    }

    public T setMessage(int messageRes) {
        return setMessage(context.getString(messageRes));
    }

    public T setMessage(CharSequence text) {
        message.setText(text);
        return self();
    }

    /**
     * This stub also paints the button background in the circle's colour, so the button always
     * matches it; in the AwesomeDialog library this call colours only the circle, and button
     * colours are set by their own calls.
     */
    public T setColoredCircle(int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        circle.setColor(color);
        button.setBackgroundColor(color);
        return self();
    }

    public T setDialogIconAndColor(int iconRes, int colorRes) {
        icon.setImageResource(iconRes);
        icon.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    protected T setButton(String text, Closure action) {
        if (text != null) {
            button.setText(text);
        }
        if (action != null) {
            click = action;
        }
        return self();
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
