/*
 * Stand-in for androidx.viewbinding (the view-binding runtime), which no registry reachable here
 * serves: the one interface that the committed binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
