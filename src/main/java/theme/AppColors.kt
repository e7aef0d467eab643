/*
 * Builds four colour holders from one dark flag: AppColors, AppPalette, KompasThemeColors and
 * AppThemeValues each hand that flag to every nested holder they create, and each member picks its
 * light or dark literal once, at construction. Nothing is recomputed afterwards, so a theme change
 * needs a new instance rather than a changed flag. Most members are plain vals read as paths such
 * as colors.text.caption, but three AppColors groups are reached through functions instead. Many
 * members repeat the same literal pair, and each repeat is its own literal, so a shared tone must
 * be edited at every occurrence.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * Colour holders that the Compose screens read through their CompositionLocals (AppTheme.kt).
 * Written by a script from the member paths the callers use; each value has a light and a dark
 * form, and AppTheme picks one from the app's dark-mode setting.
 */

class AppColors(dark: Boolean = false) {
    /**
     * Every holder here is created eagerly when AppColors is constructed, so even groups a screen
     * never reads cost one small object each.
     */
    val accent = Accent(dark)
    val background = Background(dark)
    val badge = Badge(dark)
    val bahamaBlue = BahamaBlue(dark)
    /**
     * BaseColor, NeuBackground and SecondaryColor are kept private and exposed through functions,
     * so callers write baseColor().c_02 rather than a property path, and turning one into a
     * property would change every call site.
     */
    private val baseColorHolder = BaseColor(dark)
    fun baseColor(): BaseColor = baseColorHolder
    val border = Border(dark)
    val brand = Brand(dark)
    val button = Button(dark)
    val chipBar = ChipBar(dark)
    /**
     * A few top-level members, such as colorPrimary, shimmerBase, textPrimary and textSecondary,
     * are bare Colors rather than holders. textPrimary holds the same literal pair as
     * Text.primary, but each is its own literal, so editing one leaves the other unchanged.
     */
    val colorPrimary: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    val content = Content(dark)
    val foreground = Foreground(dark)
    val icon = Icon(dark)
    val input = Input(dark)
    val marker = Marker(dark)
    val mineShaft = MineShaft(dark)
    private val neuBackgroundHolder = NeuBackground(dark)
    fun neuBackground(): NeuBackground = neuBackgroundHolder
    val neutral = Neutral(dark)
    val onSurface = OnSurface(dark)
    val outline = Outline(dark)
    val outlineVariant = OutlineVariant(dark)
    val placeholder = Placeholder(dark)
    val primary = Primary(dark)
    val secondary = Secondary(dark)
    private val secondaryColorHolder = SecondaryColor(dark)
    fun secondaryColor(): SecondaryColor = secondaryColorHolder
    val shimmerBase: Color = if (dark) Color(0xFF2C2C2C) else Color(0xFFF4F4F4)
    val statusBackground = StatusBackground(dark)
    val statusText = StatusText(dark)
    val stroke = Stroke(dark)
    val support = Support(dark)
    val surface = Surface(dark)
    val tertiary = Tertiary(dark)
    /**
     * Inside this class the name Text resolves to the nested Text holder, so a Compose Text call
     * written here would not reach the material3 composable without a qualified name.
     */
    val text = Text(dark)
    val textPrimary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    val textSecondary: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
    val title = Title(dark)
    /**
     * With dark = true, Accent(true).base and primary are both 0xFF5AABFC, and with the default
     * false both are 0xFF00559A. That pair recurs in Brand, Button, Icon, Border and other groups.
     */
    class Accent(dark: Boolean) {
        val base: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val primary: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    }
    /**
     * In Background, base, color and primary share one pair, while badge, dialog and secondary
     * share another, and main differs from base and matches the Accent pair.
     */
    class Background(dark: Boolean) {
        val badge: Color = if (dark) Color(0xFF2C2C2C) else Color(0xFFF4F4F4)
        val base: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
        val blue500: Color = if (dark) Color(0xFF64B5F6) else Color(0xFF2196F3)
        val color: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
        val dialog: Color = if (dark) Color(0xFF2C2C2C) else Color(0xFFF4F4F4)
        val green400: Color = if (dark) Color(0xFF4C9A50) else Color(0xFF66BB6A)
        val main: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        /**
         * overlay has the same literal in both modes, so the dark flag does not change it. The
         * same holds for ChipBar.selectedText, Content.bright and light, Surface.onButton,
         * Text.onPrimary and KompasThemeColors.Neutral.white.
         */
        val overlay: Color = if (dark) Color(0x99000000) else Color(0x99000000)
        val primary: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
        val secondary: Color = if (dark) Color(0xFF2C2C2C) else Color(0xFFF4F4F4)
    }
    class Badge(dark: Boolean) {
        val text: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
    class BahamaBlue(dark: Boolean) {
        val secondary: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    }
    /**
     * In Border, divider, secondary, subtle and unfocused share one pair, and focused and primary
     * share the Accent pair.
     */
    class Border(dark: Boolean) {
        val divider: Color = if (dark) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)
        val focused: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val primary: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val secondary: Color = if (dark) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)
        val subtle: Color = if (dark) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)
        val unfocused: Color = if (dark) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)
    }
    class Brand(dark: Boolean) {
        val emphasis: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val primary: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val secondary: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    }
    class Button(dark: Boolean) {
        val active: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        /**
         * container is the only Button member outside the accent and inactive pairs.
         * Primary.muted, Primary.pale, Support.light and both Tertiary members hold that same
         * literal pair.
         */
        val container: Color = if (dark) Color(0xFF023B73) else Color(0xFFE1F0FF)
        val inactive: Color = if (dark) Color(0xFF616161) else Color(0xFFBDBDBD)
        val primary: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    }
    /**
     * The selected background and border take the accent pair, while the unselected ones take the
     * same pairs as Surface.card and Border.divider.
     */
    class ChipBar(dark: Boolean) {
        val selectedBg: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val selectedBorder: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val selectedText: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFFFFFFFF)
        val unselectedBg: Color = if (dark) Color(0xFF2C2C2C) else Color(0xFFF4F4F4)
        val unselectedBorder: Color = if (dark) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)
        val unselectedText: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
    }
    /**
     * Content.primary, icon and moreText hold one pair and secondary another, so Content.secondary
     * gives the same literals as Icon.secondary and Neutral.secondary.
     */
    class Content(dark: Boolean) {
        val accent: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val bright: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFFFFFFFF)
        val green700: Color = if (dark) Color(0xFF81C784) else Color(0xFF388E3C)
        val icon: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val light: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFFFFFFFF)
        val moreText: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val secondary: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
    }
    class Foreground(dark: Boolean) {
        val green200: Color = if (dark) Color(0xFF2E5E31) else Color(0xFFC8E6C9)
    }
    class Icon(dark: Boolean) {
        val active: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val inactive: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val secondary: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
        val tint: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    }
    class Input(dark: Boolean) {
        val cursor: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val placeholder: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
    }
    class Marker(dark: Boolean) {
        val background: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
    }
    class MineShaft(dark: Boolean) {
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
    class Neutral(dark: Boolean) {
        val main: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val secondary: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
        val strong: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val subtle: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
    }
    class OnSurface(dark: Boolean) {
        val muted: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val secondary: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
    }
    class Outline(dark: Boolean) {
        val divider: Color = if (dark) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)
        val primary: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    }
    class OutlineVariant(dark: Boolean) {
        val secondary: Color = if (dark) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)
    }
    class Placeholder(dark: Boolean) {
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
    class Primary(dark: Boolean) {
        /**
         * deep's pair is not repeated elsewhere, though its dark literal also appears as
         * StatusText.info's dark value.
         */
        val deep: Color = if (dark) Color(0xFF90CAF9) else Color(0xFF002D59)
        val main: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val muted: Color = if (dark) Color(0xFF023B73) else Color(0xFFE1F0FF)
        val pale: Color = if (dark) Color(0xFF023B73) else Color(0xFFE1F0FF)
    }
    /**
     * Its light literal 0xFFD32F2F also appears as StatusText.error's light value, while the two
     * dark literals differ.
     */
    class BaseColor(dark: Boolean) {
        val c_02: Color = if (dark) Color(0xFFEF5350) else Color(0xFFD32F2F)
    }
    class NeuBackground(dark: Boolean) {
        val secondary: Color = if (dark) Color(0xFF2C2C2C) else Color(0xFFF4F4F4)
    }
    class SecondaryColor(dark: Boolean) {
        val black: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
    class Secondary(dark: Boolean) {
        val main: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    }
    class StatusBackground(dark: Boolean) {
        /**
         * StatusBackground and StatusText share the keys error, info and success, and StatusText
         * adds errorAction and successAction, whose light literals differ from those of error and
         * success. StatusBackground.error matches AppThemeValues.ColorScheme.errorContainer.
         */
        val error: Color = if (dark) Color(0xFF3B1F1F) else Color(0xFFFDECEA)
        val info: Color = if (dark) Color(0xFF1A2C3D) else Color(0xFFE3F2FD)
        val success: Color = if (dark) Color(0xFF1F3B22) else Color(0xFFE8F5E9)
    }
    class StatusText(dark: Boolean) {
        val error: Color = if (dark) Color(0xFFEF9A9A) else Color(0xFFD32F2F)
        val errorAction: Color = if (dark) Color(0xFFEF9A9A) else Color(0xFFB71C1C)
        val info: Color = if (dark) Color(0xFF90CAF9) else Color(0xFF1565C0)
        val success: Color = if (dark) Color(0xFFA5D6A7) else Color(0xFF2E7D32)
        val successAction: Color = if (dark) Color(0xFFA5D6A7) else Color(0xFF1B5E20)
    }
    class Stroke(dark: Boolean) {
        val tertiary: Color = if (dark) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)
    }
    class Support(dark: Boolean) {
        val light: Color = if (dark) Color(0xFF023B73) else Color(0xFFE1F0FF)
    }
    /**
     * Surface has eleven members over two pairs plus one fixed value. card, container, elevated
     * and onContainer take one pair, onButton is fixed, and the other six take the base pair.
     */
    class Surface(dark: Boolean) {
        val background: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
        val base: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
        val card: Color = if (dark) Color(0xFF2C2C2C) else Color(0xFFF4F4F4)
        val color: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
        val container: Color = if (dark) Color(0xFF2C2C2C) else Color(0xFFF4F4F4)
        val default: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
        val elevated: Color = if (dark) Color(0xFF2C2C2C) else Color(0xFFF4F4F4)
        val onButton: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFFFFFFFF)
        val onContainer: Color = if (dark) Color(0xFF2C2C2C) else Color(0xFFF4F4F4)
        val primary: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
        val value: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
    }
    class Tertiary(dark: Boolean) {
        val light: Color = if (dark) Color(0xFF023B73) else Color(0xFFE1F0FF)
        val soft: Color = if (dark) Color(0xFF023B73) else Color(0xFFE1F0FF)
    }
    /**
     * accent, action and cursor take the accent pair; main and primary take the primary text pair;
     * and caption, helper, muted, placeholder and secondary take the secondary text pair.
     */
    class Text(dark: Boolean) {
        val accent: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val action: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val caption: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
        val cursor: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val helper: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
        val main: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val muted: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
        val onPrimary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFFFFFFFF)
        val placeholder: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val secondary: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
    }
    class Title(dark: Boolean) {
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
}

/**
 * AppPalette is a separate, smaller holder built the same way and shares no instance with
 * AppColors, so both must be created with the same flag to agree.
 */
class AppPalette(dark: Boolean = false) {
    /**
     * The property dark holds a Dark holder, but in these initializers the name dark still means
     * the constructor flag, because constructor parameters take precedence there, so Light(dark)
     * and Text(dark) receive the Boolean.
     */
    val dark = Dark(dark)
    val light = Light(dark)
    val text = Text(dark)
    class Dark(dark: Boolean) {
        val secondary: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
    }
    class Light(dark: Boolean) {
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
    class Text(dark: Boolean) {
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
}

/**
 * KompasThemeColors repeats pairs found in AppColors: backgroundPrimary equals Background.base,
 * brandPrimary and primary equal the accent pair, and TextSecondary.color carries the same pair as
 * textPrimary.
 */
class KompasThemeColors(dark: Boolean = false) {
    val background = Background(dark)
    val backgroundPrimary: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
    val brandPrimary: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    val divider = Divider(dark)
    val neutral = Neutral(dark)
    val primary: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    val surface = Surface(dark)
    val text = Text(dark)
    val textPrimary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    val textSecondary = TextSecondary(dark)
    class Background(dark: Boolean) {
        val general: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
    }
    class Divider(dark: Boolean) {
        val color: Color = if (dark) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)
    }
    class Neutral(dark: Boolean) {
        val white: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFFFFFFFF)
    }
    class Surface(dark: Boolean) {
        val color: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
    }
    class Text(dark: Boolean) {
        val brief: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
    class TextSecondary(dark: Boolean) {
        val color: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
}

class AppThemeValues(dark: Boolean = false) {
    /**
     * colorScheme and colors both define iconTint with the accent pair, as separate literals.
     */
    val colorScheme = ColorScheme(dark)
    val colors = Colors(dark)
    class ColorScheme(dark: Boolean) {
        val errorContainer: Color = if (dark) Color(0xFF3B1F1F) else Color(0xFFFDECEA)
        val iconTint: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
    }
    class Colors(dark: Boolean) {
        val background: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
        val icon: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val iconTint: Color = if (dark) Color(0xFF5AABFC) else Color(0xFF00559A)
        val textPrimary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val textSecondary: Color = if (dark) Color(0xFFB0B0B0) else Color(0xFF757575)
        val surface: Color = if (dark) Color(0xFF121212) else Color(0xFFFFFFFF)
        /**
         * surfaceVariant's pair appears in no other holder here, and outline matches
         * Border.divider.
         */
        val surfaceVariant: Color = if (dark) Color(0xFF1E1E1E) else Color(0xFFF5F5F5)
        val outline: Color = if (dark) Color(0xFF3A3A3A) else Color(0xFFE0E0E0)
    }
    /**
     * icons and typography are declared after the nested classes, yet they are still initialized
     * in declaration order with the other properties, after colorScheme and colors.
     */
    val icons = Icons(dark)
    val typography = Typography(dark)
    class Icons(dark: Boolean) {
        val primary: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
    class Typography(dark: Boolean) {
        /**
         * headline and title, like Icons.primary, take the primary text pair.
         */
        val headline: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
        val title: Color = if (dark) Color(0xFFFFFFFF) else Color(0xFF121212)
    }
}
