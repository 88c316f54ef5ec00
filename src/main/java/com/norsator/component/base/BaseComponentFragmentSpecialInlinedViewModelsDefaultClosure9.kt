/*
 * Supplies CreationExtras for view-model creation, trying an optional producer first, then the
 * owner's default extras, and finally an empty set.
 */
package com.norsator.component.base

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure9(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // The owner is resolved only when no producer was given. An owner lacking
        // HasDefaultViewModelProviderFactory ends at CreationExtras.Empty, never null.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
