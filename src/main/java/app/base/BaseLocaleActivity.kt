/*
 * Minimal locale-aware activity: it applies the saved language the same way BaseActivity does and
 * installs the inset listener on the content view.
 */
package app.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.locale.LocaleContextWrapper
import app.util.IntValueAppender
import inappupdate.LocaleUtils

open class BaseLocaleActivity : AppCompatActivity() {
  public final override fun attachBaseContext(newBase: Context) {
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(newBase)
    val lang = sharedPref?.getString("selected_language", "none") ?: "none"
    // Apply locale to baseContext
    val wrappedContext = LocaleUtils.wrapContext(newBase, lang)
    super.attachBaseContext(LocaleContextWrapper(wrappedContext))
    val config: Configuration = LocaleUtils.createConfiguration(lang)
    applyOverrideConfiguration(config)
  }

  /**
   * Unlike BaseActivity, it does not request insets here, so the listener first runs on the next
   * dispatch.
   */
  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val view: View? = window.decorView.findViewById(android.R.id.content)
    val listener = IntValueAppender()
    // The !! throws if the content view is missing.
    ViewCompat.setOnApplyWindowInsetsListener(view!!, listener)
  }

  /**
   * onPause and onResume only call super and are final, so subclasses cannot hook these callbacks.
   */
  public final override fun onPause() {
    super.onPause()
  }

  public final override fun onResume() {
    super.onResume()
  }
}
