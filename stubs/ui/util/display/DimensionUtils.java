// Stand-in for the ui.util.display helpers that are not served: dp to pixels on the system's display.
package ui.util.display;

import android.content.res.Resources;

public class DimensionUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
