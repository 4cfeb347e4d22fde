/*
 * Keeps a campaign countdown and decides whether the package screen opens by itself at launch. The
 * countdown is stored as an absolute expiry timestamp in milliseconds, written by
 * startCampaignTimer from a configured day count. getRemainingOfferMillis reads the expiry and
 * restarts the timer once it has passed, so the countdown repeats. formatRemainingTime turns the
 * remaining milliseconds into a localized label. The auto-show decision reads a launch skip flag,
 * the in-memory suppression flag, the campaign id and a max-count and shown-count pair.
 */
package app.matrimony.support

import android.content.Context
import android.content.ContextWrapper
import android.preference.PreferenceManager
import core.AppContextHolder
import lokal.feature.matrimony.R
import lokal.libraries.common.utils.PrefsCounter
import java.util.concurrent.TimeUnit

object CampaignOfferUtils {

    /**
     * Lives only in memory, so it returns to false when the process restarts.
     */
    var packageScreenSuppressed: Boolean = false

    /**
     * Returns -1 when either argument is null. An unset expiry reads as -1, which is below any
     * real now, so it starts the timer just as an elapsed expiry does.
     */
    fun getRemainingOfferMillis(context: Context?, nowMillis: Long?): Long {
        if (context == null || nowMillis == null) {
            return -1
        }
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        var expiryTime =
            defaultSharedPreferences?.getLong("campaign_offer_expiry_timestamp", -1)
                ?: -1
        if (nowMillis > expiryTime) {
            // Worked case: with campaign_timer_days at 3 and nowMillis at 1000, the expiry becomes
            // 259201000 and the result is 259200000. With 0 days the expiry equals now, and the
            // result is 0.
            startCampaignTimer(context, nowMillis, forceStart = true)
            expiryTime = PreferenceManager.getDefaultSharedPreferences(context)
                ?.getLong("campaign_offer_expiry_timestamp", -1) ?: -1
        }
        return expiryTime - nowMillis
    }

    /**
     * Worked case: 90061000 ms gives 90061 s, which is 1 day, 1 hour (25 % 24), 1 minute (1501 %
     * 60) and 1 second, so "1 <day word> 01:01:01" is placed into txt_campaign_ends_in. Under a
     * day, only HH:MM:SS is shown.
     */
    fun formatRemainingTime(context: Context?, millis: Long): String {
        if (context == null) {
            return ""
        }
        val totalSeconds = millis / 1000
        val days = (totalSeconds / (60 * 60 * 24)).toInt()
        val hours = (totalSeconds / (60 * 60)).toInt() % 24
        val minutes = (totalSeconds / 60).toInt() % 60
        val seconds = totalSeconds.toInt() % 60
        val dayString = context.resources
            ?.getQuantityString(R.plurals.txt_days, days) ?: ""
        val remainingTime = if (days > 0) {
            String.format("%d %s %02d:%02d:%02d", days, dayString, hours, minutes, seconds)
        } else {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
        return context.resources.getString(R.string.txt_campaign_ends_in, remainingTime)
    }

    /**
     * Without forceStart, an expiry that is already stored is kept, so repeated calls do not push
     * the deadline back. With forceStart, it is always overwritten.
     */
    fun startCampaignTimer(context: Context?, nowMillis: Long?, forceStart: Boolean) {
        if (context == null || nowMillis == null) {
            return
        }
        if (!forceStart) {
            val expiryTime =
                PreferenceManager.getDefaultSharedPreferences(context)
                    ?.getLong("campaign_offer_expiry_timestamp", -1) ?: -1
            if (expiryTime != -1L) {
                return
            }
        }
        val days = PrefsCounter.getInt(context, 0, "campaign_timer_days")
        PrefsCounter.putLong(
            context,
            "campaign_offer_expiry_timestamp",
            nowMillis + TimeUnit.DAYS.toMillis(days.toLong())
        )
    }

    /**
     * The checks run in order, and the first one that decides wins: no context, the launch skip
     * flag, the suppression flag, a campaign id of 0 or below (a missing id counts as 1), and then
     * the max count.
     */
    fun shouldAutoShowPackageScreen(context: ContextWrapper?): Boolean {
        context ?: return false
        if (AppContextHolder.application?.let { PreferenceManager.getDefaultSharedPreferences(it) }
                ?.getBoolean("skip_package_screen_on_launch", false) == true
        ) return false
        if (packageScreenSuppressed) return false
        val campaignId: Int =
            PreferenceManager.getDefaultSharedPreferences(context)?.getInt("campaign_id", 1) ?: 1
        if (campaignId <= 0) {
            return false
        }
        // A missing max count disables auto-show; a max count of -3 means no limit.
        if ((PreferenceManager.getDefaultSharedPreferences(context)?.getInt(
                "auto_show_package_screen_max_count",
                -1
            ) ?: -1) == -1
        ) {
            return false
        }
        if ((PreferenceManager.getDefaultSharedPreferences(context)?.getInt(
                "auto_show_package_screen_max_count",
                -3
            ) ?: -3) == -3
        ) {
            // This default can only match a stored -3, because the check above already returned
            // for a missing key.
            return true
        }
        val maxCount: Int
        val autoShownCount: Int =
            PreferenceManager.getDefaultSharedPreferences(context)
                ?.getInt("package_screen_auto_shown_count", 0) ?: 0
        maxCount =
            PreferenceManager.getDefaultSharedPreferences(context)
                ?.getInt("auto_show_package_screen_max_count", 0) ?: 0
        // Worked case: shown 2 times with a max of 3 gives true; shown 3 times gives false.
        return autoShownCount < maxCount
    }
}
