package converter

import appmodule.AppModule
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The JSON converter every Retrofit instance of the graph uses: the module's Gson, which reads
 * dynamic form fields by their type.
 */
object Converters {
    @JvmStatic
    fun gsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create(AppModule.provideGson().gson)
}
