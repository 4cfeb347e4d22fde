package com.lokal.network.models

import java.io.IOException

/**
 * How one backend call ended: the data, or which way it failed (the server answered with an
 * error, the network failed, it timed out, or something else was thrown).
 */
sealed class NetworkResponse<out T> {
    data class Success<T>(val data: T) : NetworkResponse<T>()

    sealed class Failure : NetworkResponse<Nothing>() {
        data class ApiError(val code: Int, val message: String?) : Failure()

        data class NetworkError(val error: IOException) : Failure()

        data class SocketTimeout(val error: IOException) : Failure()

        data class UnknownError(val throwable: Throwable?) : Failure()
    }
}
