/*
 * Applies a language to Android resource configurations: createConfiguration builds a new
 * Configuration, and wrapContext returns a context whose resources use the language. Both also set
 * the JVM default Locale, fix the font scale at 1 and, on API 31 and later, pass the configuration
 * to ViewBindings.applyOverride.
 */
package inappupdate;

import support.ViewBindings;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

/**
 * Builds configurations and contexts that use the given language.
 */
public final class LocaleUtils {

    public static Configuration createConfiguration(String language) {
        Configuration baseConfiguration = new Configuration();
        try {
            Locale locale = new Locale(language);
            // Changes the process-wide default Locale as a side effect, so locale-dependent
            // formatting everywhere follows this language.
            Locale.setDefault(locale);
            int versionCodes = Build.VERSION.SDK_INT;
            String defaultLocale = locale.getLanguage();
            baseConfiguration.setLocale(locale);
            baseConfiguration.setLayoutDirection(locale);
            // 1.0f / 1.0f is 1, so the user's system font size setting is ignored for these
            // resources.
            baseConfiguration.fontScale = 1.0f / 1.0f;
            if (versionCodes >= 31) {
                ViewBindings.applyOverride(baseConfiguration);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // On an exception the configuration is returned as far as it had been set, possibly
        // without the locale.
        return baseConfiguration;
    }

    public static ContextWrapper wrapContext(Context context, String language) {
        try {
            Context baseContext = context;
            Configuration baseConfiguration = context.getResources().getConfiguration();
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            int versionCode = Build.VERSION.SDK_INT;
            String defaultLocale = locale.getLanguage();
            baseConfiguration.setLocale(locale);
            baseConfiguration.setLayoutDirection(locale);
            baseConfiguration.fontScale = 1.0f / 1.0f;
            if (versionCode >= 31) {
                ViewBindings.applyOverride(baseConfiguration);
            }
            context = baseContext.createConfigurationContext(baseConfiguration);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // If anything above threw, the wrapper holds the original context unchanged.
        return new ContextWrapper(context);
    }
}
