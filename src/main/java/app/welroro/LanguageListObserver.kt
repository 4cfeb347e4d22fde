/*
 * Stores a new language list on the choice fragment and clears every selection. It then reselects
 * the language matching the saved "selected_language" locale, or the first language if nothing is
 * saved. Finally it lays the list out in a two-column grid whose taps go to a
 * LanguageSelectHandler and shows labels for whichever language is selected. A null list is
 * ignored.
 */
package app.welroro

import android.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapters.LanguageAdapter
import get.lokal.matrimony.ui.fragment.WelroRoChoiceFragment
import lokal.libraries.common.api.datamodels.locations.SubLanguage

class LanguageListObserver(val fragment: WelroRoChoiceFragment) : (List<SubLanguage>?) -> Unit {
    override fun invoke(list: List<SubLanguage>?) {
        if (list != null) {
            val fragment = this.fragment
            fragment.languages = list
            if (fragment.languages.isNotEmpty()) {
                // selectedIndex is set to the list size, which is one past the last valid index.
                fragment.selectedIndex = fragment.languages.size
                for (language in fragment.languages) {
                    language.isSelected = false
                }
                val context = fragment.requireContext()
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                val savedLocale = defaultSharedPreferences?.getString("selected_language", "none") ?: "none"
                // A saved locale that matches no language leaves nothing selected and
                // selectedLanguage unchanged, so no labels are shown below.
                if (savedLocale != "none") {
                    val language = fragment.languages.firstOrNull { it.locale == savedLocale }
                    if (language != null) {
                        language.isSelected = true
                        fragment.selectedLanguage = language
                    }
                } else {
                    // Nothing saved yet: preselect the first language
                    val language = fragment.languages[0]
                    language.isSelected = true
                    fragment.selectedLanguage = language
                }
            }
            // The binding is force-unwrapped, so this throws if the fragment's view binding is
            // null when a list arrives, even an empty one.
            val binding = fragment.binding!!
            val recyclerView = binding.recyclerView
            recyclerView.layoutManager = GridLayoutManager(fragment.context, 2)
            val languages = fragment.languages
            val selectHandler = LanguageSelectHandler(fragment)
            recyclerView.adapter = LanguageAdapter(languages, selectHandler)
            val language = fragment.languages.firstOrNull { it.isSelected }
            if (language != null) {
                WelroRoChoiceFragment.showLanguageLabels(fragment, language)
            }
        }
    }
}
