package connectivity

import androidx.fragment.app.Fragment

/**
 * Base for fragments that hold a view binding: the binding is dropped with the fragment's view,
 * so a fragment kept on the back stack does not keep its old views alive.
 */
abstract class ConnectivityHandler : Fragment() {

    /** Drops the subclass's binding; called when the view is destroyed. */
    open fun clearBinding() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearBinding()
    }

    /** Sets up a subclass's own state; the help pages' fragments have none. */
    open fun initialize() {
    }
}
