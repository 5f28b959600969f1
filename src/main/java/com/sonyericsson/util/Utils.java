/*
 * Holds app-wide constants: a preference key for the theme and two drawable arrays, one of
 * backgrounds and one of matching colour patches.
 */
package com.sonyericsson.util;

import com.draratro.xperia.z.contact.list.hd.R;

public class Utils {

    public static final String PREFERENCE_THEME = "theme";

    public static String ACCOUNT_NAME = "Sample Labs";

    /**
     * Entries pair by colour with THEME_ITEMS at the same index, so both arrays must keep the same
     * order and length.
     */
    public static int[] APP_THEMES = { R.drawable.black_bg, R.drawable.blue_bg,
            R.drawable.green_bg, R.drawable.orange_bg, R.drawable.pink_bg,
            R.drawable.purple_bg };

    public static int[] THEME_ITEMS = { R.drawable.black_patch,
            R.drawable.blue_patch, R.drawable.green_patch,
            R.drawable.orange_patch, R.drawable.pink_patch,
            R.drawable.purple_patch };
    
    
}
