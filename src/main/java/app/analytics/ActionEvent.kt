package app.analytics

/**
 * One UI action passed from a view or view model to the screen that handles it (through
 * SingleClickViewModel's LiveData or the event bus): the view id it came from, the action key
 * the observers switch on, and an optional value.
 */
class ActionEvent(val view: Int, actionType: String?, val value: Any?) {
    val action: String? = actionType

    // Observers that carry data with the action read the value under this name.
    val payload: Any?
        get() = value
}
