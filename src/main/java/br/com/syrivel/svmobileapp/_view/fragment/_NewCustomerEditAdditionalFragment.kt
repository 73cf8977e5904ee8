/*
 * Shows a customer's e-mails, address, last purchase date, amounts and credit figures as read-only
 * text, taken from the customer held in the view model shared with the host activity. onCreateView
 * inflates the layout, keeps it in mView and then calls initializeFiels to fill it. The customer's
 * current value is read once, and no observer is registered here, so a later change to the
 * customer only appears when the view is created again.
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

class _NewCustomerEditAdditionalFragment: Fragment() {

    // Visualização
    private lateinit var mView: View

    // ViewModel
    private val viewModel: _NewCustomerEditViewModel by activityViewModels()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * mView must be assigned before initializeFiels runs, because that method finds every TextView
     * through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout._fragment_new_customer_edit_additional, container, false)

        initializeFiels()
        return mView
    }

    private fun initializeFiels() {
        // Each entry pairs a TextView id with the value to show. A missing customer or field
        // becomes an empty string, and a missing amount becomes BigDecimal.ZERO. So with no
        // customer, each of the six amount lines shows "R$ " followed by the formatted zero.
        // Financial amount, used credit and available credit come from customer methods rather
        // than stored fields.
        val viewTextFild: List<Array<Any>> = listOf(
            arrayOf(R.id.tv_customer_additional_invoice_email, viewModel.customer.value?.invoiceEmail ?: ""),
            arrayOf(R.id.tv_customer_additional_buyer_email, viewModel.customer.value?.buyerEmail ?: ""),
            arrayOf(R.id.tv_customer_additional_address_address, viewModel.customer.value?.address?.address ?: ""),
            arrayOf(R.id.tv_customer_additional_address_neighborhood, viewModel.customer.value?.address?.neighborhood ?: ""),
            arrayOf(R.id.tv_customer_additional_address_city, viewModel.customer.value?.address?.city ?: ""),
            arrayOf(R.id.tv_customer_additional_address_zip_code, _Format.FORMAT.ZIP_CODE(viewModel.customer.value?.address?.zipCode ?: "")),
            arrayOf(R.id.tv_customer_additional_date_last_purchase, _Format.FORMAT.DATE(viewModel.customer.value?.dateLastPurchase)),
            arrayOf(R.id.tv_customer_additional_overdue_financial_amount, "R$ " + _Format.FORMAT.BDNumber(true, viewModel.customer.value?.overdueFinancialAmount ?: BigDecimal.ZERO)),
            arrayOf(R.id.tv_customer_additional_due_financial_amount, "R$ " + _Format.FORMAT.BDNumber(true, viewModel.customer.value?.dueFinancialAmount ?: BigDecimal.ZERO)),
            arrayOf(R.id.tv_customer_additional_financial_amount, "R$ " + _Format.FORMAT.BDNumber(true, viewModel.customer.value?.financialAmount() ?: BigDecimal.ZERO)),
            arrayOf(R.id.tv_customer_additional_credit_limit, "R$ " + _Format.FORMAT.BDNumber(true, viewModel.customer.value?.creditLimit ?: BigDecimal.ZERO)),
            arrayOf(R.id.tv_customer_additional_credit_limit_used, "R$ " + _Format.FORMAT.BDNumber(true, viewModel.customer.value?.creditLimitUsed() ?: BigDecimal.ZERO)),
            arrayOf(R.id.tv_customer_additional_credit_limit_available, "R$ " + _Format.FORMAT.BDNumber(true, viewModel.customer.value?.creditLimitAvailable() ?: BigDecimal.ZERO))
        )

        // The id is cast back to Int because the array is typed Any, and toString turns each value
        // into the displayed text.
        viewTextFild.forEach { text ->
            mView.findViewById<TextView>(text[0] as Int).text = text[1].toString()

            // Only the available-credit line gets a colour, supplied by the customer. With no
            // customer it falls back to black, rgb(0,0,0).
            if (text[0] == R.id.tv_customer_additional_credit_limit_available)
                mView.findViewById<TextView>(text[0] as Int).setTextColor(viewModel.customer.value?.creditLimitAvailableColor() ?: Color.rgb(0,0,0))
        }
    }
}
