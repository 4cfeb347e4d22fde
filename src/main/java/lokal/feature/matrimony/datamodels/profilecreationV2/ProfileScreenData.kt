/*
 * Pairs a screen's config with its content, which starts as an empty item list.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import androidx.annotation.Keep

@Keep
data class ProfileScreenData(
    val config : ProfileScreen,
    var content : ProfileScreenContent = ProfileScreenContent(emptyList())
)
