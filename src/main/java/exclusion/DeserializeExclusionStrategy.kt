package exclusion

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

/**
 * Leaves out, when reading JSON, the fields marked `@Expose(deserialize = false)`.
 */
class DeserializeExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean =
        f.getAnnotation(Expose::class.java)?.deserialize == false

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
