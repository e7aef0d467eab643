/*
 * Holds integer resource identifiers for card view attributes: background color, corner radius,
 * elevation and maximum elevation, corner-overlap and compat-padding flags, content padding per
 * side, and the default style. Each is a fixed constant.
 */
package resources.cardview;

public final class CardViewAttrs {

    public static final int cardBackgroundColor = 0x7f0401bc;

    public static final int cardCornerRadius = 0x7f0401bd;

    public static final int cardElevation = 0x7f0401be;

    public static final int cardMaxElevation = 0x7f0401c0;

    public static final int cardPreventCornerOverlap = 0x7f0401c1;

    public static final int cardUseCompatPadding = 0x7f0401c2;

    public static final int contentPadding = 0x7f040176;

    public static final int contentPaddingBottom = 0x7f040177;

    public static final int contentPaddingLeft = 0x7f040179;

    public static final int contentPaddingRight = 0x7f04017a;

    public static final int contentPaddingTop = 0x7f04017c;

    /**
     * Attribute naming the default style that card views take.
     */
    public static final int cardViewStyle = 0x7f0401c3;
}
