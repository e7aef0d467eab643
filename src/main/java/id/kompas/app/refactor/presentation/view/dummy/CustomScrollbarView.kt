/*
 * Builds a scrollbar-like overlay: a coloured vertical track along the right edge, with a
 * horizontal row pinned to the top-right corner holding a tag label followed by a text label. All
 * the views are created and added once in init, with their heights taken from thumbHeight. After
 * that, the text and textTag setters only push new strings into the existing views. Setting
 * textTag also changes the tag's visibility.
 */
package id.kompas.app.refactor.presentation.view.dummy

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.paywall2.setVisible
import app.util3.DimensionUtils.intDpToPxFloat
import app.util3.DimensionUtils.dpToPxFloat

class CustomScrollbarView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  /**
   * Read only while init builds the views, for the row heights and the tag's minimum width;
   * assigning it later does not resize views that already exist.
   */
  var thumbHeight = 50.dpToPxFloat()
  
  val track = View(context)
  val textView: AppCompatTextView
  val textTagView: AppCompatTextView
  val container: LinearLayout
  
  init {
    track.apply {
      // The track fills the full height on the right edge, and its width comes from converting 20
      // through intDpToPxFloat, replacing the WRAP_CONTENT passed to the constructor.
      layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
        width = 20f.intDpToPxFloat().toInt()
        gravity = Gravity.END
      }
      setBackgroundColor(Color.YELLOW)
    }
    
    textView = AppCompatTextView(context).apply {
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT, thumbHeight.toInt()
      ).apply {
        gravity = Gravity.CENTER_VERTICAL
      }
      val standardPaddingSmall = 15f.intDpToPxFloat()
      gravity = Gravity.CENTER
      textSize = 20f
      setPadding(standardPaddingSmall.toInt(), 0, standardPaddingSmall.toInt(), 0)
      setBackgroundColor(Color.BLUE)
      setTextColor(Color.WHITE)
    }
    
    textTagView = AppCompatTextView(context).apply {
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT, thumbHeight.toInt()
      ).apply {
        gravity = Gravity.CENTER_VERTICAL
      }
      val standardPaddingSmall = 15f.intDpToPxFloat()
      gravity = Gravity.CENTER
      textSize = 20f
      // Keeps the tag at least as wide as it is tall, so a one-character tag still forms a square
      // block.
      minimumWidth = thumbHeight.toInt()
      setPadding(standardPaddingSmall.toInt(), 0, standardPaddingSmall.toInt(), 0)
      setBackgroundColor(Color.RED)
      setTextColor(Color.WHITE)
    }
    
    container = LinearLayout(context).apply {
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT, thumbHeight.toInt()
      ).apply {
        // The row sits in the top-right corner, so it overlaps the top of the track.
        gravity = Gravity.TOP or Gravity.END
      }
      orientation = LinearLayout.HORIZONTAL
      // The order of addView places the tag to the left of the text in the horizontal row.
      addView(textTagView, textTagView.layoutParams)
      addView(textView, textView.layoutParams)
    }
    // The track is added before the container, so the container is drawn on top of it.
    addView(track, track.layoutParams)
    addView(container, container.layoutParams)
  }
  
  var text: String = ""
    set(value) {
      textView.text = value
      field = value
    }
  var textTag: String = ""
    set(value) {
      // Passes whether the value is non-empty to setVisible; until this setter first runs, the tag
      // keeps its default visibility and still takes up its minimum width.
      textTagView.setVisible(value.isNotEmpty())
      textTagView.text = value
      field = value
    }
}
