/*
 * Calls the BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure classes directly to check
 * how they resolve a fragment's view-model owner, store, factory and creation extras. The first
 * test wraps the fragment in a lazily resolved owner and passes that one Lazy to the store,
 * factory and extras closures. It then checks that a view model created through them is the same
 * instance found through the fragment's own store. The second test checks that supplied extras
 * come back unchanged, that a null producer falls back to the owner's defaults, and that an owner
 * with no defaults gives CreationExtras.Empty.
 */
package com.norsator.component.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentViewModelsTest {

    /**
     * Has a no-argument constructor, which a reflective factory such as the fragment's default
     * NewInstanceFactory needs.
     */
    class CounterViewModel : ViewModel()

    // The closures joined the way a fragment's view-models delegate joins them.
    @Test
    fun fragmentViewModelLivesInTheOwnersStore() {
        val fragment = Fragment()
        val ownerProducer = BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure2(
            BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure6(fragment))
        /**
         * The owner is resolved on first use, and every closure below shares this single Lazy and
         * therefore the same resolved owner.
         */
        val owner: Lazy<ViewModelStoreOwner> = lazy { ownerProducer.invoke() }
        val store = BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure3(owner).invoke()
        val factory = BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure5(fragment, owner).invoke()
        val extras = BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure4(null, owner).invoke()

        val first = ViewModelProvider(store, factory, extras)[CounterViewModel::class.java]
        /**
         * ViewModelProvider returns an existing instance stored under the class's default key, so
         * getting the same object proves the closures created it in the fragment's own store.
         */
        val again = ViewModelProvider(fragment.viewModelStore, factory)[CounterViewModel::class.java]
        assertSame(first, again)
        val castOwner = BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure7(
            BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure6(fragment))
        assertSame(fragment.viewModelStore,
            BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure8(lazy { castOwner.invoke() }).invoke())
    }

    @Test
    fun givenExtrasWinOverTheOwnersDefaults() {
        val fragment = Fragment()
        val given = MutableCreationExtras()
        // The fragment implements HasDefaultViewModelProviderFactory, so it can supply default
        // creation extras when no producer is given.
        val owner: Lazy<ViewModelStoreOwner> = lazy { fragment }
        // A non-null producer's extras are returned as the very same object.
        assertSame(given, BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure9(
            object : kotlin.jvm.functions.Function0<CreationExtras> { override fun invoke(): CreationExtras = given }, owner).invoke())
        assertSame(fragment.defaultViewModelCreationExtras,
            BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure9(null, owner).invoke())
        val plainOwner: Lazy<ViewModelStoreOwner> = lazy {
            // This owner implements only ViewModelStoreOwner, so it offers no default extras to
            // fall back on.
            object : ViewModelStoreOwner { override val viewModelStore = fragment.viewModelStore }
        }
        assertSame(CreationExtras.Empty, BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure4(null, plainOwner).invoke())
    }
}
