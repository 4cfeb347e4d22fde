/*
 * Opens the splash activity's launch target with no deep link, by passing null to
 * ComposeInternals.launchTarget.
 */
package app.observers

import launch.ComposeInternals
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity

class SplashProceedRunnable(val activity: MatrimonySplashActivity) : Runnable {

    override fun run() {
        ComposeInternals.launchTarget(activity, null)
    }
}
