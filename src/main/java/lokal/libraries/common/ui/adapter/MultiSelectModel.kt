package lokal.libraries.common.ui.adapter

/**
 * An item of a multi-select list: its id, the title shown and whether it is ticked.
 */
interface MultiSelectModel {
    val id: Int
    val title: String?
    var isSelected: Boolean
}
