/*
 * Describes a purchasable package as an immutable record: nearly every field defaults to null,
 * except two false flags, an empty offer id list and a generated view key.
 */
package app.matrimony.data

import java.util.UUID

/**
 * Each instance built without an explicit viewKey gets a fresh random UUID string, so two packages
 * with equal content are still unequal unless the key is passed; copy() keeps the existing key.
 */
data class MatrimonyPackage(
    val id: Int? = null,
    val title: String? = null,
    val validity: String? = null,
    val amount: String? = null,
    val description: String? = null,
    val amountInDecimal: Double? = null,
    val highlightedText: String? = null,
    val maxAmount: String? = null,

    val shouldFocus: Boolean = false,

    val googleBillingProductId: String? = null,
    val discountPercentageText: String? = null,
    val displayPackageAmount: String? = null,
    val displayMaxAmount: String? = null,
    val packageType: String? = null,

    val orderId:Int? = null,

    val isSelected: Boolean = false,

    val backgroundColor : String? = null,

    val iconColor : String? = null,

    val offerIds : List<Int> = emptyList(),

    val unlockCount : Int? = null,

    val textColor : String? = null,
    val borderColor : String? = null,
    val viewKey: String = UUID.randomUUID().toString()
)
