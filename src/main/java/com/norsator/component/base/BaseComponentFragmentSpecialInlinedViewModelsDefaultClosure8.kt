/*
 * Yields the ViewModelStore of a lazily held owner, resolving that owner on the first call and
 * reusing it on later calls.
 */
package com.norsator.component.base

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // The store is read afresh from the owner on each call.
        return ownerDelegate.value.viewModelStore
    }
}
