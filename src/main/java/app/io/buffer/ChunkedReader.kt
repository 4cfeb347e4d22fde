/*
 * Keeps a source and a mutable buffer size starting at 262,144 bytes.
 */
package app.io.buffer

import Eg.j

internal class ChunkedReader(
    private val source: j
) {
    private var bufferSize = 256L * 1024
}
