package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

/**
 * Stand-in (see AwesomeDialogBuilder): the success dialog.
 */
public class AwesomeSuccessDialog extends AwesomeDialogBuilder<AwesomeSuccessDialog> {

    public AwesomeSuccessDialog(Context context) {
        super(context);
    }

    public AwesomeSuccessDialog setDoneButtonText(String text) {
        return setButton(text, null);
    }

    public AwesomeSuccessDialog setDoneButtonClick(Closure action) {
        return setButton(null, action);
    }
}
