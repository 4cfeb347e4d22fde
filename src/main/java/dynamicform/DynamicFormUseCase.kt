package dynamicform

import lokal.feature.dynamic.content.api.repository.LokalDynamicFormRepository

/**
 * The dynamic forms' data as their view models ask for it, through [repository].
 */
class DynamicFormUseCase(val repository: LokalDynamicFormRepository) {

    /** The saved answers of the form named [key], or null when none are saved. */
    fun getDraft(key: String): HashMap<String, Any>? = repository.getDraft(key)
}
