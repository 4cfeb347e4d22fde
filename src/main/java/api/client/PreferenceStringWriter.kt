/*
 * Function object that writes its stored string under its stored key into a given
 * SharedPreferences editor, without committing or applying.
 */
package api.client

import android.content.SharedPreferences

class PreferenceStringWriter(
    private val key: String,
    private val value: String
) : (SharedPreferences.Editor) -> Unit {

    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putString(key, value)
    }
}
