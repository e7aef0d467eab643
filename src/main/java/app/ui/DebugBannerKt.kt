/*
 * Wraps caller content with an optional text banner. DebugBanner fills in defaults for its
 * optional arguments, takes the text and color from bannerStyle and forwards everything to
 * DebugBannerText, remapping its per-argument bit flags. DebugBannerText either just invokes
 * content, or lays out a box around content and draws the text over it when the text is nonempty
 * and isBannerVisible returns true. Each function registers a restart lambda that calls back into
 * it, through restartDebugBanner, restartDebugBannerTextContent or updateDebugBannerText, with bit
 * 0 of changed set.
 */
package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.e_2
import app.util.d_2
import j2.e4_2
import androidx.compose.ui.graphics.Color
import o1.d5_2
import o1.n3_2
import o1.o_2
import o1.v5_2
import o1.y_2
import androidx.compose.ui.text.font.FontWeight
import app.state.f_2

/**
 * Draws [content] with a small banner showing the text of [bannerStyle] on its background color.
 */
fun DebugBanner(
    bannerStyle: BannerStyle,
    modifier: e_2,
    shape: e4_2,
    alignment: c2.e_2,
    textColor: Long,
    content: (o_2, Int) -> Unit,
    composer: o_2,
    changed: Int,
    defaultsComposer: Int
) {
    var modifier = modifier
    var shape = shape
    var alignment = alignment
    var textColor = textColor
    // dirty packs one slot per parameter, in parameter order: bannerStyle at 6, modifier at 48,
    // shape at 384, alignment at 3072, textColor at 24576 and content at 196608, while bit 0 is
    // kept from changed.
    var dirty = changed
    val composer = composer.i(1788773183)
    // A slot the caller left at 0 becomes 4 when the composer.W, f or F check on that argument
    // returns true, and 2 otherwise, while a defaulted argument gets the full slot (6, 48, ...);
    // for example, changed 0 with a true check on bannerStyle gives dirty 4.
    if ((defaultsComposer and 1) != 0) dirty = changed or 6
    else if ((changed and 6) == 0) dirty = (if (composer.W(bannerStyle)) 4 else 2) or changed
    if ((defaultsComposer and 2) != 0) dirty = dirty or 48
    else if ((changed and 48) == 0) dirty = dirty or (if (composer.W(modifier)) 32 else 16)
    // The shape slot has no full-slot case for a default: it becomes 256 only when shape is not
    // defaulted and composer.W(shape) is true, and 128 otherwise.
    if ((changed and 384) == 0) dirty = dirty or (if ((defaultsComposer and 4) == 0
        && composer.W(shape)
    ) 256 else 128)
    if ((defaultsComposer and 8) != 0) dirty = dirty or 3072
    else if ((changed and 3072) == 0) dirty = dirty or (if (composer.W(alignment)) 2048 else 1024)
    if ((defaultsComposer and 16) != 0) dirty = dirty or 24576
    else if ((changed and 24576) == 0) dirty = dirty or (if (composer.f(textColor)) 16384 else 8192)
    if ((defaultsComposer and 32) != 0) dirty = dirty or 196608
    else if ((changed and 196608) == 0) dirty = dirty or (if (composer.F(content)) 131072 else 65536)
    // 74899 selects bit 0 plus the low bit of each slot (2, 16, 128, 1024, 8192, 65536), so
    // equality with 74898 needs every low bit set and bit 0 clear, and any slot holding 4, 32, 256
    // and so on sends the call to the else branch.
    if ((dirty and 74899) == 74898 && composer.j()) {
        composer.L()
    } else {
        composer.G()
        // Bit 0 is set by restartDebugBanner (changed or 1); with it set and composer.Q() false,
        // the captured values stand and only a defaulted shape slot is cleared.
        if ((changed and 1) != 0 && !composer.Q()) {
            composer.L()
            if ((defaultsComposer and 4) != 0) dirty = dirty and 896.inv()
        } else {
            if ((defaultsComposer and 2) != 0) modifier = e_2.c
            if ((defaultsComposer and 4) != 0) {
                val cornerRadius = 20f
                // The default shape gets corner arguments 0, 20 dp, 20 dp, 0 and flag 9, and its
                // slot is cleared with 896 (bits 7 to 9) because the 128 set above did not come
                // from this value.
                shape = r0.h_2.f(0.0f, Dp.p(cornerRadius), Dp.p(cornerRadius), 0.0f, 9, null)
                dirty = dirty and 896.inv()
            }
            if ((defaultsComposer and 8) != 0) alignment = c2.e_2.a.o()
            if ((defaultsComposer and 16) != 0) textColor = Color.b.i()
        }
        composer.y()
        if (y_2.P())
            y_2.Y(1788773183, dirty, -1,
                "id.kompas.app.refactor.presentation.view.compose.atom.DebugBanner (DebugBanner.kt:32)",
            )
        val bannerText = bannerStyle.text
        val bannerColor = bannerStyle.color
        // DebugBannerText has an extra color parameter before shape, so each slot after modifier
        // moves up three bits: modifier stays at 112, and shape, alignment, textColor and content
        // move from bits 7 to 18 to bits 10 to 21 (shape 256 becomes 2048). The text and color
        // slots stay 0 because both come from bannerStyle, and defaultsComposer is 0 because all
        // defaults are already filled in.
        val shifted = dirty shl 3
        DebugBannerText(bannerText = bannerText, modifier = modifier, color = bannerColor, shape = shape, alignment = alignment, textColor = textColor, content = content, composer = composer,
            changed = (dirty and 112) or (shifted and 7168) or (shifted and 57344) or (shifted and 458752) or (shifted and 3670016), defaultsComposer = 0)
        if (y_2.P()) y_2.X()
    }
    // Restart the group with the same arguments on recomposition
    val restartGroup = composer.m()
    if (restartGroup != null)
        restartGroup.a { restartComposer, groupChanged ->
            restartDebugBanner(bannerStyle,
                modifier = modifier,
                shape = shape,
                alignment = alignment,
                textColor = textColor,
                content = content,
                changed = changed,
                defaultsComposer = defaultsComposer,
                composer = restartComposer,
                groupChanged = groupChanged,
            )
        }
}

/**
 * Draws [content] and, while enabled, [bannerText] over it.
 */
fun DebugBannerText(
    bannerText: String,
    modifier: e_2,
    color: Long,
    shape: e4_2,
    alignment: c2.e_2,
    textColor: Long,
    content: (o_2, Int) -> Unit,
    composer: o_2,
    changed: Int,
    defaultsComposer: Int
) {
    var modifier = modifier
    var color = color
    var shape = shape
    var alignment = alignment
    var textColor = textColor
    // The slots follow DebugBanner's, with color added third: bannerText 6, modifier 48, color
    // 384, shape 3072, alignment 24576, textColor 196608 and content 1572864.
    var dirty = changed
    val composer = composer.i(1469948674)
    if ((defaultsComposer and 1) != 0) dirty = changed or 6
    else if ((changed and 6) == 0) dirty = (if (composer.W(bannerText)) 4 else 2) or changed
    if ((defaultsComposer and 2) != 0) dirty = dirty or 48
    else if ((changed and 48) == 0) dirty = dirty or (if (composer.W(modifier)) 32 else 16)
    if ((defaultsComposer and 4) != 0) dirty = dirty or 384
    else if ((changed and 384) == 0) dirty = dirty or (if (composer.f(color)) 256 else 128)
    // As in DebugBanner, a defaulted shape gets 1024, never the full 3072.
    if ((changed and 3072) == 0) dirty = dirty or (if ((defaultsComposer and 8) == 0
        && composer.W(shape)
    ) 2048 else 1024)
    if ((defaultsComposer and 16) != 0) dirty = dirty or 24576
    else if ((changed and 24576) == 0) dirty = dirty or (if (composer.W(alignment)) 16384 else 8192)
    if ((defaultsComposer and 32) != 0) dirty = dirty or 196608
    else if ((changed and 196608) == 0) dirty = dirty or (if (composer.f(textColor)) 131072 else 65536)
    if ((defaultsComposer and 64) != 0) dirty = dirty or 1572864
    else if ((changed and 1572864) == 0) dirty = dirty or (if (composer.F(content)) 1048576 else 524288)
    // 599187 is bit 0 plus the low bit of each of the seven slots up to 524288, and the same rule
    // as in DebugBanner applies.
    if ((dirty and 599187) == 599186 && composer.j()) {
        composer.L()
    } else {
        composer.G()
        if ((changed and 1) != 0 && !composer.Q()) {
            composer.L()
            // A defaulted shape slot is cleared with 7168, which covers bits 10 to 12.
            if ((defaultsComposer and 8) != 0) dirty = dirty and 7168.inv()
        } else {
            if ((defaultsComposer and 2) != 0) modifier = e_2.c
            if ((defaultsComposer and 4) != 0) color = Color.b.f()
            if ((defaultsComposer and 8) != 0) {
                val cornerRadius = 20f
                shape = r0.h_2.f(0.0f, Dp.p(cornerRadius), Dp.p(cornerRadius), 0.0f, 9, null)
                dirty = dirty and 7168.inv()
            }
            if ((defaultsComposer and 16) != 0) alignment = c2.e_2.a.o()
            if ((defaultsComposer and 32) != 0) textColor = Color.b.i()
        }
        composer.y()
        if (y_2.P()) y_2.Y(1469948674, dirty, -1,
            "id.kompas.app.refactor.presentation.view.compose.atom.DebugBanner (DebugBanner.kt:56)",
        )
        // composer.X(1355568811) is matched by composer.R() on both branches below.
        composer.X(1355568811)
        // (dirty shr 18) and 14 moves the content slot from bits 19 to 21 down to bits 1 to 3 for
        // the lambda's own changed, so 1048576 becomes 4.
        if (!d_2.c()) {
            // Banner disabled: only the content is drawn
            content.invoke(composer, (dirty shr 18) and 14)
            composer.R()
            if (y_2.P()) y_2.X()
            // This path registers restartDebugBannerTextContent and returns on both branches, so
            // the restart code at the end of the function runs only after the box path.
            val restartGroup = composer.m()
            if (restartGroup != null) {
                restartGroup.a { restartComposer, groupChanged ->
                    restartDebugBannerTextContent(bannerText = bannerText,
                        modifier = modifier,
                        color = color,
                        shape = shape,
                        alignment = alignment, textColor = textColor,
                        content = content,
                        changed = changed,
                        defaultsComposer = defaultsComposer,
                        composer = restartComposer,
                        groupChanged = groupChanged)
                }
                return
            }
            return
        }
        composer.R()
        // With the banner enabled, content is always drawn; the banner text only when bannerText
        // is not empty.
        run {
            // enabled is the Boolean holder that isBannerVisible reads below, and it is obtained
            // on each pass through the box path.
            val enabled = d5_2.a(f_2.a_2.a.g(),
                false, null, composer, 48, 2)
            // The box's policy uses the fixed c2.e_2.a.o() value; the alignment parameter only
            // reaches the banner text's modifier.
            val measurePolicy = j0.n_2.i(c2.e_2.a.o(), false)
            val hashCode = o1.i_2.b(composer, 0).hashCode()
            val compositionLocals = composer.t()
            val modifierFinal = androidx.compose.ui.c_2.f(composer, modifier)
            val factory = d3.g_2.C0
            val factoryCtor = factory.a()
            if (composer.l() == null) o1.i_2.d()
            composer.I()
            // composer.k(factoryCtor) runs only when composer.g() is true, and composer.u() runs
            // otherwise; after that, the v5_2.e calls apply the measure policy, the composition
            // locals and the modifier through the factory's setters.
            if (composer.g()) composer.k(factoryCtor)
            else composer.u()
            val composer2 = v5_2.b(composer)
            v5_2.e(composer2, measurePolicy, factory.e())
            v5_2.e(composer2, compositionLocals, factory.g())
            val setCompositeKeyHash = factory.b()
            // The hash from o1.i_2.b is written only when composer2.g() is true or composer2.D()
            // differs from it, so an unchanged hash is not written again.
            if (composer2.g() || composer2.D() != hashCode) {
                composer2.v(hashCode)
                composer2.N(hashCode, setCompositeKeyHash)
            }
            v5_2.e(composer2, modifierFinal, factory.f())
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // Content is invoked before the banner text, so the text is emitted after it, using
            // the same slot shift as the early path.
            content.invoke(composer, (dirty shr 18) and 14)
            composer.X(1628525309)
            // The length check runs first, so for empty text the enabled holder is never read.
            if (bannerText.length > 0 && isBannerVisible(enabled))
                // The flags pass the text slot through unchanged (dirty and 14) and move the
                // textColor slot from bits 16 to 18 down to bits 7 to 9 with shr 9, so 131072
                // becomes 256; 199680 is a constant added to them.
                k1.t2_2.b(
                    bannerText,
                    androidx.compose.foundation.layout.e_2.o(androidx.compose.foundation.a_2.d(boxScope.h(g2.f_2.a(e_2.c, shape), alignment), color,
                        null, 2, null), Dp.p(12f), Dp.p(2f)),  // Custom spacing
                    textColor,
                    a4.y_2.i(9),
                    null,
                    FontWeight.Bold,
                    null, 0L, null, null, 0L, 0, false, 1, 0, null, null,
                    composer,
                    (dirty and 14) or 199680 or ((dirty shr 9) and 896),
                    3072,
                    122832,
                )
            composer.R()
            composer.x()
        }
        if (y_2.P()) y_2.X()
    }
    // Restart the group with the same arguments on recomposition
    val restartGroup = composer.m()
    if (restartGroup != null)
        // This point is reached only on the box path, because the early path has already returned.
        restartGroup.a { restartComposer, groupChanged ->
            updateDebugBannerText(bannerText = bannerText,
                modifier = modifier,
                color = color,
                shape = shape,
                alignment = alignment, textColor = textColor,
                content = content,
                changed = changed,
                defaultsComposer = defaultsComposer,
                composer = restartComposer,
                groupChanged = groupChanged)
        }
}

fun restartDebugBanner(
    bannerStyle: BannerStyle,
    modifier: e_2,
    shape: e4_2,
    alignment: c2.e_2,
    textColor: Long,
    content: (o_2, Int) -> Unit,
    changed: Int,
    defaultsComposer: Int,
    composer: o_2,
    groupChanged: Int
): Unit {
    // Runs DebugBanner again with the original changed, with bit 0 added before n3_2.a, and the
    // original defaultsComposer, which leads into the branch that keeps the captured values.
    DebugBanner(bannerStyle, modifier, shape, alignment, textColor, content, composer, n3_2.a(changed or 1), defaultsComposer)
    return Unit
}

fun restartDebugBannerTextContent(
    bannerText: String,
    modifier: e_2,
    color: Long,
    shape: e4_2,
    alignment: c2.e_2,
    textColor: Long,
    content: (o_2, Int) -> Unit,
    changed: Int,
    defaultsComposer: Int,
    composer: o_2,
    groupChanged: Int
): Unit {
    // Used by DebugBannerText's content-only path and does the same as updateDebugBannerText.
    DebugBannerText(bannerText, modifier, color, shape, alignment, textColor, content, composer, n3_2.a(changed or 1), defaultsComposer)
    return Unit
}

fun isBannerVisible(enabled: o1.q5_2<Boolean>): Boolean {
    // Returns the holder's current value; DebugBannerText calls this only when bannerText is
    // nonempty.
    return enabled.getValue_2()
}

fun updateDebugBannerText(
    bannerText: String,
    modifier: e_2,
    color: Long,
    shape: e4_2,
    alignment: c2.e_2,
    textColor: Long,
    content: (o_2, Int) -> Unit,
    changed: Int,
    defaultsComposer: Int,
    composer: o_2,
    groupChanged: Int
): Unit {
    // Runs DebugBannerText again with bit 0 added to changed, for the box path.
    DebugBannerText(bannerText, modifier, color, shape, alignment, textColor, content, composer, n3_2.a(changed or 1), defaultsComposer)
    return Unit
}
