package contexts

/**
 * Module instance handed to [app.di.AppComponent] when it is built. Its bindings need no state of
 * their own.
 */
class ContextModule
