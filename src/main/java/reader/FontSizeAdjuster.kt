package reader

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.DialogFontSizeBinding

/**
 * The reader's text size dialog: four sizes, the one in use checked. Apply hands the picked size
 * and its text size in sp to [onChanged]; cancel leaves the size as it was.
 */
class FontSizeAdjuster(
    private val context: Context,
    private val onChanged: (FontSize, Float) -> Unit
) {

    enum class FontSize(val textSize: Float) {
        SMALL(14f),
        MEDIUM(16f),
        LARGE(18f),
        EXTRA_LARGE(20f)
    }

    private var current: FontSize = FontSize.MEDIUM

    /** Takes the stored text size; a size that is none of the four counts as medium. */
    fun setScale(scale: Float) {
        current = FontSize.entries.firstOrNull { it.textSize == scale } ?: FontSize.MEDIUM
    }

    fun show() {
        val binding = DialogFontSizeBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)
        dialog.setContentView(binding.root)
        val options = mapOf(
            FontSize.SMALL to binding.rbSizeSmall,
            FontSize.MEDIUM to binding.rbSizeMedium,
            FontSize.LARGE to binding.rbSizeLarge,
            FontSize.EXTRA_LARGE to binding.rbSizeExtraLarge
        )
        options[current]?.let { binding.rgFontSizeOption.check(it.id) }
        binding.btnCancel.setOnClickListener { dialog.dismiss() }
        binding.btnApply.setOnClickListener {
            val checked = binding.rgFontSizeOption.checkedRadioButtonId
            val picked = options.entries.firstOrNull { it.value.id == checked }?.key ?: current
            current = picked
            onChanged(picked, picked.textSize)
            dialog.dismiss()
        }
        dialog.show()
    }
}
