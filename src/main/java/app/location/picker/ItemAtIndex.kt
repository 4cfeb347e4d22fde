package app.location.picker

import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList

class ItemAtIndex(
    private val items: List<ItemList>
) : (Int) -> Any? {
    /**
     * Always returns null; an index outside items still throws.
     */
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is given for it
        items[index]
        return null
    }
}
