/*
 * Stand-in for androidx.viewbinding.ViewBinding, which is not served here. The colour picker
 * library's generated bindings implement it; only getRoot is part of it.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
