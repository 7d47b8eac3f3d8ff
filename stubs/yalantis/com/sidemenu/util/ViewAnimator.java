// Stand-in for the side-menu library (yalantis.com.sidemenu), which is not served; see the class comment.
package yalantis.com.sidemenu.util;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.List;

import yalantis.com.sidemenu.interfaces.Resourceble;
import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * Stand-in for the Yalantis side-menu library's ViewAnimator (the library is not served): builds
 * one row per entry (icon and name) into the listener's container and, on a tap, hands the entry to
 * onSwitch, keeping the screen it returns. No animation; the screen may be null.
 */
public class ViewAnimator<T extends Resourceble> {
    private final AppCompatActivity activity;
    private final List<T> list;
    private final ViewAnimatorListener animatorListener;
    private ScreenShotable screenShotable;

    public ViewAnimator(AppCompatActivity activity, List<T> items, ScreenShotable screenShotable,
                        DrawerLayout drawerLayout, ViewAnimatorListener animatorListener) {
        this.activity = activity;
        this.list = items;
        this.screenShotable = screenShotable;
        this.animatorListener = animatorListener;
    }

    /**
     * Adds a row for each current entry; the home button is off while the menu is shown.
     */
    public void showMenuContent() {
        animatorListener.disableHomeButton();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            TextView row = new TextView(activity);
            row.setText(item.getName());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getImageRes(), 0, 0, 0);
            final int position = i;
            row.setOnClickListener(view -> switchItem(item, position));
            animatorListener.addViewToContainer(row);
        }
    }

    private void switchItem(T item, int position) {
        screenShotable = animatorListener.onSwitch(item, screenShotable, position);
        animatorListener.enableHomeButton();
    }

    public interface ViewAnimatorListener {
        ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position);

        void disableHomeButton();

        void enableHomeButton();

        void addViewToContainer(View view);
    }
}
