package converter

import retrofit2.converter.gson.GsonConverterFactory

/**
 * The JSON converter every Retrofit instance of the graph uses.
 */
object Converters {
    @JvmStatic
    fun gsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()
}
