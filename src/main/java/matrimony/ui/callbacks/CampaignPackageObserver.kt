/*
 * Renders a package campaign on the old package listing screen, but only once the package list
 * status is SUCCESS or LOCAL; emissions under any other status are dropped. The activity's
 * isViewCreated flag picks one of two layouts: a campaign header inflated from one view stub, or a
 * focused-package card inflated from another. In both, the creative is played as a Lottie
 * animation when the file type is GIF and a creative URL is present; otherwise the campaign image
 * is loaded. A countdown is started from the campaign timestamp. Each path ends by passing the
 * campaign packages and its own list view to setupPackageList, with 2 for the header and 1 for the
 * focused card.
 */
package matrimony.ui.callbacks

import android.graphics.Paint
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import lokal.libraries.common.api.datamodels.matrimony.BackgroundType
import lokal.libraries.common.utils.ImageUtils
import lokal.libraries.common.utils.ViewStubUtils
import app.matrimony.support.CampaignOfferUtils
import resource.ResourceStatus
import app.matrimony.util.MatrimonyUtils

/**
 * Holds no state of its own; everything it reads or changes lives on the activity, its view model
 * and its bindings.
 */
internal class CampaignPackageObserver(
    private val activity: MatrimonyPackageListingActivityOld,
) : Observer<PackageCampaign> {

    override fun onChanged(campaign: PackageCampaign) {
        // The status is read from the view model at emission time; a campaign that arrives while
        // packages are loading or failed draws nothing.
        val status = activity.viewModel.groupMatrimonyPackageStatus.value
        if (status == ResourceStatus.SUCCESS || status == ResourceStatus.LOCAL) {
            if (activity.isViewCreated) {
                val imageUrl = campaign.imageUrl
                val remainingMs = campaign.timeStamp
                val isAnimatedImage = campaign.fileType == BackgroundType.GIF.value
                val creativeUrl = campaign.creative
                val stub = activity.layoutBinding.relativeLayout as ViewStub
                // headerBinding is read only after the stub is inflated; if it is still null, both
                // the header step and the list step are skipped.
                ViewStubUtils.inflateIfNeeded(stub)
                val header = activity.headerBinding
                if (header != null) {
                    (header.container as AspectRatioFrameLayout).setAspectRatio(1.06f)
                    // The Lottie path needs a GIF type plus a non-empty creative URL, and it also
                    // receives the image URL and image view; any other case, such as a GIF with an
                    // empty creative, loads the static image instead.
                    if (isAnimatedImage && creativeUrl != null && !TextUtils.isEmpty(creativeUrl)) {
                        activity.loadLottieAnimation(
                            creativeUrl,
                            header.appBar as LottieAnimationView,
                            imageUrl,
                            header.imageRight as AppCompatImageView,
                        )
                    } else {
                        ImageUtils.loadImage(
                            activity,
                            imageUrl,
                            header.imageRight as AppCompatImageView,
                            0,
                        )
                    }
                    // In the header, a countdown runs only while the campaign is active; its
                    // milliseconds are derived from the campaign timestamp by CampaignOfferUtils.
                    if (activity.viewModel.isCampaignActive) {
                        val millis = CampaignOfferUtils.getRemainingOfferMillis(activity, remainingMs)
                        activity.startCountdown(millis, header.pager as AppCompatTextView)
                    }
                }
                if (activity.headerBinding != null) {
                    // orEmpty means a null package list still sets up the list, just with no
                    // items.
                    activity.setupPackageList(campaign.packages.orEmpty(), activity.headerBinding!!.content as RecyclerView, 2)
                }
            } else {
                val imageUrl = campaign.imageUrl
                val remainingMs = campaign.timeStamp
                val benefits = campaign.packageBenefits
                val isAnimatedImage = campaign.fileType == BackgroundType.GIF.value
                val creativeUrl = campaign.creative
                val stub = activity.layoutBinding.actionButton as ViewStub
                ViewStubUtils.inflateIfNeeded(stub)
                // All focused-card work needs the focused binding, and the card content also needs
                // a package selected in the view model.
                if (activity.focusedPackageBinding != null) {
                    val packageDetails = activity.viewModel.selectedPackage
                    if (packageDetails != null) {
                        // When the campaign card should be shown, the plain group is hidden and
                        // the card is filled; otherwise the card is hidden and no image, stats or
                        // countdown are set.
                        if (activity.viewModel.shouldShowCampaignFocusedPackage()) {
                            activity.focusedPackageBinding!!.group.visibility = View.GONE
                            activity.focusedPackageBinding!!.cardContent.container.visibility = View.VISIBLE
                            activity.focusedPackageBinding!!.cardContent.aspectRatioLayout.setAspectRatio(1.06f)
                            if (isAnimatedImage && creativeUrl != null && !TextUtils.isEmpty(creativeUrl)) {
                                activity.loadLottieAnimation(
                                    creativeUrl,
                                    activity.focusedPackageBinding!!.cardContent.animationView,
                                    imageUrl,
                                    activity.focusedPackageBinding!!.cardContent.secondImageView,
                                )
                            } else {
                                ImageUtils.loadImage(
                                    activity,
                                    imageUrl,
                                    activity.focusedPackageBinding!!.cardContent.secondImageView,
                                    0,
                                )
                            }
                            // The purchase count comes from default shared preferences and is -1
                            // when unset; the value is formatted into the string as it is.
                            ViewStubUtils.setText(
                                activity.focusedPackageBinding!!.cardContent.subtitleView,
                                activity.getString(
                                    R.string.matrimony_people_purchased_this_package,
                                    PreferenceManager.getDefaultSharedPreferences(activity)
                                        ?.getInt("campaign_package_purchase_count", -1) ?: -1,
                                ),
                            )
                            val focusedPackageHeader = activity.focusedPackageBinding!!.cardContent.stats
                            focusedPackageHeader.statText1.text = packageDetails.title
                            focusedPackageHeader.statText2.text = packageDetails.description
                            focusedPackageHeader.statText3.text = packageDetails.amount
                            focusedPackageHeader.statText4.text = packageDetails.maxAmount
                            focusedPackageHeader.rootView.isSelected = true
                            // Strike through the original price
                            val maxAmountView: TextView = focusedPackageHeader.statText4
                            // OR-ing adds the strike flag while keeping the paint flags already
                            // set.
                            maxAmountView.paintFlags = maxAmountView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            // The animation view is shown only if it is not already animating.
                            if (!activity.focusedPackageBinding!!.cardContent.animationView.isAnimating) {
                                ViewStubUtils.show(activity.focusedPackageBinding!!.cardContent.animationView)
                            }
                            // Unlike the header, this countdown starts whenever the campaign card
                            // is shown, whether or not the campaign is active.
                            val millis = CampaignOfferUtils.getRemainingOfferMillis(activity, remainingMs)
                            activity.startCountdown(millis, activity.focusedPackageBinding!!.cardContent.titleView)
                        } else {
                            activity.focusedPackageBinding!!.cardContent.container.visibility = View.GONE
                            activity.focusedPackageBinding!!.group.visibility = View.VISIBLE
                        }
                        // The location title is set in both card states, as long as a package is
                        // selected.
                        ViewStubUtils.setText(
                            activity.focusedPackageBinding!!.titleView,
                            activity.getString(
                                R.string.matrimony_matches_in,
                                MatrimonyUtils.getLocationSetting(activity),
                            ),
                        )
                        if (benefits != null) {
                            val icon = ContextCompat.getDrawable(activity, R.drawable.matrimony_ic_check)
                            // Old rows are removed first, so a repeated emission rebuilds one row
                            // per benefit string instead of stacking duplicates.
                            activity.focusedPackageBinding!!.linearLayout.removeAllViews()
                            for (benefitText in benefits) {
                                val benefitView = AppCompatTextView(activity, null as AttributeSet?)
                                benefitView.text = benefitText
                                // -2 is WRAP_CONTENT for both width and height.
                                benefitView.layoutParams = LinearLayout.LayoutParams(-2, -2)
                                // 8 dp of top padding is converted to pixels; at density 2.75 this
                                // is 22 px.
                                benefitView.setPadding(
                                    0,
                                    (activity.resources.displayMetrics.density * 8.0f).toInt(),
                                    0,
                                    0,
                                )
                                TextViewCompat.setTextAppearance(benefitView, R.style.TextAppearance_Lokal_SubHead2)
                                benefitView.setTextColor(
                                    ContextCompat.getColor(activity, R.color.lokal_text_text_color_alt),
                                )
                                benefitView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                                // The same 8 dp conversion sets the gap between the check icon and
                                // the text.
                                benefitView.compoundDrawablePadding =
                                    (activity.resources.displayMetrics.density * 8.0f).toInt()
                                activity.focusedPackageBinding!!.linearLayout.addView(benefitView)
                            }
                        }
                    }
                }
                if (activity.focusedPackageBinding != null) {
                    // The list is set up even when no package is selected, unlike the card content
                    // above.
                    activity.setupPackageList(campaign.packages.orEmpty(), activity.focusedPackageBinding!!.recyclerView, 1)
                }
            }
        }
    }
}
