// Stand-in for the ui.util.display helpers that are not served: the system display's height in pixels.
package ui.util.display;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
