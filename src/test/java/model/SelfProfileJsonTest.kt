/*
 * Reads the seed's profiles with Gson as the app's self-profile model, indexed by id, and checks
 * that the backend's gender and status numbers become the expected enum values and that every
 * gender comes back as its ordinal.
 */
package model

import com.google.gson.Gson
import com.google.gson.JsonParser
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import status.ProfileStatus

/**
 * The backend's gender and status numbers (as the seed holds them) read into the app's enums, and
 * the forms' `gender.ordinal` goes back as the same number.
 */
class SelfProfileJsonTest {
    @Test
    fun seedProfilesReadAsGenderAndStatus() {
        val seed = javaClass.getResourceAsStream("/backend/seed.json")!!.reader().use {
            JsonParser.parseReader(it).asJsonObject
        }
        val json = seed.getAsJsonArray("profiles")
        // associateBy keeps the last profile for a repeated id, and getValue throws for an absent
        // id, which fails the test.
        val byId = Gson().fromJson(json, Array<MatrimonySelfProfile>::class.java).associateBy { it.id }

        assertEquals(Gender.MALE, byId.getValue(1).gender)
        assertEquals(Gender.FEMALE, byId.getValue(2).gender)
        assertEquals(ProfileStatus.VERIFIED, byId.getValue(1).profileStatus)
        assertEquals(ProfileStatus.VERIFICATION_IN_PROCESS, byId.getValue(5).profileStatus)
        assertTrue(byId.getValue(5).isVerificationPending)
        assertEquals("Reddy", byId.getValue(1).profileData!!.caste!!.valueTitle)
        for (element in json) {
            val profile = element.asJsonObject
            // Runs over every seed profile, not only 1 and 2, so reordering Gender's constants
            // breaks this check.
            assertEquals(profile["gender"].asInt, byId.getValue(profile["id"].asInt).gender!!.ordinal)
        }
    }
}
