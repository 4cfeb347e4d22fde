package matrimony.ui.callbacks

import androidx.compose.runtime.Composer

object ScaffoldContentLambda : (E.K_2, Composer, Int) -> Unit {

    override fun invoke(
        innerPadding: E.K_2,
        composer: Composer,
        changed: Int
    ) {
        var flags = changed
        // If the caller left innerPadding's state unset, it is compared here: 4 marks it changed,
        // 2 unchanged.
        val skip = (changed and 0xE) == 0
        if (skip) {
            flags = changed or if (composer.changed(innerPadding)) 4 else 2
        }

        // Bits masked by 0x5B equal to 18 mean nothing changed, so the group is skipped when the
        // composer allows it.
        if ((flags and 0x5B) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val columnModifier = androidx.compose.foundation.layout.f_2.e(
            androidx.compose.foundation.layout.g_2.c,
            innerPadding
        )

        val columnMeasure = E.i_2.d(
            m0.d_2.a_2.e,
            false
        )

        val compositeKey = composer.compoundKeyHash
        val density = composer.currentCompositionLocalMap

        val layoutModifier = androidx.compose.ui.c_2.c(
            composer,
            columnModifier
        )

        val updaterToken = L0.e_2.a_2.b_5

        val applier = composer.applier
        // The node can only be emitted into this applier type. Any other type fails before a node
        // is started.
        if (applier !is a0.d_2) {
            F0.t_2.q()
            throw NullPointerException()
        }
        // A node is created on first insertion and reused afterward. The setters below then apply
        // the measure policy, locals, key and modifier.
        composer.startReusableNode()

        if (composer.inserting) {
            composer.createNode(updaterToken)
        } else {
            composer.useNode()
        }

        Cb.s_2.f(
            composer,
            columnMeasure,
            L0.e_2.a_2.f_4
        )

        Cb.s_2.f(
            composer,
            density,
            L0.e_2.a_2.e_4
        )

        val keyUpdater = L0.e_2.a_2.i
        // The composite key is rewritten only on insertion or when the remembered value differs.
        if (composer.inserting || composer.rememberedValue() != compositeKey) {
            A.r0_2.c(compositeKey, composer, compositeKey, keyUpdater)
        }

        Cb.s_2.f(
            composer,
            layoutModifier,
            L0.e_2.a_2.c_4
        )

        X.Y0_2.a(
            null,
            0L,
            0f,
            0L,
            0,
            composer,
            0,
            31
        )

        composer.endNode()
    }
}
