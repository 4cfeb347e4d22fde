/*
 * Retry callback that restarts the boot fetch on the given HomeRedirectionActivity when invoked.
 */
package feed.redirection.boot

import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity

/** Callback that invokes [HomeRedirectionActivity.startBootFetch] for retry. */
class RetryCallback(private val activity: HomeRedirectionActivity) : () -> Unit {
    public override fun invoke() {
        activity.startBootFetch()
    }
}
