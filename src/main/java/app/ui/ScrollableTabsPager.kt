/*
 * Draws a row of tabs in a lazy list that follows a ViewPager2, with an indicator bar under the
 * current page. One set of state objects is shared by the pager callback, the tab items and this
 * composable: a selected index, a float indicator progress, visibility and scroll flags, a
 * pending-click flag and measured widths. The composable reads them to scroll the list and to
 * place the indicator. Composer slots hold that state across passes, and the tab bounds list is
 * rebuilt only when the number of titles changes. computeIndicatorPosition blends the bounds of
 * the two tabs around the progress value, computeTabsOverflow compares summed widths with the
 * reported row width, and Indicator and TabText draw the bar and the labels.
 */
package app.ui

import a4.e_2
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.f_2
import androidx.viewpager2.widget.ViewPager2
import e3.t1_2
import androidx.compose.foundation.layout.RowScope
import j0.m2_2
import j0.x2_2
import j2.e4_2
import j2.y3_2
import kotlin.math.floor
import kotlin.math.roundToInt
import l0.x0_2
import logging.AppLogger
import o1.c1_2
import o1.d2_2
import o1.d3_2
import o1.d5_2
import o1.f2_2
import o1.i2_2
import o1.n3_2
import o1.r4_2
import o1.v5_2
import o1.y0_2
import o1.y_2
import o3.l3_2
import androidx.compose.ui.text.font.FontWeight
import tags.ScreenTags
import theme.AppColors
import typography.TextStyles
import ui.Modifiers
import units.Dimensions
import z1.f0_2

/**
 * Stores the pager position as a float. A whole number means a tab index and a fraction means
 * partway to the next tab. computeIndicatorPosition reads it back through getIndicatorProgress and
 * splits it with floor.
 */
fun setIndicatorProgress(state: d2_2, value: Float) {
    state.l(value)
}

/**
 * ScrollableTabsPager reads this flag to choose 1 or 0 for the indicator's modifier. The flag
 * starts false, so until it is set the indicator is composed with 0.
 */
fun isIndicatorVisible(state: i2_2<Boolean>): Boolean {
    return state.value
}

/**
 * Writes to the same state object that IndicatorVisibilityCollector receives in the visibility
 * effect.
 */
fun setIndicatorVisible(state: i2_2<Boolean>, visible: Boolean) {
    state.value = visible
}

/**
 * While this is true, the scroll effect returns before touching listState, so the selected tab is
 * not scrolled into place during a user drag.
 */
fun isUserScrolling(state: i2_2<Boolean>): Boolean {
    return state.value
}

/**
 * The lambda given to Modifiers.onUserScroll calls this function and passes its Boolean straight
 * through.
 */
fun setUserScrolling(state: i2_2<Boolean>, scrolling: Boolean) {
    state.value = scrolling
}

/**
 * Guards the one-time jump in the scroll effect. This file only ever sets it to true, so later
 * returns to the initial index use listState.p.
 */
fun isInitialScrollDone(state: i2_2<Boolean>): Boolean {
    return state.value
}

/**
 * Set to true right after the first jump to the initial index succeeds. It is not set if that call
 * throws inside runCatching.
 */
fun setInitialScrollDone(state: i2_2<Boolean>, done: Boolean) {
    state.value = done
}

/**
 * The same state object is handed to registerPageCallback and to tabItems, so a write made through
 * one path is seen by the other.
 */
fun isTabClickPending(state: i2_2<Boolean>): Boolean {
    return state.value
}

/**
 * Writes the shared pending-click flag that TabsPagerPageCallback and TabItemContent both receive.
 */
fun setTabClickPending(state: i2_2<Boolean>, pending: Boolean) {
    state.value = pending
}

/**
 * Holds the width last reported by the outer row's positioned callback. It starts at 0, and
 * computeTabsOverflow treats 0 as overflow.
 */
fun getRowWidth(state: f2_2): Int {
    return state.d()
}

/**
 * Called only when the new width differs from the stored one, so repeated layouts with the same
 * width do not write the state again.
 */
fun setRowWidth(state: f2_2, width: Int) {
    state.f(width)
}

/**
 * Holds the width last reported by the inner tabs row, which is capped at maxTabsWidth. It starts
 * at 0.
 */
fun getTabsRowWidth(state: f2_2): Int {
    return state.d()
}

/**
 * Like setRowWidth, this is written only when the reported width changes.
 */
fun setTabsRowWidth(state: f2_2, width: Int) {
    state.f(width)
}

/**
 * The initial value is initialSelectedIndex, which defaults to -1. A negative value makes the
 * scroll effect return early.
 */
fun getSelectedTabIndex(state: f2_2): Int {
    return state.d()
}

/**
 * The initial-index effect writes here, and so can TabsPagerPageCallback, which receives the same
 * state object.
 */
fun setSelectedTabIndex(state: f2_2, index: Int) {
    state.f(index)
}

/**
 * The value may be negative or beyond the last tab. computeIndicatorPosition clamps it before use.
 */
fun getIndicatorProgress(state: d2_2): Float {
    return state.a()
}

/** Sum of all measured tab widths plus the spacing between tabs and the horizontal padding on both sides. */
fun totalTabsWidth(
    tabBounds: f0_2<TabBounds>,
    density: e_2,
    titles: List<*>,
    tabSpacing: Float,
    contentPadding: Float
): Float {
    // Sums every entry in tabBounds, including entries still holding the TabBounds() placeholders
    // created for tabs that have not been measured.
    val iterator = tabBounds.iterator()
    var total = 0.0f
    while (iterator.hasNext()) {
        total += iterator.next().width
    }
    // Spacing is counted once between each pair of tabs, coerced to zero gaps for an empty list,
    // and padding is counted twice. For example, tabs of 100, 120 and 80 with density.r1 giving 10
    // for spacing and 20 for padding yield 300 + 10*2 + 20*2 = 360.
    return total + density.r1(tabSpacing) * (titles.size - 1).coerceAtLeast(0) + density.r1(contentPadding) * 2
}

fun getTotalTabsWidth(state: o1.q5_2<Float>): Float {
    return state.value
}

fun computeTabsOverflow(
    titles: List<*>,
    listState: x0_2,
    rowWidth: f2_2,
    totalWidth: o1.q5_2<Float>
): Boolean {
    // An empty title list, or a row width not yet reported (still 0), falls through to true. The
    // caller therefore sees overflow until layout has run.
    if (!titles.isEmpty() && getRowWidth(rowWidth) != 0) {
        // If listState.C().i() reports fewer items than there are titles, the result is true
        // without comparing widths.
        if (listState.C().i().size < titles.size) {
            return true
        }
        // Otherwise the summed width is compared with the row width plus 2. With a row of 400, a
        // total of 402 gives true and a total of 401 gives false.
        return getTotalTabsWidth(totalWidth) >= getRowWidth(rowWidth) + 2.0f
    }
    return true
}

fun isTabsOverflow(state: o1.q5_2<Boolean>): Boolean {
    return state.value
}

fun registerPageCallback(
    viewPager: ViewPager2,
    tabClickPending: i2_2<Boolean>,
    indicatorProgress: d2_2,
    onPageChanged: ((Int) -> Unit)?,
    onPageSettled: ((Int) -> Unit)?,
    selectedTabIndex: f2_2,
    scope: o1.z0_2
): y0_2 {
    // lastPage is a mutable Int holder whose field a starts at the pager's current item. It is
    // given to the callback together with the shared states.
    val lastPage = kotlin.jvm.internal.l0_2()
    lastPage.a = viewPager.currentItem
    val callback = TabsPagerPageCallback(
        tabClickPending, indicatorProgress, lastPage, onPageChanged, onPageSettled, selectedTabIndex
    )
    // The callback is passed to viewPager.g. The returned PageCallbackDisposable holds both the
    // pager and this same callback instance.
    viewPager.g(callback)
    return PageCallbackDisposable(viewPager, callback)
}

fun tabItems(
    titles: List<String>,
    tag: String,
    tabBounds: f0_2<TabBounds>,
    inactiveAlpha: Float,
    onTabTitleClick: ((Int, String) -> Unit)?,
    viewPager: ViewPager2,
    highlightSelected: Boolean,
    onTabClick: ((Int) -> Unit)?,
    tabPadding: Float,
    selectedTabIndex: f2_2,
    tabClickPending: i2_2<Boolean>,
    tabContent: ((androidx.compose.foundation.layout.ColumnScope, Int, String, Boolean, o1.o_2, Int) -> Unit)?,
    enabled: Boolean,
    highlightedTitles: List<String>?,
    selectedTabColor: Long,
    unselectedTabColor: Long,
    scope: l0.p0_2
) {
    // Keys join index and title, so equal titles at different positions still get distinct keys,
    // for example 0-News and 3-News.
    val itemKey = { index: Int, title: String -> "$index-$title" }
    // scope.a receives the title count, the key and content-type providers, and TabItemContent
    // wrapped by w1.h_2.c. Every per-tab setting and shared state is passed through unchanged.
    scope.a(
        titles.size, TabItemKeys(itemKey, titles), TabItemContentTypes(titles),
        w1.h_2.c(
            2039820996, true,
            TabItemContent(
                titles, tag, tabBounds, inactiveAlpha, onTabTitleClick, viewPager, highlightSelected,
                onTabClick, tabPadding, selectedTabIndex, tabClickPending, tabContent, enabled,
                highlightedTitles, selectedTabColor, unselectedTabColor
            )
        )
    )
}

/** Interpolates the indicator's left edge and width between the two tabs around the current page progress. */
fun computeIndicatorPosition(
    titles: List<*>,
    indicatorMinWidth: Float,
    density: e_2,
    indicatorProgress: d2_2,
    listState: x0_2,
    indicatorPaddingPx: Float,
    tabBounds: f0_2<TabBounds>
): Pair<Float, Float>? {
    // With one title, lastIndex is 0, so the progress is clamped to 0 and the start and end tabs
    // are the same.
    val lastIndex = (titles.size - 1).coerceAtLeast(0)
    if (lastIndex < 0) {
        return null
    }
    // Clamping moves a negative progress, such as the -1 left by the default initialSelectedIndex,
    // onto the first tab. It also moves an overshoot onto the last tab.
    val position = getIndicatorProgress(indicatorProgress).coerceIn(0.0f, lastIndex.toFloat())
    // For a progress of 1.25, startIndex is 1, fraction is 0.25 and endIndex is 2. On the last
    // tab, endIndex equals startIndex and fraction is 0.
    val startIndex = floor(position).toInt().coerceIn(0, lastIndex)
    val fraction = position - startIndex
    val endIndex = (startIndex + 1).coerceAtMost(lastIndex)
    // Each end takes its bounds from the lazy layout when the tab is listed there, and from the
    // stored bounds otherwise.
    val start = findTabBounds(listState, indicatorPaddingPx, tabBounds, startIndex)
    val end = findTabBounds(listState, indicatorPaddingPx, tabBounds, endIndex)
    // Missing bounds, or a width of 0 or less on either end, make the result null, and the caller
    // then composes no Indicator.
    if (start != null && end != null && !(start.width <= 0.0f) && !(end.width <= 0.0f)) {
        // This is linear interpolation. A start tab with left 20 and width 80, an end tab with
        // left 110 and width 100, and a fraction of 0.25 give left 42.5 and width 85.
        val left = start.left + (end.left - start.left) * fraction
        val width = start.width + (end.width - start.width) * fraction
        // The minimum width applies only when indicatorMinWidth differs from Dp.b.c(). That is
        // the value substituted when the caller omits it, so by default the interpolated width is
        // used as is.
        val indicatorWidth = if (!Dp.r(indicatorMinWidth, Dp.b.c())) {
            width.coerceAtLeast(density.r1(indicatorMinWidth))
        } else {
            width
        }
        // The pair is the left edge first and the width second. ScrollableTabsPager passes the
        // width through density.m1 and uses the left edge unchanged as Indicator's offsetX.
        return Pair(left, indicatorWidth)
    }
    return null
}

/** Bounds of a visible tab from the lazy list layout, else the last measured bounds. */
fun findTabBounds(listState: x0_2, indicatorPaddingPx: Float, tabBounds: f0_2<TabBounds>, index: Int): TabBounds? {
    // Looks for the item whose index matches among those that listState.C().i() returns. The left
    // edge gets indicatorPaddingPx added, so the result already includes that padding.
    val item = listState.C().i().firstOrNull { it.index == index }
    if (item != null) {
        return TabBounds(item.c() + indicatorPaddingPx, item.size.toFloat())
    }
    // Falls back to the stored entry. getOrNull gives null for an index past the end, which covers
    // every index when tabBounds is empty.
    return tabBounds.getOrNull(index)
}

fun getIndicatorPosition(state: o1.q5_2<Pair<Float, Float>?>): Pair<Float, Float>? {
    return state.value
}

fun TabText(
    title: String,
    selected: Boolean,
    style: l3_2?,
    parentComposer: o1.o_2,
    changed: Int,
    defaults: Int
) {
    var style = style
    var dirty = changed
    // Each tracked parameter owns a group of bits in dirty: title uses 0x6 and style uses 0x180.
    // Setting a defaults bit fills the whole group instead of calling composer.W. Two literals
    // mark the comparison result, the smaller one for false.
    val composer = parentComposer.i(-366179426)
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer.W(title)) 4 else 2) or changed
    }
    val defaultStyle = defaults and 4
    if (defaultStyle != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.W(style)) 256 else 128
    }
    // The mask 0x83 tests bit 0 and the lowest bit of each group. 130 requires bit 0 to be clear
    // and both lowest bits to be set, which holds for a defaulted parameter or when composer.W
    // returned false. The composer.L() branch also requires composer.j().
    if ((dirty and 0x83) == 130 && composer.j()) {
        composer.L()
    } else {
        // style is cleared only when its defaults bit is set. The fallback below then builds a
        // normal-weight style in its place.
        if (defaultStyle != 0) {
            style = null
        }
        if (y_2.P()) {
            y_2.Y(
                -366179426, dirty, -1,
                "id.kompas.app.refactor.presentation.view.compose.atom.TabText (ScrollableTabsPager.kt:415)"
            )
        }
        composer.X(236419298)
        // A style passed in is used as given. Only a null style falls back to the
        // FontWeight.Normal style built by TextStyles.textStyle.
        val resolvedStyle = style ?: TextStyles.textStyle(
            FontWeight.Normal, 0L, 0, a4.y_2.i(15), a4.y_2.i(18), 0L, composer, 27654, 38
        )
        composer.R()
        // No color argument is passed, so the text color comes only through resolvedStyle. The
        // default tabContent fills that style with selectedTextColor or unselectedTextColor.
        k1.t2_2.b(
            title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, z3.w_2.a.a(), false, 1, 0, null,
            resolvedStyle, composer, dirty and 0xe, 3120, 55294
        )
        if (y_2.P()) {
            y_2.X()
        }
    }
    // When composer.m() returns a scope, that scope gets a lambda that calls TabText again. The
    // lambda uses the resolved style, the same defaults and changed with bit 0 set.
    val scope = composer.m()
    if (scope != null) {
        val finalStyle = style
        scope.a { c: o1.o_2, _: Int ->
            TabText(title, selected, finalStyle, c, n3_2.a(changed or 1), defaults)
        }
    }
}

fun Indicator(
    modifier: androidx.compose.ui.e_2?,
    width: Float,
    height: Float,
    offsetX: Float,
    padding: m2_2?,
    color: Long,
    shape: e4_2?,
    parentComposer: o1.o_2,
    changed: Int,
    defaults: Int
) {
    var modifier = modifier
    var height = height
    var offsetX = offsetX
    var padding = padding
    var color = color
    var shape = shape
    var dirty = changed
    // There are seven bit groups, one per parameter, each three bits above the previous one:
    // modifier 0x6, width 0x30, height 0x180, offsetX 0xc00, padding 0x6000, color 0x30000 and
    // shape 0x180000.
    val composer = parentComposer.i(680920502)
    val defaultModifier = defaults and 1
    if (defaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer.W(modifier)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.c(width)) 32 else 16
    }
    val defaultHeight = defaults and 4
    if (defaultHeight != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.c(height)) 256 else 128
    }
    val defaultOffset = defaults and 8
    if (defaultOffset != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.c(offsetX)) 2048 else 1024
    }
    val defaultPadding = defaults and 0x10
    if (defaultPadding != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composer.W(padding)) 16384 else 8192
    }
    // color has no branch that fills its group. When its defaults bit 0x20 is set, the group gets
    // the false literal 65536, because the theme color is read only later in the body.
    if ((0x30000 and changed) == 0) {
        dirty = dirty or if ((defaults and 0x20) == 0 && composer.f(color)) 131072 else 65536
    }
    val defaultShape = defaults and 0x40
    if (defaultShape != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or if (composer.W(shape)) 1048576 else 524288
    }
    // 599186 is 0x92492, the lowest bit of all seven groups, and the mask adds bit 0. The
    // composer.L() branch is taken only when every group has that bit set, bit 0 is clear and
    // composer.j() holds.
    if ((dirty and 0x92493) == 599186 && composer.j()) {
        composer.L()
    } else {
        composer.G()
        // When bit 0 of changed is set and composer.Q() is false, defaults are not assigned again,
        // and only a defaulted color group is cleared.
        if ((changed and 1) != 0 && !composer.Q()) {
            composer.L()
            if ((defaults and 0x20) != 0) {
                dirty = dirty and 0x70000.inv()
            }
        } else {
            // Default values: the base modifier, height Dp.p(5f), offset 0, the padding built by
            // e_2.g, the primary main color from AppColors, and the shape from y3_2.a().
            if (defaultModifier != 0) {
                modifier = androidx.compose.ui.e_2.c
            }
            if (defaultHeight != 0) {
                height = Dp.p(5f)
            }
            if (defaultOffset != 0) {
                offsetX = 0.0f
            }
            if (defaultPadding != 0) {
                padding = androidx.compose.foundation.layout.e_2.g(0.0f, 0.0f, 3, null)
            }
            if ((defaults and 0x20) != 0) {
                color = composer.O(AppColors.local()).primary().main()
                dirty = dirty and 0x70000.inv()
            }
            if (defaultShape != 0) {
                shape = y3_2.a()
            }
        }
        composer.y()
        if (y_2.P()) {
            y_2.Y(
                680920502, dirty, -1,
                "id.kompas.app.refactor.presentation.view.compose.atom.Indicator (ScrollableTabsPager.kt:398)"
            )
        }
        composer.X(-476959090)
        // The mask 0x1c00 covers offsetX's group. It equals 2048 only when composer.c(offsetX)
        // returned true, so the stored offset lambda is rebuilt on that result or when the slot is
        // still empty.
        val offsetChanged = (dirty and 0x1c00) == 2048
        var offsetBlock = composer.D()
        if (offsetChanged || offsetBlock === o1.o_2.a.a()) {
            // The offset is captured by value and rounded with roundToInt, so 42.5 becomes 43 and
            // 42.4 becomes 42.
            val currentOffset = offsetX
            // packs IntOffset(x = rounded offset, y = 0)
            offsetBlock = { _: e_2 ->
                a4.p_2.c(a4.p_2.f((currentOffset.roundToInt().toLong() shl 32) or (0L and 0xffffffffL)))
            }
            composer.v(offsetBlock)
        }
        val offset = offsetBlock as (e_2) -> a4.p_2
        composer.R()
        // The offset lambda is applied to the caller's modifier before height, so the whole bar
        // moves sideways by the rounded offsetX.
        var boxModifier = f_2.i(androidx.compose.foundation.layout.d_2.c(modifier, offset), height)
        // A positive width other than Dp.b.b() is applied as a fixed width. Exactly Dp.b.b()
        // fills the available width instead, and zero or a negative value leaves the width unset.
        if (Dp.o(width, Dp.p(0f)) > 0 && !Dp.r(width, Dp.b.b())) {
            boxModifier = f_2.t(boxModifier, width)
        }
        // Padding is applied after the width choice, and color and shape after the padding, so the
        // padding lies inside the fixed or filled width.
        j0.n_2.b(
            androidx.compose.foundation.a_2.c(
                androidx.compose.foundation.layout.e_2.l(
                    if (Dp.r(width, Dp.b.b())) f_2.h(boxModifier, 0.0f, 1, null) else boxModifier,
                    padding
                ),
                color, shape
            ),
            composer, 0
        )
        if (y_2.P()) {
            y_2.X()
        }
    }
    // The lambda for calling Indicator again captures the values after defaults were applied.
    // width is never reassigned, so it is passed as received.
    val scope = composer.m()
    if (scope != null) {
        val finalModifier = modifier
        val finalHeight = height
        val finalOffsetX = offsetX
        val finalPadding = padding
        val finalColor = color
        val finalShape = shape
        scope.a { c: o1.o_2, _: Int ->
            Indicator(
                finalModifier, width, finalHeight, finalOffsetX, finalPadding, finalColor, finalShape, c,
                n3_2.a(changed or 1), defaults
            )
        }
    }
}

fun ScrollableTabsPager(
    modifier: androidx.compose.ui.e_2?,
    viewPager: ViewPager2,
    titles: List<String>,
    highlightedTitles: List<String>?,
    tag: String,
    backgroundColor: Long,
    indicatorColor: Long,
    selectedTabColor: Long,
    selectedTextColor: Long,
    unselectedTextColor: Long,
    unselectedTabColor: Long,
    height: Float,
    maxTabsWidth: Float,
    contentPadding: Float,
    tabSpacing: Float,
    tabPadding: Float,
    scrollOffset: Float,
    edgeFadeWidth: Float,
    indicatorPadding: Float,
    indicatorHeight: Float,
    indicatorMinWidth: Float,
    initialSelectedIndex: Int,
    indicatorShape: e4_2?,
    textStyle: l3_2?,
    tabRowMode: TabRowMode?,
    enabled: Boolean,
    highlightSelected: Boolean,
    inactiveAlpha: Float,
    onPageChanged: ((Int) -> Unit)?,
    onTabClick: ((Int) -> Unit)?,
    onPageSettled: ((Int) -> Unit)?,
    onTabTitleClick: ((Int, String) -> Unit)?,
    leadingContent: ((RowScope, Boolean, Dp, o1.o_2, Int) -> Unit)?,
    trailingContent: ((RowScope, Boolean, Dp, o1.o_2, Int) -> Unit)?,
    tabContent: ((androidx.compose.foundation.layout.ColumnScope, Int, String, Boolean, o1.o_2, Int) -> Unit)?,
    parentComposer: o1.o_2,
    changed: Int,
    changed1: Int,
    changed2: Int,
    changed3: Int,
    defaults: Int,
    defaults1: Int
) {
    var modifier = modifier
    var highlightedTitles = highlightedTitles
    var backgroundColor = backgroundColor
    var indicatorColor = indicatorColor
    var selectedTabColor = selectedTabColor
    var selectedTextColor = selectedTextColor
    var unselectedTextColor = unselectedTextColor
    var unselectedTabColor = unselectedTabColor
    var height = height
    var maxTabsWidth = maxTabsWidth
    var contentPadding = contentPadding
    var tabSpacing = tabSpacing
    var tabPadding = tabPadding
    var scrollOffset = scrollOffset
    var edgeFadeWidth = edgeFadeWidth
    var indicatorPadding = indicatorPadding
    var indicatorHeight = indicatorHeight
    var indicatorMinWidth = indicatorMinWidth
    var initialSelectedIndex = initialSelectedIndex
    var indicatorShape = indicatorShape
    var textStyle = textStyle
    var tabRowMode = tabRowMode
    var enabled = enabled
    var highlightSelected = highlightSelected
    var inactiveAlpha = inactiveAlpha
    var onPageChanged = onPageChanged
    var onTabClick = onTabClick
    var onPageSettled = onPageSettled
    var onTabTitleClick = onTabTitleClick
    var leadingContent = leadingContent
    var trailingContent = trailingContent
    var tabContent = tabContent
    var dirty = changed
    var dirty1 = changed1
    var dirty2 = changed2
    var dirty3 = changed3
    // Four change words hold three-bit groups, one per parameter in declaration order. dirty,
    // dirty1 and dirty2 hold ten groups each, and dirty3 holds the last five. defaults holds bits
    // for the first 31 parameters, and defaults1 holds bits for the last four.
    val composer = parentComposer.i(-720554211)
    val defaultModifier = defaults and 1
    if (defaultModifier != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = changed or if (composer.W(modifier)) 4 else 2
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.F(viewPager)) 32 else 16
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.F(titles)) 256 else 128
    }
    val defaultHighlightedTitles = defaults and 8
    if (defaultHighlightedTitles != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.F(highlightedTitles)) 2048 else 1024
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composer.W(tag)) 16384 else 8192
    }
    // The five text and tab colors have no branch that fills their group. A set defaults bit gives
    // the false literal, because the theme colors are read from AppColors only in the body.
    if ((changed and 0x30000) == 0) {
        dirty = dirty or if ((defaults and 0x20) == 0 && composer.f(backgroundColor)) 131072 else 65536
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or if ((defaults and 0x40) == 0 && composer.f(indicatorColor)) 1048576 else 524288
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or if ((defaults and 0x80) == 0 && composer.f(selectedTabColor)) 8388608 else 4194304
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or if ((defaults and 0x100) == 0 && composer.f(selectedTextColor)) 67108864 else 33554432
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or if ((defaults and 0x200) == 0 && composer.f(unselectedTextColor)) 536870912 else 268435456
    }
    // unselectedTabColor opens dirty1 in its lowest group. It follows the same theme-default rule
    // as the colors before it.
    if ((changed1 and 6) == 0) {
        dirty1 = (if ((defaults and 0x400) == 0 && composer.f(unselectedTabColor)) 4 else 2) or changed1
    }
    val defaultHeight = defaults and 0x800
    if (defaultHeight != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or if (composer.c(height)) 32 else 16
    }
    val defaultMaxTabsWidth = defaults and 0x1000
    if (defaultMaxTabsWidth != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or if (composer.c(maxTabsWidth)) 256 else 128
    }
    val defaultContentPadding = defaults and 0x2000
    if (defaultContentPadding != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or if (composer.c(contentPadding)) 2048 else 1024
    }
    val defaultTabSpacing = defaults and 0x4000
    if (defaultTabSpacing != 0) {
        dirty1 = dirty1 or 0x6000
    } else if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or if (composer.c(tabSpacing)) 16384 else 8192
    }
    val defaultTabPadding = defaults and 0x8000
    if (defaultTabPadding != 0) {
        dirty1 = dirty1 or 0x30000
    } else if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or if (composer.c(tabPadding)) 131072 else 65536
    }
    val defaultScrollOffset = defaults and 0x10000
    if (defaultScrollOffset != 0) {
        dirty1 = dirty1 or 0x180000
    } else if ((changed1 and 0x180000) == 0) {
        dirty1 = dirty1 or if (composer.c(scrollOffset)) 1048576 else 524288
    }
    val defaultEdgeFadeWidth = defaults and 0x20000
    if (defaultEdgeFadeWidth != 0) {
        dirty1 = dirty1 or 0xc00000
    } else if ((changed1 and 0xc00000) == 0) {
        dirty1 = dirty1 or if (composer.c(edgeFadeWidth)) 8388608 else 4194304
    }
    val defaultIndicatorPadding = defaults and 0x40000
    if (defaultIndicatorPadding != 0) {
        dirty1 = dirty1 or 0x6000000
    } else if ((changed1 and 0x6000000) == 0) {
        dirty1 = dirty1 or if (composer.c(indicatorPadding)) 67108864 else 33554432
    }
    val defaultIndicatorHeight = defaults and 0x80000
    if (defaultIndicatorHeight != 0) {
        dirty1 = dirty1 or 0x30000000
    } else if ((changed1 and 0x30000000) == 0) {
        dirty1 = dirty1 or if (composer.c(indicatorHeight)) 536870912 else 268435456
    }
    val defaultIndicatorMinWidth = defaults and 0x100000
    if (defaultIndicatorMinWidth != 0) {
        dirty2 = changed2 or 6
    } else if ((changed2 and 6) == 0) {
        dirty2 = changed2 or if (composer.c(indicatorMinWidth)) 4 else 2
    }
    val defaultInitialSelectedIndex = defaults and 0x200000
    if (defaultInitialSelectedIndex != 0) {
        dirty2 = dirty2 or 0x30
    } else if ((changed2 and 0x30) == 0) {
        dirty2 = dirty2 or if (composer.e(initialSelectedIndex)) 32 else 16
    }
    // indicatorShape and textStyle also lack a branch that fills their group. Their defaults are
    // built in the body, the style through TextStyles.textStyle.
    if ((changed2 and 0x180) == 0) {
        dirty2 = dirty2 or if ((defaults and 0x400000) == 0 && composer.W(indicatorShape)) 256 else 128
    }
    if ((changed2 and 0xc00) == 0) {
        dirty2 = dirty2 or if ((defaults and 0x800000) == 0 && composer.W(textStyle)) 2048 else 1024
    }
    val defaultTabRowMode = defaults and 0x1000000
    if (defaultTabRowMode != 0) {
        dirty2 = dirty2 or 0x6000
    } else if ((changed2 and 0x6000) == 0) {
        dirty2 = dirty2 or if (composer.W(tabRowMode)) 16384 else 8192
    }
    val defaultEnabled = defaults and 0x2000000
    if (defaultEnabled != 0) {
        dirty2 = dirty2 or 0x30000
    } else if ((changed2 and 0x30000) == 0) {
        dirty2 = dirty2 or if (composer.b(enabled)) 131072 else 65536
    }
    val defaultHighlightSelected = defaults and 0x4000000
    if (defaultHighlightSelected != 0) {
        dirty2 = dirty2 or 0x180000
    } else if ((changed2 and 0x180000) == 0) {
        dirty2 = dirty2 or if (composer.b(highlightSelected)) 1048576 else 524288
    }
    val defaultInactiveAlpha = defaults and 0x8000000
    if (defaultInactiveAlpha != 0) {
        dirty2 = dirty2 or 0xc00000
    } else if ((changed2 and 0xc00000) == 0) {
        dirty2 = dirty2 or if (composer.c(inactiveAlpha)) 8388608 else 4194304
    }
    val defaultOnPageChanged = defaults and 0x10000000
    if (defaultOnPageChanged != 0) {
        dirty2 = dirty2 or 0x6000000
    } else if ((changed2 and 0x6000000) == 0) {
        dirty2 = dirty2 or if (composer.F(onPageChanged)) 67108864 else 33554432
    }
    val defaultOnTabClick = defaults and 0x20000000
    if (defaultOnTabClick != 0) {
        dirty2 = dirty2 or 0x30000000
    } else if ((changed2 and 0x30000000) == 0) {
        dirty2 = dirty2 or if (composer.F(onTabClick)) 536870912 else 268435456
    }
    val defaultOnPageSettled = defaults and 0x40000000
    if (defaultOnPageSettled != 0) {
        dirty3 = changed3 or 6
    } else if ((changed3 and 6) == 0) {
        dirty3 = changed3 or if (composer.F(onPageSettled)) 4 else 2
    }
    val defaultOnTabTitleClick = defaults1 and 1
    if (defaultOnTabTitleClick != 0) {
        dirty3 = dirty3 or 0x30
    } else if ((changed3 and 0x30) == 0) {
        dirty3 = dirty3 or if (composer.F(onTabTitleClick)) 32 else 16
    }
    val defaultLeadingContent = defaults1 and 2
    if (defaultLeadingContent != 0) {
        dirty3 = dirty3 or 0x180
    } else if ((changed3 and 0x180) == 0) {
        dirty3 = dirty3 or if (composer.F(leadingContent)) 256 else 128
    }
    val defaultTrailingContent = defaults1 and 4
    if (defaultTrailingContent != 0) {
        dirty3 = dirty3 or 0xc00
    } else if ((changed3 and 0xc00) == 0) {
        dirty3 = dirty3 or if (composer.F(trailingContent)) 2048 else 1024
    }
    val defaultTabContent = defaults1 and 8
    if (defaultTabContent != 0) {
        dirty3 = dirty3 or 0x6000
    } else if ((changed3 and 0x6000) == 0) {
        dirty3 = dirty3 or if (composer.F(tabContent)) 16384 else 8192
    }
    // 306783378 is 0x12492492, the lowest bit of all ten groups in a word, and 9362 is 0x2492 for
    // the five groups in dirty3. The composer.L() branch needs every one of those bits set, bit 0
    // clear in each word, and composer.j().
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12492493) == 306783378
        && (dirty2 and 0x12492493) == 306783378 && (dirty3 and 0x2493) == 9362 && composer.j()
    ) {
        composer.L()
    } else {
        composer.G()
        // When bit 0 of changed is set and composer.Q() is false, no default is recomputed. Only
        // the groups of theme colors, indicatorShape and textStyle are cleared when those were
        // defaulted.
        if ((changed and 1) != 0 && !composer.Q()) {
            composer.L()
            if ((defaults and 0x20) != 0) {
                dirty = dirty and 0x70000.inv()
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty and 0x380000.inv()
            }
            if ((defaults and 0x80) != 0) {
                dirty = dirty and 0x1c00000.inv()
            }
            if ((defaults and 0x100) != 0) {
                dirty = dirty and 0xe000000.inv()
            }
            if ((defaults and 0x200) != 0) {
                dirty = dirty and 0x70000000.inv()
            }
            if ((defaults and 0x400) != 0) {
                dirty1 = dirty1 and 0xe.inv()
            }
            if ((defaults and 0x400000) != 0) {
                dirty2 = dirty2 and 0x380.inv()
            }
            if ((defaults and 0x800000) != 0) {
                dirty2 = dirty2 and 0x1c00.inv()
            }
        } else {
            if (defaultModifier != 0) {
                modifier = androidx.compose.ui.e_2.c
            }
            if (defaultHighlightedTitles != 0) {
                highlightedTitles = emptyList()
            }
            // The theme defaults come from the AppColors local read through composer.O. Each one
            // clears its group afterward, so later checks compare the color again.
            if ((defaults and 0x20) != 0) {
                backgroundColor = composer.O(AppColors.local()).surface().background()
                dirty = dirty and 0x70000.inv()
            }
            if ((defaults and 0x40) != 0) {
                indicatorColor = composer.O(AppColors.local()).primary().main()
                dirty = dirty and 0x380000.inv()
            }
            if ((defaults and 0x80) != 0) {
                selectedTabColor = composer.O(AppColors.local()).neutral().light()
                dirty = dirty and 0x1c00000.inv()
            }
            if ((defaults and 0x100) != 0) {
                selectedTextColor = composer.O(AppColors.local()).primary().main()
                dirty = dirty and 0xe000000.inv()
            }
            if ((defaults and 0x200) != 0) {
                unselectedTextColor = composer.O(AppColors.local()).text().secondary()
                dirty = dirty and 0x70000000.inv()
            }
            // unselectedTabColor defaults to the backgroundColor resolved just above, so this step
            // must stay after the backgroundColor default.
            if ((defaults and 0x400) != 0) {
                dirty1 = dirty1 and 0xe.inv()
                unselectedTabColor = backgroundColor
            }
            if (defaultHeight != 0) {
                height = Dp.p(44f)
            }
            if (defaultMaxTabsWidth != 0) {
                maxTabsWidth = Dp.b.c()
            }
            // Default dimensions: contentPadding 10, tabSpacing 5, tabPadding 9, scrollOffset 40,
            // edgeFadeWidth 25, indicatorPadding 10 and indicatorHeight 4, each passed through
            // Dp.p.
            contentPadding = if (defaultContentPadding != 0) Dp.p(10f) else contentPadding
            tabSpacing = if (defaultTabSpacing != 0) Dp.p(5f) else tabSpacing
            tabPadding = if (defaultTabPadding != 0) Dp.p(9f) else tabPadding
            scrollOffset = if (defaultScrollOffset != 0) Dp.p(40f) else scrollOffset
            edgeFadeWidth = if (defaultEdgeFadeWidth != 0) Dp.p(25f) else edgeFadeWidth
            indicatorPadding = if (defaultIndicatorPadding != 0) Dp.p(10f) else indicatorPadding
            indicatorHeight = if (defaultIndicatorHeight != 0) Dp.p(4f) else indicatorHeight
            if (defaultIndicatorMinWidth != 0) {
                indicatorMinWidth = Dp.b.c()
            }
            if (defaultInitialSelectedIndex != 0) {
                // -1 leaves the initial-index effect doing nothing and makes the scroll effect
                // return early until some writer stores a non-negative index.
                initialSelectedIndex = -1
            }
            if ((defaults and 0x400000) != 0) {
                indicatorShape = r0.h_2.f(Dp.p(10f), Dp.p(10f), 0.0f, 0.0f, 12, null)
                dirty2 = dirty2 and 0x380.inv()
            }
            if ((defaults and 0x800000) != 0) {
                textStyle = TextStyles.textStyle(
                    FontWeight.Normal, 0L, 0, a4.y_2.i(15), a4.y_2.i(18), 0L, composer, 27654, 38
                )
                dirty2 = dirty2 and 0x1c00.inv()
            }
            if (defaultTabRowMode != 0) {
                tabRowMode = TabRowMode.Scrollable
            }
            if (defaultEnabled != 0) {
                enabled = true
            }
            highlightSelected = if (defaultHighlightSelected != 0) true else highlightSelected
            inactiveAlpha = if (defaultInactiveAlpha != 0) 0.5f else inactiveAlpha
            // Default callbacks are no-op lambdas kept in their own slot, so the same instance is
            // reused across passes. A defaulted callback's group (0x6000000) never matches the
            // changed literal checked for the page callback.
            if (defaultOnPageChanged != 0) {
                composer.X(822399377)
                var pageChangedSlot = composer.D()
                if (pageChangedSlot === o1.o_2.a.a()) {
                    pageChangedSlot = { _: Int -> }
                    composer.v(pageChangedSlot)
                }
                onPageChanged = pageChangedSlot as (Int) -> Unit
                composer.R()
            }
            if (defaultOnTabClick != 0) {
                composer.X(822400913)
                var tabClickSlot = composer.D()
                if (tabClickSlot === o1.o_2.a.a()) {
                    tabClickSlot = { _: Int -> }
                    composer.v(tabClickSlot)
                }
                onTabClick = tabClickSlot as (Int) -> Unit
                composer.R()
            }
            if (defaultOnPageSettled != 0) {
                composer.X(822402385)
                var pageSettledSlot = composer.D()
                if (pageSettledSlot === o1.o_2.a.a()) {
                    pageSettledSlot = { _: Int -> }
                    composer.v(pageSettledSlot)
                }
                onPageSettled = pageSettledSlot as (Int) -> Unit
                composer.R()
            }
            if (defaultOnTabTitleClick != 0) {
                composer.X(822404250)
                var tabTitleClickSlot = composer.D()
                if (tabTitleClickSlot === o1.o_2.a.a()) {
                    tabTitleClickSlot = { _: Int, _: String -> }
                    composer.v(tabTitleClickSlot)
                }
                onTabTitleClick = tabTitleClickSlot as (Int, String) -> Unit
                composer.R()
            }
            // The defaulted leading and trailing slots are empty lambdas created on each pass and
            // not kept in a slot.
            if (defaultLeadingContent != 0) {
                leadingContent = { _: RowScope, _: Boolean, _: Dp, _: o1.o_2, _: Int -> }
            }
            if (defaultTrailingContent != 0) {
                trailingContent = { _: RowScope, _: Boolean, _: Dp, _: o1.o_2, _: Int -> }
            }
            // The default tabContent captures textStyle and the two text colors after their
            // defaults were resolved, so it must be built after them.
            if (defaultTabContent != 0) {
                val style = textStyle
                val selectedColor = selectedTextColor
                val unselectedColor = unselectedTextColor
                tabContent = w1.h_2.e(
                    1961054487, true,
                    { _: androidx.compose.foundation.layout.ColumnScope, _: Int, title: String, selected: Boolean, innerComposer: o1.o_2, innerChanged: Int ->
                        var innerDirty = innerChanged
                        // The lambda's own bits track title in 0x180 and selected in 0xc00, its
                        // third and fourth parameters.
                        if ((innerChanged and 0x180) == 0) {
                            innerDirty = (if (innerComposer.W(title)) 256 else 128) or innerChanged
                        }
                        if ((innerChanged and 0xc00) == 0) {
                            innerDirty = innerDirty or if (innerComposer.b(selected)) 2048 else 1024
                        }
                        if ((innerDirty and 0x2481) == 9344 && innerComposer.j()) {
                            innerComposer.L()
                        } else {
                            if (y_2.P()) {
                                y_2.Y(
                                    1961054487, innerDirty, -1,
                                    "id.kompas.app.refactor.presentation.view.compose.atom.ScrollableTabsPager.<anonymous> (ScrollableTabsPager.kt:116)"
                                )
                            }
                            // Selected tabs use FontWeight.b.e() and selectedColor. Other tabs
                            // keep the weight from style!!.o() and use unselectedColor. The !!
                            // makes a non-null textStyle a precondition whenever tabContent is
                            // left at its default.
                            val fontWeight = if (selected) FontWeight.b.e() else style!!.o()
                            val textColor = if (selected) selectedColor else unselectedColor
                            // The shift (innerDirty shr 6) and 0x7e moves title's group from bits
                            // 7-9 to 1-3 and selected's group from bits 10-12 to 4-6, which are
                            // TabText's first two positions.
                            TabText(
                                title, selected,
                                l3_2.c(
                                    style, textColor, 0L, fontWeight, null, null, null, null, 0L, null, null, null,
                                    0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null
                                ),
                                innerComposer, (innerDirty shr 6) and 0x7e, 0
                            )
                            if (y_2.P()) {
                                y_2.X()
                            }
                        }
                    },
                    composer, 54
                )
            }
        }
        composer.y()
        if (y_2.P()) {
            y_2.Y(
                -720554211, dirty, dirty1,
                "id.kompas.app.refactor.presentation.view.compose.atom.ScrollableTabsPager (ScrollableTabsPager.kt:125)"
            )
        }
        // With no titles, nothing is laid out. The function registers its re-invocation lambda and
        // returns before any state is created or the pager callback is registered.
        if (titles.isEmpty()) {
            if (y_2.P()) {
                y_2.X()
            }
            val scope = composer.m()
            if (scope != null) {
                scope.a { c: o1.o_2, _: Int ->
                    ScrollableTabsPager(
                        modifier, viewPager, titles, highlightedTitles, tag, backgroundColor, indicatorColor,
                        selectedTabColor, selectedTextColor, unselectedTextColor, unselectedTabColor, height,
                        maxTabsWidth, contentPadding, tabSpacing, tabPadding, scrollOffset, edgeFadeWidth,
                        indicatorPadding, indicatorHeight, indicatorMinWidth, initialSelectedIndex, indicatorShape,
                        textStyle, tabRowMode, enabled, highlightSelected, inactiveAlpha, onPageChanged, onTabClick,
                        onPageSettled, onTabTitleClick, leadingContent, trailingContent, tabContent, c,
                        n3_2.a(changed or 1), n3_2.a(changed1), n3_2.a(changed2), n3_2.a(changed3),
                        defaults, defaults1
                    )
                }
                return
            }
            return
        }
        // Each slot below keeps the first value it creates. A new value is made only when
        // composer.D() returns the same object as empty.a(), and it is then passed to composer.v.
        val initialIndex = initialSelectedIndex
        val empty = o1.o_2.a
        composer.X(822425891)
        var selectedTabIndexSlot = composer.D()
        if (selectedTabIndexSlot === empty.a()) {
            // The selection starts at initialIndex, which is -1 by default.
            // computeIndicatorPosition clamps the matching -1 progress to tab 0.
            selectedTabIndexSlot = r4_2.a(initialIndex)
            composer.v(selectedTabIndexSlot)
        }
        val selectedTabIndex = selectedTabIndexSlot as f2_2
        composer.R()
        composer.X(822428431)
        var indicatorProgressSlot = composer.D()
        if (indicatorProgressSlot === empty.a()) {
            indicatorProgressSlot = d3_2.a(initialIndex.toFloat())
            composer.v(indicatorProgressSlot)
        }
        val indicatorProgress = indicatorProgressSlot as d2_2
        composer.R()
        composer.X(822431505)
        var indicatorVisibleSlot = composer.D()
        if (indicatorVisibleSlot === empty.a()) {
            // The visibility, user-scroll, initial-scroll and pending-click flags all start false.
            indicatorVisibleSlot = d5_2.i(false, null, 2, null)
            composer.v(indicatorVisibleSlot)
        }
        val indicatorVisible = indicatorVisibleSlot as i2_2<Boolean>
        composer.R()
        composer.X(822433585)
        var userScrollingSlot = composer.D()
        if (userScrollingSlot === empty.a()) {
            userScrollingSlot = d5_2.i(false, null, 2, null)
            composer.v(userScrollingSlot)
        }
        val userScrolling = userScrollingSlot as i2_2<Boolean>
        composer.R()
        composer.X(822435889)
        var initialScrollDoneSlot = composer.D()
        if (initialScrollDoneSlot === empty.a()) {
            initialScrollDoneSlot = d5_2.i(false, null, 2, null)
            composer.v(initialScrollDoneSlot)
        }
        val initialScrollDone = initialScrollDoneSlot as i2_2<Boolean>
        composer.R()
        composer.X(822437777)
        var tabClickPendingSlot = composer.D()
        if (tabClickPendingSlot === empty.a()) {
            tabClickPendingSlot = d5_2.i(false, null, 2, null)
            composer.v(tabClickPendingSlot)
        }
        val tabClickPending = tabClickPendingSlot as i2_2<Boolean>
        composer.R()
        // Converts indicatorPadding once. findTabBounds adds the result to the left edge of each
        // listed item.
        val indicatorPaddingPx = Dimensions.toPx(indicatorPadding, composer, ((dirty1 shr 24) and 0xe) or 0x30)
        composer.X(822441360)
        var rowWidthSlot = composer.D()
        if (rowWidthSlot === empty.a()) {
            // Both widths start at 0 and are written only by the positioned callbacks further
            // down.
            rowWidthSlot = r4_2.a(0)
            composer.v(rowWidthSlot)
        }
        val rowWidth = rowWidthSlot as f2_2
        composer.R()
        composer.X(822443152)
        var tabsRowWidthSlot = composer.D()
        if (tabsRowWidthSlot === empty.a()) {
            tabsRowWidthSlot = r4_2.a(0)
            composer.v(tabsRowWidthSlot)
        }
        val tabsRowWidth = tabsRowWidthSlot as f2_2
        composer.R()
        val listState = l0.a1_2.c(0, 0, composer, 0, 3)
        val density: e_2 = composer.O(t1_2.f())
        val size = titles.size
        composer.X(822449147)
        val sizeChanged = composer.e(size)
        var tabBoundsSlot = composer.D()
        // tabBounds is rebuilt with one TabBounds() per title whenever the title count changes, so
        // its indexes line up with titles. A change of titles that keeps the same count keeps the
        // old entries.
        if (sizeChanged || tabBoundsSlot === empty.a()) {
            val bounds = d5_2.f<TabBounds>()
            tabBoundsSlot = bounds
            val count = titles.size
            for (i in 0 until count) {
                bounds.add(TabBounds())
            }
            composer.v(tabBoundsSlot)
        }
        val tabBounds = tabBoundsSlot as f0_2<TabBounds>
        composer.R()
        composer.X(822454839)
        // The summed-width block is replaced when tabBounds, titles, density, tabSpacing or
        // contentPadding report a change.
        val totalWidthChanged = composer.W(tabBounds) or composer.W(titles) or composer.W(density) or
            composer.c(tabSpacing) or composer.c(contentPadding)
        var totalWidthSlot = composer.D()
        if (totalWidthChanged || totalWidthSlot === empty.a()) {
            val state = d5_2.e { totalTabsWidth(tabBounds, density, titles, tabSpacing, contentPadding) }
            composer.v(state)
            totalWidthSlot = state
        }
        val totalWidthState = totalWidthSlot as o1.q5_2<Float>
        composer.R()
        composer.X(822467450)
        // The overflow block is keyed on titles, listState and the width state. rowWidth is read
        // inside it rather than listed here.
        val tabsOverflowChanged = composer.W(titles) or composer.W(listState) or composer.W(totalWidthState)
        var tabsOverflowSlot = composer.D()
        if (tabsOverflowChanged || tabsOverflowSlot === empty.a()) {
            tabsOverflowSlot = d5_2.e { computeTabsOverflow(titles, listState, rowWidth, totalWidthState) }
            composer.v(tabsOverflowSlot)
        }
        val tabsOverflowState = tabsOverflowSlot as o1.q5_2<Boolean>
        composer.R()
        composer.X(822483749)
        // The page-callback lambda is rebuilt when onPageChanged's or onPageSettled's group holds
        // the changed literal, or when composer.F(viewPager) is true. It captures the shared
        // states, so the pager callback writes the same objects this function reads.
        val pageCallbackChanged = ((dirty2 and 0xe000000) == 67108864) or composer.F(viewPager) or
            ((dirty3 and 0xe) == 4)
        var pageCallbackSlot = composer.D()
        if (pageCallbackChanged || pageCallbackSlot === empty.a()) {
            pageCallbackSlot = { scope: o1.z0_2 ->
                registerPageCallback(
                    viewPager, tabClickPending, indicatorProgress, onPageChanged, onPageSettled, selectedTabIndex,
                    scope
                )
            }
            composer.v(pageCallbackSlot)
        }
        val pageCallbackEffect = pageCallbackSlot as (o1.z0_2) -> y0_2
        composer.R()
        val pagerChanged = dirty shr 3
        // c1_2.b receives viewPager and the lambda. (dirty shr 3) and 0xe moves viewPager's group
        // from bits 4-6 down to bits 1-3.
        c1_2.b(viewPager, pageCallbackEffect, composer, pagerChanged and 0xe)
        composer.X(822515781)
        val initialIndexBits = dirty2 and 0x70
        // A value of 32 means composer.e(initialSelectedIndex) returned true. Both the
        // initial-index lambda and the scroll lambda are rebuilt then.
        val initialIndexChanged = initialIndexBits == 32
        var initialIndexEffectSlot = composer.D()
        if (initialIndexChanged || initialIndexEffectSlot === empty.a()) {
            val initialIndexEffect: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
                if (initialIndex >= 0) {
                    if (getSelectedTabIndex(selectedTabIndex) != initialIndex) {
                        setSelectedTabIndex(selectedTabIndex, initialIndex)
                        setIndicatorProgress(indicatorProgress, initialIndex.toFloat())
                    }
                }
            }
            initialIndexEffectSlot = initialIndexEffect
            composer.v(initialIndexEffectSlot)
        }
        val initialIndexEffect = initialIndexEffectSlot as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
        composer.R()
        // The shift (dirty2 shr 3) and 0xe moves initialSelectedIndex's group down to bits 1-3 for
        // c1_2.f.
        c1_2.f(initialIndex, initialIndexEffect, composer, (dirty2 shr 3) and 0xe)
        val selectedKey = getSelectedTabIndex(selectedTabIndex)
        // The current selection and scrollOffset are passed as the two keys for the scroll lambda.
        val scrollOffsetKey = Dp.k(scrollOffset)
        composer.X(822524988)
        // The scroll lambda is rebuilt when initialIndex changed, density or listState report a
        // change, or scrollOffset's group holds its changed literal.
        val scrollEffectChanged = (initialIndexBits == 32) or composer.W(density) or
            ((dirty1 and 0x380000) == 1048576) or composer.W(listState)
        var scrollEffectSlot = composer.D()
        if (scrollEffectChanged || scrollEffectSlot === empty.a()) {
            val offsetDp = scrollOffset
            val scrollEffect: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = scroll@{
                // Logs the current selection and initialIndex on each run, before any check.
                AppLogger.d(
                    "KidFragment::page::selectedTabIndex::selectedTabIndex: " + getSelectedTabIndex(selectedTabIndex) +
                        " | initialSelectedIndex: " + initialIndex
                )
                // A negative selection, such as the default -1, leaves nothing to scroll to.
                if (getSelectedTabIndex(selectedTabIndex) < 0) {
                    return@scroll
                }
                if (isUserScrolling(userScrolling)) {
                    return@scroll
                }
                // density.C0 converts offsetDp once. The negated result is the second argument to
                // both list calls below, so the default of 40 passes -density.C0(40).
                val offsetPx = density.C0(offsetDp)
                // An exception from either list call is swallowed by runCatching. In that case the
                // indicator progress below is not updated either.
                runCatching {
                    if (getSelectedTabIndex(selectedTabIndex) == initialIndex && !isInitialScrollDone(initialScrollDone)) {
                        // the first scroll to the initial tab jumps instead of animating
                        listState.P(getSelectedTabIndex(selectedTabIndex), -offsetPx)
                        setInitialScrollDone(initialScrollDone, true)
                    } else {
                        listState.p(getSelectedTabIndex(selectedTabIndex), -offsetPx)
                    }
                    // After the list call, the progress snaps to the selected index. This removes
                    // any fraction, so the indicator rests exactly on that tab.
                    setIndicatorProgress(indicatorProgress, getSelectedTabIndex(selectedTabIndex).toFloat())
                }
            }
            scrollEffectSlot = scrollEffect
            composer.v(scrollEffectSlot)
        }
        val scrollEffect = scrollEffectSlot as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
        composer.R()
        c1_2.e(selectedKey, scrollOffsetKey, scrollEffect, composer, (dirty1 shr 15) and 0x70)
        val visibilityKey = getSelectedTabIndex(selectedTabIndex)
        composer.X(822551093)
        val listStateChanged = composer.W(listState)
        var visibilityEffectSlot = composer.D()
        if (listStateChanged || visibilityEffectSlot === empty.a()) {
            // Builds a flow from listState.C() through SelectedTabVisibleFlow and hands it, via
            // dd0.h_2.m, to dd0.h_2.j with IndicatorVisibilityCollector, which holds the
            // indicatorVisible state.
            val visibilityEffect: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
                val layoutInfo = d5_2.p { listState.C() }
                dd0.h_2.j(
                    dd0.h_2.m(SelectedTabVisibleFlow(layoutInfo, selectedTabIndex)),
                    IndicatorVisibilityCollector(indicatorVisible, null)
                )
            }
            visibilityEffectSlot = visibilityEffect
            composer.v(visibilityEffectSlot)
        }
        val visibilityEffect = visibilityEffectSlot as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
        composer.R()
        // This lambda is keyed on listState and the current selection.
        c1_2.e(listState, visibilityKey, visibilityEffect, composer, 0)
        // The outer row takes the caller's modifier, height and backgroundColor.
        val rowModifier = androidx.compose.foundation.a_2.d(
            f_2.i(f_2.h(modifier, 0.0f, 1, null), height), backgroundColor, null, 2, null
        )
        composer.X(822565756)
        var rowPositionedSlot = composer.D()
        if (rowPositionedSlot === empty.a()) {
            // The width is read from the upper 32 bits of coords.c() and written only when it
            // differs from the stored value.
            rowPositionedSlot = { coords: b3.s_2 ->
                if (getRowWidth(rowWidth) != (coords.c() shr 32).toInt()) {
                    setRowWidth(rowWidth, (coords.c() shr 32).toInt())
                }
            }
            composer.v(rowPositionedSlot)
        }
        val onRowPositioned = rowPositionedSlot as (b3.s_2) -> Unit
        composer.R()
        val positionedRowModifier = androidx.compose.ui.layout.n_2.a(rowModifier, onRowPositioned)
        val arrangement = j0.f_2.a
        val startArrangement = arrangement.e()
        val alignment = c2.e_2.a
        // Three layout nodes open in order: the outer row here, the tabs row, then the box. The
        // three composer.x() calls near the end close them in reverse, so leadingContent and
        // trailingContent sit in the tabs row on either side of the box.
        val rowPolicy = x2_2.b(startArrangement, alignment.i(), composer, 54)
        val rowHash = o1.i_2.b(composer, 0).hashCode()
        val rowLocals = composer.t()
        val rowMaterialized = androidx.compose.ui.c_2.f(composer, positionedRowModifier)
        val node = d3.g_2.C0
        val rowFactory = node.a()
        if (composer.l() == null) {
            o1.i_2.d()
        }
        composer.I()
        if (composer.g()) {
            composer.k(rowFactory)
        } else {
            composer.u()
        }
        val rowUpdater = v5_2.b(composer)
        v5_2.e(rowUpdater, rowPolicy, node.e())
        v5_2.e(rowUpdater, rowLocals, node.g())
        val rowHashSetter = node.b()
        if (rowUpdater.g() || rowUpdater.D() != rowHash) {
            rowUpdater.v(rowHash)
            rowUpdater.N(rowHash, rowHashSetter)
        }
        v5_2.e(rowUpdater, rowMaterialized, node.f())
        val rowScope = j0.c3_2.a
        // The tab area is capped at maxTabsWidth, which by default is Dp.b.c().
        val tabsRowModifier = f_2.v(f_2.d(androidx.compose.ui.e_2.c, 0.0f, 1, null), 0.0f, maxTabsWidth, 1, null)
        composer.X(1997082371)
        var tabsRowPositionedSlot = composer.D()
        if (tabsRowPositionedSlot === empty.a()) {
            tabsRowPositionedSlot = { coords: b3.s_2 ->
                if (getTabsRowWidth(tabsRowWidth) != (coords.c() shr 32).toInt()) {
                    setTabsRowWidth(tabsRowWidth, (coords.c() shr 32).toInt())
                }
            }
            composer.v(tabsRowPositionedSlot)
        }
        val onTabsRowPositioned = tabsRowPositionedSlot as (b3.s_2) -> Unit
        composer.R()
        val positionedTabsRowModifier = androidx.compose.ui.layout.n_2.a(tabsRowModifier, onTabsRowPositioned)
        val tabsRowPolicy = x2_2.b(arrangement.e(), alignment.i(), composer, 54)
        val tabsRowHash = o1.i_2.b(composer, 0).hashCode()
        val tabsRowLocals = composer.t()
        val tabsRowMaterialized = androidx.compose.ui.c_2.f(composer, positionedTabsRowModifier)
        val tabsRowFactory = node.a()
        if (composer.l() == null) {
            o1.i_2.d()
        }
        composer.I()
        if (composer.g()) {
            composer.k(tabsRowFactory)
        } else {
            composer.u()
        }
        val tabsRowUpdater = v5_2.b(composer)
        v5_2.e(tabsRowUpdater, tabsRowPolicy, node.e())
        v5_2.e(tabsRowUpdater, tabsRowLocals, node.g())
        val tabsRowHashSetter = node.b()
        if (tabsRowUpdater.g() || tabsRowUpdater.D() != tabsRowHash) {
            tabsRowUpdater.v(tabsRowHash)
            tabsRowUpdater.N(tabsRowHash, tabsRowHashSetter)
        }
        v5_2.e(tabsRowUpdater, tabsRowMaterialized, node.f())
        val tabsOverflow = isTabsOverflow(tabsOverflowState)
        val heightKey = Dp.k(height)
        // slotChanged moves height's group from dirty1 bits 4-6 to bits 7-9 and adds 6 for the
        // first group. Each slot lambda also receives its own group at bits 10-12.
        val slotChanged = 6 or ((dirty1 shl 3) and 0x380)
        // The overflow flag is read once for leadingContent. trailingContent reads isTabsOverflow
        // again after the list and indicator are composed.
        leadingContent!!(rowScope, tabsOverflow, heightKey, composer, ((dirty3 shl 3) and 0x1c00) or slotChanged)
        // The box takes the remaining space through rowScope.a with 1.0f. It carries the edge fade
        // over backgroundColor and is tagged with ScreenTags.Tabs.Pager.of(tag).
        val boxModifier = Modifiers.withTag(
            rowScope.a(
                f_2.d(Modifiers.edgeFade(androidx.compose.ui.e_2.c, edgeFadeWidth, 0.0f, backgroundColor, 2, null), 0.0f, 1, null),
                1.0f, false
            ),
            ScreenTags.Tabs.Pager.of(tag), null, 2, null
        )
        val boxPolicy = j0.n_2.i(alignment.e(), false)
        val boxHash = o1.i_2.b(composer, 0).hashCode()
        val boxLocals = composer.t()
        val boxMaterialized = androidx.compose.ui.c_2.f(composer, boxModifier)
        val boxFactory = node.a()
        if (composer.l() == null) {
            o1.i_2.d()
        }
        composer.I()
        if (composer.g()) {
            composer.k(boxFactory)
        } else {
            composer.u()
        }
        val boxUpdater = v5_2.b(composer)
        v5_2.e(boxUpdater, boxPolicy, node.e())
        v5_2.e(boxUpdater, boxLocals, node.g())
        val boxHashSetter = node.b()
        if (boxUpdater.g() || boxUpdater.D() != boxHash) {
            boxUpdater.v(boxHash)
            boxUpdater.N(boxHash, boxHashSetter)
        }
        v5_2.e(boxUpdater, boxMaterialized, node.f())
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val baseModifier = androidx.compose.ui.e_2.c
        var lazyRowModifier = f_2.d(baseModifier, 0.0f, 1, null)
        val fixedMode = TabRowMode.Fixed
        // Fixed mode adds f_2.h to the lazy row and uses arrangement.g(). Scrollable, the default,
        // places tabSpacing between items through arrangement.r.
        if (tabRowMode == fixedMode) {
            lazyRowModifier = f_2.h(lazyRowModifier, 0.0f, 1, null)
        }
        composer.X(20805043)
        var userScrollSlot = composer.D()
        if (userScrollSlot === empty.a()) {
            userScrollSlot = { scrolling: Boolean -> setUserScrolling(userScrolling, scrolling) }
            composer.v(userScrollSlot)
        }
        val onUserScroll = userScrollSlot as (Boolean) -> Unit
        composer.R()
        // Drag state from the list reaches userScrolling through this modifier, which the scroll
        // lambda checks.
        val scrollTrackedModifier = Modifiers.onUserScroll(lazyRowModifier, onUserScroll)
        // This is the same contentPadding that totalTabsWidth counts twice.
        val lazyRowPadding = androidx.compose.foundation.layout.e_2.g(contentPadding, 0.0f, 2, null)
        val tabArrangement: j0.f_2.e_2 = if (tabRowMode == fixedMode) {
            arrangement.g()
        } else {
            arrangement.r(tabSpacing, alignment.g())
        }
        composer.X(20821002)
        // The items lambda is rebuilt when any input of tabItems reports a change: tag, titles,
        // tabBounds, inactiveAlpha, onTabTitleClick, viewPager, highlightSelected, onTabClick,
        // tabPadding, tabContent, enabled, highlightedTitles or either tab color.
        val itemsChanged = ((dirty and 0xe000) == 16384) or composer.F(titles) or composer.W(tabBounds) or
            ((dirty2 and 0x1c00000) == 8388608) or ((dirty3 and 0x70) == 32) or composer.F(viewPager) or
            ((dirty2 and 0x380000) == 1048576) or ((dirty2 and 0x70000000) == 536870912) or
            ((dirty1 and 0x70000) == 131072) or ((dirty3 and 0xe000) == 16384) or
            ((dirty2 and 0x70000) == 131072) or composer.F(highlightedTitles)
        // For selectedTabColor, a group cleared to 0 after a theme default, or one with bit 24
        // set, is compared again with composer.f. A group equal to the true literal 8388608 counts
        // as changed outright.
        val selectedTabColorChanged = (((dirty and 0x1c00000) xor 0xc00000) > 8388608 && composer.f(selectedTabColor)) ||
            (dirty and 0xc00000) == 8388608
        // unselectedTabColor follows the same rule using dirty1's lowest group, where 4 is the
        // true literal.
        val unselectedTabColorChanged = (((dirty1 and 0xe) xor 6) > 4 && composer.f(unselectedTabColor)) ||
            (dirty1 and 6) == 4
        val lazyContentChanged = itemsChanged or selectedTabColorChanged or unselectedTabColorChanged
        var lazyContentSlot = composer.D()
        if (lazyContentChanged || lazyContentSlot === empty.a()) {
            lazyContentSlot = { scope: l0.p0_2 ->
                tabItems(
                    titles, tag, tabBounds, inactiveAlpha, onTabTitleClick, viewPager, highlightSelected, onTabClick,
                    tabPadding, selectedTabIndex, tabClickPending, tabContent, enabled, highlightedTitles,
                    selectedTabColor, unselectedTabColor, scope
                )
            }
            composer.v(lazyContentSlot)
        }
        val lazyContent = lazyContentSlot as (l0.p0_2) -> Unit
        composer.R()
        l0.e_2.h(
            scrollTrackedModifier, listState, lazyRowPadding, false, tabArrangement, null, null, false, null,
            lazyContent, composer, 0, 488
        )
        composer.X(20912865)
        val titlesChanged = composer.W(titles)
        var indicatorPositionSlot = composer.D()
        if (titlesChanged || indicatorPositionSlot === empty.a()) {
            // The position block is replaced only when composer.W(titles) is true. It reads
            // progress, listState and tabBounds each time it runs.
            indicatorPositionSlot = d5_2.e {
                computeIndicatorPosition(
                    titles, indicatorMinWidth, density, indicatorProgress, listState, indicatorPaddingPx, tabBounds
                )
            }
            composer.v(indicatorPositionSlot)
        }
        val indicatorPositionState = indicatorPositionSlot as o1.q5_2<Pair<Float, Float>?>
        composer.R()
        val indicatorPosition = getIndicatorPosition(indicatorPositionState)
        composer.X(20983667)
        // The indicator is composed whenever a position exists. indicatorVisible only chooses 1 or
        // 0 for g2.a_2.a.
        if (indicatorPosition != null) {
            val indicatorLeft = indicatorPosition.first
            val indicatorWidth = indicatorPosition.second
            // The change argument moves indicatorHeight's group from dirty1 bits 28-30 to 7-9,
            // indicatorColor's group from bits 19-21 of dirty to 16-18, and indicatorShape's group
            // from dirty2 bits 7-9 to 19-21.
            Indicator(
                boxScope.h(
                    g2.a_2.a(baseModifier, if (isIndicatorVisible(indicatorVisible)) 1.0f else 0.0f),
                    alignment.d()
                ),
                density.m1(indicatorWidth), indicatorHeight, indicatorLeft,
                androidx.compose.foundation.layout.e_2.g(indicatorPadding, 0.0f, 2, null), indicatorColor,
                indicatorShape, composer,
                ((dirty1 shr 21) and 0x380) or (pagerChanged and 0x70000) or ((dirty2 shl 12) and 0x380000), 0
            )
        }
        composer.R()
        composer.x()
        // trailingContent gets the same overflow flag and height as leadingContent, and its group
        // is already at bits 10-12 of dirty3.
        trailingContent!!(
            rowScope, isTabsOverflow(tabsOverflowState), Dp.k(height), composer,
            slotChanged or (dirty3 and 0x1c00)
        )
        composer.x()
        composer.x()
        if (y_2.P()) {
            y_2.X()
        }
    }
    // The lambda given to the scope from composer.m() calls ScrollableTabsPager again with the
    // values after defaults, changed with bit 0 set, and the same defaults words.
    val scope = composer.m()
    if (scope != null) {
        scope.a { c: o1.o_2, _: Int ->
            ScrollableTabsPager(
                modifier, viewPager, titles, highlightedTitles, tag, backgroundColor, indicatorColor,
                selectedTabColor, selectedTextColor, unselectedTextColor, unselectedTabColor, height, maxTabsWidth,
                contentPadding, tabSpacing, tabPadding, scrollOffset, edgeFadeWidth, indicatorPadding,
                indicatorHeight, indicatorMinWidth, initialSelectedIndex, indicatorShape, textStyle, tabRowMode,
                enabled, highlightSelected, inactiveAlpha, onPageChanged, onTabClick, onPageSettled,
                onTabTitleClick, leadingContent, trailingContent, tabContent, c,
                n3_2.a(changed or 1), n3_2.a(changed1), n3_2.a(changed2), n3_2.a(changed3), defaults, defaults1
            )
        }
    }
}
