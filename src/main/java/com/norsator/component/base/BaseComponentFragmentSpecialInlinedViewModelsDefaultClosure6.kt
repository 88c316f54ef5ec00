/*
 * Returns the captured fragment on every call; because Fragment is a ViewModelStoreOwner, the
 * result can serve as one.
 */
package com.norsator.component.base

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BaseComponentFragmentSpecialInlinedViewModelsDefaultClosure6(
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
