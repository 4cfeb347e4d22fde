package lists

/** List helpers of the photo viewer, each returning a new list. */
object ListUtils {
    @JvmStatic
    fun <T> plus(first: List<T>, second: List<T>): MutableList<T> = (first + second).toMutableList()

    @JvmStatic
    fun <T> first(list: List<T>): T = list.first()

    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()
}
