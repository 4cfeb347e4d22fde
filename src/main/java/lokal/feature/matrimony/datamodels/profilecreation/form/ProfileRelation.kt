package lokal.feature.matrimony.datamodels.profilecreation.form

import com.google.gson.annotations.SerializedName
import model.Gender

/**
 * Whom a profile is made for (self, son, daughter...): the gender id it implies and its gender.
 */
data class ProfileRelation(
    @SerializedName("id") val id: Int,
    @SerializedName("gender") val gender: Gender?
)
