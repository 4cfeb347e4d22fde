/*
 * Draws the date-of-birth picker: a full-width column holding a heading, a wheel date picker and a
 * row of two buttons. A single LongRef seeded with initialDateMillis is shared by the picker's
 * DateSelectionUpdater, which overwrites it on each change, and the apply button's
 * DateConfirmAction, which hands its value to onDateSelected when tapped. The dismiss button calls
 * onBack through a remembered InvokeCallbackAction. The column and the row each go through the
 * same open-and-set sequence, and both are closed together by the two composer.r() calls at the
 * end.
 */
package creation.flow

import A.r0_2
import X.N1_2
import app.location.picker.GenderTextStyles
import datepicker.PickerDate
import ui.tags.ModifierTags
import java.util.Calendar
import kotlin.jvm.internal.Ref

class DobSectionContent(val initialDateMillis: Long, val yearRange: Dc.i_2, val onBack: () -> Unit, val onDateSelected: (Long) -> Unit) : (androidx.compose.runtime.a_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.a_2, changed: Int) {
        // When the changed bits masked with 0xb equal 2 and composer.k() is true, only
        // composer.D() runs and nothing is drawn.
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.D()
        } else {
            val modifier = androidx.compose.ui.e_2.a_2.c
            val fullWidth = androidx.compose.foundation.layout.g_2.d(modifier, 1f)
            // The same 16 goes to M.f_2.a for clipped, to f_2.f for the column modifier, and to
            // the apply button's modifier.
            val spacing = 16f
            val clipped = r5.a_2.R(fullWidth, M.f_2.a(spacing))
            val baseColor = t0.v_2.f
            val columnModifier = androidx.compose.foundation.layout.f_2.f(androidx.compose.foundation.a_2.b(clipped, baseColor, t0.P_2.a), spacing)

            // Column node holding the heading, the date picker and the button row
            val columnMeasurePolicy = E.l_2.a(E.d_2.e, m0.d_2.a_2.n, composer, 54)
            val columnKeyHash = composer.G()
            val columnLocals = composer.n()
            val columnMaterialized = androidx.compose.ui.c_2.c(composer, columnModifier)
            val nodeFactory = L0.e_2.a_2.b_5
            // composer.l() must be an a0.d_2; otherwise F0.t_2.q() runs and a NullPointerException
            // is thrown. The row repeats this check.
            if (composer.l() !is a0.d_2<*>) {
                F0.t_2.q()
                throw NullPointerException()
            }
            composer.B()
            // If composer.h() is true, a node is created with nodeFactory; otherwise composer.o()
            // is called instead.
            if (composer.h()) {
                composer.E(nodeFactory)
            } else {
                composer.o()
            }
            val setMeasurePolicy = L0.e_2.a_2.f_4
            Cb.s_2.f(composer, columnMeasurePolicy, setMeasurePolicy)
            val setLocals = L0.e_2.a_2.e_4
            Cb.s_2.f(composer, columnLocals, setLocals)
            val setKeyHash = L0.e_2.a_2.i
            // The key hash is set only on the h() path or when composer.w() differs from
            // columnKeyHash.
            if (composer.h() || composer.w() != columnKeyHash) {
                r0_2.c(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = L0.e_2.a_2.c_4
            Cb.s_2.f(composer, columnMaterialized, setModifier)

            // A new holder is made on every run of this body and seeded from initialDateMillis;
            // the picker's updater and the apply action share this one instance.
            val dateHolder = Ref.LongRef()
            dateHolder.element = initialDateMillis

            N1_2.b(G0.e_2.u(2132017823, composer), null, R0.a_2.a(2131100926, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, GenderTextStyles.subheading2Style, composer, 0, 1572864, 65530)

            var initialMillis = dateHolder.element
            // Zero means no date: the picker opens at the current moment with the year set to
            // 1990. dateHolder itself stays 0, so tapping apply before the picker reports a change
            // passes 0.
            if (initialMillis == 0L) {
                var calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, 1990)
                initialMillis = calendar.timeInMillis
            }
            var initialDateState = PickerDate(initialMillis)
            DateWheelPicker(0, Dc.i_2(yearRange.a, yearRange.c, 1), initialDateState, 0, false, DateSelectionUpdater(dateHolder), false, composer, 1573440, 25)

            // Row node holding the dismiss and apply buttons
            val rowMeasurePolicy = E.P_2.a(E.d_2.a, m0.d_2.a_2.j, composer, 0)
            val rowKeyHash = composer.G()
            val rowLocals = composer.n()
            // The row uses the bare modifier, not columnModifier.
            val rowMaterialized = androidx.compose.ui.c_2.c(composer, modifier)
            if (composer.l() !is a0.d_2<*>) {
                F0.t_2.q()
                throw NullPointerException()
            }
            composer.B()
            if (composer.h()) {
                composer.E(nodeFactory)
            } else {
                composer.o()
            }
            Cb.s_2.f(composer, rowMeasurePolicy, setMeasurePolicy)
            Cb.s_2.f(composer, rowLocals, setLocals)
            if (composer.h() || composer.w() != rowKeyHash) {
                r0_2.c(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Cb.s_2.f(composer, rowMaterialized, setModifier)

            val verticalPadding = 14f
            val buttonModifier = androidx.compose.foundation.layout.f_2.g(modifier, 12f, verticalPadding)
            val disabledContentColor = t0.v_2.g
            val buttonColors = X.p_2(baseColor, R0.a_2.a(2131100922, composer), baseColor, disabledContentColor)
            val buttonCornerRadius = 8f
            val buttonShape = M.f_2.a(buttonCornerRadius)

            // Remembered click handler, recreated only when onBack changes
            composer.M(1344578255)
            val dismiss = onBack
            val dismissChanged = composer.K(dismiss)
            var cachedOnClick = composer.w()
            // Besides a change in onBack, a handler is also built when composer.w() returns the
            // a_3.a value, as on the first run.
            if (dismissChanged || cachedOnClick === androidx.compose.runtime.a_2.a_3.a) {
                cachedOnClick = InvokeCallbackAction(dismiss)
                composer.q(cachedOnClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onDismissClick = cachedOnClick as () -> Unit
            composer.F()

            X.u_2.a(onDismissClick, buttonModifier, false, buttonShape, buttonColors, null, null, null, null, DobButtonContent.dismissContent, composer, 805306416, 484)

            // Tagged apply_dob. Its DateConfirmAction is built anew on each run rather than
            // remembered like the dismiss handler.
            val actionButtonModifier = ModifierTags.tag(androidx.compose.foundation.layout.f_2.g(modifier, spacing, verticalPadding), "apply_dob")
            val actionButtonColors = X.p_2(R0.a_2.a(2131100840, composer), baseColor, baseColor, disabledContentColor)
            val actionButtonShape = M.f_2.a(buttonCornerRadius)

            X.u_2.a(DateConfirmAction(onDateSelected, dateHolder), actionButtonModifier, false, actionButtonShape, actionButtonColors, null, null, null, null, DobButtonContent.applyContent, composer, 805306368, 484)

            // These two calls close the row and then the column, matching the two composer.B()
            // opens.
            composer.r()
            composer.r()
        }
    }
}
