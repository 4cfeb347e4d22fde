package bindings

import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

/**
 * Binding of the fragment creation flow's host (activity_matrimony_profile_creation_v2): the
 * error stub and the nav host of the flow's pages; [variant] is kept as the caller passes it.
 */
class ActionBarBinding(
    private val rootView: ConstraintLayout,
    val errorState: ViewStub,
    val navHostFragment: FragmentContainerView,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
