package app.di

import app.analytics3.Analytics
import app.matrimony.network.PaymentRepository
import app.matrimony.network.SelfProfileRepository
import com.google.common.collect.ImmutableSet
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import get.lokal.matrimony.application.MatrimonyApplication
import ratings.RatingsService
import requests.RequestScope
import tracking.TrackerHub

/**
 * What the application-level graph offers to the rest of the app. It is the component Hilt's
 * managers find through the Application: ActivityRetainedComponentManager asks it for a builder
 * of the per-activity graphs ([childComponentBuilder]), and EntryPoints hands it out as
 * [Analytics.TrackerProvider] and as the flag set Hilt's fragment context fix reads
 * ([provideEmptyCollection]: empty, the fix stays on).
 */
abstract class ComponentBase :
    GeneratedComponent,
    // Hilt's public wrapper of ActivityRetainedComponentManager's (package-private) entry point.
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    Analytics.TrackerProvider,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    // The repositories' entry points to the matrimony services (AppComponent.getAppComponent).
    PaymentRepository.PaymentComponentProvider,
    SelfProfileRepository.ProfileComponentProvider,
    // The selected-package screen's package and privacy calls.
    app.matrimony.network.AttachmentRepository.AttachmentComponentProvider {

    abstract fun provideRequestScope(): RequestScope

    abstract fun provideAnalyticsTracker(): TrackerHub

    abstract fun provideEmptyCollection(): ImmutableSet<Boolean>

    abstract fun provideRatingsRepository(): RatingsService

    abstract fun injectMembers(application: MatrimonyApplication)

    abstract fun childComponentBuilder(): ChildComponentBuilder

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = provideEmptyCollection()

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = childComponentBuilder()

    override val tracker: TrackerHub?
        get() = provideAnalyticsTracker()
}
