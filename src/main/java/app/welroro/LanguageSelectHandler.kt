/*
 * Handles a tap on a language: it selects only the matching entry, stores the tapped option,
 * refreshes the labels and logs a tap_select event with the locale.
 */
package app.welroro

import app.analytics3.AnalyticsTracker
import app.home.events.AnalyticsEventBuilder
import get.lokal.matrimony.ui.fragment.WelroRoChoiceFragment
import lokal.libraries.common.api.datamodels.locations.SubLanguage

class LanguageSelectHandler(val fragment: WelroRoChoiceFragment) : (SubLanguage) -> Unit {
    override fun invoke(option: SubLanguage) {
        val fragment = this.fragment
        for (language in fragment.languages) {
            language.isSelected = false
        }
        // Matching is by locale, so the flag lands on the list's own entry even if option is a
        // different object, while selectedLanguage still holds option itself.
        val matchingLanguage = fragment.languages.firstOrNull { it.locale == option.locale }
        if (matchingLanguage != null) {
            matchingLanguage.isSelected = true
        }
        fragment.selectedLanguage = option
        WelroRoChoiceFragment.showLanguageLabels(fragment, option)
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.setLanguage(option.locale)
        AnalyticsTracker.getInstance().screenName = "onboarding_screen"
        AnalyticsTracker.getInstance().logEvent("tap_select", "onboarding_screen", eventBuilder.data)
    }
}
