/*
 * Shows a customer's contact and the names of its first and second buyers and financial contacts
 * as read-only text. The customer comes from the view model shared with the host activity.
 * onCreateView inflates the layout, stores it in mView and then fills the fields once through
 * initializeFiels. Later customer changes appear only when the view is rebuilt.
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

class _NewCustomerEditContactFragment: Fragment() {

    // Visualização
    private lateinit var mView: View

    // ViewModel
    private val viewModel: _NewCustomerEditViewModel by activityViewModels()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout._fragment_new_customer_edit_contact, container, false)

        initializeFiels()
        return mView
    }

    private fun initializeFiels() {
        // A missing customer or field shows as an empty string. No value is formatted here, and no
        // colour is set.
        val viewTextFild: List<Array<Any>> = listOf(
            arrayOf(R.id.tv_customer_contact_contact, viewModel.customer.value?.contact ?: ""),
            arrayOf(R.id.tv_customer_contact_first_buyer, viewModel.customer.value?.firstBuyer ?: ""),
            arrayOf(R.id.tv_customer_contact_second_buyer, viewModel.customer.value?.secondBuyer ?: ""),
            arrayOf(R.id.tv_customer_contact_first_financial, viewModel.customer.value?.firstFinancial ?: ""),
            arrayOf(R.id.tv_customer_contact_second_financial, viewModel.customer.value?.secondFinancial ?: ""),
        )

        // The id is cast back to Int because each pair is an Array<Any>.
        viewTextFild.forEach { text ->
            mView.findViewById<TextView>(text[0] as Int).text = text[1].toString()
        }
    }
}
