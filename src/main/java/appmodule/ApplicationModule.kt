package appmodule

import android.content.Context

/**
 * The application context handed to the object graph when it is built; every binding that needs
 * a Context reads it from here.
 */
class ApplicationModule(@JvmField val context: Context)
