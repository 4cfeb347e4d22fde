/*
 * Serves as a single LiveData observer class for five screens, with the kind number choosing which
 * one. Each branch casts receiver to that screen and value to the payload its LiveData emits. Kind
 * 0 handles LocationActivity login, intro and language events, and kind 1 handles purchase and
 * help actions on MatrimonyPackageListingActivity. Kind 2 maps load status to error and progress
 * views on MatrimonyPackageListingActivityOld, and kind 3 handles the photo-source choice on
 * MatrimonyVerificationActivity. Any other kind drives ProfileFormDialog's submit state. A
 * receiver or value of the wrong type for the kind throws ClassCastException.
 */
package app.observers

import text.StringUtils
import toast.ToastUtils
import app.analytics.ActionEvent
import app.home.events.AnalyticsEventBuilder
import app.matrimony.support.ContactUtils
import app.matrimony.util.MatrimonyUtils
import app.shared.ui.AppHelpers
import app.gallery.PhotoSourceOption
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.Toast
import lokal.feature.matrimony.R
import get.lokal.matrimony.ui.activity.LocationActivity
import get.lokal.matrimony.viewmodel.LocationViewModel
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import resource.ResourceStatus
import inappupdate.ErrorTextBinder
import profile.ProfileFormDialog

/**
 * The kind passed here must match the receiver's type, because onChanged picks its casts from kind
 * alone.
 */
class UiEventObserver(val receiver: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = receiver as LocationActivity
                // This cast is non-nullable, so a null value throws here; the nullable cast on
                // action then lets a null action fall through silently.
                val event = value as ActionEvent
                if (event.action != null) {
                    when (event.action) {
                        "login_success" -> {
                            // After confirming on the view model, the activity either opens the
                            // stored link or goes home, and it finishes on every path.
                            activity.locationViewModel.confirm()
                            val intent: Intent? = activity.intent
                            val existing = intent?.getStringExtra("uri")
                            // The link is used only when the "uri" extra exists and is a non-empty
                            // string; a missing or empty extra goes straight to the home redirect.
                            if (intent != null && intent.hasExtra("uri") && existing != null && !existing.isEmpty()) {
                                run launch@{
                                    val redirect = activity.intent.getStringExtra("uri")
                                    // The extra is read again and passed through StringUtils.strip
                                    // twice, first with "https" and then with "http", before it is
                                    // parsed.
                                    val stripped = if (redirect != null) StringUtils.strip(redirect, "https") else null
                                    val uri = if (stripped != null) StringUtils.strip(stripped, "http") else null
                                    // Any exception while building or starting the redirect is
                                    // printed and swallowed, so control falls through to the home
                                    // redirect below.
                                    try {
                                        val redirectIntent = Intent()
                                        redirectIntent.setData(Uri.parse(uri))
                                        redirectIntent.setAction(Intent.ACTION_VIEW)
                                        redirectIntent.addFlags(67108864)
                                        // The "is_clear_top" extra is sent together with the flag
                                        // set just above.
                                        redirectIntent.putExtra("is_clear_top", true)
                                        // The activity is started only when something resolves
                                        // this intent; return@launch then skips the home fallback,
                                        // but finish() below still runs.
                                        if (AppHelpers.isIntentResolvable(activity, redirectIntent)) {
                                            activity.startActivity(redirectIntent)
                                            return@launch
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // The deep link could not be opened, go to the home screen instead
                                    MatrimonyUtils.openHomeRedirect(activity)
                                }
                            } else {
                                MatrimonyUtils.openHomeRedirect(activity)
                            }
                            // The activity finishes after both the redirect and the home path.
                            activity.finish()
                        }
                        "click_get_started_intro" -> {
                            // The cast throws if navhost_container holds anything other than a
                            // NavHostFragment.
                            val navHost = activity.supportFragmentManager.findFragmentById(R.id.navhost_container) as NavHostFragment
                            val navController = navHost.navController
                            val destination = navController.currentDestination
                            // The navigation runs only from locationListFragment. Navigating by an
                            // action id that the current destination lacks would throw
                            // IllegalArgumentException, so taps on other screens are ignored.
                            if (destination != null && destination.id == R.id.locationListFragment) {
                                navController.navigate(R.id.action_locationListFragment_to_locationIntroFragment, null)
                            }
                        }
                        "login_failure" -> {
                            // The payload is shown only when it is a String; any other payload, or
                            // null, shows nothing.
                            val msg = event.payload
                            if (msg is String) {
                                ToastUtils.show(activity, msg as String)
                            }
                        }
                        "select_language" -> {
                            // recreate() keeps the same Intent, so the recreated activity sees
                            // this action. The flag is kept on the view model, which outlives the
                            // recreation.
                            activity.intent.setAction("get.lokal.hyderabadmatrimony.location.action.SELECT_LANGUAGE")
                            activity.locationViewModel.isRecreateJustPerformed = true
                            activity.recreate()
                        }
                    }
                }
            }
            // Handles action events for the package listing screen; a null event or null action
            // does nothing.
            1 -> {
                val activity = receiver as MatrimonyPackageListingActivity
                val event = value as ActionEvent?
                if (event != null && event.action != null) {
                    // These locals are declared once and assigned inside a single branch, which is
                    // why they can stay val.
                    val builder: AnalyticsEventBuilder
                    val manager: FragmentManager
                    val args: Bundle
                    val dialog: ProfileFormDialog
                    val tx: FragmentTransaction
                    when (event.action) {
                        "action_buy_matrimony_package" -> {
                            // Nothing happens unless the payload is a MatrimonyPackage, though the
                            // package itself is not passed on. buyPackage gets true only when
                            // campaignBinding exists and its card content is VISIBLE; a null
                            // binding, or a GONE or INVISIBLE card, gives false.
                            val p = event.payload
                            if (p is MatrimonyPackage) {
                                val b = activity.campaignBinding
                                if (b != null && b.cardContent.root.getVisibility() == View.VISIBLE) {
                                    activity.buyPackage(true)
                                } else {
                                    activity.buyPackage(false)
                                }
                            }
                        }
                        "action_open_matrimony_home_clear_top" -> {
                            // The payload is checked only for its type. The home restart happens
                            // before finish() so the listing screen is closed after handing off.
                            val pk = event.payload
                            if (pk is MatrimonyPackage) {
                                MatrimonyUtils.restartHome(activity)
                                activity.finish()
                            }
                        }
                        "action_go_back" -> {
                            // The flag is set before onBackPressed(), so any back handling that
                            // reads isHelpSectionUsed sees it as true.
                            activity.packageViewModel.isHelpSectionUsed = true
                            activity.onBackPressed()
                        }
                        "action_open_whatsapp_help_from_dialog" -> {
                            // The event carries the profile bundle when selfProfile is set and a
                            // null bundle otherwise. It is typed "contact_us" and keyed by the
                            // payment UUID, then logged as "tap_dialog_button" before the chat to
                            // ContactUtils.helpNumber is opened.
                            builder = AnalyticsEventBuilder()
                            if (activity.selfProfile != null) {
                                builder.addBundle(
                                    AppHelpers.buildProfileBundle(activity, activity.selfProfile!!)
                                )
                            } else {
                                builder.addBundle(null)
                            }
                            builder.setType("contact_us")
                            builder.setUniqueId(
                                activity.packageViewModel.uniquePaymentUUID
                            )
                            activity.createEventBuilder()
                                .logEvent(builder.bundle, "tap_dialog_button")
                            activity.packageViewModel.isHelpSectionUsed = true
                            AppHelpers.openWhatsApp(activity, ContactUtils.helpNumber(activity))
                        }
                        "action_open_payment_queries_from_dialog" -> {
                            // This builds the same analytics event as the help-chat branch, but
                            // typed "query"; it then opens the form dialog instead of a chat.
                            builder = AnalyticsEventBuilder()
                            if (activity.selfProfile != null) {
                                builder.addBundle(
                                    AppHelpers.buildProfileBundle(activity, activity.selfProfile!!)
                                )
                            } else {
                                builder.addBundle(null)
                            }
                            builder.setUniqueId(
                                activity.packageViewModel.uniquePaymentUUID
                            )
                            builder.setType("query")
                            activity.createEventBuilder()
                                .logEvent(builder.bundle, "tap_dialog_button")
                            // Without a selfProfile only the event is logged and no dialog
                            // appears, since the dialog is given the profile as an argument.
                            if (activity.selfProfile != null) {
                                activity.packageViewModel.queryOpenSource = "tap_back"
                                manager = activity.supportFragmentManager
                                // The tag lookup keeps a second trigger from stacking a duplicate
                                // dialog while one is already added.
                                if (manager.findFragmentByTag(ProfileFormDialog::class.java.simpleName) == null) {
                                    args = Bundle()
                                    args.putParcelable(
                                        "matrimony_profile_extra",
                                        activity.selfProfile
                                    )
                                    dialog = ProfileFormDialog()
                                    dialog.setArguments(args)
                                    tx = manager.beginTransaction()
                                    tx.add(
                                        dialog,
                                        ProfileFormDialog::class.java.simpleName
                                    )
                                    // commitAllowingStateLoss lets the dialog be added even after
                                    // state has been saved, but the dialog may be lost if that
                                    // state is later restored.
                                    tx.commitAllowingStateLoss()
                                }
                            }
                        }
                        "action_payment_success_with_validation_failed" -> {
                            // The number defaults to "" both when the key is missing and when
                            // prefs is null, so dialPhone always gets a non-null string that may
                            // be empty.
                            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                            var number: String? = null
                            if (prefs != null) {
                                number = prefs.getString("contact_us_number", "")
                            }
                            AppHelpers.dialPhone(activity, number ?: "")
                        }
                    }
                }
            }
            // Maps the listing's load status onto the connection panel, the focused-package and
            // header views, and the progress bar. Each binding may be null and is then skipped.
            2 -> {
                val activity = receiver as MatrimonyPackageListingActivityOld
                val status = value as ResourceStatus
                when (status) {
                    // LOADING hides everything except the progress bar, so a previous error panel
                    // does not linger during a retry.
                    ResourceStatus.LOADING -> {
                        if (activity.connectionBinding != null) {
                            activity.connectionBinding!!.rootLayout.setVisibility(View.GONE)
                        }
                        if (activity.focusedPackageBinding != null) {
                            activity.focusedPackageBinding!!.root.setVisibility(View.GONE)
                        }
                        if (activity.headerBinding != null) {
                            activity.headerBinding!!.root.setVisibility(View.GONE)
                        }
                        (activity.layoutBinding.iconView as ProgressBar).setVisibility(View.VISIBLE)
                    }
                    // SUCCESS hides only the error panel and progress bar; the focused-package and
                    // header views are not made visible here.
                    ResourceStatus.SUCCESS -> {
                        if (activity.connectionBinding != null) {
                            activity.connectionBinding!!.rootLayout.setVisibility(View.GONE)
                        }
                        (activity.layoutBinding.iconView as ProgressBar).setVisibility(View.GONE)
                    }
                    ResourceStatus.ERROR -> {
                        // A ViewStub has a parent only until it is inflated, and inflating it
                        // again would throw IllegalStateException, so this check inflates it at
                        // most once.
                        if ((activity.layoutBinding.titleView as ViewStub).getParent() != null) {
                            (activity.layoutBinding.titleView as ViewStub).inflate()
                        }
                        // The error panel is filled only if connectionBinding exists at this
                        // point. ERROR, FAILURE and NO_INTERNET differ only in the ErrorKind
                        // passed to showError.
                        if (activity.connectionBinding != null) {
                            activity.connectionBinding!!.rootLayout.setVisibility(View.VISIBLE)
                            ErrorTextBinder.showError(
                                activity.connectionBinding!!.titleText, ErrorTextBinder.ErrorKind.ERROR
                            )
                        }
                        if (activity.focusedPackageBinding != null) {
                            activity.focusedPackageBinding!!.root.setVisibility(View.GONE)
                        }
                        if (activity.headerBinding != null) {
                            activity.headerBinding!!.root.setVisibility(View.GONE)
                        }
                        (activity.layoutBinding.iconView as ProgressBar).setVisibility(View.GONE)
                    }
                    // FAILURE follows the same steps as ERROR but shows the SLOW_CONNECTION
                    // message.
                    ResourceStatus.FAILURE -> {
                        if ((activity.layoutBinding.titleView as ViewStub).getParent() != null) {
                            (activity.layoutBinding.titleView as ViewStub).inflate()
                        }
                        if (activity.connectionBinding != null) {
                            activity.connectionBinding!!.rootLayout.setVisibility(View.VISIBLE)
                            ErrorTextBinder.showError(
                                activity.connectionBinding!!.titleText,
                                ErrorTextBinder.ErrorKind.SLOW_CONNECTION
                            )
                        }
                        if (activity.focusedPackageBinding != null) {
                            activity.focusedPackageBinding!!.root.setVisibility(View.GONE)
                        }
                        if (activity.headerBinding != null) {
                            activity.headerBinding!!.root.setVisibility(View.GONE)
                        }
                        (activity.layoutBinding.iconView as ProgressBar).setVisibility(View.GONE)
                    }
                    // NO_INTERNET follows the same steps again, with the NO_CONNECTION message;
                    // any other status changes no views.
                    ResourceStatus.NO_INTERNET -> {
                        if ((activity.layoutBinding.titleView as ViewStub).getParent() != null) {
                            (activity.layoutBinding.titleView as ViewStub).inflate()
                        }
                        if (activity.connectionBinding != null) {
                            activity.connectionBinding!!.rootLayout.setVisibility(View.VISIBLE)
                            ErrorTextBinder.showError(
                                activity.connectionBinding!!.titleText,
                                ErrorTextBinder.ErrorKind.NO_CONNECTION
                            )
                        }
                        if (activity.focusedPackageBinding != null) {
                            activity.focusedPackageBinding!!.root.setVisibility(View.GONE)
                        }
                        if (activity.headerBinding != null) {
                            activity.headerBinding!!.root.setVisibility(View.GONE)
                        }
                        (activity.layoutBinding.iconView as ProgressBar).setVisibility(View.GONE)
                    }
                    else -> {
                    }
                }
            }
            // Each choice logs "tap_choose_upload_option" with a profile bundle tagged "image" or
            // "camera" before the picker opens, so the tap is recorded even if opening fails
            // afterward. Any other option does nothing.
            3 -> {
                val activity = receiver as MatrimonyVerificationActivity
                val option = value as PhotoSourceOption
                when (option) {
                    PhotoSourceOption.UPLOAD_FROM_GALLERY -> {
                        val galleryPayload: Bundle? = AppHelpers.buildProfileBundleWithDay(
                            activity, activity.selfProfile, "image"
                        )
                        activity.tracker.logEvent(galleryPayload, "tap_choose_upload_option")
                        activity.openGallery()
                    }
                    PhotoSourceOption.OPEN_CAMERA -> {
                        val cameraPayload: Bundle? = AppHelpers.buildProfileBundleWithDay(
                            activity, activity.selfProfile, "camera"
                        )
                        activity.tracker.logEvent(cameraPayload, "tap_choose_upload_option")
                        activity.openCamera()
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // This branch catches every kind outside 0 to 3, so for example 4 and -1 both
                // treat the receiver as a ProfileFormDialog.
                val dialog = receiver as ProfileFormDialog
                // A null status matches no branch and leaves the dialog's views as they are.
                val status = value as ResourceStatus?
                when (status) {
                    // The status icon is given its image but kept INVISIBLE, which holds its
                    // layout space, unlike GONE, until SUCCESS makes it visible.
                    ResourceStatus.LOADING -> {
                        dialog.binding.formGroup.visibility = View.GONE
                        dialog.binding.progressBar.visibility = View.VISIBLE
                        dialog.binding.uploadStatusTextView.visibility = View.VISIBLE
                        dialog.binding.statusIcon.setImageResource(2131231259)
                        dialog.binding.statusIcon.visibility = View.INVISIBLE
                        dialog.binding.submitSuccessGroup.visibility = View.INVISIBLE
                    }
                    // On SUCCESS the form and progress views are GONE and the icon is shown with
                    // the same image that LOADING set.
                    ResourceStatus.SUCCESS -> {
                        dialog.binding.formGroup.visibility = View.GONE
                        dialog.binding.progressBar.visibility = View.GONE
                        dialog.binding.uploadStatusTextView.visibility = View.GONE
                        dialog.binding.statusIcon.setImageResource(2131231259)
                        dialog.binding.statusIcon.visibility = View.VISIBLE
                        dialog.binding.submitSuccessGroup.visibility = View.VISIBLE
                    }
                    // The three failing statuses share this branch. The form comes back so the
                    // user can submit again, the icon gets a different resource than on the other
                    // paths, and a short toast appears.
                    ResourceStatus.ERROR, ResourceStatus.FAILURE, ResourceStatus.NO_INTERNET -> {
                        dialog.binding.formGroup.visibility = View.VISIBLE
                        dialog.binding.progressBar.visibility = View.GONE
                        dialog.binding.uploadStatusTextView.visibility = View.GONE
                        dialog.binding.statusIcon.setImageResource(2131231369)
                        dialog.binding.statusIcon.visibility = View.VISIBLE
                        dialog.binding.submitSuccessGroup.visibility = View.GONE
                        Toast.makeText(dialog.getContext(), dialog.getString(2132018703), Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
