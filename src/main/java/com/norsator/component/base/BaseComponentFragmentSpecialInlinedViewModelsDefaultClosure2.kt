/*
 * Wraps a producer as a no-argument function that returns a ViewModelStoreOwner by casting
 * whatever the producer gives back.
 */
package com.norsator.component.base

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: Function0<*>
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {

    /**
     * The producer runs on every call, and a null or non-owner result makes the cast throw.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
