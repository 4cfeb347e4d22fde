/*
 * Shows one of three error messages in a TextView, chosen by an ErrorKind; a null view is ignored.
 */
package inappupdate;

import android.widget.TextView;

public final class ErrorTextBinder {

    public static void showError(TextView errorTv, ErrorKind errorKind) {
        if (errorTv == null) return;
        // The standard message is the fallback; errorKind must not be null, since switching on a
        // null enum throws NullPointerException.
        int errorTextId = lokal.feature.matrimony.R.string.error_message_standard;
        switch (errorKind) {
            case ERROR:
                errorTextId = lokal.feature.matrimony.R.string.error_message_standard;
                break;
            case NO_CONNECTION:
                errorTextId = lokal.feature.matrimony.R.string.error_message_no_connection;
                break;
            case SLOW_CONNECTION:
                errorTextId = lokal.feature.matrimony.R.string.error_message_slow_connection;
                break;
        }
        errorTv.setText(errorTextId);
    }

    public enum ErrorKind {
        ERROR, NO_CONNECTION, SLOW_CONNECTION
    }
}
