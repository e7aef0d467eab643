/*
 * Text span that paints spanned text with a Compose shader brush at a fixed alpha. The caller sets
 * size once the text bounds are known; the shader is derived from that snapshot state and is null
 * while the size is unspecified or empty, e.g. 0 x 20.
 */
package compose.render

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import app.textspan.TextPaintUtils

class ShaderSpan(private val shaderBrush: ShaderBrush, private val alpha: Float) : CharacterStyle(),
    UpdateAppearance {

    var size: Size
        get() = sizeState.value
        set(value) {
            this.sizeState.value = value
        }
    private val sizeState = mutableStateOf(Size.Unspecified)

    // No shader until a concrete, non-empty size is known
    private val shaderState = derivedStateOf {
        if (size == Size.Unspecified || size.isEmpty()) {
            null
        } else {
            shaderBrush.createShader(size)
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        TextPaintUtils.applyAlpha(textPaint, alpha)
        // Until a usable size is set this clears any shader on the paint.
        textPaint.shader = shaderState.value
    }
}
