package repository

/**
 * Remembers where the user came from (e.g. "source_login") for the "apply now" prompt of the
 * For You feed. One instance per process.
 */
class ForYouApplyNowInfoHandler private constructor() {

    private var entryPoint: String? = null

    fun setEntryPoint(entryPoint: String?) {
        this.entryPoint = entryPoint
    }

    fun getEntryPoint(): String? = entryPoint

    companion object {
        private val instance = ForYouApplyNowInfoHandler()

        @JvmStatic
        fun getInstance(): ForYouApplyNowInfoHandler = instance
    }
}
