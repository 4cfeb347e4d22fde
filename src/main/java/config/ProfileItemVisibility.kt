package config

/**
 * Which detail rows a feed card shows beside the name and occupation; a flag that is null hides
 * its row, as false does.
 */
data class ProfileItemVisibility(
    val showCompleteAddress: Boolean? = null,
    val showReligion: Boolean? = null,
    val showCaste: Boolean? = null,
    val showMotherTongue: Boolean? = null,
)
