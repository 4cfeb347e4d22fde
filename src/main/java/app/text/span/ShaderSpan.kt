/*
 * Paints spanned text with a shader built from a brush, at a given alpha. The shader comes from a
 * cached store derived from shaderState, which starts at a sentinel value, so no shader exists
 * until that state receives a real, non-empty value. On each draw, updateDrawState applies the
 * alpha, then sets whatever shader the store currently holds.
 */
package app.text.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.k_2
import brush.ShaderBrush
import geometry.ColorValue
import layout.SpacerComposable
import state.StateFactory
import app.util.ComposeStateFactory

class ShaderSpan(val brush: ShaderBrush, val alpha: Float) : CharacterStyle(), UpdateAppearance {
    // 0x7FC000007FC00000: both packed halves are NaN, i.e. not set yet
    val shaderState = k_2.a(
        ColorValue(9205357640488583168L),
        StateFactory.policy
    )
    /**
     * Yields null while the state holds the initial sentinel or an empty value; otherwise the
     * brush builds a shader from the packed value.
     */
    val shader = ComposeStateFactory.createCachedStore {
        if (shaderState.value.packedValue != 9205357640488583168L && !ColorValue.isEmpty(shaderState.value.packedValue)) {
            return@createCachedStore brush.createShader(shaderState.value.packedValue)
        }
        null
    }
    override fun updateDrawState(paint: TextPaint) {
        SpacerComposable.applyAlpha(paint, alpha)
        // A null shader clears any shader previously set on the paint, so text draws without one
        // until the state is filled.
        paint.shader = shader.value as Shader?
    }
}
