/*
 * Shows a sale's customer purchase order in a dialog and writes edits back to the shared sales
 * view model. onCreate sets a title-less dialog style. onCreateView fills the field from the
 * current sales value, and when canEdit is false it disables the field and hides Save. Save passes
 * the typed text to saveCustomerPurchaseOrder and then dismisses; Cancel dismisses without writing
 * anything.
 */
package br.com.syrivel.svmobileapp._view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import br.com.syrivel.svmobileapp._viewmodel._NewSalesEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.google.android.material.textfield.TextInputEditText

class _NewSalesInformationCustomerPurchaseOrderDialogFragment: DialogFragment() {

    /**
     * Scoped to the host activity, so the dialog reads and updates the same sales state as the
     * screen that opened it.
     */
    private val newSalesViewModel: _NewSalesEditViewModel by activityViewModels<_NewSalesEditViewModel>()
    private lateinit var tbCancel: Button
    private lateinit var tbSave: Button
    private lateinit var etCustomerPurchaseOrder: TextInputEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout._fragment_new_sales_information_custumer_purchase_order_dialog, container, false)

        etCustomerPurchaseOrder = view.findViewById(R.id.etCustomerPurchaseOrder)

        val sales = newSalesViewModel.sales.value
        etCustomerPurchaseOrder.setText(sales?.customerPurchaseOrder)
        // The non-null assertion throws if canEdit holds no value yet, so canEdit must be set
        // before this dialog builds its view.
        etCustomerPurchaseOrder.isEnabled = newSalesViewModel.canEdit.value!!

        tbCancel = view.findViewById(R.id.tbCancel)
        tbSave = view.findViewById(R.id.tbOk)
        tbSave.visibility = if(!newSalesViewModel.canEdit.value!!) View.GONE else View.VISIBLE

        tbCancel.setOnClickListener { dismiss() }
        tbSave.setOnClickListener {
            newSalesViewModel.saveCustomerPurchaseOrder(etCustomerPurchaseOrder.text.toString())
            dismiss()
        }

        observer()

        return view
    }

    private fun observer() {

    }

}
