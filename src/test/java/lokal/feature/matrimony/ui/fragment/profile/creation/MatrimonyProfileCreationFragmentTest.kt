package lokal.feature.matrimony.ui.fragment.profile.creation

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.navigation.Navigation
import api.client.AppContextHolder
import app.matrimony.form2.MatrimonyFormUseCase
import app.matrimony.network.ProfileDependencies
import com.google.gson.JsonParser
import dynamicform.DynamicFormUseCase
import fields.SelectionField
import formapi.FormApi
import formapi.FormServiceApi
import get.lokal.matrimony.application.MatrimonyApplication
import helpers.ContextHelper
import lokal.feature.dynamic.content.api.repository.LokalDynamicFormRepository
import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.BackendRule
import testing.idleUntil
import testing.signIn
import transform.ProfileTransformer

/** J11: the profile form loads from the backend, the user fills it in and taps Next, the backend gets the profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough for every row of the form at once
class MatrimonyProfileCreationFragmentTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private lateinit var app: MatrimonyApplication

    @Before
    fun signIn() {
        app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        signIn(app, server, "Ravi", "9000000001", "101")
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), type) } } ?: emptyList())

    /** As ViewModelFactory's branches 22, 23, 24, 10 and 11 build it from the graph. */
    private fun creationViewModel(): MatrimonyProfileCreationViewModel {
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

    @Test
    fun theFilledFormIsSentAsTheNewProfile() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The host activity's view model and its first fetch, as the creation activity starts them.
        ViewModelProvider(activity, viewModelFactory { initializer { creationViewModel() } })[MatrimonyProfileCreationViewModel::class.java]
            .fetchForm()
        val fragment = MatrimonyProfileCreationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // No nav graph holds the screen here; it pops through a bare controller.
        Navigation.setViewNavController(fragment.requireView(), NavController(activity))
        val buttons = { views(activity.window.decorView, RadioButton::class.java) }
        idleUntil { buttons().any { it.text == "తెలుగు" } }

        val inputs = views(activity.window.decorView, EditText::class.java)
        inputs[0].setText("Ravi Kumar")
        inputs[1].setText("01/02/1995")
        for (answer in listOf("తెలుగు", "Never married", "Hindu", "B.Tech", "Private job", "Up to 3 lakh")) {
            buttons().first { it.text == answer }.performClick()
        }
        // The form view fetches no caste list for the religion: the caste is answered as its search would.
        val form = views(activity.window.decorView, LokalDynamicFormView::class.java).single()
        (form.formItemListAdapter.rows.first { it.fieldData().name == "caste" } as SelectionField)
            .select(listOf(SelectionOption(id = 21)))
        activity.findViewById<View>(R.id.btn_next).performClick()
        idleUntil { server.requests("api/v1/profiles/").isNotEmpty() }

        val sent = JsonParser.parseString(server.requests("api/v1/profiles/").single().body).asJsonObject
        val expected = mapOf("name" to "Ravi Kumar", "date_of_birth" to "01/02/1995", "mother_tongue" to "81",
            "marital_status" to "61", "religion" to "11", "caste" to "21", "qualification" to "31", "job_type" to "41", "salary" to "51")
        assertEquals(expected, expected.keys.associateWith { sent.get(it)?.asString })
    }
}
