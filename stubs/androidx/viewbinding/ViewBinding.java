// Stand-in for androidx.viewbinding.ViewBinding (androidx viewbinding, an AAR-only library): the type
// every generated binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
