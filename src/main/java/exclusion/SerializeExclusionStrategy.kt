package exclusion

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

/**
 * Leaves out, when writing JSON, the fields marked `@Expose(serialize = false)`.
 */
class SerializeExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean =
        f.getAnnotation(Expose::class.java)?.serialize == false

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
