/*
 * Shows the registration data of the customer held in an activity-scoped view model as read-only
 * text. onCreateView inflates the layout into mView and then fills each TextView once from the
 * customer's current value, so later changes are not reflected. Some values pass through _Format
 * or the customer's own format methods before display. The status field also gets its text color
 * from the customer's status.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._viewmodel._NewCustomerEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import java.math.BigDecimal

class _NewCustomerEditRegisterFragment : Fragment() {

    private lateinit var mView: View

    /**
     * Activity scope means this fragment and the region fragment read the same customer instance.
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
        mView = inflater.inflate(R.layout._fragment_new_customer_edit_register, container, false)

        // Runs only after mView is set, since initializeFiels looks up views through it.
        initializeFiels()

        return mView
    }

    private fun initializeFiels() {
        // Each entry is a TextView id and its display value. With no customer, plain fields show
        // an empty string, and the formatted fields pass an empty string into _Format. The lower
        // sale limit falls back to BigDecimal.ZERO but keeps its "R$ " prefix.
        val fieldsMap = arrayListOf<Array<Any>>(
                arrayOf( R.id.tv_customer_register_code, viewModel.customer.value?.codeFormat() ?: "" ),
                arrayOf( R.id.tv_customer_register_corporate_name, viewModel.customer.value?.corporateName ?: "" ),
                arrayOf( R.id.tv_customer_register_trade_name, viewModel.customer.value?.tradeName ?: "" ),
                arrayOf( R.id.tv_customer_register_national_legal_entity_code, _Format.FORMAT.CNPJ_CPF(viewModel.customer.value?.nationalLegalEntityCode ?: "")),
                arrayOf( R.id.tv_customer_register_state_registration, viewModel.customer.value?.stateRegistration ?: "" ),
                arrayOf( R.id.tv_customer_register_type, viewModel.customer.value?.type?.title ?: "" ),
                arrayOf( R.id.tv_customer_register_telephone, _Format.FORMAT.PHONE(viewModel.customer.value?.telephoneFormat() ?: "")),
                arrayOf( R.id.tv_customer_register_cell, _Format.FORMAT.PHONE(viewModel.customer.value?.cell ?: "")),
                arrayOf( R.id.tv_customer_register_payment_condition, viewModel.customer.value?.paymentCondition ?: "" ),
                arrayOf( R.id.tv_customer_register_price_table, viewModel.customer.value?.priceTable ?: "" ),
                arrayOf( R.id.tv_customer_register_lower_sale_limit, "R$ ${_Format.FORMAT.BDNumber(true, viewModel.customer.value?.lowerSaleLimit ?: BigDecimal.ZERO)}" ),
                arrayOf( R.id.tv_customer_register_bank, viewModel.customer.value?.bank ?: "" ),
                arrayOf( R.id.tv_customer_register_status, viewModel.customer.value?.status?.title ?: "" ))

        fieldsMap.forEach {
            // The entries are Array<Any>, so the id is cast back to Int and the value is shown
            // through toString.
            mView.findViewById<TextView>(it[0] as Int).text = (it[1]).toString()

            // Configure color status
            if (it[0] == R.id.tv_customer_register_status)
                // Only the status row is recolored. If the customer or its status is null, the
                // text falls back to black, Color.rgb(0,0,0).
                mView.findViewById<TextView>(it[0] as Int).setTextColor(viewModel.customer.value?.status?.color ?: Color.rgb(0,0,0))
        }
    }
}
