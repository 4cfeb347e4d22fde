/*
 * Two-state outcome of a boot request: a value, or a CodeMsg error.
 */
package feed.redirection.boot

import com.lokal.network.models.CodeMsg

sealed class BootResult<out T> {
    data class Success<out T>(val data: T) : BootResult<T>()
    data class Error(val codeMsg: CodeMsg) : BootResult<Nothing>()
}
