/*
 * A dialog shown during profile deletion, in one of three variants chosen by the
 * "delete_profile_dialog_type" argument. onCreateView binds five required child views into a
 * ToolbarBinding, and onViewCreated then configures them by type. On creation the dialog sets a
 * screen name and sends a "viewed" analytics event with the stored user id and the profile id. The
 * action button passes the current type to `onTypeSelected` and then dismisses. The close icon
 * only dismisses.
 */
package profile.dialog

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.analytics3.AnalyticsTracker
import app.ui.binding.ToolbarBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.content.ContextCompat as ContextColors
import javax.inject.Inject
import app.click.ClickListenerWrapper
import lokal.libraries.design.views.LokalMaterialButton
import views.ViewFinder

class ProfileDeleteDialog : BaseDialogFragment() {

    /**
     * Overwritten from the arguments in onViewCreated, and later handed to onTypeSelected, so it
     * must be read after the view is created.
     */
    var dialogType = DEFAULT_TYPE

    /**
     * The caller sets this. When it is null the action button still dismisses the dialog.
     */
    var onTypeSelected: ((Int) -> Unit)? = null

    var matrimonyProfileId: Int? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsTracker

    @Inject
    lateinit var analyticsEventTracker: AnalyticsTracker

    lateinit var binding: ToolbarBinding

    var districtName = ""

    /**
     * When the fragment has a context, a plain Dialog with a fixed theme resource is returned.
     * Otherwise the base class builds it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        context?.also {
            return Dialog(it, 2132083209)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The child views are looked up in a fixed order, and `missingId` is advanced before each
        // lookup. The exception at the end therefore names the first view that was not found. For
        // example, if the button exists but the close icon does not, it reports the close icon's
        // resource name.
        val view = inflater.inflate(2131558502, container, false)
        // Id of the child view that is checked last, reported when it is missing
        var missingId = 2131361985
        val btnAction = ViewFinder.findChildViewById(view, 2131361985) as LokalMaterialButton?
        if (btnAction != null) {
            missingId = 2131362744
            val ivClose = ViewFinder.findChildViewById(view, 2131362744) as ImageView?
            if (ivClose != null) {
                missingId = 2131362747
                val ivIcon = ViewFinder.findChildViewById(view, 2131362747) as ImageView?
                if (ivIcon != null) {
                    val layout = view as ConstraintLayout
                    missingId = 2131363561
                    val tvSubtitle = ViewFinder.findChildViewById(view, 2131363561) as TextView?
                    if (tvSubtitle != null) {
                        missingId = 2131363563
                        val tvTitle = ViewFinder.findChildViewById(view, 2131363563) as TextView?
                        if (tvTitle != null) {
                            binding = ToolbarBinding(layout, btnAction, ivClose, ivIcon, tvSubtitle, tvTitle)
                            // `binding` is lateinit and is assigned only on this path, so
                            // onViewCreated relies on this method having returned normally.
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogType =
            arguments?.getInt("delete_profile_dialog_type") ?: DEFAULT_TYPE
        // getInt returns 0 for an absent key, so -1 appears only when the fragment has no
        // arguments at all.
        matrimonyProfileId = arguments?.getInt("matrimony_profile_id") ?: -1
        districtName = arguments?.getString("district_name_extra") ?: ""
        binding.apply {
            // Only types 0, 1 and 2 are handled. Any other type leaves the inflated views exactly
            // as laid out.
            when (dialogType) {
                0 -> {
                    ivClose.isVisible = true
                    tvTitle.text = getString(2132017848)

                    tvSubtitle.isVisible = false
                    ivIcon.isVisible = false

                    btnAction.text = getString(2132017779)
                }
                1 -> {
                    // In the "deleted" variant, back and outside taps cannot close the dialog and
                    // the close icon is removed. The action button is then the only way out.
                    isCancelable = false
                    ivClose.visibility = View.GONE
                    tvTitle.text =
                        getString(2132017850)
                    btnAction.text = getString(2132019029)
                    // A blank district name, including the empty default when the argument is
                    // missing, falls back to a subtitle without a placeholder.
                    tvSubtitle.text = if (districtName.isNotBlank()) {
                        getString(
                            2132017849,
                            districtName
                        )
                    } else {
                        getString(2132018531)
                    }
                    ivIcon.apply {
                        isVisible = true
                        this.setImageDrawable(
                            ContextColors.getDrawable(
                                root.context,
                                2131231214
                            )
                        )
                        imageTintList = ContextColors.getColorStateList(
                            root.context,
                            2131100030
                        )
                    }
                }
                2 -> {
                    ivClose.isVisible = true
                    tvTitle.text =
                        getString(2132017852)
                    tvSubtitle.text = getString(2132017851)
                    btnAction.text = getString(2132019781)
                    ivIcon.apply {
                        isVisible = true
                        this.setImageDrawable(
                            ContextColors.getDrawable(
                                root.context,
                                2131231255
                            )
                        )
                        imageTintList = ContextColors.getColorStateList(
                            root.context,
                            2131100840
                        )
                    }
                }
            }

            // `.also` is applied to the nullable result of the safe call, so dismiss() runs
            // whether or not a callback is set.
            btnAction.setOnClickListener(ClickListenerWrapper({
                onTypeSelected?.invoke(
                    dialogType
                ).also {
                    dismiss()
                }
            }, 0))

            ivClose.setOnClickListener(ClickListenerWrapper({ dismiss() }, 0))
        }

        // The screen name is set before the event is sent, so the tracker sees it with this event.
        analyticsEventsTracker.screenName =
            if (dialogType == 0)
                "leave_feedback_dialog"
            else "delete_profile_process"

        // Unknown types send an event with an empty name.
        val eventName = when (dialogType) {
            0 -> "viewed_leave_feedback_alert"
            1 -> "viewed_profile_deleted_alert"
            2 -> "viewed_failed_to_delete_profile_alert"
            else -> ""
        }
        val currentContext = context
        // With no context, the miss is logged to Crashlytics and the user id defaults to an empty
        // string.
        val preferences: SharedPreferences? = if (currentContext == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(currentContext)
        }
        // `id` is the profile id from the arguments, which is -1 when arguments were absent.
        val params: Bundle = bundleOf(
            "user_id" to (preferences?.getString("lokal_id", "") ?: ""),
            "id" to matrimonyProfileId
        )
        analyticsEventsTracker.sendEvent(
            params,
            eventName
        )
    }

    /**
     * Builds the same user and profile parameters as the view event, but sends them through the
     * second tracker's logEvent instead of sendEvent.
     */
    fun trackEvent(eventName: String) {
        val currentContext = context
        val preferences: SharedPreferences? = if (currentContext == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(currentContext)
        }
        val params: Bundle = bundleOf(
            "user_id" to (preferences?.getString("lokal_id", "") ?: ""),
            "id" to matrimonyProfileId
        )
        analyticsEventTracker.logEvent(
            params,
            eventName
        )
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
