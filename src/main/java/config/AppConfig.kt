package config

/**
 * App-wide configuration object bound once in the graph and handed to the view models that take
 * it.
 */
class AppConfig
