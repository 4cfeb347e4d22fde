/*
 * Events that LocationViewModel.searchEvent holds; it starts at IDLE.
 */
package get.lokal.matrimony.viewmodel

enum class SearchEvent {
    IDLE,
    VOICE_SEARCH
}
