package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

/**
 * How a selection field shows its options: as a drop-down field, chips, card chips or a
 * vertical list.
 */
enum class RenderStyle {
    FIELD,
    CHIPS,
    CARD_CHIPS,
    VERTICAL_LIST
}
