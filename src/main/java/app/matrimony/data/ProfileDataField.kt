/*
 * Pairs an attribute id and title with a value id and title, plus an optional tagId.
 */
package app.matrimony.data

data class ProfileDataField(
    val id: Int,
    val title: String?,
    val valueId: Int,
    val valueTitle: String?,
    val tagId: Int?
)
