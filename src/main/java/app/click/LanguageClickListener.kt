/*
 * Dispatches clicks from several screens through one listener: action selects a branch, and the
 * branch casts target to its expected type. Action 0 toggles fullscreen on a media3 control view,
 * 1 commits the chosen language, and any other value closes the certificate search dialog. Only
 * the language branch has preconditions; the others act at once.
 */
package app.click

import app.analytics.ActionEvent
import app.home.events.AnalyticsEventBuilder
import android.view.View
import app.certification.dialog.CertificateSearchFragment
import get.lokal.matrimony.ui.fragment.WelroRoChoiceFragment
import lokal.libraries.common.api.datamodels.locations.SubLanguage
import lokal.libraries.common.viewmodel.LocationClickViewModel
import app.analytics3.Analytics

// action selects which kind of target handles the click.
class LanguageClickListener(target: Any, action: Int) : View.OnClickListener {

    /**
     * Only 0 and 1 have their own branch; any other value is treated as the certificate-dialog
     * close.
     */
    @JvmField
    val action: Int = action

    @JvmField
    val target: Any = target

    override fun onClick(view: View) {
        val action = this.action
        val target = this.target
        when (action) {
            0 -> {
                // media3's control view's fullscreen-button listener, merged in here: toggle
                // fullscreen. The button (view) describes itself as "exit" while fullscreen.
                (target as androidx.media3.ui.PlayerControlView).updateIsFullscreen(view.contentDescription != view.resources.getString(androidx.media3.ui.R.string.exo_controls_fullscreen_exit_description))
            }
            1 -> {
                // The click does nothing at all, not even log the tap, unless a language is
                // selected and that language has a locale.
                val welroRoChoiceFragment = target as WelroRoChoiceFragment
                val welroRo: SubLanguage? = welroRoChoiceFragment.selectedLanguage
                if (welroRo != null) {
                    val locale = welroRo.locale
                    if (locale != null) {
                        val analyticsEventBuilder = AnalyticsEventBuilder()
                        analyticsEventBuilder.setType("language_selection")
                        Analytics.logTap("tap_continue_button", "onboarding_screen", analyticsEventBuilder.data, null)
                        // The locale is updated before the click event is posted, so observers of
                        // "select_language" see the new locale already requested. setValue
                        // delivers on the calling main thread.
                        welroRoChoiceFragment.locationViewModel.updateLocale(locale, welroRoChoiceFragment.selectedIndex)
                        welroRoChoiceFragment.clickViewModel.clickEvent
                            .setValue(ActionEvent(-1, "select_language", null))
                    }
                }
            }
            else -> {
                val certificateSearchFragment = target as CertificateSearchFragment
                // dismissAllowingStateLoss does not throw when the fragment's state is already
                // saved, so a late tap still closes the dialog.
                certificateSearchFragment.dismissAllowingStateLoss()
            }
        }
    }
}
