// Stand-in for the side-menu library (yalantis.com.sidemenu), which is not served; see the class comment.
package yalantis.com.sidemenu.interfaces;

/**
 * Stand-in for the Yalantis side-menu library's menu entry type (the library is not served): a
 * name and the drawable shown beside it.
 */
public interface Resourceble {
    int getImageRes();

    String getName();
}
