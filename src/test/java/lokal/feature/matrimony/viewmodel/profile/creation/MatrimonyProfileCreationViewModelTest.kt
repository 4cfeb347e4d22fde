/*
 * Robolectric tests drive two profile-creation view models against a local BackendServer whose URL
 * is put into system properties before a user is signed in. The first test loads the dynamic
 * profile form and the location form, fills every field, submits the answers and then checks the
 * exact requests the server recorded and the profile it now holds. The second test walks the
 * screen-by-screen creation flow far enough for the caste screen to load for the picked religion.
 * Both tests pump the main looper in short steps until their LiveData or StateFlow values arrive
 * or a deadline passes, because the work finishes asynchronously.
 */
package lokal.feature.matrimony.viewmodel.profile.creation

import android.preference.PreferenceManager
import api.client.AppContextHolder
import app.matrimony.form2.MatrimonyFormUseCase
import app.matrimony.network.ProfileDependencies
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonParser
import dynamicform.DynamicFormUseCase
import fields.EditableFormField
import fields.FormField
import fields.GroupFormField
import fields.SelectionField
import formapi.FormApi
import formapi.FormServiceApi
import get.lokal.matrimony.application.MatrimonyApplication
import helpers.ContextHelper
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import lokal.feature.dynamic.content.api.repository.LokalDynamicFormRepository
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import matrimony.api.MatrimonyRepository
import mapping.ResultMapper
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import model.Gender
import testing.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import profileform.LocationFormText
import profileform.ProfileFormText
import resource.ResourceStatus
import transform.ProfileTransformer

@RunWith(RobolectricTestRunner::class)
class MatrimonyProfileCreationViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var app: MatrimonyApplication

    /**
     * A fresh server is started for each test, so request counts checked with single() only see
     * that test's calls.
     */
    @Before
    fun signIn() {
        server = BackendServer.start(0)
        // Both properties point at the same server, so the form, profile and matrimony calls all
        // land in one recorder.
        System.setProperty("api.base.url", server.url())
        System.setProperty("matrimony.service.url", server.url())
        app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // Signs in user 101, whose profiles later calls read and write.
        signIn(app, server, "Ravi", "9000000001", "101")
    }

    @After
    fun stop() {
        // Cleared so a later test class does not inherit this run's server URL.
        System.clearProperty("api.base.url")
        System.clearProperty("matrimony.service.url")
        server.stop()
    }

    /** As ViewModelFactory's branches 22, 23, 24, 10 and 11 build it from the graph. */
    private fun viewModel(): MatrimonyProfileCreationViewModel {
        // Every dependency comes from the application's own component, so the calls go through the
        // same clients and sign-in the app would use.
        val graph = app.appComponent
        val formRepository = LokalDynamicFormRepository(
            graph.formServiceFactoryProvider.get().create(FormApi::class.java),
            AppContextHolder(app),
            graph.serviceFactoryProvider.get().create(FormServiceApi::class.java),
            app,
            ContextHelper(app, 7)
        )
        return MatrimonyProfileCreationViewModel(
            MatrimonyFormUseCase(ProfileDependencies(app, graph.provideProfileRetriever().createService())),
            graph.provideLifecycleScopeProvider.get(),
            ProfileTransformer(),
            DynamicFormUseCase(formRepository)
        )
    }

    /**
     * Flattens group fields recursively into their leaf fields; the groups themselves are dropped,
     * so a group holding a name field and a date field yields just those two.
     */
    private fun all(fields: List<FormField<out DynamicFormField>>): List<FormField<*>> =
        fields.flatMap { if (it is GroupFormField) all(it.childFields()) else listOf(it) }

    @Test
    fun theFilledFormCreatesTheProfileOnTheServer() {
        val viewModel = viewModel()
        val text = ProfileFormText("Details", "Name", "Too short", "Date of birth", "DD/MM/YYYY", "Mother tongue",
            "Marital status", "Religion", "Religion", "Caste", "Search", "Education", "Qualification", "Job", "Income", "Pick one")
        val locationText = LocationFormText("State", "Pick a state", "Pick one", "District", "Pick a district", "Search", "Pick one")
        // Filled in by the observers below, only on a SUCCESS emission, so loading and error
        // states leave them null.
        var form: List<FormField<out DynamicFormField>>? = null
        var location: List<FormField<out DynamicFormField>>? = null
        viewModel.getDynamicFormData(Gender.MALE to text).observeForever { if (it.status == ResourceStatus.SUCCESS) form = it.data }
        viewModel.getLocationFormData(Gender.MALE to locationText).observeForever { if (it.status == ResourceStatus.SUCCESS) location = it.data }
        // Both LiveData sources are observed before fetchForm is called, so the first result is
        // not missed.
        viewModel.fetchForm()
        // One shared deadline; the submit wait below extends it by another 10 seconds, giving up
        // to 20 seconds in all.
        val deadline = System.currentTimeMillis() + 10_000
        // If the deadline passes with either form still null, the !! below throws and the test
        // fails there.
        while ((form == null || location == null) && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

        // The user types a name and a birth date and takes the first answer of each list
        // (options come in the server's order_id order); the district comes from its search.
        val fields = all(form!!) + all(location!!)
        (fields.first { it.fieldData().name == "name" } as EditableFormField<*>).value = "Ravi Kumar"
        (fields.first { it.fieldData().name == "date_of_birth" } as EditableFormField<*>).value = "01/02/1995"
        // Picks the first option of every selection field and skips fields whose values are null;
        // district and caste are chosen again below, and the expected district 2 and caste 72 show
        // those later choices win.
        fields.filterIsInstance<SelectionField>().forEach { field -> field.fieldData().values?.take(1)?.let { field.select(it) } }
        (fields.first { it.fieldData().name == "district" } as SelectionField).select(listOf(SelectionOption(id = 2)))
        // The caste is searched among the picked religion's castes, at the host the setting names.
        val caste = fields.first { it.fieldData().name == "caste" } as SelectionField
        // The search URL is a template; religion 11 is the same id the generic pass picked, and
        // "kam" stands for what the user typed.
        val search = (caste.fieldData() as SelectionFormField).valuesSearch!!.searchUrl!!
            .replace("{religion}", "11").replace("{user_input}", "kam")
        // Fetched straight over HTTP on the test thread rather than through the view model, then
        // parsed by Gson into options.
        val found = Gson().fromJson(URL(search).readText(), Array<SelectionOption>::class.java).toList()
        assertEquals(listOf("Kamma"), found.map { it.title })
        caste.select(found)
        val answers = HashMap<String, Any>()
        (form!! + location!!).forEach { it.putValue(answers) }
        var created: String? = null
        // Holds the created profile's name once submission succeeds; it stays null on failure, so
        // the wait runs to its deadline.
        viewModel.submitFormResponseLiveData.observeForever { if (it.status == ResourceStatus.SUCCESS) created = it.data?.name }
        viewModel.submitForm(answers)
        while (created == null && System.currentTimeMillis() < deadline + 10_000) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

        // single() also proves the form was fetched exactly once.
        assertEquals("page_no=all&location_id=1", server.requests("api/v1/profile-form/").single().query)
        // Each value is read with asString, which works for JSON strings and numbers alike but
        // fails on objects or arrays, so the body must be flat.
        val sent = JsonParser.parseString(server.requests("api/v1/profiles/").single().body).asJsonObject
        assertEquals(
            mapOf("name" to "Ravi Kumar", "date_of_birth" to "01/02/1995", "mother_tongue" to "81", "marital_status" to "61",
                "religion" to "11", "caste" to "72", "qualification" to "31",
                "job_type" to "41", "salary" to "51", "state" to "1", "district" to "2"),
            sent.entrySet().associate { it.key to it.value.asString }
        )
        assertEquals("Ravi Kumar", created)
        // Reads back through a new service; the last profile in the list is taken as the one just
        // created, and district 2 must come back as Warangal.
        val profile = runBlocking { app.appComponent.provideProfileRetriever().createService().fetchProfilesByUser("101") }.body()!!
        assertEquals("Warangal", profile.last().homeDistrict?.englishTitle)
    }

    @Test
    fun theCreationFlowLoadsItsScreensAndTheCastesOfThePickedReligion() {
        // As ViewModelFactory's branch 2 builds it (createMatrimonyApi).
        val viewModel = CreationViewModelV2(
            MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), PreferenceManager.getDefaultSharedPreferences(app), ResultMapper())
        )
        // Starts loading the first screen; the wait below lasts until screen 0 has items.
        CreationViewModelV2.startProfileCreationTask(viewModel)
        val deadline = System.currentTimeMillis() + 10_000
        // Yields an empty list, not an index error, while screen i is not loaded yet or has no
        // content.
        val items = { i: Int -> viewModel.screenConfigs.value.getOrNull(i)?.content?.list.orEmpty() }
        while (items(0).isEmpty() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

        // The religion answer must be stored before moving on, since the caste screen's request
        // carries it.
        viewModel.putAnswer(11, "religion")
        // Three steps move from screen 0 to screen 3, the caste screen.
        viewModel.goToNextScreen()
        viewModel.goToNextScreen()
        viewModel.goToNextScreen()
        // Reuses the first deadline, so both waits together get 10 seconds.
        while (items(3).isEmpty() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

        assertEquals(listOf("profile_for", "gender", "religion", "caste", "name"), viewModel.screenConfigs.value.map { it.config.screenKey })
        assertEquals(listOf("Self", "Son", "Daughter"), viewModel.getScreenItems(0).map { it.title })
        assertEquals(listOf("Reddy", "Kamma"), viewModel.getScreenItems(3).map { it.title })
        // depends_on_id carries the religion answer 11, and single() shows the caste screen was
        // requested once.
        assertEquals("key=caste&depends_on_id=11", server.requests("api/v1/profile-creation/screens/3/").single().query)
    }
}
