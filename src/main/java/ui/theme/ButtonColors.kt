package ui.theme

import j2.Color

/**
 * All five default alike, so aikoSubmitActive and aikoSubmit look identical unless set.
 */
data class ButtonColors(
    val grey: Color = Color.b.h(),
    val disabled: Color = Color.b.h(),
    val aikoSubmitActive: Color = Color.b.h(),
    val aikoSubmit: Color = Color.b.h(),
    val aikoScrollDown: Color = Color.b.h()
)
