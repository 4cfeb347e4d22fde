package com.lokal.network.models

/**
 * A failure handed to error callbacks: a code (an HTTP status, or the app's own such as -1) and
 * the message to show or log.
 */
data class CodeMsg(
    val code: Int,
    val msg: String?
)
