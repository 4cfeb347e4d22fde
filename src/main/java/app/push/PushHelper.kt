package app.push

import android.content.Context

/**
 * The screens' handle on push messaging (the push payload handlers live beside it in app.push).
 */
class PushHelper(val context: Context)
