/*
 * Two Robolectric tests cover the feed filters. The first opens the filters activity by its view
 * action, ticks one religion option, saves, and reads the selected filter map back from the result
 * intent. The second builds the repository directly and loads one feed page with a job-type group.
 * It then checks the profile names returned and the body the server recorded. Both tests reach the
 * BackendRule's server through the server getter.
 */
package lokal.feature.matrimony.ui.activity

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.CheckBox
import androidx.core.view.children
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterOption
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFilterGroup
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/** The feed filters screen against the backend stand-in, and the feed the chosen filters fetch. */
@RunWith(RobolectricTestRunner::class)
class MatrimonyFiltersActivityTest {
    /**
     * The rule is a public property annotated on its getter, so JUnit can apply it around each
     * test.
     */
    @get:Rule
    val backend = BackendRule()
    /**
     * A getter rather than a stored value, so each read returns whatever backend.server holds at
     * that moment.
     */
    private val server get() = backend.server

    @Test
    fun theScreenShowsTheGroupsAndReturnsTheChosenOption() {
        val activity = Robolectric.buildActivity(MatrimonyFiltersActivity::class.java,
            Intent("get.lokal.hyderabadmatrimony.MatrimonyFiltersActivity.action.VIEW")).setup().get()
        // The test waits for one option label before the containsAll check, so the assertion runs
        // only after the groups and options are on screen.
        idleUntil { "Hindu" in ScreenText.of(activity) }
        assertTrue(ScreenText.of(activity).containsAll(listOf("Religion", "Job", "Hindu", "Christian", "Muslim")))

        // The option rows are checkboxes in the second list.
        activity.findViewById<RecyclerView>(R.id.list_actions_recycler_two).children
            .single { (it as CheckBox).text == "Christian" }.performClick()
        // Save ends the screen with a result, which the lines below read through the Robolectric
        // shadow. The single() above fails the test unless exactly one row reads Christian.
        activity.findViewById<View>(R.id.button_save).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // As the home screen reads the result back.
        val map = shadowOf(activity).resultIntent
            .getSerializableExtra("get.lokal.localnews.matrimony.matrimony_selected_filter_map_extra") as HashMap<*, *>
        // The map is keyed by group name. The cast fails the test if the religion entry is missing
        // or of another type.
        val religion = MatrimonySelectedFiltersData(map).selectedFilterGroups["religion"] as MatrimonySelectedFilterGroup
        // The group must hold exactly one selected option, with id 12.
        assertEquals(listOf(12), religion.options().map { it.id })
    }

    @Test
    fun theFeedFetchedWithAFilterHoldsOnlyMatchingProfiles() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // Sign-in happens before the repository is built, so the feed request below goes out for
        // the seeded user 101.
        signIn(app, server, "Ravi", "9000000001", "101")
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(),
            PreferenceManager.getDefaultSharedPreferences(app), ResultMapper())
        // The government-job group as the filter screen returns it.
        val job = MatrimonySelectedFilterGroup(3, "job_type", 4).apply {
            setOptions(listOf(MatrimonyFilterOption(42, "Government job")))
        }
        // The paging source is loaded by hand, with no Pager or list attached.
        val source = repository.getFeedPagingSource(MatrimonySelectedFiltersData(mapOf("job_type" to job)))

        // Refresh(null, 10, false) asks for the first page (no key) with a load size of 10 and
        // placeholders off. runBlocking is needed because load is a suspend function.
        val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 10, false)) }

        // The cast fails the test if load returned an error or invalid result instead of a page.
        // The names must match in this exact order.
        assertEquals(listOf("Lakshmi", "Divya"), (page as PagingSource.LoadResult.Page).data.map { it.name })
        // single() also requires that the feed endpoint was called exactly once. The body check
        // shows only that an options list was sent, not its values.
        assertTrue(server.requests("api/v1/profiles/feed/").single().body.contains("\"options\""))
    }
}
