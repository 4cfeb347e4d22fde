/*
 * Reacts to tab selection in the matrimony profile pager. It resolves the selected category,
 * stores its id as the selected tab in the view model, and logs a viewed_screen_matrimony screen
 * view named after the category. Scroll callbacks are ignored.
 */
package matrimony.ui.callbacks

import androidx.viewpager.widget.ViewPager
import app.shared.ui.AppHelpers
import lokal.feature.matrimony.datamodels.profile.MatrimonyCategory
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity
import app.home.events.AnalyticsEventBuilder

class TabPageChangeListener(
    private val activity: MatrimonyProfileActivity,
    private val profile: MatrimonySelfProfile?,
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Returns without effect when the adapter is missing or the position is outside 0 until
        // count. With a count of 3, position 3 is dropped here.
        val mCategory: MatrimonyCategory =
            activity.pagerAdapter?.let {
                if (position < it.count && position >= 0)
                    (it.categories ?: emptyList())[position]
                else
                    null
            } ?: return

        // With a null profile nothing is stored or logged, even for a valid category.
        profile?.let { selfProfile ->
            activity.pagerAdapter?.let { adapter ->
                activity.matrimonyViewModel?.let { model ->
                    val selectedCategory =
                        if (position < adapter.count && position >= 0)
                            (adapter.categories ?: emptyList())[position]
                        else
                            null
                    // The tab id is set only when the view model is present. The analytics event
                    // below is built either way.
                    selectedCategory?.let {
                        model.setSelectedTabId(selectedCategory.id)
                    }
                }
            }
            val eventBuilder = AnalyticsEventBuilder()
            eventBuilder.addParams(
                AppHelpers.buildProfileBundle(
                    activity.applicationContext,
                    selfProfile
                )
            )
            eventBuilder.setItemName(mCategory.name)
            activity.analytics?.logScreenView(
                eventBuilder.bundle,
                "viewed_screen_matrimony"
            )
        }
    }
}
