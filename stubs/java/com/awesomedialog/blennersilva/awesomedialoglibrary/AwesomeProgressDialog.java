package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in (see AwesomeDialogBuilder): a spinner in place of the button, closed by hide().
 */
public class AwesomeProgressDialog extends AwesomeDialogBuilder<AwesomeProgressDialog> {

    public AwesomeProgressDialog(Context context) {
        super(context);
        layout.removeView(button);
        layout.addView(new ProgressBar(context));
    }

    public void hide() {
        dialog.dismiss();
    }
}
