/*
 * Builds several profile-screen view models by hand, with a repository over a BackendServer on a
 * free port, after @Before has signed user 101 in. Each test calls its view model, collects the
 * LiveData or callback results and polls the main looper with idleUntil. It then checks what the
 * server recorded: alerts, data-munch events, reports, uploads, feedback answers or unlock counts.
 * The api.base.url property is set before signing in, and it is cleared when the server stops
 * after every test.
 */
package lokal.feature.matrimony.viewmodel

import actions.ActionHandler
import android.preference.PreferenceManager
import androidx.lifecycle.SavedStateHandle
import backend.BackendServer
import datamunch.DataMunchUseCase
import get.lokal.matrimony.application.MatrimonyApplication
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.datamunch.DataMunchEventType
import lokal.libraries.common.api.datamodels.FeedbackOption
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import matrimony.api.MatrimonyRepository
import testing.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import profile.unlock.ProfileAction
import profile.unlock.UnlockState
import app.profile.usecase.ProfileMatchRunner
import java.io.File
import resource.ResourceStatus

/** The other-profile screens' view models, built as ViewModelFactory builds them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileDetailsViewModelsTest {
    private lateinit var server: BackendServer
    private lateinit var repository: MatrimonyRepository

    @Before
    fun signIn() {
        server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // Ravi (user 101, profile 1) signs in with the OTP the server sent.
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // This repository is built from three arguments, with no ResultMapper, and the tests below
        // share it.
        repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs)
    }

    @After
    fun stop() {
        System.clearProperty("api.base.url")
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }

    @Test
    fun viewingAProfileAlertsItsOwnerAndLogsTheView() {
        // Branch 26: the repository without a mapper of its own (RepoDependencies), a request handler, data munch.
        val viewModel = MatrimonyProfileDetailsViewModel(repository, ActionHandler(), DataMunchUseCase(repository))
        // Every emitted status is recorded, so the test can assert the exact sequence LOADING then
        // SUCCESS rather than only the last value.
        val statuses = mutableListOf<ResourceStatus>()
        viewModel.profileViewedStatus.observeForever { statuses += it }

        // The pair holds the viewed profile id 3 and a body naming viewer profile 1. The resulting
        // alert is read below through server.alerts(103, 1, 10).
        viewModel.notifyUserProfileViewed(Pair(3, hashMapOf("viewer_profile_id" to 1)))
        viewModel.logDataMunchEvent(3, 1, DataMunchEventType.PROFILE_VIEWED)
        // The two calls run independently, so the wait covers both the status and the logged
        // event.
        idleUntil { ResourceStatus.SUCCESS in statuses && server.dataMunchEvents().isNotEmpty() }

        assertEquals(listOf(ResourceStatus.LOADING, ResourceStatus.SUCCESS), statuses)
        val alerts = server.alerts(103, 1, 10).getAsJsonArray("results")
        assertEquals("Ravi Kumar viewed your profile", alerts[0].asJsonObject.get("title").asString)
        val event = server.dataMunchEvents().single()
        assertEquals("profile_viewed" to 3, event.get("event_type").asString to event.get("post_id").asInt)
    }

    @Test
    fun reportingAProfileSendsTheCheckedReasonAndMarksItReported() {
        // Branch 33: the saved state the report sheet passes, and a repository.
        val viewModel = ReportUserProfileViewModel(
            SavedStateHandle(mapOf("self_profile_id" to 1, "reported_profile_id" to 3)), repository
        )
        var reasons: List<FeedbackOption>? = null
        viewModel.fetchReportReasons({ reasons = it }, {})
        idleUntil { reasons != null }
        assertEquals("Fake profile", reasons!!.first().title)

        var sent = false
        viewModel.updateReasonCheck(0, true)
        // The comment is only spaces, and the assertions below expect no additional_feedback key,
        // so blank text is not sent.
        viewModel.sendReport("  ", { sent = true }, {})
        idleUntil { sent }

        val report = server.reportsBy(101).single()
        // Checking index 0 selected the first reason, and the server records that reason's option
        // id.
        assertEquals("[711]", report.get("selected_options").toString())
        assertTrue(report.get("additional_feedback") == null)
        // A fresh fetch of profile 3 shows that the server now flags it as reported.
        assertTrue(runBlocking { repository.fetchProfile(3) }.getOrThrow().isReported)
    }

    @Test
    fun uploadingAPhotoPutsItsFileAtTheSignedUrlAndPassesTheFaceCheck() {
        val app = RuntimeEnvironment.getApplication()
        // Branch 21: a repository and the application.
        val viewModel = MatrimonyPhotoSelectionViewModel(repository, app)
        viewModel.matrimonySelfProfileId = 1
        // Plain text is enough here, because the test checks the upload path and the server's
        // validity answer rather than any decoding.
        val photo = File(app.cacheDir, "picked.jpg").apply { writeText("not really a jpeg") }
        val statuses = mutableListOf<ResourceStatus>()
        // uploadStatus holds a pair, and only the status of its second part is recorded.
        viewModel.uploadStatus.observeForever { statuses += it.second.status }

        viewModel.uploadPhoto(MatrimonyProfilePic(null, null, null, photo.path, null, null, null, null), 1)
        // The wait ends on either outcome, so a failure is reported by the assertion instead of
        // only timing out.
        idleUntil { ResourceStatus.SUCCESS in statuses || ResourceStatus.FAILURE in statuses }

        assertEquals(ResourceStatus.SUCCESS, viewModel.uploadStatus.value?.second?.status)
        assertTrue(viewModel.uploadStatus.value!!.second.data!!.isValidPhoto)
        val pics = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }.profilePics!!
        // The profile now has two pictures, and the new one's fileUrl is the server's uploads path
        // for its id.
        assertEquals(2, pics.size)
        assertEquals(server.url() + "uploads/" + pics[1].id + "/", pics[1].fileUrl)
    }

    @Test
    fun deletionFeedbackSendsThePickedReasonAndTheComment() {
        // Branch 27: the application and a repository.
        val viewModel = MatrimonyViewModel(RuntimeEnvironment.getApplication(), repository)
        var options: List<FeedbackOption>? = null
        viewModel.profileDeletionFeedbackOptionsList.observeForever { options = it }
        viewModel.getProfileDeletionFeedbackForm()
        idleUntil { options != null }
        assertEquals("Why do you want to delete your profile?", viewModel.profileDeletionFeedbackTitle)

        val statuses = mutableListOf<ResourceStatus>()
        viewModel.submitProfileDeletionFeedbackResponse.observeForever { statuses += it.status }
        // The first option is marked by setting isSelected on the object the LiveData delivered,
        // before submitFeedback runs.
        options!![0].isSelected = true
        viewModel.submitFeedback("found someone", "delete_profile", 1)
        idleUntil { ResourceStatus.SUCCESS in statuses }

        val answers = server.feedbackSubmissions().single().getAsJsonArray("answers").toString()
        // Question 81 carries the picked option's id, and question 82 carries the free comment as
        // answer_text.
        assertEquals("[{\"question_bank_id\":81,\"answer_bank_id\":811},{\"question_bank_id\":82,\"answer_text\":\"found someone\"}]", answers)
    }

    @Test
    fun theV2ScreenLoadsAProfileAndUnlockingShowsItsNumber() {
        val selfProfile = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        // Branch 25: a request handler, the unlock and data munch runners, the screen's saved state, a repository.
        val viewModel = MatrimonyProfileDetailViewModelV2(
            ActionHandler(), ProfileMatchRunner(repository), DataMunchUseCase(repository),
            SavedStateHandle(mapOf("profile_id_extra" to 3, "matrimony_self_profile_extra" to selfProfile)), repository
        )
        // Loading starts from the saved state alone; the test makes no load call.
        idleUntil { !viewModel.state.value.loading }
        assertEquals("Sravani", viewModel.theirProfile?.name)
        // Before unlocking, the contact number is empty and the state is not unlocked.
        assertTrue(viewModel.theirProfile?.contactNumber.isNullOrEmpty() && !viewModel.state.value.isUnlocked)

        var result: UnlockState? = null
        viewModel.onAction(ProfileAction.UnlockNumberAction) { result = it }
        idleUntil { result != null }

        assertTrue(result is UnlockState.UnlockSuccess)
        assertEquals("9000000003", viewModel.state.value.theirProfile?.contactNumber)
        assertTrue(viewModel.state.value.isUnlocked)
        // User 101 has one unlock left afterwards.
        assertEquals(1, server.unlocksLeft(101))
    }
}
