/*
 * Builds an error screen in one function, ErrorScreen, which hands o1_2.a three lambdas. The top
 * lambda shows an image and a clickable back icon that calls onBackPressed. The bottom lambda
 * shows a row with an optional copy button and a primary button, wired to onCopyClick and
 * onPrimaryClick. The body lambda shows errorMessage in a bordered box with two scroll states.
 * ErrorScreen first folds each argument's comparison into a dirty bit mask and skips the body when
 * that mask shows nothing changed, then registers a restart lambda that calls it again with the
 * same arguments.
 */
@file:JvmName("ErrorScreenKt")

package app.ui.error

import androidx.compose.foundation.layout.f_2
import androidx.compose.ui.c_2
import androidx.compose.ui.e_2
import app.compose.layout.h_2
import d0.a1_2
import d0.i2_2
import d0.m_2
import d0.u_2
import d3.g_2
import id.kompas.app.R
import j0.a3_2
import j0.c3_2
import j0.m2_2
import j0.n_2
import j0.x2_2
import androidx.compose.ui.graphics.Color
import j3.d_2
import k1.k_2
import k1.m0_2
import k1.o1_2
import k1.t2_2
import o1.i_2
import o1.n3_2
import o1.o_2
import o1.v5_2
import o1.y_2

/**
 * Flags are packed two bits per argument, in order: errorMessage at 2/4, showCopyButton at 16/32,
 * textColor at 128/256, onCopyClick at 1024/2048, onPrimaryClick at 8192/16384 and onBackPressed
 * at 65536/131072. The defaults bits 1, 2, 4, 8, 16 and 32 map to the same order and set their
 * whole slot without comparing.
 */
fun ErrorScreen(
    errorMessage: String,
    showCopyButton: Boolean,
    textColor: Long,
    onCopyClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onBackPressed: () -> Unit,
    composer: o_2,
    changed: Int,
    defaults: Int,
) {
    // color is reassigned only inside the body branch, so the skip path keeps textColor as passed.
    var color = textColor
    var dirty = changed
    val restartGroup = composer.i(213904893)
    // A set defaults bit, or a slot already filled in changed, skips the comparison. Otherwise a
    // true result from W gives 4 and a false one gives 2, and the rest of changed is kept.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartGroup.W(errorMessage)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 48
    } else if ((changed and 48) == 0) {
        dirty = dirty or (if (restartGroup.b(showCopyButton)) 32 else 16)
    }
    // Kept in a variable because it is checked again after the skip test to swap in Color.b.c().
    val colorDefault = defaults and 4
    if (colorDefault != 0) {
        dirty = dirty or 384
    } else if ((changed and 384) == 0) {
        dirty = dirty or (if (restartGroup.f(color)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 3072
    } else if ((changed and 3072) == 0) {
        dirty = dirty or (if (restartGroup.F(onCopyClick)) 2048 else 1024)
    }
    if ((defaults and 16) != 0) {
        dirty = dirty or 24576
    } else if ((changed and 24576) == 0) {
        dirty = dirty or (if (restartGroup.F(onPrimaryClick)) 16384 else 8192)
    }
    if ((defaults and 32) != 0) {
        dirty = dirty or 196608
    } else if ((changed and 196608) == 0) {
        dirty = dirty or (if (restartGroup.F(onBackPressed)) 131072 else 65536)
    }
    // Skips when no input changed
    if ((0x12493 and dirty) == 74898 && restartGroup.j()) {
        restartGroup.L()
    } else {
        // The default is applied after the skip test, so it is resolved on each run of the body.
        // The back icon's tint below uses the same Color.b.c().
        if (colorDefault != 0) {
            color = Color.b.c()
        }
        // Y gets the key, dirty and a source description only when P() is true; the X() at the end
        // of this branch checks P() again, so the pair stays balanced.
        if (y_2.P()) {
            y_2.Y(213904893, dirty, -1, "id.kompas.app.view.ui.error.ErrorScreen (ErrorActivity.kt:162)")
        }
        // onBackPressed's flags are shifted from 65536/131072 down to 16/32 and masked with 0x70.
        // That is the slot the second argument takes in this method's own layout, and
        // onBackPressed is the second argument of g.a_2.a.
        g.a_2.a(false, onBackPressed, restartGroup, (dirty shr 12) and 0x70, 1)
        val scaffoldModifier = f_2.f(e_2.c, 0.0f, 1, null)
        val backgroundColor = Color.b.i()
        // Top lambda: one node, laid out by n_2.i(alignment.e(), false), holds the image and the
        // back icon. Its own skip test needs value 2 set and value 1 clear in barChanged, with j()
        // true.
        val topBar = w1.h_2.e(-1162132287, true, { barComposer: o_2, barChanged: Int ->
            if ((barChanged and 3) == 2 && barComposer.j()) {
                barComposer.L()
            } else {
                if (y_2.P()) {
                    y_2.Y(
                        -1162132287, barChanged, -1,
                        "id.kompas.app.view.ui.error.ErrorScreen.<anonymous> (ErrorActivity.kt:170)"
                    )
                }
                val modifier = e_2.c
                val barModifier = f_2.h(modifier, 0.0f, 1, null)
                val alignment = c2.e_2.a
                val boxAlignment = alignment.e()
                val measurePolicy = n_2.i(boxAlignment, false)
                // keyHash, localMap and the materialized modifier are taken before I() opens the
                // node, then written through the updater. The same sequence repeats for every node
                // in this file.
                val keyHash = i_2.b(barComposer, 0).hashCode()
                val localMap = barComposer.t()
                val materialized = c_2.f(barComposer, barModifier)
                val node = g_2.C0
                val factory = node.a()
                // i_2.d() is called when l() returns null, before any node is opened.
                if (barComposer.l() == null) {
                    i_2.d()
                }
                barComposer.I()
                // k(factory) runs when g() is true and u() runs otherwise; in both cases the
                // updater writes below apply to the node just opened.
                if (barComposer.g()) {
                    barComposer.k(factory)
                } else {
                    barComposer.u()
                }
                val updater = v5_2.b(barComposer)
                v5_2.e(updater, measurePolicy, node.e())
                v5_2.e(updater, localMap, node.g())
                val setHash = node.b()
                // The hash is written only when g() is true or the stored D() differs from
                // keyHash, so an unchanged value is not set again.
                if (updater.g() || updater.D() != keyHash) {
                    updater.v(keyHash)
                    updater.N(keyHash, setHash)
                }
                v5_2.e(updater, materialized, node.f())
                val boxScope: androidx.compose.foundation.layout.ColumnScope = androidx.compose.foundation.layout.b_2.a
                // The image gets 20 dp of e_2.n padding and 140 dp through f_2.i, and a1_2.c
                // receives null as its second argument.
                val imageModifier = f_2.i(
                    androidx.compose.foundation.layout.e_2.n(modifier, androidx.compose.ui.unit.Dp.p(20f)),
                    androidx.compose.ui.unit.Dp.p(140f)
                )
                a1_2.c(
                    d_2.c(R.drawable.img_server_down_svg, barComposer, 6), null, imageModifier, null, h_2.a.c(),
                    0.0f, null, barComposer, 25008, 104
                )
                // The back target is placed by boxScope.h with alignment.o() after 14 dp of
                // padding, shaped with r0.h_2.g() and sized with 35 dp.
                val backModifier = f_2.i(
                    g2.f_2.a(
                        boxScope.h(androidx.compose.foundation.layout.e_2.n(modifier, androidx.compose.ui.unit.Dp.p(14f)), alignment.o()),
                        r0.h_2.g()
                    ),
                    androidx.compose.ui.unit.Dp.p(35f)
                )
                // Remembers the back click action until onBackPressed changes
                barComposer.X(-1553014125)
                // The lambda is rebuilt only when W(onBackPressed) is true or the slot read by D()
                // still holds o_2.a.a(). Otherwise the stored lambda is reused, so the click
                // modifier receives the same object on each pass.
                val backChanged = barComposer.W(onBackPressed)
                var backAction: Any? = barComposer.D()
                if (backChanged || backAction === o_2.a.a()) {
                    backAction = { onBackPressed() }
                    barComposer.v(backAction)
                }
                val onBackClick = backAction as () -> Unit
                // R() closes the group opened by X(-1553014125); the two must stay paired around
                // the remember steps.
                barComposer.R()
                // The 5 dp e_2.n padding is chained after the b_2.j click modifier that carries
                // onBackClick.
                val iconModifier = androidx.compose.foundation.layout.e_2.n(
                    androidx.compose.foundation.b_2.j(backModifier, false, null, null, null, onBackClick, 15, null),
                    androidx.compose.ui.unit.Dp.p(5f)
                )
                // The icon is tinted with Color.b.c(), the same value ErrorScreen uses as the
                // default text color.
                m0_2.c(h1.b_2.a(f1.b_2.a.a()), null, iconModifier, Color.b.c(), barComposer, 3120, 0)
                // x() closes the node opened by I() above and must follow all child emission.
                barComposer.x()
                if (y_2.P()) {
                    y_2.X()
                }
            }
        }, restartGroup, 54)
        // Bottom lambda: a row node whose children are spaced by 15 dp through j0.f_2.a.q and
        // aligned by c2.e_2.a.l(). It is built from f_2.h with 20 dp of e_2.n padding.
        val bottomBar = w1.h_2.e(-1240122558, true, { barComposer: o_2, barChanged: Int ->
            if ((barChanged and 3) == 2 && barComposer.j()) {
                barComposer.L()
            } else {
                if (y_2.P()) {
                    y_2.Y(
                        -1240122558, barChanged, -1,
                        "id.kompas.app.view.ui.error.ErrorScreen.<anonymous> (ErrorActivity.kt:201)"
                    )
                }
                val modifier = e_2.c
                val rowModifier = androidx.compose.foundation.layout.e_2.n(
                    f_2.h(modifier, 0.0f, 1, null),
                    androidx.compose.ui.unit.Dp.p(20f)
                )
                val arrangement = j0.f_2.a.q(androidx.compose.ui.unit.Dp.p(15f))
                val measurePolicy = x2_2.b(arrangement, c2.e_2.a.l(), barComposer, 6)
                val keyHash = i_2.b(barComposer, 0).hashCode()
                val localMap = barComposer.t()
                val materialized = c_2.f(barComposer, rowModifier)
                val node = g_2.C0
                val factory = node.a()
                if (barComposer.l() == null) {
                    i_2.d()
                }
                barComposer.I()
                if (barComposer.g()) {
                    barComposer.k(factory)
                } else {
                    barComposer.u()
                }
                val updater = v5_2.b(barComposer)
                v5_2.e(updater, measurePolicy, node.e())
                v5_2.e(updater, localMap, node.g())
                val setHash = node.b()
                if (updater.g() || updater.D() != keyHash) {
                    updater.v(keyHash)
                    updater.N(keyHash, setHash)
                }
                v5_2.e(updater, materialized, node.f())
                val rowScope = c3_2.a
                // This group and the R() after the if bracket the copy button in both branches, so
                // the group structure is the same whether showCopyButton is true or false.
                barComposer.X(-1552995960)
                // When showCopyButton is false, only the primary button is emitted.
                if (showCopyButton) {
                    // Both buttons get the same a3_2.a(rowScope, modifier, 1.0f, ...) modifier and
                    // a 4 dp r0.h_2.d shape. The copy button uses k_2.b and passes the color read
                    // through O(o60.o_2.d()) both as its second color argument and as a 1 dp u_2.a
                    // border. Its label comes from getLambda1().
                    k_2.b(
                        onCopyClick, a3_2.a(rowScope, modifier, 1.0f, false, 2, null), false,
                        r0.h_2.d(androidx.compose.ui.unit.Dp.p(4f)),
                        k1.i_2.a.p(
                            0L, barComposer.O(o60.o_2.d()).b().a(), 0L, 0L, barComposer,
                            k1.i_2.o shl 12, 13
                        ),
                        null,
                        u_2.a(androidx.compose.ui.unit.Dp.p(1f), barComposer.O(o60.o_2.d()).b().a()), null, null,
                        ComposableSingletonsErrorActivityKt.getLambda1(), barComposer, 805306368, 420
                    )
                }
                barComposer.R()
                // The primary button uses k_2.a, with the O(o60.o_2.d()) color as its first color
                // argument and Color.b.i() as its second. It has no border, takes its label from
                // getLambda2() and calls onPrimaryClick.
                k_2.a(
                    onPrimaryClick, a3_2.a(rowScope, modifier, 1.0f, false, 2, null), false,
                    r0.h_2.d(androidx.compose.ui.unit.Dp.p(4f)),
                    k1.i_2.a.b(
                        barComposer.O(o60.o_2.d()).b().a(), Color.b.i(), 0L, 0L, barComposer,
                        (k1.i_2.o shl 12) or 0x30, 12
                    ),
                    null, null, null, null, ComposableSingletonsErrorActivityKt.getLambda2(), barComposer, 805306368,
                    484
                )
                // Closes the row node opened by I() above.
                barComposer.x()
                if (y_2.P()) {
                    y_2.X()
                }
            }
        }, restartGroup, 54)
        // Taken after the default was applied, so the body lambda reads the resolved color:
        // textColor, or Color.b.c() when defaulted.
        val currentColor = color
        // o1_2.a receives the top and bottom lambdas cast to (o_2, Int) -> Unit, Color.b.i() as
        // its seventh argument, and the body lambda, which is handed an m2_2 padding value.
        o1_2.a(
            scaffoldModifier,
            topBar as (o_2, Int) -> Unit,
            bottomBar as (o_2, Int) -> Unit,
            null,
            null,
            0,
            backgroundColor,
            0L,
            null,
            w1.h_2.e(-1753005812, true, { padding: m2_2, contentComposer: o_2, contentChanged: Int ->
                var contentDirty = contentChanged
                // padding is compared with W only when the caller left its slot unset: true gives
                // 4 and false gives 2.
                if ((contentDirty and 6) == 0) {
                    contentDirty = contentDirty or (if (contentComposer.W(padding)) 4 else 2)
                }
                // 0x13 keeps the values 1, 2 and 16, and the body is skipped only for 18: value 1
                // clear, 2 and 16 set, and j() true. A changed padding (4 instead of 2) therefore
                // always runs the body again.
                if ((contentDirty and 0x13) == 18 && contentComposer.j()) {
                    contentComposer.L()
                } else {
                    if (y_2.P()) {
                        y_2.Y(
                            -1753005812, contentDirty, -1,
                            "id.kompas.app.view.ui.error.ErrorScreen.<anonymous> (ErrorActivity.kt:238)"
                        )
                    }
                    val modifier = e_2.c
                    // The padding value is applied first; then e_2.o adds 20 dp and 10 dp, and
                    // f_2.f follows.
                    val paddedModifier = androidx.compose.foundation.layout.e_2.l(modifier, padding)
                    val horizontalPadding = androidx.compose.ui.unit.Dp.p(20f)
                    // textPadding (10) is used twice: as the column's second e_2.o value and as
                    // the text's e_2.n padding.
                    val textPadding = 10f
                    val columnModifier = f_2.f(
                        androidx.compose.foundation.layout.e_2.o(
                            paddedModifier,
                            horizontalPadding,
                            androidx.compose.ui.unit.Dp.p(textPadding)
                        ),
                        0.0f, 1, null
                    )
                    val alignment = c2.e_2.a
                    val horizontalAlignment = alignment.g()
                    val arrangement = j0.f_2.a.e()
                    // The column is laid out by j0.y_2.a with j0.f_2.a.e() and alignment.g().
                    val columnPolicy = j0.y_2.a(arrangement, horizontalAlignment, contentComposer, 54)
                    val keyHash = i_2.b(contentComposer, 0).hashCode()
                    val localMap = contentComposer.t()
                    val materialized = c_2.f(contentComposer, columnModifier)
                    val node = g_2.C0
                    val factory = node.a()
                    if (contentComposer.l() == null) {
                        i_2.d()
                    }
                    contentComposer.I()
                    if (contentComposer.g()) {
                        contentComposer.k(factory)
                    } else {
                        contentComposer.u()
                    }
                    val updater = v5_2.b(contentComposer)
                    v5_2.e(updater, columnPolicy, node.e())
                    v5_2.e(updater, localMap, node.g())
                    val setHash = node.b()
                    if (updater.g() || updater.D() != keyHash) {
                        updater.v(keyHash)
                        updater.N(keyHash, setHash)
                    }
                    v5_2.e(updater, materialized, node.f())
                    // The box node opens inside the column node: its I() below comes before either
                    // x(), so the two x() calls at the end close the box first and the column
                    // second.
                    val boxBase = f_2.h(modifier, 0.0f, 1, null)
                    val colors = Color.b
                    val boxBackground = colors.i()
                    // cornerRadius feeds both the a_2.c background shape and the m_2.h border
                    // shape, so the Color.b.i() fill and the 1 dp colors.d() border share 4 dp
                    // corners.
                    val cornerRadius = 4f
                    val boxModifier = m_2.h(
                        androidx.compose.foundation.a_2.c(boxBase, boxBackground, r0.h_2.d(androidx.compose.ui.unit.Dp.p(cornerRadius))),
                        androidx.compose.ui.unit.Dp.p(1f),
                        colors.d(),
                        r0.h_2.d(androidx.compose.ui.unit.Dp.p(cornerRadius))
                    )
                    // The box's content is positioned by alignment.o().
                    val boxPolicy = n_2.i(alignment.o(), false)
                    val boxKeyHash = i_2.b(contentComposer, 0).hashCode()
                    val boxLocalMap = contentComposer.t()
                    val boxMaterialized = c_2.f(contentComposer, boxModifier)
                    val boxFactory = node.a()
                    if (contentComposer.l() == null) {
                        i_2.d()
                    }
                    contentComposer.I()
                    if (contentComposer.g()) {
                        contentComposer.k(boxFactory)
                    } else {
                        contentComposer.u()
                    }
                    val boxUpdater = v5_2.b(contentComposer)
                    v5_2.e(boxUpdater, boxPolicy, node.e())
                    v5_2.e(boxUpdater, boxLocalMap, node.g())
                    val boxSetHash = node.b()
                    if (boxUpdater.g() || boxUpdater.D() != boxKeyHash) {
                        boxUpdater.v(boxKeyHash)
                        boxUpdater.N(boxKeyHash, boxSetHash)
                    }
                    v5_2.e(boxUpdater, boxMaterialized, node.f())
                    // Two separate states, each created with 0. One goes to i2_2.i and the other
                    // to i2_2.c, so neither shares its value with the other.
                    val verticalScrollState = i2_2.d(0, contentComposer, 0, 1)
                    val horizontalScrollState = i2_2.d(0, contentComposer, 0, 1)
                    // The font size is 14 through a4.y_2.i, and the 10 dp e_2.n padding is chained
                    // after both scroll modifiers.
                    val fontSize = a4.y_2.i(14)
                    t2_2.b(
                        errorMessage,
                        androidx.compose.foundation.layout.e_2.n(
                            i2_2.c(
                                i2_2.i(modifier, verticalScrollState, false, null, false, 14, null),
                                horizontalScrollState, false, null, false, 14, null
                            ),
                            androidx.compose.ui.unit.Dp.p(textPadding)
                        ),
                        currentColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        contentComposer, 3072, 0, 131056
                    )
                    // Closes the box node opened by the second I().
                    contentComposer.x()
                    // Closes the column node; dropping either x() leaves the I() calls unbalanced.
                    contentComposer.x()
                    if (y_2.P()) {
                        y_2.X()
                    }
                }
            }, restartGroup, 54) as (m2_2, o_2, Int) -> Unit,
            restartGroup,
            806879670,
            440,
        )
        if (y_2.P()) {
            y_2.X()
        }
    }
    // Lets the runtime recompose this screen with the same arguments
    val scope = restartGroup.m()
    // m() may return null, and then no restart lambda is registered.
    if (scope != null) {
        // restartColor holds textColor on the skip path, or Color.b.c() when defaulted. Because
        // defaults is passed on unchanged, a defaulted color is replaced again on restart.
        val restartColor = color
        // The restart call passes the original changed with value 1 or-ed in, run through n3_2.a,
        // plus the same defaults and the composer handed to the lambda.
        scope.a { nextComposer: o_2, _: Int ->
            ErrorScreen(
                errorMessage, showCopyButton, restartColor, onCopyClick, onPrimaryClick, onBackPressed, nextComposer,
                n3_2.a(changed or 1), defaults
            )
        }
    }
}
