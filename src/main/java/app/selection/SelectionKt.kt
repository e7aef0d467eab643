package app.selection

import android.graphics.PointF
import editing.EditCommand
import editing.EditingBuffer
import geometry.Offset
import geometry.Rect
import layout.LayoutCoordinates
import platform.ViewConfiguration
import selectable.SelectableLayer
import textlayout.Paragraph
import textlayout.SelectionAdjustment
import textlayout.TextInclusionStrategy
import textlayout.TextLayoutResult
import textlayout.TextRange

/**
 * Extends the range over the soft whitespace next to it.
 */
internal fun getWordRange(l: TextRange, sequence: CharSequence): TextRange {
    return expandWordRange(l, sequence)
}

/**
 * Runs the passed edits together.
 */
internal fun combineEditOperations(vararg edits: EditCommand): EditCommand {
    return combineEdits(*edits)
}

/**
 * Returns the offset associated with the given pointer on the given view, or -1.
 */
internal fun getOffsetForPointer(
    selectable: SelectableLayer,
    pointInScreen: Offset,
    viewConfiguration: ViewConfiguration?
): Int = getOffsetForScreenPoint(selectable, pointInScreen, viewConfiguration)

/**
 * Returns a TextRange that describes the words the user is selecting by dragging.
 */
internal fun getDragSelectionRange(
    textLayoutResult: TextLayoutResult?,
    startPointInScreen: Offset,
    endPointerInScreen: Offset,
    layoutCoordinates: LayoutCoordinates?,
    viewConfiguration: ViewConfiguration?
): TextRange = computeDragSelection(
    textLayoutResult, startPointInScreen, endPointerInScreen, layoutCoordinates, viewConfiguration
)

/**
 * Returns a range of character offsets in the layout that best matched with the given rect.
 */
internal fun getRectSelectionRange(
    selectable: SelectableLayer,
    rectInScreen: Rect,
    granularity: Int,
    inclusionStrategy: TextInclusionStrategy
): TextRange = getRectSelectionOffsets(selectable, rectInScreen, granularity, inclusionStrategy)

/**
 * Returns a range of character offsets in the layout that best matched with the given rect range.
 */
internal fun getRectRangeSelection(
    selectable: SelectableLayer,
    startRectInScreen: Rect,
    endRectInScreen: Rect,
    granularity: Int,
    inclusionStrategy: TextInclusionStrategy
): TextRange = getRectRangeSelectionOffsets(
    selectable, startRectInScreen, endRectInScreen, granularity, inclusionStrategy
)

/**
 * Returns whether the bidi run direction changes at the offset.
 */
internal fun isWordBoundaryAt(textLayoutResult: TextLayoutResult, offset: Int): Boolean =
    isWordBoundary(textLayoutResult, offset)

/**
 * Selects the whitespace at a given position.
 */
internal fun getWhitespaceRangeAt(sequence: CharSequence, offset: Int): TextRange =
    findWhitespaceRange(sequence, offset)

internal fun PointF.packPointF(): Offset = packPoint()

/**
 * Extends the range over the soft whitespace on one side when the character on the other side
 * is a space or a punctuation.
 */
private fun expandWordRange(range: TextRange, text: CharSequence): TextRange {
    // Only one side is ever extended, and the left side wins when both qualify. Example: in "foo
    // bar" with range (0, 3), the left neighbour counts as a line break and the right one is a
    // soft space, so the result is (0, 4).
    var left = range.start
    var right = range.end
    // Positions past either end of the text act as a newline. A newline counts as a space but
    // never as a soft space, so a text edge can trigger expansion on the other side but is never
    // extended over itself.
    var leftChar = if (left > 0) Character.codePointBefore(text, left) else '\n'.code
    var rightChar = if (right < text.length) Character.codePointAt(text, right) else '\n'.code

    when {
        leftChar.isSoftSpace() && (rightChar.isSpace() || rightChar.isPunctuation()) -> {
            // Extend over the whitespace on the left
            do {
                // charCount keeps surrogate pairs whole, so the offset never lands inside one.
                left -= Character.charCount(leftChar)
                // The break leaves the loop before any read in front of index 0. The do-while has
                // already consumed at least one code point.
                leftChar = if (left != 0) Character.codePointBefore(text, left) else break
            } while (leftChar.isSoftSpace())
        }

        rightChar.isSoftSpace() && (leftChar.isSpace() || leftChar.isPunctuation()) -> {
            // Extend over the whitespace on the right
            do {
                right += Character.charCount(rightChar)
                // Same guard as on the left, here at the text end.
                rightChar = if (right != text.length) Character.codePointAt(text, right) else break
            } while (rightChar.isSoftSpace())
        }
    }
    return TextRange(left, right)
}

private fun combineEdits(vararg edits: EditCommand): EditCommand = object : EditCommand {
    override fun applyTo(buffer: EditingBuffer) {
        edits.forEach { it.applyTo(buffer) }
    }
}

/**
 * Returns the smallest range that encloses both ranges.
 */
internal fun unionRange(l: TextRange, b: TextRange): TextRange {
    return TextRange(minOf(l.start, b.start), maxOf(l.end, b.end))
}

/**
 * Finds the line that the position is on, or -1 when the position lies outside the line bounds
 * widened by the slop.
 */
private fun findLineAt(
    paragraph: Paragraph,
    localPoint: Offset,
    viewConfiguration: ViewConfiguration?
): Int {
    // A missing configuration means zero slop. Only points exactly within the line and the
    // paragraph width are then accepted.
    val verticalSlop = viewConfiguration?.touchSlop ?: 0F
    val horizontalSlop = verticalSlop

    val line = paragraph.getLineForVerticalPosition(localPoint.y)

    // Make sure the position is inside the bounds.
    return when {
        localPoint.y < paragraph.getLineTop(line) - verticalSlop -> {
            // The position is above the lines
            -1
        }

        localPoint.y > paragraph.getLineBottom(line) + verticalSlop -> {
            // The position is below the lines
            -1
        }

        localPoint.x < -horizontalSlop || localPoint.x > paragraph.width + horizontalSlop -> {
            // The position is out of horizontal bounds.
            -1
        }

        else -> { // The position is somewhere inside.
            line
        }
    }
}

/**
 * A function to try to get a character offset from the given position relative to the given
 * View.
 *
 * It can't always get an offset, in which case -1.
 */
private fun getOffsetForScreenPoint(
    selectable: SelectableLayer,
    pointInScreen: Offset,
    viewConfiguration: ViewConfiguration?
): Int {
    // Returns -1 when no layout result or paragraph is available.
    val layoutResult = selectable.layoutInfo?.textLayoutResult ?: return -1
    val paragraph = layoutResult.paragraph ?: return -1
    return getOffsetForLayoutPoint(paragraph, pointInScreen, selectable.layoutCoordinates, viewConfiguration)
}

private fun getOffsetForLayoutPoint(
    paragraph: Paragraph,
    pointInScreen: Offset,
    layoutCoordinates: LayoutCoordinates?,
    viewConfiguration: ViewConfiguration?
): Int {
    val coordinates = layoutCoordinates ?: return -1

    val localPosition = coordinates.localPositionOf(pointInScreen)

    val line = findLineAt(paragraph, localPosition, viewConfiguration)

    if (line == -1) { // Didn't find a line matching the position.
        return -1
    }

    // The y is moved to the middle of the found line. A point accepted within the slop above or
    // below therefore resolves to that line rather than a neighbour. Example: top 10 and bottom 30
    // give y = 20.
    return paragraph.getOffsetForPosition(
        localPosition.copy(y = (paragraph.getLineTop(line) + paragraph.getLineBottom(line)) / 2)
    )
}

private fun computeDragSelection(
    textLayoutResult: TextLayoutResult?,
    startPointInScreen: Offset,
    endPointerInScreen: Offset,
    layoutCoordinates: LayoutCoordinates?,
    viewConfiguration: ViewConfiguration?
): TextRange {
    if (textLayoutResult == null || layoutCoordinates == null) {
        return TextRange.Zero
    }

    val start = layoutCoordinates.localPositionOf(startPointInScreen)
    val end = layoutCoordinates.localPositionOf(endPointerInScreen)

    val startLine = findLineAt(textLayoutResult.paragraph, start, viewConfiguration)
    val endLine = findLineAt(textLayoutResult.paragraph, end, viewConfiguration)

    // A pointer outside every line is ignored. If both pointers hit lines, the upper one (smaller
    // index) is used, so the result never spans more than one line.
    val line = if (startLine == -1) {
        if (endLine == -1) {
            return TextRange.Zero
        }
        endLine
    } else {
        if (endLine != -1) {
            minOf(startLine, endLine)
        } else {
            startLine
        }
    }

    val top = (textLayoutResult.getLineTop(line) + textLayoutResult.getLineBottom(line)) / 2
    // A rect 0.2 pixels tall around the line middle keeps the hit test to that one line. Taking
    // min and max of x makes the drag direction irrelevant. Example: top 40 and bottom 60 give y
    // from 49.9 to 50.1.
    val selectionRect = Rect(
        minOf(start.x, end.x),
        top - 0.1F,
        maxOf(start.x, end.x),
        top + 0.1F,
    )

    return textLayoutResult.paragraph.getRangeForRect(
        rect = selectionRect,
        granularity = SelectionAdjustment.Word,
        inclusionStrategy = TextInclusionStrategy.Default,
    )
}

/**
 * Translates the screen rectangle into the layout and returns the range of offsets inside it.
 */
private fun getRectSelectionInLayout(
    paragraph: Paragraph?,
    rectInScreen: Rect,
    layoutCoordinates: LayoutCoordinates?,
    granularity: Int,
    inclusionStrategy: TextInclusionStrategy
): TextRange {
    if (paragraph == null || layoutCoordinates == null) return TextRange.Zero

    // The local position of the screen origin is the offset between screen and layout, so only a
    // translation is applied to the rect.
    val originInLayout: Offset = layoutCoordinates.localPositionOf(Offset.Zero)
    return paragraph.getRangeForRect(rectInScreen.translate(originInLayout), granularity, inclusionStrategy)
}

private fun getRectSelectionOffsets(
    selectable: SelectableLayer,
    rectInScreen: Rect,
    granularity: Int,
    inclusionStrategy: TextInclusionStrategy
): TextRange = getRectSelectionInLayout(
    paragraph = selectable.layoutInfo?.textLayoutResult?.paragraph,
    rectInScreen = rectInScreen,
    layoutCoordinates = selectable.layoutCoordinates,
    granularity = granularity,
    inclusionStrategy = inclusionStrategy
)

private fun getRectRangeSelectionOffsets(
    selectable: SelectableLayer,
    startRectInScreen: Rect,
    endRectInScreen: Rect,
    granularity: Int,
    inclusionStrategy: TextInclusionStrategy
): TextRange {
    val startOffset = getRectSelectionOffsets(selectable, startRectInScreen, granularity, inclusionStrategy)
    // An empty hit on either rect yields an empty selection, even when the other rect hit text.
    if (startOffset.collapsed) return TextRange.Zero

    val endOffset = getRectSelectionOffsets(selectable, endRectInScreen, granularity, inclusionStrategy)
    if (endOffset.collapsed) return TextRange.Zero

    // The union also covers the text between the two hits. Example: (2, 5) and (10, 14) give (2,
    // 14).
    return unionRange(startOffset, endOffset)
}

private fun isWordBoundary(textLayoutResult: TextLayoutResult, offset: Int): Boolean {
    val line = textLayoutResult.getLineForOffset(offset)
    // At a line edge there is no neighbour on the same line to compare with, so the run is
    // compared with the paragraph direction instead.
    return if (offset == textLayoutResult.getLineStart(line) ||
        offset == textLayoutResult.getLineEnd(line)
    ) {
        textLayoutResult.getParagraphDirection(offset) !=
                textLayoutResult.getBidiRunDirection(offset)
    } else {
        // Away from line edges, compares with the run of the preceding character.
        textLayoutResult.getBidiRunDirection(offset) !=
                textLayoutResult.getBidiRunDirection(offset - 1)
    }
}

/**
 * Does this code point mean end of line?
 */
private fun Int.isLineBreak(): Boolean = when (Character.getType(this)) {
    // '\n' has the control type, not a separator type, so it is matched separately.
    Character.PARAGRAPH_SEPARATOR.toInt(),
    Character.LINE_SEPARATOR.toInt() -> true

    else -> this == '\n'.code
}

/**
 * Does this code point mean the punctuation?
 */
private fun Int.isPunctuation(): Boolean = when (Character.getType(this)) {
    Character.DASH_PUNCTUATION.toInt(),
    Character.START_PUNCTUATION.toInt(),
    Character.END_PUNCTUATION.toInt(),
    Character.CONNECTOR_PUNCTUATION.toInt(),
    Character.OTHER_PUNCTUATION.toInt(),
    Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
    Character.FINAL_QUOTE_PUNCTUATION.toInt() -> true

    else -> false
}

private fun Int.isSpace(): Boolean = when {
    // Character.isWhitespace excludes the no-break space U+00A0, so it is added explicitly.
    Character.isWhitespace(this) -> true
    else -> this == 0x00A0
}

/**
 * Soft spaces exclude line breaks, so word expansion never crosses onto another line.
 */
private fun Int.isSoftSpace(): Boolean = isSpace() && !isLineBreak()

/**
 * Returns the range of whitespace around the offset.
 */
private fun findWhitespaceRange(text: CharSequence, offset: Int): TextRange {
    // Unlike the word expansion, this also takes in line breaks. If the offset touches no
    // whitespace, the range is collapsed at the offset. Example: in "a  b", offset 2 gives (1, 3).
    var start = offset
    var end = offset
    while (start > 0) {
        val char = text.codePointBefore(start)
        if (!char.isSpace()) break
        start -= Character.charCount(char)
    }
    while (end < text.length) {
        val char = text.codePointAt(end)
        if (!char.isSpace()) break
        end += charCount(char)
    }
    return TextRange(start, end)
}

private fun PointF.packPoint(): Offset = Offset(x, y)
