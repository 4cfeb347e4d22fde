package app.location.picker

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList

/**
 * Resolves the lazy-list key of the row at a given index by passing the index and the
 * item at that position to [labeler].
 */
class ItemLabelAt(
    private val items: List<ItemList>,
    private val labeler: Function2<Int, ItemList, String>,
) : Function1<Int, String> {
    /**
     * items[index] throws for an index outside items, so items must match the lazy list's item
     * count.
     */
    override fun invoke(index: Int): String = labeler.invoke(index, items[index])
}
