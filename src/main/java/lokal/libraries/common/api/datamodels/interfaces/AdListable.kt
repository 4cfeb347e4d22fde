package lokal.libraries.common.api.datamodels.interfaces

/**
 * An item the mixed feed and list adapters can hold: the delegates pick a view for it by [getType]
 * (and [getObjectType]), and lists find it again by [id].
 */
interface AdListable {
    val id: Int

    val title: String

    fun getObjectType(): Int

    fun getType(): Int

    fun getUpdatedOn(): String

    fun getCreatedOn(): String
}
