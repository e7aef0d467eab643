/*
 * Integer resource identifiers for card view styles: a base style, the default style, and dark and
 * light variants.
 */
package resources.cardview;

public final class CardViewStyles {

    public static final int Base_CardView = 0x7f150010;

    public static final int CardView_Dark = 0x7f15012f;

    public static final int CardView_Light = 0x7f150130;

    public static final int CardView = 0x7f15012e;
}
