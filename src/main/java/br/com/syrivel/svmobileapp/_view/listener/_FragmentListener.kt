/*
 * Requests a fragment change; because it extends Serializable, implementations must be
 * serializable.
 */
package br.com.syrivel.svmobileapp._view.listener

import android.os.Bundle
import java.io.Serializable

interface _FragmentListener : Serializable{
    /**
     * When callers omit the arguments, the id is -100 and the Bundle is empty.
     */
    fun onChangeFragment(id: Int = -100, args: Bundle = Bundle())
}
