/*
 * Name field callback: it forwards the raw text to onValueChange, stores the trimmed text as the
 * "name" answer, and keeps the untrimmed text in profileNameState.
 */
package creation.flow

import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

internal class NameChangeAction(
    private val onValueChange: (String) -> Unit,
    private val viewModel: CreationViewModelV2
) : (String) -> Unit {
    override fun invoke(name: String) {
        onValueChange(name)
        viewModel.putAnswer(
            name.trim(),
            "name"
        )
        viewModel.profileNameState.value = name
    }
}
