// Stand-in for androidx.fragment.app.Fragment (androidx fragment, an AAR-only library): the owner of
// a ViewModelStore and of a default ViewModel factory, the members that the project's code calls.
package androidx.fragment.app;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

public class Fragment implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private ViewModelProvider.Factory defaultFactory;

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        if (defaultFactory == null) {
            defaultFactory = new ViewModelProvider.NewInstanceFactory();
        }
        return defaultFactory;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
