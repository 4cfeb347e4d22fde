/*
 * Shows a full-width payment-status dialog whose look is chosen by an int type passed through
 * newInstance, as a progress, success or failure card. onAttach injects the analytics tracker and
 * the tracking hub from the host activity's component. onViewCreated then reads the package,
 * source and type from the arguments, sets the views, and calls trackEvent to log a view of the
 * card. A viewed success card also records a purchase with the tracking hub. The close icon and
 * the positive button pass this dialog to wrapped click targets.
 */
package profile.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.analytics3.AnalyticsTracker
import app.di.ActivityComponentImpl
import app.click.ClickListenerWrapper
import app.ui.ActionClickListener
import app.click.MultiActionClickListener
import app.ui.binding.PaymentStatusBinding
import androidx.core.content.ContextCompat as ContextColors
import tracking.TrackerHub
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.utils.StringUtils

@AndroidEntryPoint
class PaymentStatusDialog : DialogFragment() {

    companion object {
        const val defaultDialogType = 0

        /**
         * Everything is put in the fragment arguments under the keys that onViewCreated reads
         * back, so the values are still there when the fragment is recreated.
         */
        fun newInstance(
            matrimonyPackage: MatrimonyPackage,
            source: String,
            dialogDataType: Int
        ):
                PaymentStatusDialog {
            val paymentStatusDialog = PaymentStatusDialog()
            val args = Bundle()
            args.putInt("dialog_data_extra", dialogDataType)
            args.putParcelable("matrimony_package_extra", matrimonyPackage)
            args.putString("source", source)
            paymentStatusDialog.arguments = args
            return paymentStatusDialog
        }
    }

    private var binding: PaymentStatusBinding? = null
    var matrimonyPackage: MatrimonyPackage? = null
    var source: String? = null
    /**
     * Stays 0, the progress state, until onViewCreated reads the argument.
     */
    var dialogDataType = defaultDialogType
    val viewModel by activityViewModels<MatrimonyPackageViewModel>()

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsTracker

    @Inject
    lateinit var trackingClient: TrackerHub

    /**
     * If the package is null, Kotlin's toString on null makes type, package_id and package_amount
     * the literal string "null".
     */
    fun trackEvent(eventName: String, isPriority: Boolean) {
        val bundle = bundleOf(
            "category_name_eng" to "matrimony",
            "type" to matrimonyPackage?.id.toString(),
            "package_id" to matrimonyPackage?.id.toString(),
            "package_amount" to matrimonyPackage?.amountInDecimal.toString(),
            "source" to source
        )

        // Both branches log the event under the payments category with the same bundle.
        if (isPriority) {
            analyticsEventsTracker.logEvent(
                eventName,
                "payments",
                bundle
            )
        } else {
            analyticsEventsTracker.logEvent(
                eventName,
                "payments",
                bundle
            )
        }

        // The currency is added after the analytics call and is used only for the purchase. The
        // amount falls back to -1 when the package or its amount is null.
        if (eventName == "viewed_success_payment_card") {
            bundle.putString("currency", "INR")
            trackingClient.trackPurchase(bundle, matrimonyPackage?.amountInDecimal?.toLong() ?: -1L)
        }
    }

    /**
     * The host activity must implement GeneratedComponentManager with an ActivityComponentImpl
     * component; otherwise the casts throw ClassCastException here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The @Inject fields come from the host activity's graph, where Hilt would inject them.
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ActivityComponentImpl).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the dialog exists, so the width can be applied to its window.
        StringUtils.applyDialogWidth(this, 100)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = R.style.PaymentStatusDialogTheme
        // The custom theme is used only while a context is available; otherwise the superclass
        // builds the dialog.
        return context?.let { Dialog(it, theme) }
            ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PaymentStatusBinding.inflate(inflater, container, false)
        return binding?.root as View
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once they are destroyed so the fragment does not keep them.
        binding = null
    }

    /**
     * Stops any running status or background animation. This relies on binding still being set
     * when the dismiss arrives.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (binding!!.ivStatusAnimation.isAnimating) {
            binding!!.ivStatusAnimation.cancelAnimation()
        }
        if (binding!!.ivBackgroundAnimation.isAnimating) {
            binding!!.ivBackgroundAnimation.cancelAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // With the key absent, the type defaults to 0, so the dialog shows the progress card.
            dialogDataType = it.getInt("dialog_data_extra", PaymentStatusDialog.defaultDialogType)
            matrimonyPackage = it.getParcelable<MatrimonyPackage>("matrimony_package_extra")
            source = it.getString("source")
        }

        // 0 shows progress, 1 and 3 show success, 2 and 4 show failure
        when (dialogDataType) {
            // Only the waiting animation and title are shown, and the dialog cannot be cancelled
            // while the payment is pending.
            0 -> {
                binding!!.apply {
                    ivBackgroundAnimation.visibility = View.GONE
                    ivClose.visibility = View.GONE
                    ivStatusAnimation.visibility = View.VISIBLE
                    ivStatus.visibility = View.GONE
                    tvTitle.text = getString(R.string.please_wait_msg)
                    tvSubtitle.visibility = View.GONE
                    btnActionPositive.visibility = View.GONE
                }
                dialog?.setCancelable(false)
            }

            // The success card shows the package title in the message and starts the background
            // animation.
            1, 3 -> {
                binding!!.apply {
                    ivBackgroundAnimation.visibility = View.VISIBLE
                    ivClose.visibility = View.VISIBLE
                    ivStatusAnimation.visibility = View.GONE
                    ivStatus.visibility = View.VISIBLE
                    ivStatus.setImageResource(R.drawable.ic_success)
                    ivStatus.clearColorFilter()
                    tvTitle.text = String.format(getString(R.string.payment_success), matrimonyPackage?.title)
                    tvSubtitle.visibility = View.GONE
                    btnActionPositive.visibility = View.VISIBLE
                    btnActionPositive.text = getString(R.string.view_profiles_txt)
                }
                dialog?.setCancelable(false)
                binding!!.ivBackgroundAnimation.playAnimation()
                // Type 3 shows the same card but logs no success view, so no purchase is tracked
                // for it.
                if (dialogDataType != 3) {
                    trackEvent("viewed_success_payment_card", false)
                }
            }

            // Failure cards leave cancelability as it is and show the close icon.
            2, 4 -> {
                binding!!.apply {
                    ivBackgroundAnimation.visibility = View.GONE
                    ivClose.visibility = View.VISIBLE
                    ivStatusAnimation.visibility = View.GONE
                    ivStatus.visibility = View.VISIBLE
                    ivStatus.setImageResource(R.drawable.ic_failure)

                    // The red tint and the type-4 texts are applied only while a context is
                    // available.
                    context?.let {
                        val color = ContextColors.getColor(it, R.color.redColor)
                        val colorStateList = ColorStateList.valueOf(color)
                        ivStatus.imageTintList = colorStateList
                        ivStatus.imageTintMode = PorterDuff.Mode.SRC_IN
                        // Type 4 replaces the subtitle with the refund text and labels the button
                        // OK.
                        if (dialogDataType == 4) {
                            tvSubtitle.text = it.getString(R.string.payment_refund_subtitle)
                            tvSubtitle.visibility = View.VISIBLE
                            btnActionPositive.text = it.getString(R.string.ok)
                        }
                    }
                    tvTitle.text = getString(R.string.package_rate_title)
                    // Type 2 shows the subtitle with its layout text and keeps the button's layout
                    // label.
                    if (dialogDataType == 2) {
                        tvSubtitle.visibility = View.VISIBLE
                    }
                    btnActionPositive.visibility = View.VISIBLE
                }
                // Types 2 and 4 both log the failed-card view.
                trackEvent("viewed_failed_payment_card", false)
            }
        }

        // The listeners are attached for every type, including progress, where both views are
        // hidden. A type outside 0 to 4 keeps the layout's default views.
        binding!!.ivClose.setOnClickListener(ClickListenerWrapper(ActionClickListener(this, 3), 0))
        binding!!.btnActionPositive.setOnClickListener(ClickListenerWrapper(MultiActionClickListener(this, 6), 0))
    }
}
