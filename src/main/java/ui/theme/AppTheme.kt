/*
 * Builds the Compose theme for the app. AppTheme reads "selected_language" from the default
 * SharedPreferences and picks the Telugu font family only for "te". It builds an AppTypography
 * with that family, wraps content in MaterialTheme with a fixed light colour scheme, and provides
 * the typography through LocalTypography. Each step is memoised with remember, keyed on the value
 * before it, so the typography is rebuilt only when the chosen font family changes.
 */
package ui.theme

import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import colors.BaseColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import theme.AppTypography

/**
 * Only primary, secondary, background and surface are set; every other Material role keeps the
 * lightColorScheme default.
 */
val materialColorScheme = lightColorScheme(
    primary = ColorPalette.swatch1,
    secondary = ColorPalette.swatch2,
    background = BaseColors.white,
    surface = BaseColors.white
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Keyed on context, so the preference is read once per context. A later change to
    // "selected_language" has no effect until the context changes or this leaves composition.
    val selectedLanguage = remember(context) {
        // With a null context it logs to Crashlytics and leaves prefs null, and the language then
        // falls back to "en".
        val prefs: SharedPreferences? = if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(context)
        }
        // A missing key or a null result both give "en".
        prefs?.getString("selected_language", "en")
            ?: "en"
    }
    // Only the exact code "te" picks Telugu; for example, "hi" or "en" gets defaultFontFamily.
    val fontFamily = remember(selectedLanguage) {
        when {
            selectedLanguage == "te" -> teluguFontFamily
            else -> defaultFontFamily
        }
    }
    // Each style uses only Normal or Bold, the two weights each font family declares. Line heights
    // run about 1.4 to 1.5 times the font size: 18sp gives 27sp, 14sp buttons give 20sp, and 28sp
    // gives 39sp.
    val appTypography = remember(fontFamily) {
        AppTypography(
            head0 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                fontSize = 28.sp,
                lineHeight = 39.sp,
            ),
            head1 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                fontSize = 22.sp,
                lineHeight = 30.sp,
            ),
            head2 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                fontSize = 18.sp,
                lineHeight = 27.sp,
            ),
            head3 = TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                fontSize = 16.sp,
                lineHeight = 24.sp,
            ),
            body = TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                fontSize = 14.sp,
                lineHeight = 21.sp,
            ),
            buttonLpl = TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                fontSize = 16.sp,
                lineHeight = 24.sp,
            ),
            buttonLpr = TextStyle(
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                fontSize = 16.sp,
                lineHeight = 24.sp,
            ),
            buttonMpl = TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                fontSize = 14.sp,
                lineHeight = 20.sp,
            ),
            buttonMpr = TextStyle(
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                fontSize = 14.sp,
                lineHeight = 20.sp,
            ),
            buttonSpl = TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            ),
            buttonSpr = TextStyle(
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            ),
            buttonTpl = TextStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                fontSize = 11.sp,
                lineHeight = 16.sp,
            ),
            buttonTpr = TextStyle(
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                fontSize = 11.sp,
                lineHeight = 16.sp,
            ),
            subTitleLpr = TextStyle(
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                fontSize = 18.sp,
                lineHeight = 27.sp,
            ),
            subTitleMpr = TextStyle(
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                fontSize = 16.sp,
                lineHeight = 24.sp,
            ),
            subTitleSr = TextStyle(
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                fontSize = 14.sp,
                lineHeight = 21.sp,
            ),
            subTitleTr = TextStyle(
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            ),
            bodyS = TextStyle(
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            ),
            bodyXS = TextStyle(
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                fontSize = 11.sp,
                lineHeight = 16.sp,
            ),
        )
    }

    // MaterialTheme goes on the outside so Material components see the colour scheme. The
    // typography is provided inside it for code that reads LocalTypography.
    MaterialTheme(
        colorScheme = materialColorScheme,
    ) {
        // Without this provider, reading LocalTypography falls to its default, which throws.
        CompositionLocalProvider(
            LocalTypography provides appTypography,
            content = content
        )
    }
}
