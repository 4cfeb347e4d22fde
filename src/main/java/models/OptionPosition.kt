package models

/**
 * A row found in a list, with its position there.
 */
class OptionPosition {
    @JvmField
    var position: Int = -1

    @JvmField
    var listable: Any? = null
}
