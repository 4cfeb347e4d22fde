package profile.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import app.di.ActivityComponentImpl
import dagger.hilt.internal.GeneratedComponentManager

/** A dialog whose @Inject fields come from its host activity's graph, as Hilt would inject them. */
abstract class BaseDialogFragment : DialogFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ActivityComponentImpl
        (this as? ProfileDeleteDialog)?.let { component.inject(it) }
    }
}
