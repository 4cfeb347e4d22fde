package lokal.libraries.common.api.datamodels.matrimony

/**
 * What a picture slot holds: a profile photo, or another attachment (a payment query's
 * screenshot).
 */
enum class ItemType {
    PROFILE_PIC,
    OTHER
}
