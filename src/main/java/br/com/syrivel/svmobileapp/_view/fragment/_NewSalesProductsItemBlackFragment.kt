/*
 * Inflates the black edit-item layout and returns its root; the fragment keeps no state and reads
 * no arguments, so newInstance only wraps the constructor.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import br.com.syrivel.svmobileapp.svmobileapp.databinding.FragmentNewSalesProductsItemEditBlackBinding

/**
 * Empty panel shown in the product edit slot while no item is being edited.
 */
class _NewSalesProductsItemBlackFragment : Fragment() {

    companion object {

        fun newInstance() = _NewSalesProductsItemBlackFragment()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentNewSalesProductsItemEditBlackBinding.inflate(inflater, container, false).root
}
