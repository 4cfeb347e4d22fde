package converter

import com.google.gson.Gson

/**
 * The graph's configured [Gson], as AppModule.provideGson hands it on.
 */
class GsonWrapper(val gson: Gson)
