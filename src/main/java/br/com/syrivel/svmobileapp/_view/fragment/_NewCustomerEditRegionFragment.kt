/*
 * Shows the region fields of the customer held in a view model shared with the host activity, as
 * read-only text. onCreateView inflates the layout into mView and then fills two TextViews once
 * from the customer's current value. Nothing observes the view model, so later changes to the
 * customer appear only when the view is recreated.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import br.com.syrivel.svmobileapp._viewmodel._NewCustomerEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

class _NewCustomerEditRegionFragment : Fragment() {

    private lateinit var mView: View

    /**
     * Scoped to the activity, so this fragment reads the same customer instance as the other
     * fragments of that activity.
     */
    private val viewModel: _NewCustomerEditViewModel by activityViewModels()
    // LIFECYCLE: -----------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout._fragment_new_customer_edit_region, container, false)

        // Must run after mView is assigned, because reading the lateinit field earlier throws.
        initializeFiels()

        return mView
    }

    private fun initializeFiels() {
        // Each entry pairs a TextView id with its value, and a null customer or a null field
        // becomes an empty string.
        val fieldsMap = arrayListOf<Array<Any>>(
                arrayOf( R.id.tv_customer_region_microregion, viewModel.customer.value?.microregion ?: "" ),
                arrayOf( R.id.tv_customer_region_mesorregion, viewModel.customer.value?.mesorregion ?: "" ))

        fieldsMap.forEach {
            mView.findViewById<TextView>(it[0] as Int).text = (it[1]).toString()
        }
    }
}
