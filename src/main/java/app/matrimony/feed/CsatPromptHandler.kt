/*
 * Shows the satisfaction survey dialog when asked, unless the default preferences record that the
 * form was already filled. The dialog gets the form URL and source details as arguments. It is
 * attached under the CsatFragment tag in the fragment's child manager.
 */
package app.matrimony.feed

import android.os.Bundle
import android.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.matrimony.network.PaymentRepository
import csat.CsatDialogFragment

internal class CsatPromptHandler(private val fragment: MatrimonyFeedFragment) : Function1<Boolean, Unit> {

    override fun invoke(show: Boolean) {
        if (show) {
            val context = fragment.context
            val defaultSharedPrefs = if (context == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                null
            } else PreferenceManager.getDefaultSharedPreferences(context)
            // A missing context leaves no preferences to check, so it counts as not filled and the
            // prompt still shows; only a stored true flag suppresses it.
            if (defaultSharedPrefs == null || !defaultSharedPrefs.getBoolean("matrimony_csat_form_filled", false)) {
                val arguments = Bundle().apply {
                    this.putString("classified_uri", PaymentRepository.CSAT_FORM_URL)
                    this.putBoolean("from_activity", false)
                    this.putString("source", "listing_screen")
                    this.putInt("source_bottom_sheet", 70)
                }
                val findFragmentByTag = fragment.getChildFragmentManager().findFragmentByTag("CsatFragment")
                // The tag lookup stops a second copy from stacking while one is already on screen.
                if (findFragmentByTag == null || !findFragmentByTag.isVisible()) {
                    CsatDialogFragment(null).apply {
                        this.setArguments(arguments)
                        this.show(fragment.getChildFragmentManager(), "CsatFragment")
                    }
                }
            }
        }
    }
}
