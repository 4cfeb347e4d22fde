/*
 * Holds a list of enrolled integer ids, empty by default.
 */
package app.matrimony.data

data class Experiments(val enrolled: List<Int> = emptyList())
