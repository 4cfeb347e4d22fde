package app.location.picker

import kotlin.jvm.functions.Function2
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList

/**
 * Builds the lazy-list key of a row as "id-index", so items that share an `id` still get
 * distinct keys.
 */
object ItemIdWithIndex : Function2<Int, ItemList, String> {
    /**
     * For example, id 7 at index 3 gives "7-3", and the same id at index 5 gives "7-5".
     */
    override fun invoke(index: Int, item: ItemList): String = "${item.id}-$index"
}
