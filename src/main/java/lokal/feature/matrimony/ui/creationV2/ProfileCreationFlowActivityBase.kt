package lokal.feature.matrimony.ui.creationV2

import androidx.lifecycle.ViewModelProvider
import app.base.BaseInjectionActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * Base of ProfileCreationFlowActivity: the activity's graph (BaseInjectionActivity) and its view
 * models from the app's graph, as `by viewModels()` asks for them.
 */
abstract class ProfileCreationFlowActivityBase : BaseInjectionActivity() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
