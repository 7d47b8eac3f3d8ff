// Stand-in for the side-menu library (yalantis.com.sidemenu), which is not served; see the class comment.
package yalantis.com.sidemenu.interfaces;

/**
 * Stand-in for the Yalantis side-menu library's content-screen type: the screen handed to and
 * returned by ViewAnimatorListener.onSwitch. The app calls nothing on it and may pass null.
 */
public interface ScreenShotable {
}
