/*
 * Immutable location record whose fields are all nullable, so any may be absent.
 */
package app.matrimony.data

data class MatrimonyLocation(

    val id: Int?,

    val title: String?,

    val englishTitle: String?,

    val image: String?,

    val type: Int?,

    val stateId: Int?
)
