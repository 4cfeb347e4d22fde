package app.ui.compose

import Cb.s_2

import E.P_2
import E.i_2

import F0.t_2

import W0.J_2

import X.N1_2
import X.T_2
import X.q1_2
import X.r1_2

import a0.K_2
import a0.k0_2
import a0.l1_2

import a1.z_2

import androidx.compose.runtime.j

import button.PrimaryButton

import h4.O_2

import t0.q_2
import t0.v_2

import text.styledText

import app.location.picker.GenderTextStyles

import profile.unlock.ui.VideoPlayer
import profile.unlock.ui.VideoPlayItem

/**
 * Shows one feature line: a 24-unit icon, 12 units of spacing, then the title and description as
 * one text.
 */
fun IntroFeature(
    iconRes: Int,
    title: String,
    description: String,
    composer: androidx.compose.runtime.a_2,
    changed: Int
) {
    var dirty = changed
    val composerImpl = composer.j(831072191)
    // A slot is probed only when the caller left it zero. A set slot is taken from changed as it
    // stands.
    if (changed and 0xe == 0) {
        dirty = (if (composerImpl.e(iconRes)) 4 else 2) or changed
    }
    if (changed and 0x70 == 0) {
        dirty = dirty or (if (composerImpl.K(title)) 32 else 16)
    }
    if (changed and 0x380 == 0) {
        dirty = dirty or (if (composerImpl.K(description)) 256 else 128)
    }
    // Each parameter has a 3-bit slot in dirty, and 0x2db keeps bits 0, 1, 3, 4, 6, 7 and 9. The
    // result equals 146 (2 + 16 + 128) only when every slot holds its "unchanged" value and bits 0
    // and 9 are clear. Only then does the else branch below not run.
    if (dirty and 0x2db == 146 && composerImpl.k()) {
        composerImpl.D()
    } else {
        val spacing = E.d_2.g(12f)
        val centerVertically = m0.d_2.a_2.k
        val companion = androidx.compose.ui.e_2.a_2.c
        val rowPolicy = P_2.a(spacing, centerVertically, composerImpl, 54)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.R()
        val rowModifier = androidx.compose.ui.c_2.c(composerImpl, companion)
        val constructor = L0.e_2.a_2.b_5
        if (composerImpl.a !is a0.d_2) {
            t_2.q()
            throw NullPointerException()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.E(constructor)
        } else {
            composerImpl.o()
        }
        s_2.f(composerImpl, rowPolicy, L0.e_2.a_2.f_4)
        s_2.f(composerImpl, localMap, L0.e_2.a_2.e_4)
        val setCompositeKeyHash = L0.e_2.a_2.i
        if (composerImpl.O || composerImpl.w() != compositeKeyHash) {
            com.google.android.recaptcha.internal.b_2.c(
                compositeKeyHash,
                composerImpl,
                compositeKeyHash,
                setCompositeKeyHash
            )
        }
        s_2.f(composerImpl, rowModifier, L0.e_2.a_2.c_4)
        T_2.a(
            R0.c_2.a(iconRes, composerImpl, dirty and 0xe),
            null,
            androidx.compose.foundation.layout.g_2.k(companion, 24f),
            v_2.k,
            composerImpl,
            3512,
            0
        )
        // Title is drawn in its own style, followed by the description
        val builder = W0.b_2.b_3()
        val titleStyle = J_2(
            v_2.f,
            0L,
            z_2.h,
            null,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            65530
        )
        // The title is wrapped by e() and d() on the same index, so only the title gets the white,
        // z_2.h style. The finally runs d() even when c() throws.
        val styleIndex = builder.e(titleStyle)
        try {
            builder.c(title)
        } finally {
            builder.d(styleIndex)
        }
        // The space and the description are added after the style index is passed to d(), so they
        // fall outside it.
        builder.c(" ")
        builder.c(description)
        N1_2.c(
            builder.f(),
            null,
            R0.a_2.a(2131100803, composerImpl),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            GenderTextStyles.featureText,
            composerImpl,
            0,
            0,
            131066
        )
        composerImpl.V(true)
    }
    val scope = composerImpl.Z()
    if (scope != null) {
        scope.d = { restartComposer: androidx.compose.runtime.a_2, _: Int ->
            IntroFeature(iconRes, title, description, restartComposer, D0.d_2.K(changed or 1))
        }
    }
}

/**
 * A Float listener on the progress animation calls onClick(false) only while enabled is true. A
 * tap calls onClick(true), so the Boolean tells the two paths apart.
 */
fun CTAButton(
    changed: Int,
    defaults: Int,
    composer: androidx.compose.runtime.a_2,
    modifier: androidx.compose.ui.e_2?,
    onClick: (Boolean) -> Unit,
    enabled: Boolean
) {
    val composerImpl = composer.j(-1086689909)
    var dirty: Int
    // Defaults bit 1 stands for onClick, bit 2 for enabled and bit 4 for modifier. A set bit
    // writes that slot without probing the argument.
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (composerImpl.y(onClick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (composerImpl.b(enabled)) 32 else 16)
    }
    val modifierDefault = defaults and 4
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (composerImpl.K(modifier)) 256 else 128)
    }
    // A slot filled from defaults counts as unchanged here. For example, 6 and 0x2db gives 2, 0x30
    // gives 16, and 0x180 gives 128.
    if (dirty and 0x2db == 146 && composerImpl.k()) {
        composerImpl.D()
    } else {
        val companion = androidx.compose.ui.e_2.a_2.c
        currentModifier = if (modifierDefault != 0) companion else currentModifier
        // Each M() call in this block has a matching V(false) once its stored value has been read
        // or written. Keep these paired when adding a remembered value.
        composerImpl.M(-1502655472)
        var storedProgress = composerImpl.w()
        val empty = androidx.compose.runtime.a_2.a_3.a
        if (storedProgress === empty) {
            storedProgress = j.b(0.0f)
            composerImpl.q(storedProgress)
        }
        // The progress state starts at 0 and is stored once. Later passes read back the same
        // instance from w().
        val progress = storedProgress as k0_2
        composerImpl.V(false)
        val target = progress.a()
        // The animation runs toward target using the spec built from 5000. It is labelled
        // "progressAnimation".
        val animationSpec = x.l_2.c(5000, 0, x.C_2.d, 2)
        composerImpl.M(-1502655181)
        val enabledBits = dirty and 0x70
        val onClickBits = dirty and 0xe
        // enabledBits of 32 and onClickBits of 4 are the values written when the probe above
        // returned true. Either one rebuilds the listener, so it never holds an older enabled or
        // onClick.
        val invalidListener = (if (enabledBits == 32) 1 else 0) or (if (onClickBits == 4) 1 else 0)
        var storedListener = composerImpl.w()
        if (invalidListener != 0 || storedListener === empty) {
            // enabled is read when the listener runs. It takes the value captured at the last
            // rebuild.
            storedListener = { _: Float ->
                if (enabled) {
                    onClick(false)
                }
            }
            composerImpl.q(storedListener)
        }
        val finishedListener = storedListener as (Float) -> Unit
        composerImpl.V(false)
        val progressAnimation: l1_2<Float> = x.f_2.b(
            target,
            animationSpec,
            "progressAnimation",
            finishedListener,
            composerImpl,
            3072,
            4
        )
        composerImpl.M(-1502655072)
        // The effect block captures only enabled, so only that slot forces a rebuild.
        val invalidEffect = if (enabledBits == 32) 1 else 0
        var storedEffect = composerImpl.w()
        if (invalidEffect != 0 || storedEffect === empty) {
            // The progress state is set to 1 only while enabled. That change moves the animation
            // target from 0 to 1.
            val startProgress: suspend Ic.J_2.() -> Unit = {
                if (enabled) {
                    progress.t(1.0f)
                }
            }
            storedEffect = startProgress
            composerImpl.q(storedEffect)
        }
        val effect = storedEffect as suspend Ic.J_2.() -> Unit
        composerImpl.V(false)
        // enabled is passed alongside the effect block. The block itself only acts when enabled is
        // true.
        K_2.e(enabled, effect, composerImpl)
        // currentModifier is only null when modifier was null and defaults bit 4 was clear. In
        // that case !! throws.
        val clippedModifier = r5.a_2.R(
            androidx.compose.foundation.layout.g_2.d(currentModifier!!, 1.0f),
            (composerImpl.g(r1_2.a_5) as q1_2).b
        )
        composerImpl.M(-1502654848)
        val invalidDraw = composerImpl.K(progressAnimation)
        var storedDraw = composerImpl.w()
        // The draw lambda reads progressAnimation.value when it runs. It is rebuilt only when K()
        // reports a different progressAnimation.
        if (invalidDraw || storedDraw === empty) {
            // Fills the button from the left as the progress animates
            storedDraw = { drawScope: v0.c_2 ->
                drawScope.B1()
                val width = Float.fromBits((drawScope.b() shr 32).toInt())
                val filledWidth = progressAnimation.value * width
                val overlayColor = v_2.b(v_2.f, 0.25f)
                val height = Float.fromBits((drawScope.b() and 0xffffffffL).toInt())
                v0.f_2.f0(
                    drawScope,
                    overlayColor,
                    0L,
                    (filledWidth.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                    0.0f,
                    null,
                    122
                )
            }
            composerImpl.q(storedDraw)
        }
        // The size from b() packs width in the high 32 bits and height in the low 32 bits as float
        // bits. The drawn size is packed the same way. For example, a value of 0.5 on a width of
        // 300 fills 150 by the full height.
        val drawProgress = storedDraw as (v0.c_2) -> Unit
        composerImpl.V(false)
        val drawnModifier = androidx.compose.ui.draw.a_2.c(clippedModifier, drawProgress)
        val boxPolicy = i_2.d(m0.d_2.a_2.a, false)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.R()
        val boxModifier = androidx.compose.ui.c_2.c(composerImpl, drawnModifier)
        val constructor = L0.e_2.a_2.b_5
        if (composerImpl.a !is a0.d_2) {
            t_2.q()
            throw NullPointerException()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.E(constructor)
        } else {
            composerImpl.o()
        }
        s_2.f(composerImpl, boxPolicy, L0.e_2.a_2.f_4)
        s_2.f(composerImpl, localMap, L0.e_2.a_2.e_4)
        val setCompositeKeyHash = L0.e_2.a_2.i
        if (composerImpl.O || composerImpl.w() != compositeKeyHash) {
            com.google.android.recaptcha.internal.b_2.c(
                compositeKeyHash,
                composerImpl,
                compositeKeyHash,
                setCompositeKeyHash
            )
        }
        s_2.f(composerImpl, boxModifier, L0.e_2.a_2.c_4)
        val label = G0.e_2.u(2132018177, composerImpl)
        val buttonStyle = GenderTextStyles.buttonText
        val buttonModifier = androidx.compose.foundation.layout.g_2.d(companion, 1.0f)
        composerImpl.M(-1755914495)
        // Only onClick is captured, so only its slot rebuilds the click lambda. enabled has no
        // effect on taps.
        val invalidClick = if (onClickBits == 4) 1 else 0
        var storedClick = composerImpl.w()
        if (invalidClick != 0 || storedClick === empty) {
            storedClick = { onClick(true) }
            composerImpl.q(storedClick)
        }
        val onButtonClick = storedClick as () -> Unit
        composerImpl.V(false)
        PrimaryButton(
            buttonModifier,
            label,
            0L,
            null,
            null,
            false,
            buttonStyle,
            onButtonClick,
            composerImpl,
            6,
            60
        )
        composerImpl.V(true)
    }
    // The restart lambda passes defaults through unchanged. With modifier bit 4 set, the companion
    // modifier is substituted again on each run.
    val scope = composerImpl.Z()
    if (scope != null) {
        scope.d = { restartComposer: androidx.compose.runtime.a_2, _: Int ->
            CTAButton(D0.d_2.K(changed or 1), defaults, restartComposer, currentModifier, onClick, enabled)
        }
    }
}

/**
 * Full-screen intro with a black background, a video, a gradient, a header, three feature lines
 * and the CTA. onGetStartedClick gets true on a tap and false when the progress listener fires
 * while enabled.
 */
fun IntroScreen(
    changed: Int,
    defaults: Int,
    composer: androidx.compose.runtime.a_2,
    modifier: androidx.compose.ui.e_2?,
    onGetStartedClick: (Boolean) -> Unit,
    enabled: Boolean
) {
    val composerImpl = composer.j(595697385)
    var dirty: Int
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (composerImpl.y(onGetStartedClick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val modifierDefault = defaults and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (composerImpl.K(modifier)) 32 else 16)
    }
    val enabledDefault = defaults and 4
    var currentEnabled = enabled
    if (enabledDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (composerImpl.b(enabled)) 256 else 128)
    }
    if (dirty and 0x2db == 146 && composerImpl.k()) {
        composerImpl.D()
    } else {
        val companion: androidx.compose.ui.e_2 = androidx.compose.ui.e_2.a_2.c
        if (modifierDefault != 0) {
            currentModifier = companion
        }
        // Defaults bit 4 makes enabled false. The CTA progress then never starts, and only a tap
        // calls onGetStartedClick.
        if (enabledDefault != 0) {
            currentEnabled = false
        }
        val fillMaxSize = androidx.compose.foundation.layout.g_2.c
        // modifier may be null only with defaults bit 2. Otherwise !! throws.
        val filledModifier = currentModifier!!.p(fillMaxSize)
        val black = v_2.b
        val backgroundModifier = androidx.compose.foundation.a_2.b(filledModifier, black, t0.P_2.a)
        val boxPolicy = i_2.d(m0.d_2.a_2.a, false)
        val boxKeyHash = composerImpl.P
        val boxLocalMap = composerImpl.R()
        val boxModifier = androidx.compose.ui.c_2.c(composerImpl, backgroundModifier)
        val constructor = L0.e_2.a_2.b_5
        val applier = composerImpl.a
        if (applier !is a0.d_2) {
            t_2.q()
            throw NullPointerException()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.E(constructor)
        } else {
            composerImpl.o()
        }
        val setMeasurePolicy = L0.e_2.a_2.f_4
        s_2.f(composerImpl, boxPolicy, setMeasurePolicy)
        val setLocalMap = L0.e_2.a_2.e_4
        s_2.f(composerImpl, boxLocalMap, setLocalMap)
        val setCompositeKeyHash = L0.e_2.a_2.i
        // The key hash is written when O is set or when the value stored in w() differs from P. It
        // is skipped when the two are equal.
        if (composerImpl.O || composerImpl.w() != boxKeyHash) {
            com.google.android.recaptcha.internal.b_2.c(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
        }
        val setModifier = L0.e_2.a_2.c_4
        s_2.f(composerImpl, boxModifier, setModifier)
        val videoItem = VideoPlayItem()
        VideoPlayer(videoItem, null, NoOpLambda.INSTANCE, composerImpl, 392, 2)
        // Vertical dark gradient drawn over the background
        val gradientStops = arrayOf(
            Pair(0.0f, v_2(black)),
            Pair(0.1f, v_2(v_2.b(black, 0.2f))),
            Pair(0.2f, v_2(v_2.j_2)),
            Pair(0.7f, v_2(v_2.b(black, 0.8f))),
            Pair(0.8f, v_2(black))
        )
        // Stops are positions from 0 to 1. After 0.8 the last colour, black, carries to the end.
        i_2.a(androidx.compose.foundation.a_2.a(fillMaxSize, q_2.a_2.c(gradientStops), null, 6), composerImpl, 0)
        val padding = 16f
        val paddedModifier = androidx.compose.foundation.layout.f_2.f(fillMaxSize, padding)
        val spaceBetween = E.d_2.g
        val start = m0.d_2.a_2.m
        val contentPolicy = E.l_2.a(spaceBetween, start, composerImpl, 6)
        val contentKeyHash = composerImpl.P
        val contentLocalMap = composerImpl.R()
        val contentModifier = androidx.compose.ui.c_2.c(composerImpl, paddedModifier)
        if (applier !is a0.d_2) {
            t_2.q()
            throw NullPointerException()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.E(constructor)
        } else {
            composerImpl.o()
        }
        s_2.f(composerImpl, contentPolicy, setMeasurePolicy)
        s_2.f(composerImpl, contentLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.w() != contentKeyHash) {
            com.google.android.recaptcha.internal.b_2.c(
                contentKeyHash,
                composerImpl,
                contentKeyHash,
                setCompositeKeyHash
            )
        }
        s_2.f(composerImpl, contentModifier, setModifier)
        val headerRowModifier = androidx.compose.foundation.layout.g_2.d(companion, 1.0f)
        val centerVertically = m0.d_2.a_2.k
        val headerPolicy = P_2.a(E.d_2.a, centerVertically, composerImpl, 48)
        val headerKeyHash = composerImpl.P
        val headerLocalMap = composerImpl.R()
        val headerModifier = androidx.compose.ui.c_2.c(composerImpl, headerRowModifier)
        if (applier !is a0.d_2) {
            t_2.q()
            throw NullPointerException()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.E(constructor)
        } else {
            composerImpl.o()
        }
        s_2.f(composerImpl, headerPolicy, setMeasurePolicy)
        s_2.f(composerImpl, headerLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.w() != headerKeyHash) {
            com.google.android.recaptcha.internal.b_2.c(
                headerKeyHash,
                composerImpl,
                headerKeyHash,
                setCompositeKeyHash
            )
        }
        s_2.f(composerImpl, headerModifier, setModifier)
        val logo = R0.c_2.a(2131231328, composerImpl, 0)
        val white = v_2.f
        T_2.a(
            logo,
            "Matrimony logo",
            androidx.compose.foundation.layout.g_2.k(companion, 40f),
            white,
            composerImpl,
            3512,
            0
        )
        O_2.e(androidx.compose.foundation.layout.g_2.o(companion, 8f), composerImpl)
        val top = E.d_2.c
        val titlePolicy = E.l_2.a(top, start, composerImpl, 0)
        val titleKeyHash = composerImpl.P
        val titleLocalMap = composerImpl.R()
        val titleModifier = androidx.compose.ui.c_2.c(composerImpl, companion)
        if (applier !is a0.d_2) {
            t_2.q()
            throw NullPointerException()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.E(constructor)
        } else {
            composerImpl.o()
        }
        s_2.f(composerImpl, titlePolicy, setMeasurePolicy)
        s_2.f(composerImpl, titleLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.w() != titleKeyHash) {
            com.google.android.recaptcha.internal.b_2.c(
                titleKeyHash,
                composerImpl,
                titleKeyHash,
                setCompositeKeyHash
            )
        }
        s_2.f(composerImpl, titleModifier, setModifier)
        N1_2.b(
            G0.e_2.u(2132018453, composerImpl),
            null,
            white,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            GenderTextStyles.titleText,
            composerImpl,
            384,
            0,
            65530
        )
        N1_2.b(
            G0.e_2.u(2132018532, composerImpl),
            null,
            white,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            GenderTextStyles.subtitleText,
            composerImpl,
            384,
            0,
            65530
        )
        // Five blocks are opened by B() in this function: the box, content, header, title and
        // body. Each is matched by one V(true). These two close the title column and the header
        // row.
        composerImpl.V(true)
        composerImpl.V(true)
        val bodyColumnModifier = androidx.compose.foundation.layout.g_2.d(companion, 1.0f)
        val bodyPolicy = E.l_2.a(top, start, composerImpl, 0)
        val bodyKeyHash = composerImpl.P
        val bodyLocalMap = composerImpl.R()
        val bodyModifier = androidx.compose.ui.c_2.c(composerImpl, bodyColumnModifier)
        if (applier !is a0.d_2) {
            t_2.q()
            throw NullPointerException()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.E(constructor)
        } else {
            composerImpl.o()
        }
        s_2.f(composerImpl, bodyPolicy, setMeasurePolicy)
        s_2.f(composerImpl, bodyLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.w() != bodyKeyHash) {
            com.google.android.recaptcha.internal.b_2.c(
                bodyKeyHash,
                composerImpl,
                bodyKeyHash,
                setCompositeKeyHash
            )
        }
        s_2.f(composerImpl, bodyModifier, setModifier)
        N1_2.c(
            styledText(G0.e_2.u(2132018131, composerImpl)),
            null,
            white,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            GenderTextStyles.bodyText,
            composerImpl,
            384,
            0,
            131066
        )
        // The feature list starts 16 units below the body text. Later features are 12 apart, with
        // 24 before the CTA.
        O_2.e(androidx.compose.foundation.layout.g_2.k(companion, padding), composerImpl)
        IntroFeature(
            2131231221,
            G0.e_2.u(2132017915, composerImpl),
            G0.e_2.u(2132019306, composerImpl),
            composerImpl,
            0
        )
        val featureSpacing = 12f
        O_2.e(androidx.compose.foundation.layout.g_2.k(companion, featureSpacing), composerImpl)
        IntroFeature(
            2131231219,
            G0.e_2.u(2132018454, composerImpl),
            G0.e_2.u(2132017331, composerImpl),
            composerImpl,
            0
        )
        O_2.e(androidx.compose.foundation.layout.g_2.k(companion, featureSpacing), composerImpl)
        IntroFeature(
            2131231220,
            G0.e_2.u(2132017916, composerImpl),
            G0.e_2.u(2132019890, composerImpl),
            composerImpl,
            0
        )
        O_2.e(androidx.compose.foundation.layout.g_2.k(companion, 24f), composerImpl)
        // The onClick slot (0xe) is passed as it is. The enabled slot moves down 3 bits, from
        // 0x380 to 0x70, to fit the CTA's slot layout. For example, 0x100 becomes 0x20. Defaults
        // of 4 makes the CTA use the companion modifier in place of the null argument.
        CTAButton(
            (dirty and 0xe) or ((dirty shr 3) and 0x70),
            4,
            composerImpl,
            null,
            onGetStartedClick,
            currentEnabled
        )
        // These close the body column, the content column and the outer box, in that order.
        composerImpl.V(true)
        composerImpl.V(true)
        composerImpl.V(true)
    }
    val scope = composerImpl.Z()
    if (scope != null) {
        scope.d = { restartComposer: androidx.compose.runtime.a_2, _: Int ->
            IntroScreen(
                D0.d_2.K(changed or 1),
                defaults,
                restartComposer,
                currentModifier,
                onGetStartedClick,
                currentEnabled
            )
        }
    }
}
