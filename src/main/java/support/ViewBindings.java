package support;

import android.content.res.Configuration;

/**
 * Configuration pins applied with the app's language on Android 12 and later.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The system's bold-text setting is ignored, as the font scale is. */
    public static void applyOverride(Configuration configuration) {
        configuration.fontWeightAdjustment = 0;
    }
}
