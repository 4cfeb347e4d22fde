package app.di

import android.app.Activity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.internal.GeneratedComponent

/**
 * One activity's graph, what the activities' generatedComponent() returns. The activity bases
 * cast it to their injector interfaces, and its inject methods set the activity's fields from
 * [appComponent].
 */
class ActivityComponentImpl(
    val appComponent: AppComponent,
    val activityRetainedComponent: ActivityRetainedComponent,
    val activity: Activity,
) : ActivityComponent,
    GeneratedComponent
