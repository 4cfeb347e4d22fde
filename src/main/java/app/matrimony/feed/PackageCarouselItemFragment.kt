/*
 * Shows one package banner in a carousel. It reads the banner and its position from the arguments,
 * inflates and binds the layout, then loads the image, or a fallback image when offline. Each
 * resume logs an impression and, for an active campaign, starts a countdown that
 * ExpiryCountdownTimer writes into the subtitle. Tapping the root layout posts a package selection
 * to a view model scoped to the activity. The timer started in onResume is cancelled in
 * onDestroyView.
 */
package app.matrimony.feed

import views.ViewFinder
import connectivity.ConnectivityHandler as BindingHost
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.analytics3.AnalyticsTracker
import app.home.events.AnalyticsEventBuilder
import app.matrimony.support.CampaignOfferUtils
import app.ui.binding.TitleSubtitleBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import common.CarouselEvent
import lokal.libraries.common.api.datamodels.banner.BannerImage
import network.NetworkUtils as ConnectivityUtils
import lokal.libraries.common.viewmodel.SingleClickViewModel
import lokal.feature.matrimony.R

class PackageCarouselItemFragment : BindingHost(), View.OnClickListener {

    /**
     * Set in onCreateView; ExpiryCountdownTimer reads it from outside to update the subtitle.
     */
    var binding: TitleSubtitleBinding? = null
    /**
     * Must be assigned before onResume, which reads it without a check, or lateinit throws.
     */
    lateinit var analyticsTracker: AnalyticsTracker

    private var bannerImage: BannerImage? = null
    private var position = 0
    /**
     * Holds at most one running timer, because onResume cancels the previous one before replacing
     * it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Scoped to the activity, so the selection event reaches anything else observing the same
     * activity's view model.
     */
    private val viewModel: SingleClickViewModel by activityViewModels()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without arguments, bannerImage stays null and position stays 0.
        arguments?.let { bundle ->
            bannerImage = bundle.getParcelable("matrimony_package_carousel_item_extra")
            position = bundle.getInt("position")
            bundle.getInt("binding_adapter_position")
        }
        val view = inflater.inflate(R.layout.fragment_package_carousel_item, container, false)
        // missingId tracks which required view lookup failed, for the error message below.
        var missingId = R.id.iv_package
        val imageView = ViewFinder.findChildViewById(view, R.id.iv_package) as ImageView?
        if (imageView != null) {
            val layout = view as ConstraintLayout
            val timerView = ViewFinder.findChildViewById(view, R.id.tv_offer_timer) as AppCompatTextView?
            if (timerView != null) {
                // The root layout fills two slots of the binding, once as its root and once as the
                // clickable layout.
                binding = TitleSubtitleBinding(layout, imageView, layout, timerView)
                return layout
            }
            missingId = R.id.tv_offer_timer
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks once the view is gone.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        val tracker = analyticsTracker
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.createPosition(position.toString())
        eventBuilder.createPackageId(bannerImage?.id?.toString())
        eventBuilder.createVertical("matrimony")
        AnalyticsTracker.trackImpression("package_impression", "impression", eventBuilder.params, tracker.screenName)
        if (bannerImage?.isCampaignActive == true) {
            val timeRemaining = CampaignOfferUtils.getRemainingOfferMillis(context, System.currentTimeMillis())
            // -1 means no remaining offer time, in which case no timer starts and the subtitle
            // keeps its current visibility.
            if (timeRemaining != -1L) {
                (binding?.subtitleView as View?)?.visibility = View.VISIBLE
                // Cancelling first keeps repeated resumes from running two timers that write to
                // the same subtitle.
                countDownTimer?.cancel()
                countDownTimer = ExpiryCountdownTimer(timeRemaining, this).also { it.start() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding?.layout as View?)?.setOnClickListener(this)
        val context = context
        // Offline, only the fallback drawable is set and Glide is not called at all.
        val imageUrl = bannerImage?.imageUrl
        val imageView = binding?.titleView as ImageView?
        // Without a connection only the fallback image is shown
        if (!ConnectivityUtils.isConnected(context)) imageView!!.setImageResource(R.drawable.error_default_image)
        else Glide.with(context!!)
            .load(imageUrl?.takeIf { it.isNotEmpty() })
            .placeholder(R.drawable.error_default_image)
            .error(R.drawable.error_default_image)
            .dontAnimate()
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .into(imageView!!)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Sends this item's position and banner id; a null banner sends a null id.
            R.id.layout -> viewModel.lokalEvent.value = CarouselEvent.PackageSelectedEvent(position, bannerImage?.id)
        }
    }
}
