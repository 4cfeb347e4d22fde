package networkmodule

/**
 * Module instance handed to [app.di.AppComponent] when it is built. The clients and Retrofit
 * instances it binds are built by the component's providers and need no state here.
 */
class NetworkModule
