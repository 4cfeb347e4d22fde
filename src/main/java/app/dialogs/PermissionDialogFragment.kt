/*
 * Shows a non-cancelable permission prompt whose image, headline and button text come from stored
 * preferences, and reports the user's choice through resultCallback. onCreateView checks that four
 * required views exist and wraps them in binding. onViewCreated then fills those views in and
 * wires the clicks, so it depends on binding already being set.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SwitchableRootBinding
import com.bumptech.glide.Glide
import lokal.libraries.common.utils.ImageUtils as ContextUtils
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.design.views.LokalMaterialButton
import views.ViewFinder
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import lokal.feature.matrimony.R

class PermissionDialogFragment : ConnectivityDialogFragment() {
    private lateinit var binding: SwitchableRootBinding
    var resultCallback: ((Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let {
            Dialog(it, R.style.TransparentBackgroundDialog)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageUrl = PrefsCounter.getString(context, "permission_dialog_image_url", "")
        val headline = PrefsCounter.getString(context, "permission_dialog_headline", "")
        val cta = PrefsCounter.getString(context, "permission_dialog_cta", "")
        // A stored URL is loaded into the image; otherwise the bundled background drawable is
        // shown, and with no context the image is set to null.
        if (imageUrl.isNotEmpty()) {
            val context = context
            val imageView = binding.third as ImageView
            if (!ContextUtils.isValidContext(context)) {
                imageView.setImageResource(R.drawable.diwali_deals_dialog_bg)
            } else {
                val url = if (imageUrl.isEmpty()) null else imageUrl
                // The bundled drawable also serves as the placeholder while loading and as the
                // image if loading fails.
                Glide.with(context!!).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.diwali_deals_dialog_bg)
                    .error(R.drawable.diwali_deals_dialog_bg)
                    .centerCrop()
                    .into(imageView)
            }
        } else {
            (binding.third as ImageView).setImageDrawable(context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.diwali_deals_dialog_bg
                )
            })
        }
        // The headline and button text from the layout stay as they are unless a non-empty value
        // is stored.
        if (headline.isNotEmpty()) {
            (binding.fourth as TextView).text = headline
        }
        if (cta.isNotEmpty()) {
            (binding.first as LokalMaterialButton).text = cta
        }
        (binding.first as LokalMaterialButton).setOnClickListener {
            // The callback runs before dismiss, with true for the button and false for the close
            // image; if no callback is set, the dialog is only dismissed.
            resultCallback?.invoke(true)
            dismiss()
        }

        (binding.second as ImageView).setOnClickListener {
            resultCallback?.invoke(false)
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_permissions_dialog, container, false)

        // id of the first required view that is missing from the layout
        var missingId = 2131361988
        run {
            val button = ViewFinder.findChildViewById<LokalMaterialButton>(view, missingId) ?: return@run
            missingId = 2131361994
            val closeButton = ViewFinder.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131362717
            val image = ViewFinder.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131363475
            val headline = ViewFinder.findChildViewById<TextView>(view, missingId) ?: return@run
            binding = SwitchableRootBinding(view as ConstraintLayout, button, closeButton, image, headline, 2)
            // Back press and outside taps cannot dismiss the dialog, so the user closes it through
            // the button or the close image.
            setCancelable(false)
            return binding.root as ConstraintLayout
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
