/*
 * Re-invokes ProfileScreenNav with the captured year range, initial date and callbacks; the
 * incoming changed argument is ignored, and changedFlags with its lowest bit set is used instead.
 */
package creation.flow

class DobSectionComposable(val yearRange: Dc.i_2, val initialDateMillis: Long, val onBack: () -> Unit, val onDateSelected: (Long) -> Unit, val changedFlags: Int) : (androidx.compose.runtime.a_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.a_2, changed: Int) {
        // Restart with the captured changed flags
        var parameters = D0.d_2.K(changedFlags or 1)
        ProfileScreenNav(yearRange, initialDateMillis, onBack, onDateSelected, composer, parameters)
    }
}
