package app.di

import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * The view-model graph as Hilt's HiltViewModelFactory reads it: the providers of the app's view
 * models keyed by class name ([createViewModelProviders]) and the assisted-injection map
 * ([createEmptyProviders]).
 */
abstract class ViewModelFactoryBase :
    ViewModelComponent,
    GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    abstract fun createViewModelProviders(): ImmutableMap<String, Any>

    abstract fun createEmptyProviders(): ImmutableMap<String, Any>

    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
        createViewModelProviders() as Map<String, Provider<ViewModel>>

    override fun getHiltViewModelAssistedMap(): Map<String, Any> = createEmptyProviders()
}
