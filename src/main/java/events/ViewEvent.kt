package events

/**
 * Base of the events a screen's view model sends to the screen once (feed, carousel and other
 * screen events extend it).
 */
abstract class ViewEvent
