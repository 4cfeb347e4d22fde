package lokal.libraries.common.utils

/** True when [index] is a position in [list]; a null list has none. */
fun isIndexValid(list: List<*>?, index: Int): Boolean = list != null && index in list.indices
