/*
 * Date-of-birth callback: it formats the picked Long with the view model's dateFormatter, stores
 * the text as the "date_of_birth" answer and mirrors it into dateFormatState.
 */
package creation.flow

import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

internal class DateOfBirthChangeAction(
    private val viewModel: CreationViewModelV2
) : (Long) -> Unit {
    override fun invoke(date: Long) {
        val formattedDate = viewModel.dateFormatter.format(date)
        viewModel.putAnswer(formattedDate, "date_of_birth")
        // lastActionTime receives the raw picked value, not the formatted string.
        viewModel.lastActionTime = date
        viewModel.dateFormatState.value = formattedDate
    }
}
