package fields

import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField as LocationFieldData

/**
 * A location field of a dynamic form: its answers (state, district...) are extracted by the
 * server from the device's position through [locationData]'s extraction URL.
 */
class LocationFormField(field: LocationFieldData) : FormField<LocationFieldData>(field) {
    val locationData: LocationFieldData
        get() = fieldData()
}
