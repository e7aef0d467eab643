/*
 * Integer resource identifiers for card view colors: dark and light backgrounds, and the shadow's
 * start and end colors.
 */
package resources.cardview;

public final class CardViewColors {

    public static final int cardview_dark_background = 0x7f0600a9;

    public static final int cardview_light_background = 0x7f0600aa;

    public static final int cardview_shadow_end_color = 0x7f0600ab;

    public static final int cardview_shadow_start_color = 0x7f0600ac;
}
