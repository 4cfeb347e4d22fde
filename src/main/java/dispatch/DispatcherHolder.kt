package dispatch

/**
 * Module instance handed to [app.di.AppComponent] when it is built (the coroutine dispatcher
 * binding, id 38, needs no state of its own).
 */
class DispatcherHolder
