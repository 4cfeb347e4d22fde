package lokal.feature.matrimony.datamodels.profilecreation.form

import com.google.gson.annotations.SerializedName
import model.Gender

/**
 * Whom a profile is made for (self, son, daughter...): the gender id it implies, its gender and
 * its title.
 */
data class ProfileRelation(
    @SerializedName("id") val id: Int,
    @SerializedName("gender") val gender: Gender?,
    @SerializedName("title") val title: String? = null
)
