package app.location.picker

import kotlin.jvm.functions.Function1
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList

/**
 * Content type of the row at a given index; every row shares the same (null) type.
 */
class ItemIndexLookup(
    private val items: List<ItemList>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here, as it does for the key lookup.
        items[index]
        return null
    }
}
