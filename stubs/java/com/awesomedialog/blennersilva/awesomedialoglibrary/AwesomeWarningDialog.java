package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

/**
 * Stand-in (see AwesomeDialogBuilder): the warning dialog.
 */
public class AwesomeWarningDialog extends AwesomeDialogBuilder<AwesomeWarningDialog> {

    public AwesomeWarningDialog(Context context) {
        super(context);
    }

    public AwesomeWarningDialog setButtonText(String text) {
        return setButton(text, null);
    }

    public AwesomeWarningDialog setWarningButtonClick(Closure action) {
        return setButton(null, action);
    }
}
