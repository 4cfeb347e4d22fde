/*
 * Keeps a nullable profile value in Compose state and a menu-action shared flow with one extra
 * buffer slot, exposed read-only through events.
 */
package lokal.feature.matrimony.feed.profile

import app.feed.actions.ProfileMenuAction
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class ProfileViewModel : ViewModel() {

    val profileState = mutableStateOf<Any?>(null)

    // SharedFlow for one-time events
    val eventFlow = MutableSharedFlow<ProfileMenuAction>(extraBufferCapacity = 1)
    val events: SharedFlow<ProfileMenuAction> = eventFlow
}
