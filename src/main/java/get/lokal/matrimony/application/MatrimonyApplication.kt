package get.lokal.matrimony.application

import android.app.Application

/**
 * The app's Application: creates the app's object graph ([app.di.AppComponent]) once and lets it
 * set this class's fields.
 */
class MatrimonyApplication : Application() {

    companion object {
        /** Count of app launches, read by the start-up task in app.database.TaskRunner. */
        @JvmField
        var appCounter: Int = 0
    }
}
