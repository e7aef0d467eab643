/*
 * Names five fixed slide directions as a closed set, so a when over them can be exhaustive.
 */
package app.ui

public sealed class SlideDirection {
    public data object RightToLeft : SlideDirection()
    public data object LeftToRight : SlideDirection()
    public data object TopToBottom : SlideDirection()
    public data object BottomToTop : SlideDirection()
    public data object StartTopEndBottom : SlideDirection()
}
