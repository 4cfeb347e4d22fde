package lokal.libraries.common.utils

import androidx.recyclerview.widget.RecyclerView

/** View helpers the listing screens share. */
object ViewStubUtils {

    /**
     * Adds [decoration] unless the list already has one of its class: a list set up again on every
     * load would otherwise stack its spacing each time.
     */
    @JvmStatic
    fun addItemDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) {
        for (index in 0 until recyclerView.itemDecorationCount) {
            if (recyclerView.getItemDecorationAt(index).javaClass == decoration.javaClass) return
        }
        recyclerView.addItemDecoration(decoration)
    }
}
