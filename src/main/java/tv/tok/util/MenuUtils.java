package tv.tok.util;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Menu helpers.
 */
public class MenuUtils {
    /** Tints every item icon; a null colour leaves the menu as it is. */
    public static void colorize(Menu menu, Integer color) {
        if (color == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                item.setIcon(DrawableUtils.tint(item.getIcon(), color));
            }
        }
    }
}
