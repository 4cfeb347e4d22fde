/*
 * Sends the user to the home screen through MatrimonyUtils.openHomeRedirect, then finishes the
 * splash activity.
 */
package app.observers

import android.app.Activity
import app.matrimony.util.MatrimonyUtils
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity

class SplashFinishRunnable(val activity: MatrimonySplashActivity) : Runnable {

    override fun run() {
        MatrimonyUtils.openHomeRedirect(activity as Activity)
        activity.finish()
    }
}
