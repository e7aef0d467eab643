/*
 * Inflates the article_credit layout and renders an ArticleCredits list into its single TextView
 * as styled text. setCredits rebuilds the whole text on each call, writing each credit as "role:
 * names". The role and the " | " separator get the Hind font in bold, and the names get PT Sans
 * regular. Every piece is fixed at 14 dp through the two styling helpers, which each set spans
 * over their whole string.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import id.kompas.app.R
import relatedarticle.ArticleCredits

class ArticleCredit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val creditText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.article_credit, this, true)
        creditText = findViewById<TextView>(R.id.tv_credit)!!
    }

    /**
     * Sets the span's typeface on the paint for both drawing and measuring, so the measured width
     * of the line matches the glyphs that are drawn.
     */
    class TypefaceSpan2(
        private val typeface: Typeface
    ) : MetricAffectingSpan() {

        private fun applyTypeface(paint: TextPaint) {
            paint.typeface = typeface
        }

        override fun updateDrawState(paint: TextPaint) {
            applyTypeface(paint)
        }

        override fun updateMeasureState(paint: TextPaint) {
            applyTypeface(paint)
        }
    }

    fun styleBoldText(spannable: SpannableString, typeface: Typeface) {
        spannable.setSpan(TypefaceSpan2(typeface), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With the second argument true, the 14 is read in density-independent pixels rather than
        // raw pixels.
        spannable.setSpan(AbsoluteSizeSpan(14, true), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun styleRegularText(spannable: SpannableString, typeface: Typeface) {
        spannable.setSpan(TypefaceSpan2(typeface), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(14, true), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setCredits(itemCredits: ArticleCredits) {
        val builder = SpannableStringBuilder()

        // If a font resource cannot be loaded, the system default typeface is used in its place.
        val hindRegular = ResourcesCompat.getFont(context, R.font.hind_regular) ?: Typeface.DEFAULT
        val ptSansRegular = ResourcesCompat.getFont(context, R.font.ptsans_regular) ?: Typeface.DEFAULT

        itemCredits.credits.forEachIndexed { index, credit ->
            val bold = SpannableString("${credit?.role ?: ""}: ").apply { styleBoldText(this, hindRegular) }
            // A null credit gives the text ": " followed by nothing. Names are joined with
            // joinToString's default ", ".
            val regular = SpannableString(credit?.names?.joinToString() ?: "").apply { styleRegularText(this, ptSansRegular) }
            val separator = SpannableString(" | ").apply { styleBoldText(this, hindRegular) }

            builder.append(bold)
            builder.append(regular)
            // The separator goes only between entries. For example, Writer [A, B] and Editor [C]
            // give "Writer: A, B | Editor: C", and an empty list leaves the text empty.
            if (index < itemCredits.credits.size - 1) builder.append(separator)
        }

        creditText.text = builder
    }
}
