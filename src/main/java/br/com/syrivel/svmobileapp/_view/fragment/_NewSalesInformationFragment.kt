/*
 * Displays the header data of a sales order held in the activity-scoped _NewSalesEditViewModel,
 * and lets the user edit the observation, the customer purchase order and the payment condition
 * when the order status allows editing. onCreateView binds the views and then calls observer(),
 * which subscribes to several LiveData so the text refreshes whenever the shared view model
 * changes. The customer and payment-condition cards both start an activity through one result
 * launcher. A result with code 112 and a "paymentModel" extra is sent straight to the view model,
 * or, for financial-increase orders, through a confirmation dialog and a coroutine sequence. The
 * await extension turns the decision dialog's confirm and cancel callbacks into a suspending
 * Boolean.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import br.com.syrivel.svmobileapp._model._PaymentModel
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._view._NewCustomerEditActivity
import br.com.syrivel.svmobileapp._view._NewPaymentActivity
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._NewSalesInformationCustomerPurchaseOrderDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._NewSalesInformationObservationDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._viewmodel._NewSalesEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.util.MaskString

import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator

import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.LocalTime
import java.time.format.DateTimeFormatter

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Must be hosted by an activity that provides the _NewSalesEditViewModel, because every order
 * value read or changed here lives in that shared instance; the fragment itself holds only view
 * references.
 */
class _NewSalesInformationFragment : Fragment() {

    companion object {
        fun newInstance() = _NewSalesInformationFragment()
    }

    /**
     * Groups thousands and always keeps two decimals, so 1234.5 becomes "1,234.50", with the
     * grouping and decimal symbols taken from the default locale.
     */
    private val ofPatternDecimal: DecimalFormat = DecimalFormat(",##0.00")
    /**
     * Scoped to the host activity, so other fragments of the same activity read and change the
     * same order state.
     */
    private val newSalesViewModel: _NewSalesEditViewModel by activityViewModels()

    /**
     * All lateinit views are assigned in onCreateView; touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvSalesOrder: TextView
    private lateinit var tvIssueDate: TextView
    private lateinit var tvCustomer: TextView
    private lateinit var tvTradeName: TextView
    private lateinit var tvNationalLegalEntityCodeNewRegistration: TextView //Novo campo para o cnpj do novo cadastro
    private lateinit var tvFreight: TextView
    private lateinit var tvPaymentCondition: TextView
    private lateinit var tvLowerSaleLimit: TextView
    private lateinit var tvErrorRejectionUpload: TextView
    private lateinit var tvSpecialRelease: TextView
    private lateinit var tvObservation: TextView
    private lateinit var tvCustomerPurchaseOrder: TextView //Ordem de compra
    private lateinit var cardCustomer: MaterialCardView
    private lateinit var cardObservation: MaterialCardView
    private lateinit var cardCustomerPurchaseOrder: MaterialCardView
    private lateinit var cardPaymentCondition: MaterialCardView
    private lateinit var cpbPaymentCondition: CircularProgressIndicator
    private lateinit var tvPriceTable: TextView

    private val MYACTIVITY_REQUEST_CODE_PAYMENT_CONDITION: Int = -1

    /**
     * Registered while the fragment is being constructed, as the result API requires, and shared
     * by the customer and payment card clicks. Only result code 112 with non-null data is handled,
     * and its "paymentModel" extra is cast to _PaymentModel; any other result is ignored.
     */
    var getStartForResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 112 && result.data != null) {

            val data: Intent? = result.data
            val newPaymentCondition = data?.getSerializableExtra("paymentModel")

            // A null order or a false flag takes the direct view-model path; only a true
            // isFinancialIncrease goes through the confirmation sequence.
            if(newSalesViewModel.sales.value?.isFinancialIncrease == true){
                changePaymentConditionCodeFinancialIncrease(newPaymentCondition as _PaymentModel)
            }else {
                newSalesViewModel.changePaymentConditionCode(newPaymentCondition as _PaymentModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout._fragment_new_sales_information, container, false)

        tvSalesOrder = view.findViewById(R.id.tvSalesOrder)
        tvIssueDate = view.findViewById(R.id.tvIssueDate)
        tvCustomer = view.findViewById(R.id.tvCustomer)
        tvTradeName = view.findViewById(R.id.tvTradeName)
        tvNationalLegalEntityCodeNewRegistration = view.findViewById(R.id.tvNationalLegalEntityCodeNewRegistration)
        tvFreight = view.findViewById(R.id.tvFreightAmount)
        tvPaymentCondition = view.findViewById(R.id.tvPaymentCondition)
        tvLowerSaleLimit = view.findViewById(R.id.tvLowerSaleLimit)
        tvErrorRejectionUpload = view.findViewById(R.id.tvErrorRejectionUpload)
        tvSpecialRelease = view.findViewById(R.id.tvSpecialRelease)
        tvObservation = view.findViewById(R.id.tvObservation)
        tvCustomerPurchaseOrder = view.findViewById(R.id.tvCustomerPurchaseOrder)
        cardCustomer = view.findViewById(R.id.cardCustomer)
        cardObservation = view.findViewById(R.id.cardObservation)
        cardCustomerPurchaseOrder = view.findViewById(R.id.cardCustomerPurchaseOrder)
        cardPaymentCondition = view.findViewById(R.id.cardPaymentCondition)
        cpbPaymentCondition = view.findViewById(R.id.cpb_payment_condition)
        tvPriceTable = view.findViewById(R.id.tvPriceTable)

        // The customer card stays clickable whatever the order status is.
        cardCustomer.setOnClickListener { v -> onCardCustumerClick() }
        // canEdit is read only once, when the view is created. A null order or status counts as
        // not editable, which leaves the card without a listener and hides its search icon.
        if(newSalesViewModel.sales.value?.status?.canEdit == true) {
            cardObservation.setOnClickListener { v -> onCardObservationClick() }
        }else{
            cardObservation.findViewById<ImageView>(R.id.lvSearchObservation).visibility = View.GONE
        }
        if(newSalesViewModel.sales.value?.status?.canEdit == true) {
            cardCustomerPurchaseOrder.setOnClickListener { v -> onCardCustomerPurchaseOrderClick() }
        }else{
            cardCustomerPurchaseOrder.findViewById<ImageView>(R.id.lvSearchCustomerPurchaseOrder).visibility = View.GONE
        }
        if(newSalesViewModel.sales.value?.status?.canEdit == true) {
            cardPaymentCondition.setOnClickListener { v -> onCardPaymentConditionClick() }
        }else{
            cardPaymentCondition.findViewById<ImageView>(R.id.lvSearchPaymentCondition).visibility = View.GONE
        }

        // Starts hidden; the changingPaymentCondition observer shows it while a payment change is
        // running.
        cpbPaymentCondition.visibility = View.GONE

        // Called after all views are bound, because the observers write into them as soon as the
        // LiveData delivers a value.
        observer()

        return view
    }

    /**
     * Uses viewLifecycleOwner, so the subscriptions end with the view and are registered again
     * when onCreateView runs for a new view.
     */
    private fun observer() {
        newSalesViewModel.changingPaymentCondition.observe(viewLifecycleOwner, Observer {
            it.let {

                Log.i("MS-T", LocalTime.now().toString())

                cpbPaymentCondition.visibility = if (it) View.VISIBLE else View.GONE
            }
        })

        // Rewrites every field from the whole order; the narrower observers below later overwrite
        // single fields when their own LiveData changes.
        newSalesViewModel.sales.observe(viewLifecycleOwner, Observer {
            it.let {
                tvSalesOrder.setText(it.salesOrder)
                // Shows the issue date as day/month/four-digit year with slashes.
                tvIssueDate.setText(it.issueDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
                // Builds the masked code from MaskString.CGC, then " - ", then the corporate name.
                tvCustomer.setText("${MaskString.getInstance().CGC(it.customer.nationalLegalEntityCode)} - ${it.customer.corporateName}")
                tvTradeName.setText(it.customer.tradeName)
                // A code that is blank after trimming gives empty text; any other value is shown
                // masked.
                tvNationalLegalEntityCodeNewRegistration.setText(if(it.customer.nationalLegalEntityCodeNewRegistration.trim().toString() == "") "" else MaskString.getInstance().CGC(it.customer.nationalLegalEntityCodeNewRegistration))
                tvFreight.setText(it.freight.title)
                tvPaymentCondition.setText(it.paymentCondition.toString())
                // Prefixes the formatted minimum order value with "R$ ".
                tvLowerSaleLimit.setText("R\$ ${ofPatternDecimal.format(it.minimumSalesOrderValue)}")
                tvErrorRejectionUpload.setText(it.errorRejectionUpload)
                tvSpecialRelease.setText(it.specialRelease.title)
                tvObservation.setText(it.observation)
                tvCustomerPurchaseOrder.setText(it.customerPurchaseOrder)
                tvPriceTable.setText(it.priceTable)
            }
        })

        newSalesViewModel.observation.observe(viewLifecycleOwner, Observer {
            it.let {
                tvObservation.setText(it)
            }
        })

        newSalesViewModel.customerPurchaseOrder.observe(viewLifecycleOwner, Observer {
            it.let {
                tvCustomerPurchaseOrder.setText(it)
            }
        })

        // Also refreshes the minimum-sale limit, reading it from the current sales value rather
        // than from the payment condition.
        newSalesViewModel.paymentCondition.observe(viewLifecycleOwner, Observer {
            it.let {
                tvPaymentCondition.setText(it.toString())
                tvLowerSaleLimit.setText("R\$ ${ofPatternDecimal.format(newSalesViewModel.sales.value?.minimumSalesOrderValue)}")
            }
        })

        // A null special release leaves the current text unchanged.
        newSalesViewModel.specialRelease.observe(viewLifecycleOwner, Observer {
            it?.let {
                tvSpecialRelease.setText(it.title)
            }
        })
    }

    /**
     * Shown on the activity's fragment manager; the !! throws if the fragment is not attached to
     * an activity.
     */
    private fun onCardCustomerPurchaseOrderClick() {
        val dialogFragment = _NewSalesInformationCustomerPurchaseOrderDialogFragment()
        dialogFragment.show(activity?.supportFragmentManager!!, dialogFragment.tag)
    }

    private fun onCardObservationClick() {
        val dialogFragment = _NewSalesInformationObservationDialogFragment()
        dialogFragment.show(activity?.supportFragmentManager!!, dialogFragment.tag)
    }

    /**
     * Passes the customer code and store, or empty strings when the order or customer is missing.
     * The launcher is the same one the payment card uses, so a code 112 result from this activity
     * also goes through the payment-model branch.
     */
    private fun onCardCustumerClick(){
        val intent = Intent(activity, _NewCustomerEditActivity::class.java)
        val bundle = Bundle()
        bundle.putString("customerCode", newSalesViewModel.sales.value?.customer?.code ?: "")
        bundle.putString("customerStore", newSalesViewModel.sales.value?.customer?.store ?: "")
        intent.putExtras(bundle)
        getStartForResult.launch(intent)
    }

    /**
     * The !! throws if no order is loaded. The order's isFinancialIncrease flag is passed to the
     * payment activity as an extra.
     */
    private fun onCardPaymentConditionClick(){
        val intent = Intent(activity, _NewPaymentActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("isFinancialIncrease", newSalesViewModel.sales.value!!.isFinancialIncrease)
        intent.putExtras(bundle)
        getStartForResult.launch(intent)
    }

    /**
     * Choosing the payment condition the order already has returns at once, with no dialog and no
     * view-model call. When no condition is set, the comparison is made against an empty code.
     */
    private fun changePaymentConditionCodeFinancialIncrease(newPayment: _PaymentModel) {

        if(newPayment.code ==
                    (newSalesViewModel.sales.value?.paymentCondition?.code?: "")) {
            return
        }

        // setChangingPaymentCondition is called here, before the work starts, and once more when
        // the work ends, on both the cancel path and the success path; observer() drives the
        // progress indicator from the resulting flag.
        newSalesViewModel.setChangingPaymentCondition()

        CoroutineScope(Dispatchers.Main).launch {

            // The block returns true only when the user confirmed and both steps ran. That Boolean
            // comes back on the Main dispatcher, where it decides whether the order is updated.
            withContext(Dispatchers.Default) {

                // If the user cancels, the block returns false, which skips both the negotiation
                // cancel and the condition change.
                if(!asyncQuestionChangePaymentCondition(newPayment, newSalesViewModel.sales.value?.paymentCondition)){
                    newSalesViewModel.setChangingPaymentCondition()
                    return@withContext false
                }

                // The negotiation is cancelled before the new condition is applied.
                asyncCancelNegotiation()

                asyncChangePaymentConditionFinancialIncrease(newPayment)

                newSalesViewModel.setChangingPaymentCondition()

                true

            }.let {
                // Runs only after a confirmed change. The order id is required here, and the !!
                // throws if the order or its id is null.
                if(it){
                    newSalesViewModel
                        .salesOrderInformationUpdate(
                            newSalesViewModel.sales.value?.id!!, _YesOrNo.NO)
                }
            }
        }
    }

    /**
     * Suspend wrapper so the confirmation sequence can call the view model's cancelNegotiation
     * step.
     */
    internal suspend fun asyncCancelNegotiation(){
        newSalesViewModel.cancelNegotiation()
    }

    /**
     * Suspend wrapper around the view model's financial-increase payment change.
     */
    internal suspend fun asyncChangePaymentConditionFinancialIncrease(newPayment: _PaymentModel){
        newSalesViewModel.changePaymentConditionCodeFinancialIncrease(newPayment)
    }

    /**
     * A null current condition counts as a zero discount. For example, a new discount of 5 against
     * a current 2 builds the "grant 5%" message. A new 0 against a current 3, or two equal
     * percentages, builds the "remove 3%" message, because only a strictly greater new discount
     * takes the first branch.
     */
    internal suspend fun asyncQuestionChangePaymentCondition(newPayment: _PaymentModel, currentPayment: _PaymentModel?): Boolean{

        var message: String

        if (newPayment.prepaymentCustomerDiscountPercentage >
            (currentPayment?.prepaymentCustomerDiscountPercentage ?: BigDecimal.ZERO)){
            message = "A nova condição de pagamento concederá um desconto de ${_Format.FORMAT.BDDecimalNumber(newPayment.prepaymentCustomerDiscountPercentage)}% !\n\n"
        }else{
            message = "Nova condição de pagamento irá retirar o desconto concedido de " +
                    "${_Format.FORMAT.BDDecimalNumber(currentPayment?.prepaymentCustomerDiscountPercentage ?: BigDecimal.ZERO)}% !"
            if(newPayment.prepaymentCustomerDiscountPercentage > BigDecimal.ZERO) {
                _Format.FORMAT.BDDecimalNumber(newPayment.prepaymentCustomerDiscountPercentage)
            }
        }

        // Shown on childFragmentManager with the confirm check enabled. The function returns the
        // user's choice, true for confirm and false for cancel.
        return _DecisionDialogFragment().await(
            _detail = message, _question = "Deseja realmente fazer a troca de condição de pagamento agora?.",
            _checkConfirm = true, _fragmentManager = childFragmentManager)
    }

}

// Shows the dialog and suspends until the user confirms (true) or cancels (false)
internal suspend fun _DecisionDialogFragment.await(
    _detail: String? = null,
    _checkConfirm: Boolean? = null,
    _warking: Boolean? = null,
    _question: String? = null,
    _titleButtonSave: String? = null,
    _listOfInvalidItems: List<String>? = null,
    _fragmentManager: FragmentManager
): Boolean = suspendCancellableCoroutine { cont ->
    val decisionDialogListener = object : _DecisionDialogListener {
        // Confirm resumes the suspended caller with true.
        override fun onClickConfirm() {
            cont.resume(true)
        }

        // Cancel resumes the suspended caller with false.
        override fun onClickCancel() {
            cont.resume(false)
        }
    }
    // The listener is attached before show, so any click made once the dialog is visible reaches
    // the continuation. Each null argument leaves the dialog's own default for that setting.
    attachListener(decisionDialogListener)
    if (_detail != null) {
        setDetail(_detail)
    }
    if (_checkConfirm != null) {
        setCheckConfirm(_checkConfirm)
    }
    if (_warking != null) {
        setWarning(_warking)
    }
    if (_question != null) {
        setQuestion(_question)
    }
    if (_titleButtonSave != null) {
        setTitleButtonSave(_titleButtonSave)
    }
    if (_listOfInvalidItems != null) {
        setListOfInvalidItems(_listOfInvalidItems)
    }
    // Only the two button callbacks resume the continuation. Blocking back-press and outside-touch
    // dismissal keeps the caller from staying suspended with no answer.
    isCancelable = false
    show(_fragmentManager, tag)
}
