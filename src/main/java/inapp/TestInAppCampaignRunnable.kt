/*
 * Starts or refreshes a session for a test in-app campaign when run. It wraps the test campaign's
 * id, name and attributes, along with the current time, into a TestCampaignInfo, then asks storage
 * for the last session. If there is no previous session, it starts a new one from that info.
 * Otherwise it stores the info as the handler's cached session and dispatches a
 * NEW_SESSION_STARTED event built around the existing stored session.
 */
package inapp

import android.content.Context
import org.json.JSONObject
import sdk.SdkInstance
import session.SessionAction
import session.SessionEvent
import testinapp.TestCampaignData
import testinapp.TestCampaignInfo
import utils.ToastUtils

class TestInAppCampaignRunnable(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val testCampaignData: TestCampaignData,
    private val campaignAttributes: JSONObject,
) : Runnable {

    override fun run() {
        val sessionHandler = SessionManager.getSessionHandler(sdkInstance)
        // The timestamp comes from the wall clock when run() executes, not from when the runnable
        // was constructed.
        val sessionInfo = TestCampaignInfo(
            testCampaignData.campaignId,
            campaignAttributes,
            System.currentTimeMillis(),
            testCampaignData.campaignName,
        )
        sessionHandler.sdkInstance.logger.log {
            "${sessionHandler.tag} startTestInAppCampaignSession() : Test session data $sessionInfo"
        }
        val session = SessionManager.getStorage(
            context,
            sessionHandler.sdkInstance,
        ).lastSession()
        if (session == null) {
            sessionHandler.sdkInstance.logger.log {
                "${sessionHandler.tag} startTestInAppCampaignSession() : No last session information present."
            }
            sessionHandler.startSession(context, sessionInfo)
        } else {
            // The cached test info is set before the event is dispatched, so it is already in
            // place while the dispatch runs.
            sessionHandler.cachedSession = sessionInfo
            sessionHandler.sdkInstance.logger.log {
                "${sessionHandler.tag} startTestInAppCampaignSession() : Last session exists. Will dispatch NEW_SESSION_STARTED to platform."
            }
            sessionHandler.sdkInstance.eventDispatcher.dispatch(
                ToastUtils.createNewSessionEvent(
                    context,
                    sessionHandler.sdkInstance,
                    SessionEvent(SessionAction.NEW_SESSION_STARTED, session),
                ),
            )
        }
    }
}
