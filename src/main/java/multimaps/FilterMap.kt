package multimaps

/**
 * The filters chosen in one filter group: a multimap from a filter's key to the filters stored
 * under it, in the order they were added, with [totalCount] the number of filters held in all.
 */
class FilterMap<K, V> {
    @JvmField
    val backingMap: MutableMap<K, MutableCollection<V>> = LinkedHashMap()

    @JvmField
    var totalCount: Int = 0

    // A live view of the keys, made once by [createKeySet].
    @JvmField
    var cachedKeySet: MutableSet<K>? = null

    fun createCollection(): MutableCollection<V> = ArrayList()

    fun createKeySet(): MutableSet<K> = backingMap.keys

    fun size(): Int = totalCount

    fun clear() {
        backingMap.clear()
        totalCount = 0
    }

    fun put(key: K, value: V): Boolean {
        val values = backingMap.getOrPut(key) { createCollection() }
        if (!values.add(value)) return false
        totalCount++
        return true
    }

    fun remove(key: K, value: V): Boolean {
        val values = backingMap[key] ?: return false
        if (!values.remove(value)) return false
        totalCount--
        if (values.isEmpty()) backingMap.remove(key)
        return true
    }

    fun contains(value: V): Boolean = backingMap.values.any { it.contains(value) }

    /** Every filter held, key by key. */
    fun allFilters(): MutableCollection<V> = backingMap.values.flatMapTo(ArrayList()) { it }

    /** Removes the filters stored under [key] and returns them (empty when there were none). */
    fun filtersFor(key: K): MutableCollection<V> {
        val removed = backingMap.remove(key) ?: return createCollection()
        totalCount -= removed.size
        return removed
    }

    fun addAllFrom(other: FilterMap<K, V>) {
        for ((key, values) in other.backingMap) {
            for (value in values) put(key, value)
        }
    }
}
