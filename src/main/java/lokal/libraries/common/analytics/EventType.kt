package lokal.libraries.common.analytics

/**
 * The kind of an analytics event; EventRouter picks the Analytics call by it.
 */
enum class EventType {
    ScreenView,
    Tap,
    Impression,
}
