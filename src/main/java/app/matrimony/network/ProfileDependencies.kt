/*
 * Bundles a Context and a MatrimonyService so both can be passed around as one value.
 */
package app.matrimony.network

import android.content.Context
import matrimony.api.MatrimonyService

class ProfileDependencies(val context: Context,
                          val profileDataSource: MatrimonyService)
