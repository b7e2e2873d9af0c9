// Stand-in for the Banner 1.4 library: the style and indicator-gravity constants.
package com.youth.banner;

public class BannerConfig {
    /** Style: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** Style: a row of dots, the current page's filled. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
