/*
 * Builds the Compose text styles used by the location and gender picker screens. All of them share
 * one font family, chosen once when the object is first initialised. The choice comes from the
 * "selected_language" shared preference: "te" gets Noto Sans Telugu and any other value gets
 * Instrument Sans. Because the choice is made in the object's initialiser, it stays fixed for the
 * rest of the process. Each style is a fixed mix of size, weight and line height, and titleStyle
 * and Body2 are getters that return other styles.
 */
package app.location.picker

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.AppContextHolder
import lokal.feature.matrimony.R

/**
 * Text styles whose font family follows the selected app language
 */
object GenderTextStyles {

    /**
     * Holds whichever family the language check below returns, which may be the Telugu one despite
     * the name; every style in this object uses it.
     */
    private val InstrumentFontFamily: FontFamily = run {
        // Load selected language from SharedPreferences
        val contextRef: Application? = AppContextHolder.application
        // With no application context there are no preferences to read, so a Crashlytics log line
        // is written and the code carries on with null.
        val prefs: SharedPreferences? = if (contextRef == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(contextRef)
        }
        // A null prefs and a missing key both end up as "en", so the default branch below is
        // always reachable.
        val language = prefs?.getString("selected_language", "en") ?: "en"

        // Fonts for Telugu
        val notoSansTelugu = FontFamily(
            Font(R.font.noto_sans_telegu_normal, FontWeight.Normal),
            Font(R.font.noto_sans_telegu_semi_bold, FontWeight.SemiBold)
        )

        // Fonts for every other language
        val instrumentSans = FontFamily(
            Font(R.font.instrument_sans_normal, FontWeight.Normal),
            Font(R.font.instrument_sans_semi_bold, FontWeight.SemiBold)
        )

        // Only the exact string "te" picks Telugu; "hi" or "te-IN" fall through to Instrument
        // Sans. Both families register only Normal and SemiBold, the two weights the styles below
        // ask for.
        if (language == "te") notoSansTelugu else instrumentSans
    }

    val heading1Style = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 30.sp
    )

    val heading2Style = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 30.sp
    )

    val heading3Style = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp
    )

    val subheading1Style = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 21.sp
    )

    val subheading2Style = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 27.sp
    )

    val bodyStyle = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 18.sp
    )

    // The ask-location screen's title, and the location prompt's button.
    val titleStyle: TextStyle get() = heading2Style
    /**
     * This is a getter rather than a stored val because buttonStyle is declared further down; a
     * stored copy made here would read it before it is initialised.
     */
    val Body2: TextStyle get() = buttonStyle

    val captionStyle = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 18.sp
    )

    val labelStyle = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp
    )

    val smallLabelStyle = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 20.sp
    )

    val buttonStyle = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp
    )

    val tagStyle = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp
    )

    val hintStyle = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp
    )

    val errorStyle = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 21.sp
    )

    /**
     * The smallest style here, 11sp on a 16sp line.
     */
    val footnoteStyle = TextStyle(
        fontFamily = InstrumentFontFamily,
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp
    )
}
