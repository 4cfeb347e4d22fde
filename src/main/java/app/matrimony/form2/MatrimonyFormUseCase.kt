/*
 * Fetches location data and profile-form data through the repository's profile data source and
 * converts each response into selection lists. Both suspend functions check network availability
 * first. When offline, they build a NO_INTERNET Resource with a timeout code instead of making a
 * request. Either outcome then passes through Resource.map with a mapper. Location data becomes
 * SelectionOptions, while form data becomes a ProfileFormOptions of per-field SelectionOption
 * lists.
 */
package app.matrimony.form2

import api.client.awaitResponse
import app.matrimony.network.ProfileDependencies
import resource.Resource
import resource.ResourceStatus
import app.matrimony.support.ContactUtils
import network.NetworkUtils
import java.net.HttpURLConnection
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.locations.LocationData
import options.ProfileFormOptions
import options.SelectionOptions
import location.LocationPreferences

class MatrimonyFormUseCase(val repository: ProfileDependencies) {
    /**
     * Stateless, so one shared object serves every call; it keeps each location's id and both
     * titles.
     */
    private object LocationDataMapper : (LocationData) -> SelectionOptions {
        override fun invoke(locationData: LocationData): SelectionOptions {
            return SelectionOptions(locationData.getLokalLocations().map {
                SelectionOption(
                    id = it.id,
                    title = it.title,
                    englishTitle = it.englishTitle
                )
            })
        }
    }

    /**
     * Inner so it can call the enclosing instance's private toSelectionOptions; each fetch creates
     * a fresh instance.
     */
    private inner class ProfileFormMapper : (MatrimonyFormData) -> ProfileFormOptions {
        override fun invoke(matrimonyFormData: MatrimonyFormData): ProfileFormOptions {
            // Bridal details keep ContactUtils order and drop image and gender, unlike the fields
            // sent through toSelectionOptions, which are sorted by orderId; profileRelations
            // passes through unchanged.
            return ProfileFormOptions(
                bridalDetailsList = ContactUtils.getAllTheValuesForField(matrimonyFormData.bridalDetails).map {
                    SelectionOption(
                        id = it.id,
                        title = it.title,
                        englishTitle = it.englishTitle
                    )
                },
                manglikOptions = toSelectionOptions(matrimonyFormData.manglik),
                eatingHabitsList = toSelectionOptions(matrimonyFormData.eatingHabits),
                drinkingHabitsList = toSelectionOptions(matrimonyFormData.drinkingHabits),
                maritalStatus = toSelectionOptions(matrimonyFormData.maritalStatus),
                profileForList = toSelectionOptions(matrimonyFormData.profileFor),
                dependentOnList = toSelectionOptions(matrimonyFormData.dependentOn),
                smokingOptions = toSelectionOptions(matrimonyFormData.smoking),
                loanTypeList = toSelectionOptions(matrimonyFormData.loanType),
                socialMedia = matrimonyFormData.profileRelations,
                genderList = toSelectionOptions(matrimonyFormData.genders),
                // The new form asks these too.
                salary = toSelectionOptions(matrimonyFormData.salaries),
                jobType = toSelectionOptions(matrimonyFormData.jobTypes),
                qualification = toSelectionOptions(matrimonyFormData.qualifications),
                religion = toSelectionOptions(matrimonyFormData.religions),
                motherTongue = toSelectionOptions(matrimonyFormData.motherTongues)
            )
        }
    }

    /**
     * Sorts a possibly null field's content values by ascending orderId, then copies id, both
     * titles, image URL and gender into each SelectionOption.
     */
    private fun toSelectionOptions(field: MatrimonyFormField?): ArrayList<SelectionOption> {
        return ContactUtils.getAllTheValuesForField(field).sortedWith(ContentValueComparator()).map {
            SelectionOption(
                id = it.id,
                englishTitle = it.englishTitle,
                title = it.title,
                imageUrl = it.imageUrl,
                gender = it.gender
            )
        } as ArrayList<SelectionOption>
    }

    suspend fun getNativeLocationData(): Resource<SelectionOptions> {
        // The network check runs before any request, so offline calls never reach the data source;
        // the offline Resource has two null arguments and HTTP 408.
        val response = if (!NetworkUtils.isNetworkAvailable(repository.context)) {
            Resource(
                ResourceStatus.NO_INTERNET,
                null,
                null,
                HttpURLConnection.HTTP_CLIENT_TIMEOUT //request time out
            )
        } else {
            // Suspends until the location request completes.
            repository.profileDataSource.getLocationData().awaitResponse()
        }
        // The mapper is applied to both branches, so the offline Resource also goes through map.
        val data = response.map(LocationDataMapper)
        return data
    }

    /**
     * This method is for fetching form data of user
     *
     */
    suspend fun getProfileForm(): Resource<ProfileFormOptions> {
        val response = if (!NetworkUtils.isNetworkAvailable(repository.context)) {
            Resource(
                ResourceStatus.NO_INTERNET,
                null,
                null,
                HttpURLConnection.HTTP_CLIENT_TIMEOUT
            )
        } else {
            // The saved location id is sent along with the literal "all" to request the form data.
            val locationId = LocationPreferences.getLocationId(repository.context)
            repository.profileDataSource.getFormData(
                "all",
                locationId
            ).awaitResponse()
        }
        // The same map step handles the offline Resource, just as in getNativeLocationData.
        val data = response.map(ProfileFormMapper())
        return data
    }

}
