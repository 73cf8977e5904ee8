/*
 * Shows one customer's details in tabbed pages and offers actions on that customer: starting a new
 * sales order, opening financial, document and history screens, sending documents or a portal
 * link, and requesting activation or inactivation. The customer code, store and list position come
 * in through the intent, code and store go to _NewCustomerEditViewModel, and every later action
 * reads the customer from viewModel.customerResume. Service calls run on a background dispatcher
 * through _CustomerService and report back through dialogs. A successful status request, or a call
 * to requestUpdateListItens, sets a flag so that closing returns result code 109 with the list
 * position.
 */
package br.com.syrivel.svmobileapp._view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._enum._CustomerActivationRequestStatus
import br.com.syrivel.svmobileapp._model._enum._CustomerStatus
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._model._enum._pages._CustomerPages
import br.com.syrivel.svmobileapp._retrofit._model._CustomerEmailPortalRfModel
import br.com.syrivel.svmobileapp._service._CustomerService
import br.com.syrivel.svmobileapp._view.adapter._NewCustomerPagesAdapter
import br.com.syrivel.svmobileapp._view.fragment.dialog._CustomerSendMailDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._viewmodel._NewCustomerEditViewModel
import br.com.syrivel.svmobileapp.activity.ClientsDetailSalesActivity
import br.com.syrivel.svmobileapp.activity.DocumentsDetailActivity
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.util.Utils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class _NewCustomerEditActivity : AppCompatActivity() {
    private lateinit var customerPagesAdapter: _NewCustomerPagesAdapter
    lateinit var viewModel : _NewCustomerEditViewModel
    lateinit var mCustomerService : _CustomerService
    private lateinit var viewPagerCustomer: ViewPager2
    private lateinit var tabCustomer: TabLayout
    /**
     * Shared Utils instance, used here only to start the document email in sendDocuments.
     */
    private val utils = Utils.getInstance()
    /**
     * Code and store identify the customer for the view model; they stay empty if the intent does
     * not carry them.
     */
    private var customerCode = ""
    private var customerStore = ""
    /**
     * Row position from the calling list, sent back on close so the caller can refresh that row.
     */
    private var recyclerPosition = -1
    private var requestUpdatePositon : Boolean = false // Se true depois de uma ação no cliente é solicitado uma atualização no recycler
    private var scrollUpOrDown = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._activity_new_customer_edit)
        intent.extras?.getString("customerCode")?.let { this.customerCode = it }
        intent.extras?.getString("customerStore")?.let { this.customerStore = it}
        // Bundle.getInt returns 0 for a missing key, so recyclerPosition keeps -1 only when the
        // intent has no extras at all.
        intent.extras?.getInt("recyclerPosition")?.let { this.recyclerPosition = it}

        // One page per _CustomerPages entry; the tab mediator below reads the same values() order,
        // so tab n is titled from entry n, e.g. position 0 gets the first entry's title in upper
        // case.
        customerPagesAdapter = _NewCustomerPagesAdapter(this, _CustomerPages.values())
        viewPagerCustomer = findViewById(R.id.viewPagerCustomer)
        tabCustomer = findViewById(R.id.tabLayoutCustomer)

        viewPagerCustomer.adapter = customerPagesAdapter
        // Keeps one page on each side of the current one created, so neighbouring tabs are not
        // rebuilt on every swipe.
        viewPagerCustomer.offscreenPageLimit = 1
        TabLayoutMediator(tabCustomer, viewPagerCustomer) { tab, position ->
            tab.text = _CustomerPages.values()[position].title.uppercase(Locale.ROOT)
        }.attach()

        // Implementação do singleton para cliente
        mCustomerService = _CustomerService.getInstance(application.applicationContext)

        // The provider scopes the view model to this activity, so it and its customerResume
        // survive configuration changes.
        viewModel = ViewModelProvider(this).get(_NewCustomerEditViewModel::class.java)

        // Must run before any menu or action code, since all of them read
        // viewModel.customerResume.
        viewModel.attachCustomerAndResume(customerCode, customerStore)

        val fabSales = findViewById<FloatingActionButton>(R.id.fab_sales)
        fabSales.setOnClickListener {
            preNewSales()
        }

        // Back presses go through closeActivity so the refresh result is set before the activity
        // finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeActivity()
            }
        })
    }

    private fun preNewSales() {
        val listenerDialogDecision = object : _DecisionDialogListener{
            override fun onClickConfirm() {
                // The coroutine starts on the main thread, runs validation on Dispatchers.Default
                // and resumes on main to show the result; the scope is not tied to the lifecycle,
                // hence the isFinishing/isDestroyed check after the wait.
                CoroutineScope(Dispatchers.Main).launch(){
                    val dto = withContext(Dispatchers.Default){
                        return@withContext mCustomerService.asyncValidCustomer(viewModel.customerResume.value!!.code,
                            viewModel.customerResume.value!!.store, supportFragmentManager)
                    }
                    if (isFinishing || isDestroyed) return@launch
                    // A valid result opens the order screen with the registration code from the
                    // validation; otherwise its message is shown in a dialog.
                    if(dto.valid){
                        newSales(viewModel.customerResume.value!!, dto.customerNationalLegalEntityCodeNewRegistration)
                    } else{
                        CanNotNewSales(dto.message)
                    }
                }

            }
        }
        val dialog = _DecisionDialogFragment()
        dialog.attachListener(decisionDialogListener = listenerDialogDecision)
        // The resume is set synchronously in onCreate (attachCustomerAndResume), so it is never
        // null here.
        dialog.setDetail("Deseja realmente criar um novo pedido para o cliente ${viewModel.customerResume.value!!.code}/${viewModel.customerResume.value!!.store} - ${viewModel.customerResume.value!!.tradeName}")
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * Registered while the activity is constructed because result launchers must be registered
     * before it starts; the empty callback means results from the launched screens are ignored.
     */
    private var getStartForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    internal fun newSales(customerResume: _CustomerModelResume, customerNationalLegalEntityCodeNewRegistration: String) {
        val intent = Intent(this, _NewSalesEditActivity::class.java)
        val bundle = Bundle()
        // Marks the order screen as a new order, paired with salesId -1 and the serialized
        // customer resume.
        bundle.putBoolean("isNewSales", true)
        bundle.putSerializable("customerResume", customerResume)
        bundle.putString("nationalLegalEntityCodeNewRegistration", customerNationalLegalEntityCodeNewRegistration)
        bundle.putLong("salesId", -1)
        intent.putExtras(bundle)
        getStartForResult.launch(intent)
    }
    internal fun CanNotNewSales(messageError: String) {
        messageDialog("Não é possivel criar um pedido para esse cliente", messageError)
    }

    /**
     * Visibility follows the customer status, e.g. an active customer shows inactivation and hides
     * activation; with no resume loaded both request items are hidden, while send documents and
     * send link are shown because both negated checks default to true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu._menu_customer_edit, menu)
        menu.findItem(R.id.MENU_CUSTOMER_EDIT_REQUEST_INACTIVATION)?.isVisible = viewModel.customerResume.value?.status?.isActive() ?: false
        menu.findItem(R.id.MENU_CUSTOMER_EDIT_REQUEST_ACTIVATION)?.isVisible =viewModel.customerResume.value?.status?.isInactive() ?: false
        menu.findItem(R.id.MENU_CUSTOMER_EDIT_SEND_DOCUMENTS)?.isVisible = !(viewModel.customerResume.value?.status?.isInactive() ?: false) && !(viewModel.customerResume.value?.status?.isDownloaded() ?: false)
        menu.findItem(R.id.MENU_CUSTOMER_EDIT_SEND_LINK)?.isVisible = !(viewModel.customerResume.value?.status?.isInactive() ?: false) && !(viewModel.customerResume.value?.status?.isDownloaded() ?: false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button is handled first and consumed with true.
        if(item.itemId == android.R.id.home){
            closeActivity()
            return true
        }
        // The remaining items are dispatched here, and the method then returns whatever the
        // superclass returns for the item.
        when (item.itemId) {
            R.id.home -> {
                closeActivity()
            }
            R.id.MENU_CUSTOMER_EDIT_FINANCIAL -> {
                viewFinancial()
            }
            R.id.MENU_CUSTOMER_EDIT_DOCUMENTS -> {
                viewDocuments()
            }
            R.id.MENU_CUSTOMER_EDIT_LAST_SHOPPINGS -> {
                viewLastShoppings()
            }
            R.id.MENU_CUSTOMER_EDIT_LAST_ORDERS -> {
                viewLastOrders()
            }
            R.id.MENU_CUSTOMER_EDIT_SEND_DOCUMENTS -> {
                sendDocuments()
            }
            R.id.MENU_CUSTOMER_EDIT_SEND_LINK -> {
                sendLink()
            }
            R.id.MENU_CUSTOMER_EDIT_REQUEST_INACTIVATION -> {
                requestInactivation()
            }
            R.id.MENU_CUSTOMER_EDIT_REQUEST_ACTIVATION -> {
                requestActivation()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun selectionAndFinish() {
        closeActivity()
    }

    private fun viewFinancial() {
        // The financial screen opens only when the resume flags financial titles as YES; any other
        // value shows a message instead.
        if (viewModel.customerResume.value!!.hasFinancialTitle == _YesOrNo.YES) {
            val intent = Intent(this, _NewFinancialViewActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("customerResume", viewModel.customerResume.value)
            intent.putExtras(bundle)
            getStartForResult.launch(intent)
        } else {
            messageDialog("Não existem titulos para esse cliente")
        }
    }

    private fun viewDocuments() {
        if (viewModel.customerResume.value!!.hasDocument == _YesOrNo.YES) {

            val intent = Intent(this, DocumentsDetailActivity::class.java)
            val bundle = Bundle()
            // The customer id is converted to Int and passed under the key nAt.
            bundle.putInt("nAt", viewModel.customerResume.value!!.id.toInt())
            intent.putExtras(bundle)
            getStartForResult.launch(intent)

        } else {
            messageDialog("Não existem documentos para esse cliente")
        }
    }

    private fun viewLastShoppings() {
        // Unlike financial and documents, this screen opens without checking any flag on the
        // resume.
        val intent = Intent(this, ClientsDetailSalesActivity::class.java)
        val bundle = Bundle()

        bundle.putInt("nAt", viewModel.customerResume.value!!.id.toInt())
            bundle.putString("clientCode", viewModel.customerResume.value!!.code)
            bundle.putString("clientLoj", viewModel.customerResume.value!!.store)

        intent.putExtras(bundle)
        getStartForResult.launch(intent)
    }

    private fun viewLastOrders() {
        val intent = Intent(this, _NewSalesActivity::class.java)
        val bundle = Bundle()
        bundle.putString("customerCode", viewModel.customerResume.value!!.code)
        bundle.putString("customerStore", viewModel.customerResume.value!!.store)
        bundle.putString("customerTradeName", viewModel.customerResume.value!!.tradeName)
        intent.putExtras(bundle)
        getStartForResult.launch(intent)
    }

    private fun sendDocuments() {
        utils.getEmailClient(this, viewModel.customerResume.value!!.code,
            viewModel.customerResume.value!!.store, viewModel.customerResume.value!!.corporateName ,
            viewModel.customerResume.value!!.email)
    }

    private fun sendLink() {
        // The portal user is the customer's national legal entity code, paired with the corporate
        // name and email.
        val rfModel = _CustomerEmailPortalRfModel.Builder()
            .name(viewModel.customerResume.value!!.corporateName)
            .email(viewModel.customerResume.value!!.email)
            .user(viewModel.customerResume.value!!.nationalLegalEntityCode)
            .build()

        val customerSendMailDialogFragment = _CustomerSendMailDialogFragment()
        customerSendMailDialogFragment.setCancelable(false)
        customerSendMailDialogFragment.setRfModel(rfModel)
        customerSendMailDialogFragment.setContext(this)
        customerSendMailDialogFragment.show(this.supportFragmentManager,
            customerSendMailDialogFragment.tag)
    }

    private fun requestInactivation() {
        // With no resume loaded an empty built model is used, and a null request status counts as
        // NO, so the request still goes ahead.
        val customer = viewModel.customerResume.value ?: _CustomerModelResume.Builder().build()
        val customerActivationRequestStatus = customer.activationRequestStatus ?: _CustomerActivationRequestStatus.NO
        // Only one status request may be open at a time; an open one stops here with an
        // explanatory dialog and no service call.
        if(!customerActivationRequestStatus.isOpenRequest) {
            CoroutineScope(Dispatchers.Main).launch() {
                val dto = withContext(Dispatchers.Default) {
                    return@withContext async {
                        mCustomerService.asyncStatusChangeRequestCustomer(
                            customer,
                            supportFragmentManager,
                            _CustomerStatus.INACTIVE)
                    }.await()
                }
                if (isFinishing || isDestroyed) return@launch
                // On success the view model refreshes the item and the flag makes closeActivity
                // report this row back to the caller.
                if (dto.valid) {
                    messageDialog("Solicitação aberta com sucesso!")
                    viewModel.updateItem()
                    requestUpdatePositon = true
                } else {
                    messageDialog("Solicitação não pode ser aberta!", dto.message)
                }
            }
        }else{
            messageDialog("Solicitação não pode ser aberta!", "Já existe solicitação em aberto para esse cliente")
        }
    }

    /**
     * Same flow as requestInactivation, but asks the service to change the status to ACTIVE.
     */
    private fun requestActivation() {
        val customer = viewModel.customerResume.value ?: _CustomerModelResume.Builder().build()
        val customerActivationRequestStatus = customer.activationRequestStatus ?: _CustomerActivationRequestStatus.NO
        if(!customerActivationRequestStatus.isOpenRequest) {
            CoroutineScope(Dispatchers.Main).launch() {
                val dto = withContext(Dispatchers.Default) {
                    return@withContext async {
                        mCustomerService.asyncStatusChangeRequestCustomer(
                            customer,
                            supportFragmentManager,
                            _CustomerStatus.ACTIVE)
                    }.await()
                }
                if (isFinishing || isDestroyed) return@launch
                if (dto.valid) {
                    messageDialog("Solicitação aberta com sucesso!")
                    viewModel.updateItem()
                    requestUpdatePositon = true
                } else {
                    messageDialog("Solicitação não pode ser aberta!", dto.message)
                }
            }
        }else{
            messageDialog("Solicitação não pode ser aberta!", "Já existe solicitação em aberto para esse cliente")
        }
    }

    /**
     * The error text is always wrapped in a one-item list for the dialog, whether or not a message
     * was passed.
     */
    private fun messageDialog(message: String, messageError: String = "") {
        val dialog = _ValidDialogFragment()
        dialog.setDetail(message)
        dialog.setListOfInvalidItems(listOf(messageError))
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * Result code 109 carrying recyclerPosition is set only when an update was requested;
     * otherwise the activity finishes without setting a result.
     */
    private fun closeActivity() {
        if(requestUpdatePositon) {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putInt("recyclerPosition", recyclerPosition)
            intent.putExtras(bundle)
            setResult(109, intent)
        }
        finish()
    }

    /**
     * Public entry point that sets the same flag, so the next close reports this row for refresh.
     */
    fun requestUpdateListItens() {
        requestUpdatePositon = true
    }
}
