/*
 * On each call, writes one error message, or null, into errorState.
 */
package creation.flow

import a0.n0_2
import java.util.regex.Pattern

class NameLengthValidator(val pattern: Pattern?, val patternError: String, val minLength: Int, val tooShortError: String, val maxLength: Int, val tooLongError: String, val errorState: n0_2<String?>) : (String) -> Unit {

    override fun invoke(name: String) {
        // Blank input gives null. Otherwise the trimmed name is tested for a pattern mismatch,
        // then for being shorter than minLength, then longer than maxLength, and the first failure
        // wins. A null pattern skips the first test.
        var errorMessage = if (name.isBlank().not()) {
            val trimmed = name.trim().toString()
            if (pattern?.let { regex ->
                    regex.matcher(trimmed).matches().not()
                } == true) patternError
            else if (trimmed.length < minLength) tooShortError
            else if (trimmed.length > maxLength) tooLongError
            else null
        } else null
        errorState.value = errorMessage
    }
}
