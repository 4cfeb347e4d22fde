/*
 * Dispatches help and support ActionEvents by their action string. Back pops the navigation stack,
 * the FAQ detail and feedback actions navigate with a Bundle of arguments, call opens a radio
 * button bottom sheet, and email, privacy and terms hand off outside the screen. Every branch
 * except back first tracks a tap on the activity's analyticsTracker before acting. Payloads are
 * cast without checks, so each action's payload must have the type its branch expects or a
 * ClassCastException is thrown. Null events and unmatched actions do nothing.
 */
package matrimony.ui.callbacks

import app.analytics.ActionEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.navigation.NavController
import app.shared.ui.AppHelpers
import lokal.feature.matrimony.datamodels.helppage.Question
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.libraries.common.api.datamodels.matrimony.CardType
import lokal.libraries.common.api.datamodels.matrimony.ScreenType
import sheets.RadioButtonBottomSheet
import toast.ToastUtils

class HelpAndSupportActionHandler(private val activity: HelpAndSupportActivity) :
    (ActionEvent?) -> Unit {
    override fun invoke(actionEvent: ActionEvent?) {
        actionEvent ?: return
        when (actionEvent.action) {
            "action_back_button_pressed" -> activity.navController.popBackStack()
            "action_open_faq_detail" -> {
                // The payload must be a Question, and view carries its zero-based list position;
                // the tap is logged one-based, so view 0 logs "1".
                val question = actionEvent.payload as Question
                val position = actionEvent.view
                activity.apply {
                    analyticsTracker.trackTap(
                        HelpAndSupportActivity.newEventBuilder()
                            .apply { screen = "help_support_screen" }
                            .apply { this.position = position.plus(1).toString() }
                            .event, "tap_faq"
                    )

                    val args = Bundle()
                    // The card type is set on the received Question object itself before it is
                    // parcelled, so the event's payload is changed as well.
                    question.cardType = CardType.FAQ_DETAILS_CARD
                    val screenType = ScreenType.FAQ_DETAILS_SCREEN
                    // The destination gets the question, FAQ_DETAILS_SCREEN and the zero-based
                    // position under these keys.
                    args.putParcelable("question", question)
                    args.putParcelable("screenType", screenType)
                    args.putInt("position", position)
                    navController.navigate(
                        2131361863,
                        args
                    )
                }
            }

            "action_open_feedback_form" -> {
                val screenType = actionEvent.payload as ScreenType
                val screen = activity.run {
                    // The screen name depends only on the payload: FAQ_DETAILS_SCREEN gives
                    // faq_screen, and any other ScreenType gives help_support_screen.
                    if (screenType == ScreenType.FAQ_DETAILS_SCREEN) "faq_screen" else "help_support_screen"
                }
                val event = HelpAndSupportActivity.newEventBuilder().apply {
                    this.screen = screen
                    setSource(screen)
                    // A position is attached only from the FAQ details screen, taken one-based
                    // from the view model's currentFaqPosition, so position 4 logs "5".
                    if (screenType == ScreenType.FAQ_DETAILS_SCREEN) position =
                        activity.viewModel.currentFaqPosition.plus(1).toString()
                }.event
                activity.analyticsTracker.trackTap(event, "tap_chat_query")
                val args = Bundle()
                // The screen name is passed on as the source argument for either destination.
                args.putString("source", screen)
                val navController = activity.navController
                // The FAQ details screen navigates to a different destination than every other
                // screen type.
                if (screenType == ScreenType.FAQ_DETAILS_SCREEN) navController.navigate(
                    2131361869,
                    args
                ) else navController.navigate(2131361864, args)
            }

            "action_call_us" -> {
                val screenType = actionEvent.payload as ScreenType
                activity.apply {
                    run {
                        val screen =
                            if (screenType == ScreenType.FAQ_DETAILS_SCREEN) "faq_screen"
                            else "help_support_screen"
                        val event = HelpAndSupportActivity.newEventBuilder().apply {
                            this.screen = screen
                            if (screenType == ScreenType.FAQ_DETAILS_SCREEN) position =
                                viewModel.currentFaqPosition.plus(1).toString()
                        }.event
                        analyticsTracker.trackTap(event, "tap_call")
                        val listForBottomSheet = viewModel.selectionOptionList
                        // The tag lookup stops a second sheet from being shown while one is
                        // already attached, for example on a quick double tap. The viewed event is
                        // tracked only when a sheet is actually shown.
                        if (supportFragmentManager.findFragmentByTag(RadioButtonBottomSheet.TAG) == null) {
                            val args = Bundle()
                            args.putParcelableArrayList(
                                "options_list", listForBottomSheet
                            )
                            // The sheet title is the first question's title from the loaded FAQ
                            // page, or an empty string when the page, its questions or the title
                            // is missing.
                            val context =
                                viewModel.faqData.value?.page?.questions?.firstOrNull()?.title
                                    ?: ""
                            args.putString("title", context)
                            val sheet1 = RadioButtonBottomSheet()
                            sheet1.arguments = args
                            sheet1.show(supportFragmentManager, RadioButtonBottomSheet.TAG)
                            analyticsTracker.trackViewed(
                                HelpAndSupportActivity.newEventBuilder().apply {
                                    this.screen =
                                        if (screenType == ScreenType.FAQ_DETAILS_SCREEN) "faq_screen" else "help_support_screen"
                                    // Unlike the feedback branch, the source here is the
                                    // activity's own source rather than the screen name.
                                    setSource(
                                        this@HelpAndSupportActionHandler.activity.source)
                                }.event,
                                "viewed_query_topic_bottomsheet"
                            )
                        }
                    }
                }
            }

            "action_email_us" -> {
                activity.run {
                    analyticsTracker.trackTap(
                        HelpAndSupportActivity.newEventBuilder().apply { screen = "help_support_screen" }
                            .event,
                        "tap_email_us"
                    )
                    val emailId = "grievance.matrimony@app.example"
                    if (TextUtils.isEmpty(emailId)) return
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:$emailId")
                    // resolveActivity returns null when no installed app handles a mailto intent;
                    // in that case a toast is shown instead of the chooser.
                    if (intent.resolveActivity(packageManager) != null)
                        startActivity(
                            Intent.createChooser(
                                intent,
                                resources.getString(2132019470)
                            )
                        )
                    else {
                        ToastUtils.show(this, getString(2132018971))
                    }
                }
            }

            "acton_privacy_policy" -> {
                // Both policy branches log under help_support_screen and then pass a fixed URL to
                // AppHelpers.openExternalUrl.
                activity.run {
                    analyticsTracker.trackTap(
                        HelpAndSupportActivity.newEventBuilder().apply { screen = "help_support_screen" }.event,
                        "tap_privacy_policy"
                    )
                    AppHelpers.openExternalUrl(this, "https://www.app.example/privacy-policy/")
                }
            }

            "action_terms_and_conditions" -> {
                activity.run {
                    analyticsTracker.trackTap(HelpAndSupportActivity.newEventBuilder().apply { screen = "help_support_screen" }.event, "tap_tnc")
                    AppHelpers.openExternalUrl(this, "https://www.app.example/policies/terms.html")
                }
            }
        }
    }

}
