/*
 * Asks the user to confirm a profile deletion in a bottom sheet. The delete button is enabled only
 * while the criteria checkbox is ticked, which DeleteProfileCheckedListener handles through the
 * public binding. The delete and view-profile buttons hand this sheet to wrapped click targets,
 * and the close icon dismisses it. When the view is created, a screen event is logged with the
 * stored user id and the profile id from the arguments, and trackEvent logs taps with the same
 * pair. A cancel by the user is reported through cancelCallback, which dismissCallback also reads
 * and writes.
 */
package profile.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.analytics3.AnalyticsTracker
import app.click.ClickListenerWrapper
import app.click.SecondaryClickListener
import app.ui.binding.DeleteProfileBinding
import app.ui.observers.ActionClickListenerTarget
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CancellableBottomSheet : BottomSheetDialogFragment() {

    // No generated injector runs for fragments; the tracker is made as the activity graph makes it.
    @Inject
    var analyticsEventTracker = AnalyticsTracker()

    /**
     * Read from the arguments in onViewCreated, so it is still null if trackEvent runs before the
     * view exists, and the tap then carries a null id.
     */
    private var matrimonyProfileId: Int? = null

    /**
     * Public so that DeleteProfileCheckedListener can toggle btnDelete.
     */
    var binding: DeleteProfileBinding? = null
    var confirmCallback: (() -> Unit)? = null
    /**
     * Run only from onCancel, that is on back press or an outside tap; the close icon calls
     * dismiss(), which does not pass through onCancel.
     */
    var cancelCallback: (() -> Unit)? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelCallback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that the screen name is in place before onViewCreated logs the screen
        // event.
        analyticsEventTracker.screenName = "delete_profile_confirmation_dialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DeleteProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so -1 results only when the arguments
        // themselves are null; with arguments but no key, the id becomes 0.
        matrimonyProfileId = arguments?.getInt("matrimony_profile_id") ?: -1

        // The delete button's starting enabled state comes from the layout; after that it follows
        // the checkbox.
        binding?.cbCriteria?.setOnCheckedChangeListener(DeleteProfileCheckedListener(this))
        binding?.btnDelete?.setOnClickListener(ClickListenerWrapper(ActionClickListenerTarget(this, 5), 0))
        binding?.btnViewProfile?.setOnClickListener(ClickListenerWrapper(SecondaryClickListener(this, 4), 0))
        binding?.ivClose?.setOnClickListener(ClickListenerWrapper({ dismiss() }, 0))

        // Without a context, a breadcrumb goes to Crashlytics and the preferences stay null, so
        // the user id falls back to the empty string below.
        val currentContext: Context? = context
        val preferences: SharedPreferences? = if (currentContext == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(currentContext)
        }
        val lokalUserId =
            preferences?.getString("lokal_id", "") ?: ""
        val props = bundleOf(
            "user_id" to lokalUserId,
            "id" to matrimonyProfileId
        )
        analyticsEventTracker.logScreenEvent("viewed_delete_profile_confirmation_alert", null, props)
    }

    /**
     * Logs a tap named eventName with the same user_id and id properties as the screen view, and
     * looks the user id up again from the default preferences each time it is called.
     */
    fun trackEvent(eventName: String) {
        val currentContext: Context? = context
        val preferences: SharedPreferences? = if (currentContext == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(currentContext)
        }
        val lokalUserId =
            preferences?.getString("lokal_id", "") ?: ""
        val props = bundleOf(
            "user_id" to lokalUserId,
            "id" to matrimonyProfileId
        )
        analyticsEventTracker.logTap(eventName, null, props)
    }

    /** The cancel report, under the name the own profile screen sets it by. */
    var dismissCallback: (() -> Unit)?
        get() = cancelCallback
        set(value) { cancelCallback = value }

    companion object {
        /** The sheet's only mode. */
        const val DEFAULT_MODE = 0
    }
}
