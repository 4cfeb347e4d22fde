/*
 * Maps a location to its integer id, as a reusable function object.
 */
package app.location.picker

import lokal.libraries.common.api.datamodels.locations.LokalLocation

object LocationIdMapper : (LokalLocation) -> Int {
    override fun invoke(location: LokalLocation): Int = location.id
}
