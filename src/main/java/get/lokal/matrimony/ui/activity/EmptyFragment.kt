/*
 * Supplies a fragment subclass adding nothing beyond Fragment's own behaviour.
 */
package get.lokal.matrimony.ui.activity

import androidx.fragment.app.Fragment

class EmptyFragment : Fragment() {
}
