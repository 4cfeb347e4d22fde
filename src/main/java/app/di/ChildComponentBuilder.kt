package app.di

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/**
 * Builds the graph that lives as long as one activity's retained state (it survives rotation).
 * Hilt's ActivityRetainedComponentManager calls it once per activity.
 */
class ChildComponentBuilder(val appComponent: AppComponent) : ActivityRetainedComponentBuilder {
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
        this.savedStateHandleHolder = savedStateHandleHolder
        return this
    }

    override fun build(): dagger.hilt.android.components.ActivityRetainedComponent =
        ActivityRetainedComponent(appComponent, checkNotNull(savedStateHandleHolder))
}
