// Stand-in for com.moengage.inapp.MoEInAppHelper of the MoEngage in-app SDK, which Maven Central
// does not serve here. In-app campaigns come from MoEngage's servers, which can't be reached, so
// there is never a campaign to show: showInApp shows nothing.
package com.moengage.inapp;

import android.content.Context;

/** Entry point of the in-app messaging module. */
public final class MoEInAppHelper {
    private static final MoEInAppHelper INSTANCE = new MoEInAppHelper();

    private MoEInAppHelper() {
    }

    public static MoEInAppHelper getInstance() {
        return INSTANCE;
    }

    /** Shows an eligible in-app campaign over the current screen, if there is one. */
    public void showInApp(Context context) {
    }
}
