/*
 * Shows a dialog whose body is supplied by the caller, and emits nothing while visible is false.
 * KompasDialog folds each argument into a dirty bit set and fills in every argument flagged in
 * defaultBits. It then passes onDismissRequest, and properties built from the two dismiss flags,
 * to a_2.a. Alongside them goes a lambda that builds a container from the corner, color,
 * dialogWidth and maxHeight values, and inside it a layout node that hosts content. The function
 * closes by registering a lambda that replays the call through updateKompasDialog with the same
 * arguments.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import d0.i2_2
import d3.g_2
import f4.a_2
import f4.k_2
import j0.c0_2
import j0.d0_2
import k1.m_2
import o1.i_2
import o1.n3_2
import o1.o_2
import o1.v5_2
import o1.y_2
import theme.KompasTheme
import w1.h_2

/**
 * Bit i of defaultBits (1 shl i) marks argument i as omitted, from visible at bit 0 to content at
 * bit 9. changed carries a slot for each argument, starting at bit 1 and moving up three bits per
 * argument, and also carries its own bit 0.
 */
fun KompasDialog(
    visible: Boolean,
    onDismissRequest: Function0<Unit>,
    containerColor: Long,
    cornerRadius: Float,
    dialogWidth: Float,
    cardWidth: Float,
    maxHeight: Float,
    dismissOnBackPress: Boolean,
    dismissOnClickOutside: Boolean,
    content: Function3<c0_2, o_2, Int, Unit>,
    composer: o_2,
    changed: Int,
    defaultBits: Int
) {
    // These are copied into vars so the default branch can overwrite them; the values after
    // defaulting are what the lambda at the end passes back in.
    var containerColor: Long = containerColor
    var cornerRadius: Float = cornerRadius
    var dialogWidth: Float = dialogWidth
    var cardWidth: Float = cardWidth
    var maxHeight: Float = maxHeight
    var dismissOnBackPress: Boolean = dismissOnBackPress
    var dismissOnClickOutside: Boolean = dismissOnClickOutside
    // The same key 250088450 is passed to y_2.Y further down.
    val composer = composer.i(250088450)
    // The slot for visible is mask 6. If the argument is defaulted, 6 is ORed in. If the caller
    // left the slot at zero, composer.b(visible) picks 4 or 2. Otherwise the caller's bits are
    // kept. Each following line repeats this with the mask shifted three bits left, ending at
    // 805306368 for content.
    var dirty = if ((defaultBits and 1) != 0) changed or 6 else if ((changed and 6) == 0) (if (composer.b(visible)) 4 else 2) or changed else changed
    dirty = if ((defaultBits and 2) != 0) dirty or 48 else if ((changed and 48) == 0) (if (composer.F(onDismissRequest)) 32 else 16) or dirty else dirty
    // containerColor has no defaulted shortcut: when bit 4 of defaultBits is set its slot gets
    // 128, and the default branch later clears that slot.
    dirty = if ((changed and 384) == 0) (if ((defaultBits and 4) == 0 && composer.f(containerColor)) 256 else 128) or dirty else dirty
    dirty = if ((defaultBits and 8) != 0) dirty or 3072 else if ((changed and 3072) == 0) (if (composer.c(cornerRadius)) 2048 else 1024) or dirty else dirty
    dirty = if ((defaultBits and 16) != 0) dirty or 24576 else if ((changed and 24576) == 0) (if (composer.c(dialogWidth)) 16384 else 8192) or dirty else dirty
    dirty = if ((defaultBits and 32) != 0) dirty or 196608 else if ((changed and 196608) == 0) (if (composer.c(cardWidth)) 131072 else 65536) or dirty else dirty
    dirty = if ((defaultBits and 64) != 0) dirty or 1572864 else if ((changed and 1572864) == 0) (if (composer.c(maxHeight)) 1048576 else 524288) or dirty else dirty
    dirty = if ((defaultBits and 128) != 0) dirty or 12582912 else if ((changed and 12582912) == 0) (if (composer.b(dismissOnBackPress)) 8388608 else 4194304) or dirty else dirty
    dirty = if ((defaultBits and 256) != 0) dirty or 100663296 else if ((changed and 100663296) == 0) (if (composer.b(dismissOnClickOutside)) 67108864 else 33554432) or dirty else dirty
    dirty = if ((defaultBits and 512) != 0) dirty or 805306368 else if ((changed and 805306368) == 0) (if (composer.F(content)) 536870912 else 268435456) or dirty else dirty
    // 306783379 is bit 0 plus the lower bit of each of the ten slots (2, 16, 128, ...). The test
    // passes only when bit 0 is clear and every slot has that lower bit set. A slot holding 2 or 6
    // passes; visible reporting 4 fails the test, so the body runs. Only on a pass, and if
    // composer.j() is also true, does composer.L() replace the body.
    if ((dirty and 306783379) == 306783378 && composer.j()) {
        composer.L()
    } else {
        composer.G()
        // Defaults are filled in only when bit 0 of changed is clear or composer.Q() is true;
        // otherwise composer.L() runs and the incoming values stand.
        if ((changed and 1) == 0 || composer.Q()) {
            if ((defaultBits and 4) != 0) {
                containerColor = composer.O(KompasTheme.localColors()).palette().background()
                // Once the theme color is taken, containerColor's slot (mask 896) is zeroed in
                // dirty.
                dirty = dirty and 896.inv()
            }
            if ((defaultBits and 8) != 0) {
                cornerRadius = androidx.compose.ui.unit.Dp.p(10f)
            }
            if ((defaultBits and 16) != 0) {
                // dialogWidth defaults to 16 dp and cardWidth to 24 dp. Neither is used as a width
                // directly; each is handed to PaddingKt.n in one of the modifier chains below.
                dialogWidth = androidx.compose.ui.unit.Dp.p(16f)
            }
            if ((defaultBits and 32) != 0) {
                cardWidth = androidx.compose.ui.unit.Dp.p(24f)
            }
            if ((defaultBits and 64) != 0) {
                maxHeight = androidx.compose.ui.unit.Dp.p(360f)
            }
            if ((defaultBits and 128) != 0) {
                dismissOnBackPress = true
            }
            if ((defaultBits and 256) != 0) {
                dismissOnClickOutside = true
            }
        } else {
            composer.L()
            if ((defaultBits and 4) != 0) {
                dirty = dirty and 896.inv()
            }
        }
        composer.y()
        // Each y_2.Y here is matched by the y_2.X at the end of the same branch, and both are
        // gated by y_2.P().
        if (y_2.P()) {
            y_2.Y(250088450, dirty, -1, "id.kompas.app.refactor.presentation.view.compose.atom.KompasDialog (KompasDialog.kt:41)")
        }
        // When visible is false nothing is emitted, but the lambda at the end is still registered.
        if (visible) {
            val properties = k_2(dismissOnBackPress, dismissOnClickOutside, false)
            // Copying into vals lets the nested lambdas capture the values after defaulting rather
            // than the mutable vars.
            val dialogMax = maxHeight
            val corner = cornerRadius
            val dialogWidthPx = dialogWidth
            val cardWidthPx = cardWidth
            val cardContainer = containerColor
            a_2.a(onDismissRequest, properties, h_2.e(-1478971760, true, { composer: o_2, changed: Int ->
                if ((changed and 3) == 2 && composer.j()) {
                    composer.L()
                } else {
                    if (y_2.P()) {
                        y_2.Y(-1478971760, changed, -1, "id.kompas.app.refactor.presentation.view.compose.atom.KompasDialog.<anonymous> (KompasDialog.kt:51)")
                    }
                    // The shape comes from the resolved cornerRadius (10 dp by default).
                    val shape = r0.h_2.d(corner)
                    val colors = m_2.a.b(cardContainer, 0L, 0L, 0L, composer, m_2.b shl 12, 14)
                    // The outer chain runs Modifier.c through PaddingKt.n with dialogWidth, then
                    // SizeKt.v with 0.0f and maxHeight, then PaddingKt.p with 0 dp; maxHeight
                    // enters only here.
                    k1.o_2.a(PaddingKt.p(SizeKt.v(PaddingKt.n(Modifier.c, dialogWidthPx), 0.0f, dialogMax, 1, null), androidx.compose.ui.unit.Dp.p(0f), 0.0f, 2, null), shape, colors, null, null, h_2.e(412996190, true, { scope: c0_2, composer: o_2, changed: Int ->
                        if ((changed and 17) == 16 && composer.j()) {
                            composer.L()
                        } else {
                            if (y_2.P()) {
                                y_2.Y(412996190, changed, -1, "id.kompas.app.refactor.presentation.view.compose.atom.KompasDialog.<anonymous>.<anonymous> (KompasDialog.kt:59)")
                            }
                            // This chain starts again from Modifier.c, so dialogWidth does not
                            // carry inside; cardWidth is applied through PaddingKt.n before
                            // SizeKt.h.
                            var p = i2_2.i(Modifier.c, i2_2.d(0, composer, 0, 1), false, null, false, 14, null)
                            p = SizeKt.h(PaddingKt.n(p, cardWidthPx), 0.0f, 1, null)
                            val center = c2.e_2.a.k()
                            val contentFn = content
                            val measurePolicy = j0.y_2.a(j0.f_2.a.j(), center, composer, 48)
                            val compositeKeyHash = java.lang.Long.hashCode(i_2.b(composer, 0))
                            val currentCompositionLocalScope = composer.t()
                            val modifierScope = androidx.compose.ui.c_2.f(composer, p)
                            val factory = g_2.C0.a()
                            if (composer.l() == null) {
                                i_2.d()
                            }
                            // Everything the node needs (measure policy, hash, local scope,
                            // modifier) is computed before composer.I(), and content must run
                            // between composer.I() and composer.x().
                            composer.I()
                            if (composer.g()) {
                                composer.k(factory)
                            } else {
                                composer.u()
                            }
                            val composer2 = v5_2.b(composer)
                            v5_2.e(composer2, measurePolicy, g_2.C0.e())
                            v5_2.e(composer2, currentCompositionLocalScope, g_2.C0.g())
                            // The hash is written again only when composer2.g() is true or the
                            // stored value differs from the current hash.
                            val compositeKeyHashed = composer2.g() || composer2.D() != Integer.valueOf(compositeKeyHash)
                            if (compositeKeyHashed) {
                                composer2.v(Integer.valueOf(compositeKeyHash))
                                composer2.N(Integer.valueOf(compositeKeyHash), g_2.C0.b())
                            }
                            v5_2.e(composer2, modifierScope, g_2.C0.f())
                            // content receives d0_2.a and 6, not the scope value passed to this
                            // lambda.
                            contentFn.invoke(d0_2.a, composer, 6)
                            composer.x()
                            if (y_2.P()) {
                                y_2.X()
                            }
                        }
                        Unit
                    }, composer, 54) as Function3<c0_2, o_2, Int, Unit>, composer, 196608, 24)
                    if (y_2.P()) {
                        y_2.X()
                    }
                }
                Unit
            }, composer, 54) as Function2<o_2, Int, Unit>, composer, ((dirty shr 3) and 14) or 384, 0)
        }
        if (y_2.P()) {
            y_2.X()
        }
    }
    // This is reached on every path, including the one where composer.L() replaced the body.
    val scopeUpdate = composer.m()
    if (scopeUpdate != null) {
        scopeUpdate.a { composer, force ->
            updateKompasDialog(visible, onDismissRequest, containerColor, cornerRadius, dialogWidth, cardWidth, maxHeight, dismissOnBackPress, dismissOnClickOutside, content, changed, defaultBits, composer, force)
        }
    }
}

/**
 * force is accepted but never read; the function only forwards to KompasDialog.
 */
fun updateKompasDialog(
    visible: Boolean,
    onDismissRequest: Function0<Unit>,
    containerColor: Long,
    cornerRadius: Float,
    dialogWidth: Float,
    cardWidth: Float,
    maxHeight: Float,
    dismissOnBackPress: Boolean,
    dismissOnClickOutside: Boolean,
    content: Function3<c0_2, o_2, Int, Unit>,
    changed: Int,
    defaultBits: Int,
    composer: o_2,
    force: Int
) {
    // Bit 0 is ORed into changed before n3_2.a, while defaultBits is forwarded unchanged.
    KompasDialog(visible, onDismissRequest, containerColor, cornerRadius, dialogWidth, cardWidth, maxHeight, dismissOnBackPress, dismissOnClickOutside, content, composer, n3_2.a(changed or 1), defaultBits)
}
