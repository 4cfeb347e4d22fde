/*
 * Shows a full dialog while the server is down and lets the user ask for a fresh status. onCreate
 * sets the style, blocks cancelling and registers a back-press callback that shows an error toast.
 * onCreateView checks every required view and keeps some of them in a nullable binding, which
 * onDestroyView clears. onViewCreated routes the two retry views to onClick, which stops any
 * running countdown before calling refreshStatus, and it subscribes observers to the status
 * response and to the activity-wide click stream.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import logging.AppLogger
import downtime.ServerDowntimeBinding
import lokal.libraries.common.viewmodel.ServerDowntimeViewModel
import lokal.libraries.common.viewmodel.SingleClickViewModel
import matrimony.ui.observers.MatrimonyObserver
import matrimony.ui.callbacks.ActionEventObserver
import toast.ToastUtils
import views.ViewFinder
import lokal.feature.matrimony.R

class ServerDowntimeDialogFragment : FeedScreenKt(), View.OnClickListener {
    /**
     * This view model is scoped to this fragment, while singleClickViewModel is shared with the
     * activity.
     */
    val serverDowntimeViewModel: ServerDowntimeViewModel by viewModels()
    val singleClickViewModel: SingleClickViewModel by activityViewModels()
    var binding: ServerDowntimeBinding? = null
    var countDownTimer: CountDownTimer? = null

    /**
     * With no timer set this does nothing, so onClick and onDismiss can both call it.
     */
    fun cancelCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ServerDowntimeDialog)
        setCancelable(false)
        val onBackPressCallback = OnBackPressCallback {
            // The count is logged before the decrement below, so the log shows the value from
            // before this press.
            AppLogger.logInfo("back press button is clicked ${serverDowntimeViewModel.backButtonCount}")
            ToastUtils.showToast(requireContext(), resources.getString(R.string.network_error_message))
            --serverDowntimeViewModel.backButtonCount
            true
        }
        lifecycle.addObserver(BackPressObserver(this, onBackPressCallback))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_server_downtime, container, false)

        // id of the first required view that is missing from the layout
        var missingId = 2131362301
        run {
            ViewFinder.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131362319
            ViewFinder.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131362359
            ViewFinder.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131362511
            val firstGroup = ViewFinder.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = 2131362512
            val secondGroup = ViewFinder.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = 2131362534
            val messageText = ViewFinder.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131362624
            ViewFinder.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = 2131363080
            val progressBar = ViewFinder.findChildViewById<ProgressBar>(view, missingId) ?: return@run
            missingId = 2131363128
            val landingPageCtaButton = ViewFinder.findChildViewById<RelativeLayout>(view, missingId) ?: return@run
            missingId = 2131363129
            ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363136
            val ywaMessageMask = ViewFinder.findChildViewById<RelativeLayout>(view, missingId) ?: return@run
            missingId = 2131363137
            ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363314
            ViewFinder.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131363374
            ViewFinder.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = 2131363378
            val timerText = ViewFinder.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            // Only the kept views are passed to the binding, together with the root.
            val root = view as ConstraintLayout
            binding = ServerDowntimeBinding(
                root,
                firstGroup,
                secondGroup,
                messageText,
                progressBar,
                landingPageCtaButton,
                ywaMessageMask,
                timerText
            )
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding releases the destroyed views; the binding!! calls in onViewCreated rely
        // on onCreateView having set it again.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissing the dialog also stops any running countdown, the same step onClick takes
        // before a refresh.
        cancelCountDownTimer()
    }

    override fun onClick(view: View?) {
        // Clicks are ignored when the view is null or its id matches neither case.
        when(view?.id) {
            R.id.ywa_message_mask, R.id.landing_page_cta_button -> {
                cancelCountDownTimer()
                serverDowntimeViewModel.refreshStatus()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both retry views use this fragment as their listener, so their clicks reach onClick.
        binding!!.landingPageCtaButton.setOnClickListener(this)
        binding!!.ywaMessageMask.setOnClickListener(this)
        // Both observers use the fragment, not its view, as the lifecycle owner.
        serverDowntimeViewModel.downtimeStatusResponse.observe(this, ActionEventObserver(this, 1))
        singleClickViewModel.clickActionEventStream.observe(this, MatrimonyObserver(this, 2))
    }
}
