// Stand-in for com.facebook.applinks.AppLinkData of the Facebook App Links SDK
// (com.facebook.android:facebook-applinks), which Maven Central does not serve here. It keeps the
// one call the app makes: fetchDeferredAppLinkData asks Facebook's servers for the link the user
// installed from; those can't be reached, so it always answers "no deferred link" (null).
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/** The deferred app link an install came from, as Facebook's servers report it. */
public class AppLinkData {

    /** Receives the deferred app link, or null when there is none. */
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }
}
