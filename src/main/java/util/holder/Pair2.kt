/*
 * Holds an integer type code with two untyped values. The request constructors fix type 3, storing
 * the request first and the options, possibly null, second. toString joins both values only when
 * the type is 1.
 */
package util.holder

import requests.Request
import requests.RequestOptions

class Pair2 {
    var type: Int

    val first: Any?

    val second: Any?

    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.first = first
        this.second = second
    }

    constructor(request: Request) : this(request, null)

    constructor(request: Request, options: RequestOptions?) : this(3, request, options)

    override fun toString(): String {
        return when (type) {
            1 -> "$first, $second"
            else -> super.toString()
        }
    }
}
