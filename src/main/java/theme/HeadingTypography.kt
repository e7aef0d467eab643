package theme

import androidx.compose.ui.unit.sp
import app.ui.HeadingStyle

/** Heading sizes h1 to h6 for rich text, on the scale of the app's headline and title styles. */
val headingTypography = HeadingStyle.HSize(h1 = 32.sp, h2 = 28.sp, h3 = 24.sp, h4 = 22.sp, h5 = 20.sp, h6 = 16.sp)
