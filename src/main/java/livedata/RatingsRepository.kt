package livedata

/**
 * The app's ratings repository, set once it is created; the graph hands out this instance.
 */
class RatingsRepository {
    companion object {
        @JvmField
        var INSTANCE: RatingsRepository? = null
    }
}
