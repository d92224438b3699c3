package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

/**
 * Stand-in (see AwesomeDialogBuilder): the error dialog.
 */
public class AwesomeErrorDialog extends AwesomeDialogBuilder<AwesomeErrorDialog> {

    public AwesomeErrorDialog(Context context) {
        super(context);
    }

    public AwesomeErrorDialog setButtonText(String text) {
        return setButton(text, null);
    }

    public AwesomeErrorDialog setErrorButtonClick(Closure action) {
        return setButton(null, action);
    }
}
