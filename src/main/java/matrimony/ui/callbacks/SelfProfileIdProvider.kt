/*
 * Returns the self profile id stored under self_profile_id in the view model's saved state, or
 * null when it is absent.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.MembershipViewModel

internal class SelfProfileIdProvider(
    private val viewModel: MembershipViewModel,
) : () -> Int? {

    override fun invoke(): Int? {
        return viewModel.savedStateHandle.get<Int>("self_profile_id")
    }
}
