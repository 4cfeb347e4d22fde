/*
 * Routes LiveData emissions to one of three screens by kind. Kind 0 fills the package listing
 * activity from a PackageCampaign, kind 1 switches the profile form dialog's progress, form and
 * error views from a ResourceStatus, and any other kind casts target to a DialogFragment and reads
 * a NetworkState. In kind 0, the activity's screenVariant ordinal picks which ViewStub to inflate
 * and which binding to fill (campaignBinding, ctaBinding or videoBinding). The campaign's packages
 * then go to setupPackageList, and a pending selectedPlanId may trigger buyPackage. The observer
 * keeps no state of its own; it reads and writes fields on target, so target must match kind or
 * the cast fails.
 */
package matrimony.ui.callbacks

import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import androidx.fragment.app.DialogFragment
import app.matrimony.util.MatrimonyUtils
import inappupdate.ErrorTextBinder
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.libraries.common.api.datamodels.matrimony.BackgroundType
import lokal.libraries.common.utils.ImageUtils
import lokal.libraries.common.utils.NetworkState
import lokal.libraries.common.utils.ViewStubUtils
import lokal.libraries.design.views.LokalTextView
import profile.ProfileFormDialog
import resource.ResourceStatus

/** Observer shared by several screens; [kind] selects how [target] reacts to the emitted value. */
class PackageScreenObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // kind is fixed at construction, so one instance always runs the same branch for every
        // emission.
        when (kind) {
            0 -> {
                // Throws ClassCastException if target is not the listing activity.
                val activity: MatrimonyPackageListingActivity = target as MatrimonyPackageListingActivity
                // The cast accepts null. The check below renders only a non-null campaign, and
                // only while groupMatrimonyPackageStatus is SUCCESS or LOCAL, so a campaign
                // emitted earlier is not drawn by this call.
                val campaign: PackageCampaign? = value as PackageCampaign?
                if (campaign != null && (activity.packageViewModel.groupMatrimonyPackageStatus.value === ResourceStatus.SUCCESS || activity.packageViewModel.groupMatrimonyPackageStatus.value === ResourceStatus.LOCAL)) {
                    // Each layout variant inflates its own stub
                    val ordinal = activity.screenVariant!!.ordinal
                    // screenVariant must be set before a campaign arrives, as the !! throws
                    // otherwise. Ordinal 0 takes the last branch, 1 the banner branch and 2 the
                    // video branch. Any higher ordinal inflates nothing but still reaches the plan
                    // check at the end.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                // videoBinding is checked again after inflation, and every step
                                // that uses it is skipped while it is null.
                                ViewStubUtils.inflate(activity.listingBinding.titleView as ViewStub)
                                if (activity.videoBinding != null) {
                                    // The title view is made visible only when the campaign has a
                                    // title; otherwise it keeps whatever visibility it had.
                                    if (campaign.title != null) {
                                        (activity.videoBinding!!.empty as LokalTextView).visibility = View.VISIBLE
                                        ViewStubUtils.setText(activity.videoBinding!!.empty as LokalTextView, campaign.title)
                                    }
                                    ImageUtils.loadImage(activity, campaign.imageUrl, activity.videoBinding!!.icon as AppCompatImageView, 2131231523)
                                    val videoUrl = campaign.promoVideoUrl
                                    // A null or empty promoVideoUrl skips all player setup, which
                                    // is why the !! on videoUrl below cannot fail.
                                    if (!TextUtils.isEmpty(videoUrl)) {
                                        val delay = campaign.autoplayDelay
                                        // Both the binding and an existing videoPlayer are
                                        // required; without a player the video is never loaded or
                                        // played.
                                        if (activity.videoBinding != null && activity.videoPlayer != null) {
                                            val mediaItem = MediaItem.fromUri(videoUrl!!)
                                            activity.videoPlayer!!.setMediaItem(mediaItem)
                                            activity.videoPlayer!!.prepare()
                                            if (activity.videoPlayer != null && activity.videoBinding != null) {
                                                // Removing the previous listener first keeps
                                                // repeated emissions from stacking listeners on the
                                                // same player; each new PlayerEventListener replaces
                                                // the last one.
                                                if (activity.playerListener != null) {
                                                    activity.videoPlayer!!.removeListener(activity.playerListener!!)
                                                }
                                                // A tap on the video starts it, like its play button.
                                                (activity.videoBinding!!.player as PlayerView).setOnClickListener { activity.playVideo() }
                                                activity.playerListener = PlayerEventListener(activity)
                                                activity.videoPlayer!!.addListener(activity.playerListener!!)
                                            }
                                            // postDelayed takes milliseconds, so an autoplayDelay
                                            // of 1500 starts playback 1.5 s later on the main
                                            // looper. A null, zero or negative delay plays at
                                            // once.
                                            if (delay != null && delay > 0) {
                                                Handler(Looper.getMainLooper()).postDelayed({ activity.playVideo() }, delay.toLong())
                                            } else {
                                                activity.playVideo()
                                            }
                                        }
                                    }
                                    // The button shows the selected package's amount formatted
                                    // into a string resource; with no selected package it keeps
                                    // its previous text.
                                    if (activity.packageViewModel.selectedPackage != null) {
                                        val price = activity.getString(2132017419, activity.packageViewModel.selectedPackage!!.amount)
                                        ViewStubUtils.setText(activity.videoBinding!!.button, price)
                                    }
                                }
                                if (activity.videoBinding != null) {
                                    // The last argument differs per layout (1, 3 or 4) and is
                                    // passed to setupPackageList unchanged.
                                    activity.setupPackageList(campaign.packages.orEmpty(), activity.videoBinding!!.list, 4)
                                }
                            }
                        } else {
                            val imageUrl = campaign.imageUrl
                            val creative = campaign.creative
                            // isGif is 1 only when fileType equals BackgroundType.GIF.value;
                            // together with a non-empty creative it picks the Lottie path over a
                            // static image.
                            val isGif = if (campaign.fileType == BackgroundType.GIF.value) 1 else 0
                            ViewStubUtils.inflate(activity.listingBinding.linearLayout as ViewStub)
                            if (activity.ctaBinding != null) {
                                // 1.3333334 is 4/3, the same ratio the campaign card uses below.
                                activity.ctaBinding!!.aspectLayout.setAspectRatio(1.3333334f)
                                // The Lottie path receives imageUrl and ivBanner along with the
                                // creative. Otherwise only the static image is loaded into
                                // ivBanner.
                                if (isGif != 0 && creative != null && !TextUtils.isEmpty(creative)) {
                                    activity.loadLottieAnimation(creative, activity.ctaBinding!!.animationView, imageUrl, activity.ctaBinding!!.ivBanner)
                                } else {
                                    ImageUtils.loadImage(activity, imageUrl, activity.ctaBinding!!.ivBanner, 2131231524)
                                }
                                (activity.ctaBinding!!.trainingFeature.tvLabel as TextView).setText(2132018173)
                                (activity.ctaBinding!!.trainingFeature.ivIcon as ImageView).setImageResource(2131231179)
                                (activity.ctaBinding!!.orderFeature.tvLabel as TextView).setText(2132018172)
                                (activity.ctaBinding!!.orderFeature.ivIcon as ImageView).setImageResource(2131231273)
                                (activity.ctaBinding!!.verificationFeature.tvLabel as TextView).setText(2132019077)
                                (activity.ctaBinding!!.verificationFeature.ivIcon as ImageView).setImageResource(2131231297)
                                // This is the same price text as in the video layout, but it is
                                // assigned directly to the button instead of going through
                                // ViewStubUtils.setText.
                                if (activity.packageViewModel.selectedPackage != null) {
                                    val price = activity.getString(2132017419, activity.packageViewModel.selectedPackage!!.amount)
                                    activity.ctaBinding!!.button.text = price
                                }
                            }
                            if (activity.ctaBinding != null) {
                                activity.setupPackageList(campaign.packages.orEmpty(), activity.ctaBinding!!.packageList, 3)
                            }
                        }
                    } else {
                        // Only this layout also renders packageBenefits, read here before the stub
                        // is inflated.
                        val imageUrl = campaign.imageUrl
                        val benefits = campaign.packageBenefits
                        val isGif = if (campaign.fileType == BackgroundType.GIF.value) 1 else 0
                        val creative = campaign.creative
                        ViewStubUtils.inflate(activity.listingBinding.frameLayout as ViewStub)
                        if (activity.campaignBinding != null) {
                            val selected = activity.packageViewModel.selectedPackage
                            // The card, title and benefit list are filled only when a package is
                            // already selected; without one, only the package list below is set
                            // up.
                            if (selected != null) {
                                // shouldShowCampaignFocusedPackage chooses between the card, which
                                // shows the selected package details, purchase count and animation
                                // or image, and the plain group. Exactly one of the two is left
                                // visible.
                                if (activity.packageViewModel.shouldShowCampaignFocusedPackage()) {
                                    activity.campaignBinding!!.group.visibility = View.GONE
                                    activity.campaignBinding!!.cardContent.container.visibility = View.VISIBLE
                                    activity.campaignBinding!!.cardContent.aspectRatioLayout.setAspectRatio(1.3333334f)
                                    if (isGif != 0 && creative != null && !TextUtils.isEmpty(creative)) {
                                        activity.loadLottieAnimation(creative, activity.campaignBinding!!.cardContent.animationView, imageUrl, activity.campaignBinding!!.cardContent.secondImageView)
                                    } else {
                                        ImageUtils.loadImage(activity, imageUrl, activity.campaignBinding!!.cardContent.secondImageView, 0)
                                    }
                                    val countText = activity.campaignBinding!!.cardContent.subtitleView
                                    val pref = PreferenceManager.getDefaultSharedPreferences(activity)
                                    // If the key was never stored, -1 is formatted into the count
                                    // text.
                                    val packagePurchaseCount = pref?.getInt("campaign_package_purchase_count", -1) ?: -1
                                    ViewStubUtils.setText(countText, activity.getString(2132019073, packagePurchaseCount))
                                    (activity.campaignBinding!!.cardContent.stats.statText1 as AppCompatTextView).text = selected.title
                                    (activity.campaignBinding!!.cardContent.stats.statText2 as AppCompatTextView).text = selected.description
                                    (activity.campaignBinding!!.cardContent.stats.statText3 as AppCompatTextView).text = selected.amount
                                    (activity.campaignBinding!!.cardContent.stats.statText4 as AppCompatTextView).text = selected.maxAmount
                                    activity.campaignBinding!!.cardContent.stats.rootView.isSelected = true
                                    val strikeThrough = activity.campaignBinding!!.cardContent.stats.statText4 as AppCompatTextView
                                    // OR-ing bit 16 into the existing flags keeps the other paint
                                    // flags, and repeated emissions leave the result unchanged.
                                    strikeThrough.paintFlags = strikeThrough.paintFlags or 16
                                    // When loadLottieAnimation was not used, or its animation is
                                    // not running, the animation view is hidden; a running
                                    // animation stays visible.
                                    if (!activity.campaignBinding!!.cardContent.animationView.isAnimating) {
                                        activity.campaignBinding!!.cardContent.animationView.visibility = View.GONE
                                    }
                                } else {
                                    activity.campaignBinding!!.cardContent.container.visibility = View.GONE
                                    activity.campaignBinding!!.group.visibility = View.VISIBLE
                                }
                                // The title is a format string filled with the value from
                                // MatrimonyUtils.getLocationSetting.
                                ViewStubUtils.setText(activity.campaignBinding!!.titleView, activity.getString(2132019072, MatrimonyUtils.getLocationSetting(activity)))
                                if (benefits != null) {
                                    val iconRes = 2131231211
                                    // A single drawable instance is fetched once and set on every
                                    // benefit row.
                                    val tickIcon = ContextCompat.getDrawable(activity, iconRes)
                                    // Clearing first stops re-emitted campaigns from appending
                                    // duplicate rows. Each benefit then gets exactly one row, so
                                    // three benefits give three rows.
                                    activity.campaignBinding!!.linearLayout.removeAllViews()
                                    var index = 0
                                    while (index < benefits.size) {
                                        val tv = AppCompatTextView(activity, null as android.util.AttributeSet?)
                                        tv.text = benefits[index]
                                        tv.layoutParams = LinearLayout.LayoutParams(-2, -2)
                                        // 8 dp is converted to pixels by display density and
                                        // truncated; with density 2.75 this gives 22 px. The same
                                        // value is used for the drawable padding below.
                                        tv.setPadding(0, (activity.getResources().displayMetrics.density * 8.0f).toInt(), 0, 0)
                                        TextViewCompat.setTextAppearance(tv, 2132083679)
                                        tv.setTextColor(ContextCompat.getColor(activity, 2131100926))
                                        tv.setCompoundDrawablesWithIntrinsicBounds(tickIcon, null, null, null)
                                        tv.compoundDrawablePadding = (activity.getResources().displayMetrics.density * 8.0f).toInt()
                                        activity.campaignBinding!!.linearLayout.addView(tv)
                                        index++
                                    }
                                }
                            }
                        }
                        if (activity.campaignBinding != null) {
                            // The package list is set up whenever campaignBinding exists, even
                            // when no package is selected.
                            activity.setupPackageList(campaign.packages.orEmpty(), activity.campaignBinding!!.recyclerView, 1)
                        }
                    }
                    // Start the purchase when the preselected plan is part of this campaign
                    val packages = campaign.packages
                    // A negative selectedPlanId means no preselected plan. With a match,
                    // buyPackage(false) runs once and the loop stops at the first package with
                    // that id.
                    if (activity.selectedPlanId >= 0 && packages != null) {
                        var i = 0
                        while (i < packages.size) {
                            if (packages[i].id == activity.selectedPlanId) {
                                activity.buyPackage(false)
                                break
                            }
                            i++
                        }
                        // The id is reset even when nothing matched, so a later emission never
                        // starts a purchase for the same preselection.
                        activity.selectedPlanId = -1
                    }
                }
                return
            }
            1 -> {
                // Throws if target is not a ProfileFormDialog.
                val dialog: ProfileFormDialog = target as ProfileFormDialog
                // Each handled status sets all four views, so the result does not depend on the
                // previous state. A null value or any unlisted status leaves the views unchanged.
                val status: ResourceStatus? = value as ResourceStatus?
                when (status) {
                    ResourceStatus.LOADING -> {
                        run {
                            dialog.binding.progressBar.visibility = View.VISIBLE
                            dialog.binding.uploadStatusTextView.visibility = View.GONE
                            dialog.binding.formGroup.visibility = View.GONE
                            dialog.binding.statusIcon.visibility = View.GONE
                        }
                    }
                    ResourceStatus.SUCCESS, ResourceStatus.LOCAL -> {
                        run {
                            dialog.binding.progressBar.visibility = View.GONE
                            dialog.binding.uploadStatusTextView.visibility = View.GONE
                            dialog.binding.formGroup.visibility = View.VISIBLE
                            dialog.binding.statusIcon.visibility = View.VISIBLE
                        }
                    }
                    ResourceStatus.NO_INTERNET -> {
                        run {
                            // The message kind is written into uploadStatusTextView before the
                            // view is made visible: NO_CONNECTION here, and the generic ERROR kind
                            // for ERROR and FAILURE.
                            ErrorTextBinder.showError(dialog.binding.uploadStatusTextView, ErrorTextBinder.ErrorKind.NO_CONNECTION)
                            dialog.binding.progressBar.visibility = View.GONE
                            dialog.binding.uploadStatusTextView.visibility = View.VISIBLE
                            dialog.binding.formGroup.visibility = View.GONE
                            dialog.binding.statusIcon.visibility = View.GONE
                        }
                    }
                    ResourceStatus.ERROR, ResourceStatus.FAILURE -> {
                        run {
                            ErrorTextBinder.showError(dialog.binding.uploadStatusTextView, ErrorTextBinder.ErrorKind.ERROR)
                            dialog.binding.progressBar.visibility = View.GONE
                            dialog.binding.uploadStatusTextView.visibility = View.VISIBLE
                            dialog.binding.formGroup.visibility = View.GONE
                            dialog.binding.statusIcon.visibility = View.GONE
                        }
                    }
                    else -> {
                    }
                }
                return
            }
            else -> {
                // The connection dialog (app.dialogs.ConnectivityDialogFragment) is a DialogFragment.
                val dialog: DialogFragment = target as DialogFragment
                // Every kind other than 0 or 1 lands here, so value must be a NetworkState or
                // null, or the cast throws.
                val state: NetworkState? = value as NetworkState?
                // Connection changes currently trigger no action
                if (state != null && state != NetworkState.IDEAL) {
                    state == NetworkState.CONNECTED
                }
                return
            }
        }
    }
}
