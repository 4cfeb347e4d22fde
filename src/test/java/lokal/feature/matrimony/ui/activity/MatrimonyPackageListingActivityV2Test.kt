/*
 * Checks that the V2 listing, built without extras, has already started the plan listing by its
 * view action and is finishing by the time setup() returns.
 */
package lokal.feature.matrimony.ui.activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The V2 listing only hands on to the plan listing (by its action) and closes. */
@RunWith(RobolectricTestRunner::class)
class MatrimonyPackageListingActivityV2Test {
    @Test
    fun itOpensThePlanListingAndFinishes() {
        val activity = Robolectric.buildActivity(MatrimonyPackageListingActivityV2::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(
            "get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW",
            shadowOf(activity).nextStartedActivity.action,
        )
    }
}
