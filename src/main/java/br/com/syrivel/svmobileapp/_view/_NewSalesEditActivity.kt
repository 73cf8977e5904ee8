/*
 * Hosts the editing screen for one sales order: onCreate reads the intent extras, gets the
 * activity-scoped _NewSalesEditViewModel, and then creates a new sale, sends the user to customer
 * selection, or loads an existing sale by id. Once loaded, and after an optional pre-validation
 * dialog for new orders, it sets the title, registers LiveData observers and adds a list fragment
 * and an edit-pane fragment that onChangeFragment later swaps. Options-menu items drive draft and
 * finish saves, delete, recovery, e-mail, special release and negotiation simulation, all working
 * on viewModel.sales. A set of suspend helpers wrap decision dialogs in
 * suspendCancellableCoroutine, so the negotiation and validation routines defined outside this
 * class can pause until the user answers.
 */
package br.com.syrivel.svmobileapp._view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import br.com.syrivel.svmobileapp._model._AsyncErrorModel
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._NegotiationItemModel
import br.com.syrivel.svmobileapp._model._NegotiationModel
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._model._dto._DecisionListDto
import br.com.syrivel.svmobileapp._model._enum._SalesEditOperation
import br.com.syrivel.svmobileapp._model._enum._SalesStatus
import br.com.syrivel.svmobileapp._model._enum._TypeNegotiation
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._retrofit._model._SalesRfModel
import br.com.syrivel.svmobileapp._service._CustomerService
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._view.fragment._NewSalesControlerItemsFragment
import br.com.syrivel.svmobileapp._view.fragment._NewSalesProductsItemBlackFragment
import br.com.syrivel.svmobileapp._view.fragment._NewSalesProductsItemEditFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionListDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._SalesSendMailDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment
import br.com.syrivel.svmobileapp._view.listener._ButtonsListener
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._view.listener._FragmentListener
import br.com.syrivel.svmobileapp._view.listener._OauthListener
import br.com.syrivel.svmobileapp._viewmodel._NewSalesEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.util.Utils
import br.com.syrivel.svmobileapp.validation.ClientValidation
import br.com.syrivel.svmobileapp.validation.SalesValidation
import br.com.syrivel.svmobileapp.validation.ValidOAuth

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Implements the fragment, button and OAuth listener interfaces so its fragments and ValidOAuth
 * can call back into it: onChangeFragment, onClickButtonProduct and oAuthOK.
 */
class _NewSalesEditActivity :
    AppCompatActivity(),
    _FragmentListener,
    _ButtonsListener,
    _OauthListener{

    /**
     * Both frame layouts are assigned only in initializeActivityAfterValidation, so
     * onChangeFragment depends on that method having run before it uses them.
     */
    private lateinit var fgProductEdit: FrameLayout
    private lateinit var fgListProducts: FrameLayout

    /**
     * Compared against the result code returned by the launched activity, not passed as a request
     * code; 1001 means the stored sale should be reloaded.
     */
    private val MYACTIVITY_REQUEST_CODE_PRODUCT: Int=1001
    /**
     * Result code meaning the returned intent carries an updated sale under the "sales" extra.
     */
    private val RESULT_SALES_PRODUCTS: Int=1002

    private lateinit var mCustomerService: _CustomerService

    private val utils: Utils = Utils.getInstance()

    /**
     * Bundle.getInt returns 0 for a missing key, so -1000 remains only when the intent has no
     * extras at all.
     */
    private var resultCode: Int=-1000
    /**
     * The default is an empty built summary, so exists() can be checked even when no customer was
     * passed.
     */
    private var customerResume: _CustomerModelResume = _CustomerModelResume.Builder().build()
    /**
     * onCreate declares a local with the same name, and it is that local's value that reaches
     * createOrInitializeSales.
     */
    private var customerNationalLegalEntityCodeNewRegistration = ""
    lateinit var viewModel: _NewSalesEditViewModel

    /**
     * Registered as a property initializer, which satisfies the rule that
     * registerForActivityResult must be called before the activity reaches STARTED. Every screen
     * launched through it reports back here, and its result code picks the branch.
     */
    var getStartForResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
        if (result !=null) {

            // Reloads the sale from storage by its current id, so edits made by the child screen
            // become visible.
            if (result.resultCode == MYACTIVITY_REQUEST_CODE_PRODUCT) {
                viewModel.salesOrderInformationUpdate(viewModel.sales.value!!.id)
            }

            // The sale is replaced first, so that a requested negotiation cancel applies to the
            // returned sale and not to the stale one.
            if (result.resultCode == RESULT_SALES_PRODUCTS) {
                val itemReturn: _SalesModel =
                result.data?.getSerializableExtra("sales") as _SalesModel
                if (itemReturn != null) viewModel.changeSale(itemReturn)
                // The safe call yields null when the result has no intent, and the elvis below
                // treats that as false.
                val salesCleanNegotiation = result.data?.getBooleanExtra("salesCleanNegotiation", false);
                if (salesCleanNegotiation ?: false) {
                    viewModel.cancelNegotiation()
                }
            }
        }
    }
    /**
     * The order matters: the extras are parsed first, then the view model is obtained, because
     * createOrInitializeSales calls into viewModel straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._activity_new_sales_edit)

        // The service singleton is built from the application context, so it does not hold this
        // activity.
        mCustomerService = _CustomerService.getInstance(application.applicationContext)
        // Defaults to NO when the caller sends no "isDelete" string.
        var isDelete: _YesOrNo? = _YesOrNo.NO

        intent.extras?.let {
            resultCode = it.getInt("resulteCode")
        }

        intent.extras?.let {
            // A customer summary is present only when the caller already chose a customer; callers
            // that name the customer by code and store get it looked up. Without either the default
            // empty summary makes exists() decide the flow.
            it.getSerializable("customerResume")?.apply {
                customerResume = (this as _CustomerModelResume?)!!
            } ?: it.getString("customerCode")?.apply {
                customerResume = mCustomerService.findCustomerResume(this, it.getString("customerStore", ""))
            }
        }

        intent.extras?.let {
            it.getString("isDelete")?.apply {
                // Converts the stored string form of the flag into the enum.
                isDelete = _YesOrNo.yesOrNoDB(this)
            }
        }
        // -1 marks "no existing sale"; isCreateNewSales treats any negative id as a request to
        // create one.
        val salesId: Long = intent.extras?.getLong("salesId", -1) ?: -1

        val customerNationalLegalEntityCodeNewRegistration = intent.extras?.getString("nationalLegalEntityCodeNewRegistration", "") ?: ""

        val isNew: Boolean = intent.extras?.getBoolean("isNewSales") ?: false

        // The ViewModelProvider scope ties the view model to this activity, so it survives
        // configuration changes while the activity is recreated.
        viewModel = ViewModelProvider(this).get(_NewSalesEditViewModel::class.java)

        createOrInitializeSales(
                salesId,
                customerResume,
                customerNationalLegalEntityCodeNewRegistration,
                isDelete!!,
                isNew,
                savedInstanceState
        )
    }

    /**
     * Chooses the start path. For example, salesOrderId -1 with a customer that exists creates a
     * sale; -1 without a customer opens customer selection; 57 loads sale 57 directly.
     */
    private fun createOrInitializeSales(
            salesOrderId: Long,
            customerResume: _CustomerModelResume,
            customerNationalLegalEntityCodeNewRegistration: String,
            isDelete: _YesOrNo,
            isNew: Boolean,
            savedInstanceState: Bundle?
    ) {
        if(isCreateNewSales(salesOrderId)) {
            if (customerResume.exists()) {
                createNewSales(customerResume, customerNationalLegalEntityCodeNewRegistration, isDelete, savedInstanceState, isNew)
            } else {
                selectCustomer()
            }
        } else {
            initializeActivity(salesOrderId, isDelete, savedInstanceState, isNew)
        }
    }

    /**
     * The new id returned by the view model is fed into the same initialization used for existing
     * sales, so both paths share the validation and UI setup.
     */
    private fun createNewSales(
            customerResume: _CustomerModelResume,
            customerNationalLegalEntityCodeNewRegistration: String,
            isDelete: _YesOrNo,
            savedInstanceState: Bundle?,
            isNew: Boolean
    ) {
        val saleId: Long = viewModel.createNewSale(customerResume, customerNationalLegalEntityCodeNewRegistration)
        initializeActivity(saleId, isDelete, savedInstanceState, isNew)
    }
    /**
     * Loads the sale into viewModel.sales before anything reads it. New orders are shown the
     * pre-validation dialog first, and the rest of the setup then runs from that dialog's confirm
     * button or directly when nothing is invalid.
     */
    private fun initializeActivity(salesOrderId: Long, isDelete: _YesOrNo, savedInstanceState: Bundle?, isNew: Boolean = false) {
        viewModel.salesOrderInformationUpdate(salesOrderId, isDelete)

        if(isNew) {
            preValidationNewSalesOrder(savedInstanceState)
            return
        }

        initializeActivityAfterValidation(savedInstanceState)
        return
    }
    private fun initializeActivityAfterValidation(savedInstanceState: Bundle?) {
        // Opens the product screen at once for an editable sale that has a customer but zero
        // items; a sale that already has items, or has no customer, stays on this screen.
        if (viewModel.sales.value?.items?.size!! <= 0 && viewModel.sales.value?.existsCustomer() ?: false && viewModel.sales.value?.status?.canEdit ?: false) {
            onClickButtonProduct()
        }

        // Stores the device's company branch on the sale before the screen is built.
        viewModel.updateBranch(utils.getCompanyBranch(this))

        // A sale in IS_DELETE status gets the delete title; otherwise an editable status gets the
        // edit title and any other status gets the view-only title.
        var title: CharSequence = if (viewModel.sales.value?.status == _SalesStatus.IS_DELETE) getString(R.string.TITLE_MENU_DELETE_SALES) else (if (viewModel.sales.value?.status?.canEdit ?: false) getString(R.string.TITLE_MENU_EDIT_SALES) else getString(R.string.TITLE_MENU_VIEW_SALES))

        setTitle(title)

        // Observers are registered only on this path, so save and error messages before this point
        // are not shown as toasts.
        observer()

        fgProductEdit = findViewById(R.id.fgProductEdit);
        fgListProducts = findViewById(R.id.fgListProducts);
        // The product list starts visible; onChangeFragment hides it while an item is being
        // edited.
        fgListProducts.visibility = View.VISIBLE;

        // After recreation the FragmentManager restores the fragments it already had, so adding
        // them again only on first creation avoids duplicates; the payment-condition warning is
        // likewise shown only once.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fgListProducts,_NewSalesControlerItemsFragment.newInstance(), "products")
                    .add(R.id.fgProductEdit,_NewSalesProductsItemBlackFragment.newInstance(), "productsBlack")
                    .commit()

            // Warns that the chosen payment condition is not available, asking the user to pick
            // another.
            if(viewModel.isPaymentConditionInvalid()) {
                var fragment: _ValidDialogFragment = _ValidDialogFragment()

                fragment.setDetail("A condição de pagamento informada não esta disponível! Favor informar outra.")

                fragment.show(supportFragmentManager, fragment.tag)
            }
        }
    }
    /**
     * Passes straight through to the new-order pre-validation.
     */
    private fun preValidationCustomer(savedInstanceState: Bundle?) {
        preValidationNewSalesOrder(savedInstanceState)
    }

    /**
     * validNewSalesOrder returns messages describing problems. An empty list goes straight to the
     * UI setup; otherwise the user decides: continuing finishes the setup, and cancelling deletes
     * every sale still in new status and closes the screen.
     */
    private fun preValidationNewSalesOrder(savedInstanceState: Bundle?, isValidateCustomer: Boolean = false) {
        val list: MutableList<String> = viewModel.validNewSalesOrder()

        if(list.size > 0) {
            val fragment: _DecisionDialogFragment = _DecisionDialogFragment()

            fragment.attachListener(
                object : _DecisionDialogListener {
                    override fun onClickConfirm() {
                        this@_NewSalesEditActivity.initializeActivityAfterValidation(savedInstanceState)
                    }

                    override fun onClickCancel() {
                        this@_NewSalesEditActivity.closeAndDeleteAllSalesStatusNew()
                    }
                }
            )

            fragment.setListOfInvalidItems(list)
            fragment.setQuestion(this.getString(R.string._message_decision_continue))
            fragment.setTitleButtonSave("CONTINUAR")
            fragment.show(supportFragmentManager, fragment.tag)
            return
        }

        initializeActivityAfterValidation(savedInstanceState)
        return
    }

    /**
     * Opens the customer screen flagged as part of a new sale, then finishes, so the customer
     * screen takes this activity's place in the back stack.
     */
    fun selectCustomer(){
        val i = Intent(this, _NewCustomerActivity::class.java)
        val b = Bundle()
        b.putBoolean("isNewSales",true)
        i.putExtras(b)
        getStartForResult.launch(i)
        finish()
    }
    /**
     * Sends the whole current sale as a Serializable extra; the product screen's result code then
     * decides how getStartForResult updates the sale.
     */
    override fun onClickButtonProduct() {
        val intent = Intent(this, _NewSalesProductsActivity::class.java)
        val extras = Bundle()

        extras.putSerializable("sales", viewModel.sales.value)

        intent.putExtras(extras)
        getStartForResult.launch(intent)
    }
    /**
     * Items are hidden according to the sale's status flags; when the status is null, every item
     * stays as inflated. The delete item's icon is tinted white when shown, and recovery appears
     * only for a DELETED sale.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        this.menuInflater.inflate(R.menu._menu_sales_edit, menu)

        if(viewModel.sales.value?.status != null) {
            if(!viewModel.sales.value?.status!!.canChangeDraft) {
                menu.findItem(R.id.MENU_SALE_SAVE_DRAFT)?.setVisible(false)
            }

            if(!viewModel.sales.value?.status!!.canChangeFinish) {
                menu.findItem(R.id.MENU_SALE_SAVE_FINISH)?.setVisible(false)
                menu.findItem(R.id.MENU_SALE_SAVE_FINISH_SYNCHRONIZE)?.setVisible(false)
            }

            if(!viewModel.sales.value?.status!!.canEdit) {
                menu.findItem(R.id.MENU_SALE_TEMP_NEGOTIATION)?.setVisible(false)
            }

            if(!viewModel.sales.value?.status!!.isDelete) {
                menu.findItem(R.id.MENU_SALE_DELETE)?.setVisible(false)
            } else {
                menu.findItem(R.id.MENU_SALE_DELETE)?.setVisible(true)

                menu.findItem(R.id.MENU_SALE_DELETE)
                        ?.let {
                            it.icon?.let { it1 ->
                                DrawableCompat.setTint(
                                        it1,
                                        ContextCompat.getColor(this, R.color.app_white)
                                )
                            }
                        }
            }

            menu.findItem(R.id.MENU_SALE_RECOVERY)?.setVisible(viewModel.sales.value?.status == _SalesStatus.DELETED)
        }

        return true
    }
    /**
     * Back presses go through the same path as the home button, so an open item edit or an
     * editable sale always asks for confirmation first.
     */
    override fun onBackPressed() {
        closeActivity()
    }
    /**
     * The platform home id is handled first and consumed; every other item runs its action and
     * still passes through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if ( item.itemId == android.R.id.home) {
            closeActivity()
            return true
        }
        when (item.itemId ) {
            // The app's own R.id.home, a different id from android.R.id.home, also closes the
            // screen.
            R.id.home -> {
                closeActivity()
            }
            R.id.MENU_SALE_SAVE_DRAFT -> {
                saveDraft()
            }
            R.id.MENU_SALE_SAVE_FINISH -> {
                saveFinish(false)
            }
            R.id.MENU_SALE_SAVE_FINISH_SYNCHRONIZE -> {
                saveFinish(true)
            }
            R.id.MENU_SALE_CALCULATOR -> {
                goToCalculator()
            }
            R.id.MENU_SALE_SPECIAL_RELEASE -> {
                //tratamento para liberação especial de preço
                goToSpecialRelease()
            }
            R.id.MENU_SALE_LEGEND -> {
                utils.showSalesLegendScreen(this, "IT")
            }
            R.id.MENU_SALE_SEND_MAIL -> {
                goToSendMail()
            }
            R.id.MENU_SALE_DELETE -> {
                deleteSale()
            }
            R.id.MENU_SALE_FILTER_ITEMS_ZERO_STOCK -> {
                viewModel.changeFilterItemsZeroStock()
            }
            R.id.MENU_SALE_RECOVERY -> {
                recoverySale()
            }
            R.id.MENU_SALE_TEMP_NEGOTIATION -> {
                validNegotiation()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The dialog gets an RF model built from the current sale and cannot be dismissed by tapping
     * outside it.
     */
    private fun goToSendMail() {
        val dialog = _SalesSendMailDialogFragment()
        dialog.setCancelable(false)
        dialog.setRfModel(_SalesRfModel(viewModel.sales.value as _SalesModel))
        dialog.setContext(this)
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * Starts token entry for this sale number; when the token is accepted, ValidOAuth calls back
     * into oAuthOK.
     */
    private fun goToSpecialRelease() {
        var validate: ValidOAuth = ValidOAuth()
        validate.setContext(this)
        validate.setSalesNumber(viewModel.sales.value?.salesOrder)
        validate.inputTokenOnSales()
    }

    /**
     * The dialog is offered only for a DELETED sale; confirming recovers the order and closes the
     * screen.
     */
    private fun recoverySale() {
        if(viewModel.sales.value?.status == _SalesStatus.DELETED) {
            val fragment: _DecisionDialogFragment = _DecisionDialogFragment()

            fragment.attachListener(
                    object : _DecisionDialogListener {
                        override fun onClickConfirm() {
                            viewModel.recoverySalesOrder()
                            this@_NewSalesEditActivity.finish()
                        }
                    }
            )

            fragment.setDetail(this.getString(R.string._message_decision_recovery_sales))

            fragment.show(supportFragmentManager, fragment.tag)
        }
    }

    /**
     * Offered only when the status allows deletion; the dialog carries a warning style and a
     * check-to-confirm box before the delete runs and the screen closes.
     */
    private fun deleteSale() {
        if(viewModel.sales.value?.status?.isDelete ?: false) {
            val fragment: _DecisionDialogFragment = _DecisionDialogFragment()

            fragment.attachListener(
                    object : _DecisionDialogListener {
                        override fun onClickConfirm() {
                            viewModel.deleteSalesOrder()
                            this@_NewSalesEditActivity.finish()
                        }
                    }
            )

            fragment.setDetail(this.getString(R.string._message_decision_delete_sales))

            fragment.setWarning(true)

            fragment.setCheckConfirm(true)

            fragment.show(supportFragmentManager, fragment.tag)
        }
    }

    /**
     * An editable sale needs a checked confirmation, after which every sale in new status is
     * deleted; a sale that cannot be edited closes at once.
     */
    private fun closeSale() {
        if(viewModel.sales.value?.status?.canEdit == true) {
            val fragment: _DecisionDialogFragment = _DecisionDialogFragment()

            fragment.attachListener(
                    object : _DecisionDialogListener {
                        override fun onClickConfirm() {
                            closeAndDeleteAllSalesStatusNew()
                        }
                    }
            )

            fragment.setDetail(this.getString(R.string.message_exit_sales))


            fragment.setCheckConfirm(true)

            fragment.show(supportFragmentManager, fragment.tag)
        } else {
            finish()
        }
    }

    /**
     * Deletes the not-yet-saved new-status sales before finishing, so that abandoned drafts are
     * not left behind.
     */
    private fun closeAndDeleteAllSalesStatusNew() {
        viewModel.deleteAllSalesStatusNew()
        finish()
    }

    /**
     * Confirming sends code 103 to onChangeFragment, which discards the item edit and shows the
     * list again.
     */
    private fun closeEditionItem() {
        val fragment: _DecisionDialogFragment = _DecisionDialogFragment()

        fragment.attachListener(
                object : _DecisionDialogListener {
                    override fun onClickConfirm() {
                        this@_NewSalesEditActivity.onChangeFragment(103)
                    }
                }
        )

        fragment.setDetail(this.getString(R.string.message_exit_sales))

        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * A productEditPosition of 0 or more means an item is open in the edit pane; code 103 resets
     * it to -1. Closing the item edit takes priority over closing the sale.
     */
    private fun closeActivity() {
        if(viewModel.productEditPosition.value!! >= 0) {
            closeEditionItem()
            return
        }
        closeSale()
        return
    }

    /**
     * saveFinishResult runs on the Default dispatcher and the coroutine resumes on Main. The
     * isDestroyed check keeps a dialog from being shown on an activity that closed in the
     * meantime.
     */
    private fun saveFinish(synchronize: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            var asyncErrorModel: _AsyncErrorModel? = null
            asyncErrorModel = withContext(Dispatchers.Default){
                saveFinishResult(synchronize)
            }

            if (isDestroyed) return@launch

            val partialBonus: Boolean = viewModel.isPartialBonus()

            // On success, a confirmation naming the customer is shown; SaveFinishDecisionListener
            // receives the synchronize flag and handles what happens after confirmation.
            if (!asyncErrorModel.error) {
                var fragment: _DecisionDialogFragment = _DecisionDialogFragment()

                fragment.attachListener(SaveFinishDecisionListener(this@_NewSalesEditActivity, synchronize))
                var question: String =
                        """Deseja realmente incluir um pedido para esse cliente ? 
                    |${viewModel.sales.value?.customer?.corporateName}""".trimMargin()

                fragment.setQuestion(question)

                val listBonusOutOfStock = viewModel.listBonusOutOfStock.value
                // Partial bonuses or bonuses dropped for lack of stock turn the dialog into a
                // warning with a required check. For example, partialBonus true with an empty
                // out-of-stock list gives a one-line detail and no item list.
                if(partialBonus || (listBonusOutOfStock != null && listBonusOutOfStock.isNotEmpty())) {
                    fragment.setCheckConfirm(true)
                    fragment.setWarning(true)

                    var detail: String = ""

                    if(partialBonus) {
                        detail += String(Character.toChars(0x25FE)) + " Existem bonus parciais!\n"
                    }
                    if(listBonusOutOfStock != null && listBonusOutOfStock.isNotEmpty()) {
                        detail += String(Character.toChars(0x25FE)) + " As negociações abaixo não foram aplicadas por falta de estoque"
                        fragment.setListOfInvalidItems(viewModel.listBonusOutOfStock.value as List<String>)
                    }

                    fragment.setDetail(detail)

                }

                fragment.show(supportFragmentManager, fragment.tag)
            }
        }
    }

    /**
     * Shows a fixed heading saying the order cannot be put in pending status, with messageError as
     * the only list entry.
     */
    private fun CanNotNewSales(
            messageError: String
    ) {
        messageDialog("Não é possivel colocar esse pedido em pendencia", messageError)
    }

    /**
     * With the default messageError the list still holds one entry, an empty string.
     */
    private fun messageDialog(
            message: String,
            messageError: String = ""
    ) {
        var fragment: _ValidDialogFragment = _ValidDialogFragment()

        fragment.setDetail(message)

        fragment.setListOfInvalidItems(listOf(messageError))

        fragment.show(supportFragmentManager, fragment.tag)
    }


    /**
     * Shows the given validation messages with an empty detail line.
     */
    internal fun goToShowValid(validItens: List<String>) {
        var fragment: _ValidDialogFragment = _ValidDialogFragment()

        fragment.setDetail("")

        fragment.setListOfInvalidItems(validItens)

        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * The question names the order number, its current status title and the DRAFT title; the save
     * runs only after confirmation.
     */
    private fun saveDraft() {
        var fragment: _DecisionDialogFragment = _DecisionDialogFragment()

        fragment.attachListener(
                object : _DecisionDialogListener {
                    override fun onClickConfirm() {
                        viewModel.saveDraft()
                    }
                }
        )
        var question: String =
                """Confirma a transformação do 
            |pedido:  ${viewModel.sales.value?.salesOrder} 
            |de: ${viewModel.sales.value?.status?.title} 
            |para: ${_SalesStatus.DRAFT.title}""".trimMargin()

        fragment.setDetail(question)

        fragment.show(supportFragmentManager, fragment.tag)
    }

    private fun goToCalculator() {
        utils.openCalculator(applicationContext)
    }

    /**
     * The save and error values are reset before the toast, so a value delivered again, for
     * example to a recreated observer, arrives empty and is not shown twice. isFinish set to true
     * closes the screen.
     */
    private fun observer() {
        viewModel.save.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                viewModel.saveReset()

                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        })

        viewModel.error.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                viewModel.errorReset()

                Toast.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        })
        viewModel.isFinish.observe(this, Observer {
            if (it) {
                finish()
            }
        })
    }

    /**
     * Stored sales have non-negative ids, so a negative id means a sale has to be created.
     */
    private fun isCreateNewSales(_salesOrderId: Long): Boolean {
        return _salesOrderId < 0
    }

    /**
     * Checks the client's pendencies and adds a license note when a product needs one, then
     * configures the shared SalesValidation instance. The sale, its net total, minimum value and
     * the customer's credit limit must be non-null because of the !! calls. Validation starts at
     * once, or only after the user accepts the pendency alert.
     */
    fun saveFinishValidOld(
            synchronize: Boolean
    ) {
        val clientValidation = ClientValidation.getInstance()
        val message = if (clientValidation.checkPendencies(
                        applicationContext,
                        viewModel.sales.value?.customer?.code, viewModel.sales.value?.customer?.store)
        ) {
            var message: String = clientValidation.messageAlvara

            if(viewModel.sales.value?.hasProductNeedLicense() == true) {
                message += "\n\n\n**** ${getString(R.string.message_sales_product_alvara)}"
            }
            message
        } else {
            ""
        }
        val salesValidation = SalesValidation.getInstance()
        salesValidation.setContext(this)
        salesValidation.setSalesId(viewModel.sales.value?.id!!.toInt())
        salesValidation.setRequestNumber(viewModel.sales.value?.salesOrder)
        salesValidation.setSalesTotal(viewModel.sales.value?.netTotalAmount!!.toDouble())
        salesValidation.setCreditLimit(viewModel.sales.value?.customer!!.creditLimit!!.toDouble())
        salesValidation.setTotalNaoAgrega(viewModel.totalValueOfProductsNotAddedMinimumOrder.value!!.toDouble())
        salesValidation.setValueMin(viewModel.sales.value?.minimumSalesOrderValue!!.toDouble())
        salesValidation.setShowMessageFin(viewModel.sales.value?.customer!!.hasFinancialPending)
        // The two flags are always opposites: synchronizing sets finalize-and-upload, while a
        // plain finish sets finalize only.
        salesValidation.setFinalizeUpload(synchronize)
        salesValidation.setFinalize(!synchronize)
        salesValidation.setLocale("_newSales")
        if (message.isNotEmpty()) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Atenção!")
            builder.setIcon(R.drawable.ic_warning_light)
            builder.setMessage("Este cliente possui pendencias:\n$message")
            builder.setPositiveButton("Continuar") { dialog: DialogInterface, arg1: Int ->
                dialog.dismiss()
                salesValidation.initValidation()
            }
            builder.setNegativeButton("Cancelar") { dialog: DialogInterface, arg1: Int -> dialog.dismiss() }
            val dialog = builder.create()
            dialog.show()
            // The message view is looked up after show(), when the dialog content exists, and
            // enlarged to the configured alert font size.
            val textView = dialog.findViewById<TextView>(android.R.id.message)!!
            textView.textSize = resources.getInteger(R.integer.salesAlertFontSize).toFloat()
        } else {
            salesValidation.initValidation()
        }
    }
    /**
     * Code 103 clears the edit position, passes args to handleReturn and puts the placeholder back
     * with the list visible. Code 104 opens the item editor, with args only when non-empty, and
     * hides the list. Any other code commits an empty transaction.
     */
    override fun onChangeFragment(code: Int, args: Bundle) {
        var addedFragment: Fragment? = null

        when(code) {
            103 -> {
                viewModel.productEditPosition.setValue(-1)
                addedFragment =
                        _NewSalesProductsItemBlackFragment.newInstance()
            }
            104 -> {
                addedFragment =
                        _NewSalesProductsItemEditFragment.newInstance()
                if(!args.isEmpty)
                    addedFragment!!.setArguments(args)
            }
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        if(addedFragment != null) {
            if(addedFragment is _NewSalesProductsItemEditFragment) {
                fgListProducts.visibility = View.GONE

                fragmentTransaction.replace(R.id.fgProductEdit, addedFragment, "productsEdit")
            } else {
                viewModel.handleReturn(args)

                fgListProducts.visibility = View.VISIBLE

                fragmentTransaction.replace(
                        R.id.fgProductEdit,
                        addedFragment,
                        "productsEditBlack"
                )
            }
        }

        fragmentTransaction.commit()
    }

    /**
     * The token text itself is not forwarded; the view model is only told that authorization
     * succeeded.
     */
    override fun oAuthOK(oAuth: String) {
        viewModel.attachOauth()
    }

    /**
     * Suspends until DecisionListDialogListener resumes cont with the chosen entry; the dialog is
     * non-cancelable, so it can only be left through the listener.
     */
    private suspend fun await(fragment: _DecisionListDialogFragment, decisionList: List<_DecisionListDto>, detail: String
    ): _DecisionListDto = suspendCancellableCoroutine { cont ->
        fragment.attachListener(
                DecisionListDialogListener(
                        cont
                )
        )

        fragment.setDecisionList(decisionList)

        fragment.setDetail(detail)

        fragment.setCancelable(false)

        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * Only the options passed as non-null are applied, and the rest keep the fragment's defaults.
     * The caller stays suspended until AwaitDecisionDialogListener resumes it with the user's
     * answer.
     */
    private suspend fun await(fragment: _DecisionDialogFragment, detail: String? = null, checkConfirm: Boolean? = null, warning: Boolean? = null, question: String? = null, titleButtonSave: String? = null, listOfInvalidItems: List<String>? = null
    ): Boolean = suspendCancellableCoroutine { cont ->
        fragment.attachListener(
                AwaitDecisionDialogListener(
                        cont
                )
        )
        if(detail != null)
            fragment.setDetail(detail)
        if(checkConfirm != null)
            fragment.setCheckConfirm(checkConfirm)
        if(warning != null)
            fragment.setWarning(warning)
        if(question != null)
            fragment.setQuestion(question)
        if(listOfInvalidItems != null)
            fragment.setListOfInvalidItems(listOfInvalidItems)

        fragment.setCancelable(false)

        fragment.show(supportFragmentManager, fragment.tag)
    }
    /**
     * An incoming error is returned unchanged; otherwise the negotiation is cancelled and a fresh
     * error model is returned.
     */
    internal suspend fun asyncQuestioningCancelNegotiation(
            result: _AsyncErrorModel,
            isSimulation: Boolean
    ): _AsyncErrorModel {
        if(result.error) {
            return result
        }

        viewModel.cancelNegotiation()

        return _AsyncErrorModel()
    }

    /**
     * Returns no negotiations when an earlier step failed, so later steps have nothing to apply.
     */
    internal suspend fun asyncFindNegotiations(
            result: _AsyncErrorModel
    ): List<_NegotiationModel> {
        if(result.error) {
            return emptyList()
        }

        return viewModel.validFindNegotiations()
    }



    /**
     * With no candidates it returns false without showing a dialog. Each candidate is listed as
     * "code-description", so code 12 with description Promo becomes "12-Promo"; the result is the
     * user's confirm or cancel.
     */
    internal suspend fun asyncConfirmNegotiation(
            negotiations: List<_NegotiationModel>
    ): Boolean {
        if(!negotiations.any()) {
            return false
        }

        val itemsNegotiations: List<String> = negotiations.map {
            val code = it.code
            val description = it.description
            "$code-$description"
        }.toList()

        val fragment: _DecisionDialogFragment = _DecisionDialogFragment()

        return await(fragment,"As negociações abaixo estão aptas a serem aplicadas em sequência!",
                true, question = "Obs: Em caso de um mesmo produto tiver desconto em mais de uma negociação, será aplicado apenas na primeira promoção que aparecer.\n\nObs2: Em caso do brinde não possuir estoque, o mesmo não será gerado!\n\nDeseja aplicar agora?.\n\n", listOfInvalidItems = itemsNegotiations)
    }

    /**
     * Sale-operation items are always excluded. COMBO splits the rest into fixed bonuses
     * (chooseBonus NO) and choosable ones (YES). CHOOSING_A_GIFT_OR_BONUS makes them all
     * choosable. WITHOUT_CHOOSING_A_GIFT_OR_BONUS keeps only items whose father item passes
     * canApplyBonusNegotiation. Any other type returns both lists empty under the same two keys.
     */
    internal suspend fun asyncListsBonus(
            negotiation: _NegotiationModel
    ): Map<String, List<_NegotiationItemModel>> {
        var listBonus: MutableList<_NegotiationItemModel> = arrayListOf()
        var listChooseBonus: MutableList<_NegotiationItemModel> = arrayListOf()

        when(negotiation.type) {
            _TypeNegotiation.COMBO -> {
                listBonus = negotiation.items.filter {
                    it.operation != _SalesEditOperation.SALE && it.chooseBonus == _YesOrNo.NO } .toMutableList()
                listChooseBonus = negotiation.items.filter { it.operation != _SalesEditOperation.SALE && it.chooseBonus == _YesOrNo.YES } .toMutableList()
            }
            _TypeNegotiation.CHOOSING_A_GIFT_OR_BONUS -> {
                listChooseBonus = negotiation.items.filter { it.operation != _SalesEditOperation.SALE } .toMutableList()
            }
            _TypeNegotiation.WITHOUT_CHOOSING_A_GIFT_OR_BONUS -> {
                negotiation.items.filter { it.operation != _SalesEditOperation.SALE }.forEach { item ->
                    val itemFather: _NegotiationItemModel? = negotiation.items.firstOrNull { it.item == item.itemFather }
                    if(viewModel.canApplyBonusNegotiation(item, itemFather)) {
                        listBonus = (listBonus + item).toMutableList()
                    }
                }
            }
            else -> {}
        }

        return mapOf("listBonus" to listBonus, "listChooseBonus" to listChooseBonus)
    }

    internal suspend fun asyncSelectBonus(
            negotiation: _NegotiationModel,
            listChooseBonus: List<_NegotiationItemModel>
    ): List<_NegotiationItemModel> {
        // Each option's id is its list index, so the chosen id maps straight back. For example,
        // picking the second of three options gives id 1 and returns listChooseBonus[1].
        var decisionList: MutableList<_DecisionListDto> = listChooseBonus.mapIndexed { index, model ->
            _DecisionListDto.Builder()
                    .id(index.toLong())
                    .name("${model.product.code} - ${model.product.description} ")
                    .description("Quantidade: ${_Format.FORMAT.BDNumber(false, BigDecimal(model.quantity))}")
                    .build()
        }.toMutableList()

        val fragment: _DecisionListDialogFragment = _DecisionListDialogFragment()

        val result = await(fragment,  decisionList, "Selecione um brinde a aplicar!")

        // An empty selection returns an empty list, meaning no gift is applied.
        if(!result.isNotEmpty())
            return emptyList()

        return listOf(listChooseBonus[result.id.toInt()])
    }

    /**
     * runBlocking bridges into the suspend function by blocking the calling thread until
     * applyNegotiationsAsync returns.
     */
    internal fun asyncApplyNegotiations(
            result: _AsyncErrorModel,
            negotiations: List<_NegotiationModel>
    ): _AsyncErrorModel = runBlocking {
        applyNegotiationsAsync(
            result,
            this@_NewSalesEditActivity,
            negotiations
        )
    }

    /**
     * Runs the selection on the Default dispatcher and returns whatever negotiationsBonusSelected
     * picks.
     */
    internal suspend fun selectNegotiations(_negotiationsBonus: List<_NegotiationModel>): List<_NegotiationModel> = withContext(Dispatchers.Default) {
        negotiationsBonusSelected(_negotiationsBonus)
    }

    /**
     * Offers the two conflicting negotiations as options 0 and 1; an empty selection returns an
     * empty built negotiation rather than either one.
     */
    internal suspend fun asyncSelectForChoiceNegotiation(negotiationA: _NegotiationModel, negotiationB: _NegotiationModel): _NegotiationModel{
        val list: List<_NegotiationModel> = listOf(negotiationA, negotiationB)
        val options: MutableList<_DecisionListDto> = list.mapIndexed { index, model ->
            _DecisionListDto.Builder()
                    .id(index.toLong())
                    .name("${model.code}-${model.description}")
                    .description(createDescriptionItemBonus(model))
                    .build()
        }.toMutableList()

        val fragment: _DecisionListDialogFragment = _DecisionListDialogFragment()

        val result: _DecisionListDto = await(fragment, options, "As duas negociações abaixo são conflitantes!\nSelecione a negociação a aplicar!")

        if(!result.isNotEmpty())
            return _NegotiationModel.Builder().build()

        return list[result.id.toInt()]
    }

    /**
     * Lists the bonus or gift products as trimmed "code-description" text; with no such items,
     * reduceOrNull yields null and the text falls back to the negotiation's discount percentage.
     */
    private fun createDescriptionItemBonus(item: _NegotiationModel): String {
        val description = item.items.filter { it.isBonusOrGift() }.map { "${it.product.code.trim()}-${it.product.description.trim()}" }.reduceOrNull { acc, it -> "$acc$it\n" } ?: "Desconto de ${_Format.FORMAT.BDNumber( true, item.negotiationDiscount )}%"
        return description
    }
    /**
     * Blocks the calling thread until applyNegotiationAsync finishes for this single negotiation.
     */
    internal suspend fun asyncApplyNegotiation(
            result: _AsyncErrorModel,
            negotiation: _NegotiationModel
    ): _AsyncErrorModel = runBlocking {
        applyNegotiationAsync(
            result,
            negotiation,
            this@_NewSalesEditActivity
        )
    }
    /**
     * Each entry shows the code and the type title; an empty selection returns an empty built
     * negotiation.
     */
    private suspend fun asyncSelectNegotiation(negotiations: List<_NegotiationModel>): _NegotiationModel {
        val decisions: MutableList<_DecisionListDto> = negotiations.mapIndexed { index, model ->
            _DecisionListDto.Builder()
                    .id(index.toLong())
                    .name("${model.code} (${model.type.title}) ")
                    .description(model.description)
                    .build()
        }.toMutableList()

        val fragment: _DecisionListDialogFragment = _DecisionListDialogFragment()

        val result: _DecisionListDto = await(fragment, decisions, "Selecione a negociação a aplicar!")

        if(!result.isNotEmpty())
            return _NegotiationModel.Builder().build()

        return negotiations[result.id.toInt()]
    }

    /**
     * Blocks until validNegotiationAsync returns, passing through the error state and the
     * simulation flag.
     */
    internal suspend fun asyncValidNegotiation(
            result: _AsyncErrorModel,
            isSimulation: Boolean = true
    ): _AsyncErrorModel = runBlocking {
        validNegotiationAsync(
            result,
            isSimulation
        )
    }

    /**
     * Blocks until validateStockAsync returns for the given error state and finish flag.
     */
    internal suspend fun asyncValidateStock(
            result: _AsyncErrorModel,
            isFinish: Boolean = false,
            synchronize: Boolean
    ): _AsyncErrorModel = runBlocking {
        validateStockAsync(
            result,
            isFinish
        )
    }

    /**
     * The two stages run one after another on the Default dispatcher, since each async is awaited
     * at once, and the second receives the first stage's result.
     */
    internal suspend fun asyncValidAndSave(
        isFinish: Boolean = false,
        synchronize: Boolean = false
    ): _AsyncErrorModel {
        return withContext(Dispatchers.Default) {
            var result: _AsyncErrorModel = _AsyncErrorModel()

            result = async { validAndSaveFirst(this@_NewSalesEditActivity, result, isFinish) }.await()

            result = async { validAndSaveSecond(this@_NewSalesEditActivity, result, isFinish, synchronize) }.await()

            result
        }
    }

    /**
     * Runs validNegotiationResult off the main thread. An error is shown only when its type allows
     * it in simulation, and then nothing else follows. Otherwise, in simulation mode, negotiations
     * skipped for lack of stock are listed.
     */
    private fun validNegotiation(isSimulation: Boolean = true) {
        CoroutineScope(Dispatchers.Main).launch {
            var asyncErrorModel: _AsyncErrorModel? = null
            asyncErrorModel = withContext(Dispatchers.Default){
                validNegotiationResult()
            }

            if (isDestroyed) return@launch

            if(asyncErrorModel.error && asyncErrorModel.type.canShowErrorSimulation) {
                var fragment: _ValidDialogFragment = _ValidDialogFragment()

                fragment.setDetail(asyncErrorModel.type.title)

                fragment.show(supportFragmentManager, fragment.tag)
                return@launch
            }

            val listBonusOutOfStock = viewModel.listBonusOutOfStock.value
            if(listBonusOutOfStock != null && listBonusOutOfStock.isNotEmpty() && isSimulation) {
                var fragment: _ValidDialogFragment = _ValidDialogFragment()

                fragment.setDetail("As negociações abaixo não foram aplicadas por falta de estoque")

                fragment.setListOfInvalidItems(viewModel.listBonusOutOfStock.value as List<String>)

                fragment.show(supportFragmentManager, fragment.tag)
            }
        }
    }
}
