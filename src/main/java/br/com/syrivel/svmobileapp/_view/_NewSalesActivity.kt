/*
 * Lists sales orders in a paged RecyclerView and lets the user create, open, delete or select
 * them, in one of three modes read from the intent extras: plain list, list limited to one
 * customer, or selection mode that hands the checked orders back to the caller. The view model
 * owns the list (salesResume) and all filter, order and search state. The expandable filter
 * fragment posts each change as a fragment result, which the listeners here forward to the view
 * model, and observers push the resulting list into the adapter. Creating or editing starts
 * _NewSalesEditActivity through getStartForResult, and any result it returns reloads the list.
 */
package br.com.syrivel.svmobileapp._view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp.Prefs
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._dto._ReturnValidCustomerDto
import br.com.syrivel.svmobileapp._model._dto._SalesSelectedDto
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._SalesCustomerFilterFor
import br.com.syrivel.svmobileapp._model._enum._SalesFilterFor
import br.com.syrivel.svmobileapp._model._enum._SalesOrderFor
import br.com.syrivel.svmobileapp._model._enum._SalesSelectionShowFor
import br.com.syrivel.svmobileapp._model._enum._SalesShowFor
import br.com.syrivel.svmobileapp._model._enum._SalesStatus
import br.com.syrivel.svmobileapp._model._enum._TypeCreditBlock
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._repository._constants._DBConstantsCustomer
import br.com.syrivel.svmobileapp._service._CustomerService
import br.com.syrivel.svmobileapp._service._iFilterExpandable
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._view.adapter._NewSalesAdapter
import br.com.syrivel.svmobileapp._view.fragment._FilterExpandableFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._PasswordDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._view.listener._SelectedItemListener
import br.com.syrivel.svmobileapp._viewmodel._NewSalesViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.util.Utils

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own adapter callback target: row clicks, popup-menu taps and checkbox toggles arrive
 * here with a position, which is used as an index into the current value of viewModel.salesResume.
 */
@RequiresApi(Build.VERSION_CODES.O)
class _NewSalesActivity : AppCompatActivity(), _RecyclerListener, _PopupMenuListener,_iFilterExpandable,_SelectedItemListener {

    private val utils: Utils = Utils.getInstance()
    private lateinit var searchView: SearchView

    /**
     * Comes from the "selecionarPedidos" extra. When true, the new-order button is hidden, the
     * selection card and the selection menu item are shown, and the filter fragment gets the
     * selection show-for set.
     */
    private var isSalesOrderSelection:Boolean = false

    /**
     * A non-blank customer code switches on customer mode in onCreate. The store narrows the
     * filter together with the code, and the trade name is used in the title and the confirmation
     * text.
     */
    var filterCustomerCode:String = ""
    var filterCustomerStore:String = ""
    private var filterCustomerTradeName:String = ""

    /**
     * Set only in onCreate. It picks the filter enum set sent to the fragment, hides search and
     * the admin menu items, and decides whether newSales puts the customer extras into the bundle.
     */
    private var isFilterCustomer:Boolean = false
    private var nationalLegalEntityCodeNewRegistration:String = ""

    private lateinit var viewModel: _NewSalesViewModel
    private lateinit var salesAdapter:_NewSalesAdapter
    private lateinit var rvSales: RecyclerView

    /**
     * Both list observers check this flag. It starts true and onCreate clears it after the
     * fragment result listeners are registered and before observation() attaches the observers.
     */
    private var isUpdateBlocked:Boolean = true

    lateinit var customerService:_CustomerService

    /**
     * Last vertical delta reported by onScrolled: positive while scrolling down, negative while
     * scrolling up.
     */
    private var scrollUpOrDown:Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._activity_new_sales)

        // Each extra falls back to false or "" when the activity is started without a bundle or
        // without that key.
        isSalesOrderSelection = this.intent.extras?.getBoolean("selecionarPedidos") ?: false

        filterCustomerCode = this.intent.extras?.getString("customerCode") ?: ""
        filterCustomerStore = this.intent.extras?.getString("customerStore") ?: ""
        filterCustomerTradeName = this.intent.extras?.getString("customerTradeName") ?: ""

        customerService = _CustomerService.getInstance(application.applicationContext)

        viewModel = ViewModelProvider(this).get(_NewSalesViewModel::class.java)

        // A blank or whitespace-only code keeps the plain mode. Example: code "000123" with store
        // "01" sets the title to "Pedido - " plus the trade name and gives the view model the
        // expression built by FILTER_CUSTOMER("000123", "01").
        if (!filterCustomerCode.isNullOrBlank()) {
            isFilterCustomer = true
            this.title = "Pedido - $filterCustomerTradeName"
            viewModel.setFilterExtra(_DBConstantsCustomer.CUSTOMER.CODE_SQL_COLUNMS.FILTER_CUSTOMER(filterCustomerCode,filterCustomerStore))
        }

        // The mode reaches the view model before the first updateList call further down.
        viewModel.isSalesOrderSelection(isSalesOrderSelection)

        // The adapter is told about selection mode so its rows can match what the activity shows.
        salesAdapter = _NewSalesAdapter()
        salesAdapter.attachRecyclerListiner(this)
        salesAdapter.attachPopupMenuListener(this)
        salesAdapter.attachSelectedItemListiner(this)
        salesAdapter.setIsSalesOrderSelection(isSalesOrderSelection)

        rvSales = findViewById<RecyclerView>(R.id.rvCustomer)
        rvSales.adapter = salesAdapter
        rvSales.layoutManager = LinearLayoutManager(this)

        // Paging on scroll: onScrolled only records dy, and onScrollStateChanged asks the view
        // model for the next page.
        rvSales.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                scrollUpOrDown = dy
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rvSales, newState)
                recyclerView.canScrollVertically(-1)

                // Loads the next page once the list is idle at its bottom
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.findPage()
                }
            }
        })

        val fabNewEditSales:FloatingActionButton = findViewById(R.id.fab_sales)

        val fabCheckAll:ImageButton = findViewById(R.id.ibCheckAll)
        val fabUnCheckAll:ImageButton = findViewById(R.id.ibUnCheckAll)
        val fabInvert:ImageButton = findViewById(R.id.ibInvert)
        // In customer mode a confirmation dialog comes first, then the customer is loaded and
        // validated before the editor opens. In plain mode the editor opens at once with an empty
        // customer resume.
        fabNewEditSales.setOnClickListener {
            if(isFilterCustomer) {
                val decisionDialogListener: _DecisionDialogListener = object : _DecisionDialogListener {
                    override fun onClickConfirm() {
                        // Runs on Main so the branch below can show dialogs and start activities.
                        // Only the validation call moves to Default through withContext, and its
                        // result comes back on Main.
                        CoroutineScope(Dispatchers.Main).launch {
                            var customerResume: _CustomerModelResume
                            customerResume = customerService.findCustomerResume(filterCustomerCode, filterCustomerStore)
                            val customerDto: _ReturnValidCustomerDto = withContext(Dispatchers.Default) {
                                customerService.asyncValidCustomer(
                                    customerResume.code,
                                    customerResume.store,
                                    supportFragmentManager
                                )
                            }
                            // A valid customer opens the editor with the registration code from
                            // the validation result. Otherwise the returned message is shown as
                            // the single invalid item.
                            if (customerDto.valid) {
                                newSales(customerResume, customerDto.customerNationalLegalEntityCodeNewRegistration)
                            } else {
                                CanNotNewSales(customerDto.message)
                            }
                        }
                    }
                }

                val decisionDialogFragment = _DecisionDialogFragment()
                decisionDialogFragment.attachListener(decisionDialogListener)
                decisionDialogFragment.setDetail("Deseja realmente criar um novo pedido para o cliente " + filterCustomerCode + "/" + filterCustomerStore + " - " + filterCustomerTradeName + "!")
                decisionDialogFragment.show(supportFragmentManager, decisionDialogFragment.tag)
            }else{
                // Outside customer mode newSales ignores both arguments, so an empty builder
                // result and "" are enough.
                newSales(_CustomerModelResume.Builder().build(),"")
            }
        }

        // Check-all, uncheck-all and invert change the check state in the view model. The adapter
        // gets the whole list again only when the call returns true, and the !! requires
        // salesResume to hold a value at that point.
        fabCheckAll.setOnClickListener {
            if(viewModel.checkAll()){
                salesAdapter.attachList(viewModel.salesResume.value!!)
            }
        }

        fabUnCheckAll.setOnClickListener {
            if(viewModel.unCheckAll()){
                salesAdapter.attachList(viewModel.salesResume.value!!)
            }
        }

        fabInvert.setOnClickListener {
            if(viewModel.invert()){
                salesAdapter.attachList(viewModel.salesResume.value!!)
            }
        }

        // The new-order button and the selection card never show together. Exactly one of them is
        // visible, depending on the mode.
        fabNewEditSales.visibility = if(!isSalesOrderSelection){View.VISIBLE}else{View.GONE}
        findViewById<CardView>(R.id.cardSelection).visibility = if(isSalesOrderSelection){View.VISIBLE}else{View.GONE}

        // The filter fragment is added only on a fresh start. After recreation the fragment
        // manager restores the fragment, and adding it again would stack a second copy in
        // fgFilter. The result listeners are registered on every creation.
        if (savedInstanceState == null) {
            isUpdateBlocked = true
            initializeFragmentFilterExpandadle()
        }
        // Each listener is registered with this activity as lifecycle owner, so the
        // FragmentManager drops it when the activity is destroyed. That is why it has to be
        // registered again on every creation.
        initializeFragmentResultListenerFilterFor()
        initializeFragmentResultListenerShowFor()
        initializeFragmentResultListenerOrderFor()
        initializeFragmentResultListenerOrder()
        isUpdateBlocked = false
        // After recreation the view model from ViewModelProvider survives with its list, and
        // observation() delivers that list again, so only a fresh start triggers the first load.
        if (savedInstanceState == null) {
            viewModel.updateList()
        }

        observation()
    }

    /**
     * Shows a fixed heading with the validation message as a one-item list of reasons.
     */
    fun CanNotNewSales(message:String){
        val dialog: _ValidDialogFragment = _ValidDialogFragment()
        dialog.setDetail("Não é possivel criar um pedido para esse cliente")
        dialog.setListOfInvalidItems(listOf(message))
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * A salesId of -1 and an empty requestNumber mark a new order, the same values editSales sends
     * for a negative position. The customer resume and registration code are added only in
     * customer mode.
     */
    fun newSales(customerResume:_CustomerModelResume?,customerNationalLegalEntityCodeNewRegistration:String?){
        val intent:Intent = Intent(applicationContext, _NewSalesEditActivity::class.java)

        val bundle = Bundle()
        bundle.putInt("resultCode",1001)
        bundle.putString("requestNumber","")
        bundle.putLong("salesId",-1)
        if(isFilterCustomer){
            bundle.putSerializable("customerResume",customerResume)
            bundle.putString("nationalLegalEntityCodeNewRegistration",customerNationalLegalEntityCodeNewRegistration)
        }
        intent.putExtras(bundle)

        getStartForResult.launch(intent)
    }

    /**
     * A row checkbox toggles through the view model's positional invert, and the adapter is
     * refreshed only when that call returns true.
     */
    override fun onClickSelectedItem(position: Int) {
        if(viewModel.invert(position)){
            salesAdapter.attachList(viewModel.salesResume.value!!)
        }
    }


    override fun onClickExpandable(position: Int, view: View) {
        editSales(position)
    }

    /**
     * Registered in the property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Any returned result, whatever its result code, reloads the
     * list.
     */
    var getStartForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
        if (null != result) {
            viewModel.updateList()
        }
    }

    /**
     * Plain mode shows search, calculator, delete-old and show-deleted. Selection mode shows only
     * selection and search. Customer mode hides all five of those items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu._menu_sales, menu)

        menu.findItem(R.id.MENU_SALES_SELECTION).isVisible = isSalesOrderSelection
        menu.findItem(R.id.MENU_SALES_SEARCH).isVisible = !isFilterCustomer
        menu.findItem(R.id.MENU_SALES_CALCULATOR).isVisible = (!isSalesOrderSelection && !isFilterCustomer)
        menu.findItem(R.id.MENU_SALES_DELETE_OLD).isVisible = (!isSalesOrderSelection && !isFilterCustomer)
        menu.findItem(R.id.MENU_SALES_SHOW_DELETED).isVisible = (!isSalesOrderSelection && !isFilterCustomer)

        // The calculator icon is tinted even when the item is hidden, so the !! needs the icon set
        // in the menu resource.
        DrawableCompat.setTint(menu.findItem(R.id.MENU_SALES_CALCULATOR).icon!!, ContextCompat.getColor(this, R.color.app_white))

        initializeSearch(menu)

        return true
    }

    /**
     * searchView is lateinit and assigned only here, so keyClose works only after the options menu
     * exists. Submitting a query sends it to the view model and hides the keyboard. Typing changes
     * nothing until submit, except that clearing the text resets the search at once.
     */
    override fun initializeSearch(menu: Menu) {
        val searchItem = menu.findItem(R.id.MENU_SALES_SEARCH)
        searchView = searchItem.actionView as SearchView
        searchView.queryHint = "Buscar"
        searchView.maxWidth = Integer.MAX_VALUE
        val editor: EditText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        editor.setTextColor(ResourcesCompat.getColor(resources, R.color.searchEditTextColor, null))
        editor.setHintTextColor(ResourcesCompat.getColor(resources, R.color.searchHintTextColor, null))
        editor.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.searchBackgroundColor, null))

        // When this preference is true the search starts collapsed to its icon.
        if (Prefs.getBoolean(applicationContext, "pref_seta_search_view_product_sales")) searchView.isIconified = true

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener,
            android.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(qString: String): Boolean {
                viewModel.setSearch(qString)
                keyClose(searchView)
                return true
            }

            override fun onQueryTextChange(qString: String): Boolean {
                if(qString.isEmpty()){
                    viewModel.setSearch("")
                }
                return true
            }
        })
    }

    /**
     * The Up arrow finishes the activity directly. Every other item is dispatched by the when
     * block and then still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            closeActivity()
            return true
        }
        when (item.itemId) {
            R.id.home ->
                closeActivity()
            R.id.MENU_SALES_CALCULATOR -> {
                goToCalculator()
            }
            R.id.MENU_SALES_DELETE_OLD -> {
                deleteOld()
            }
            R.id.MENU_SALES_SHOW_DELETED -> {
                showDeleted()
            }
            R.id.MENU_SALES_SELECTION -> {
                selectionAndFinish()
            }
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * setResult has to run before finish so the caller receives the checked orders.
     */
    private fun selectionAndFinish(){
        resultSalesIntent()
        closeActivity()
    }

    override fun onClickPopupMenu(position: Int,v:View){
        popupMenus(v,position)
    }

    /**
     * Hands the filter fragment whole enum value arrays to choose from: customer or general
     * filters, selection or general show-for options, plus order fields and directions, with
     * descending as the initial order (passed as its ordinal). The fragment goes into fgFilter
     * under the tag "filter".
     */
    override fun initializeFragmentFilterExpandadle() {
        val fragment = _FilterExpandableFragment.newInstance()
        val bundle = Bundle()
        bundle.putSerializable("_iFilterFor",if(isFilterCustomer)_SalesCustomerFilterFor.values() else _SalesFilterFor.values())
        bundle.putSerializable("_iShowFor",if(isSalesOrderSelection)_SalesSelectionShowFor.values() else _SalesShowFor.values())
        bundle.putSerializable("_iOrderFor", _SalesOrderFor.values())
        bundle.putSerializable("_iOrder",  _Order.values())
        bundle.putSerializable("_initOrder",  _Order.DESCENDING.ordinal)
        fragment.arguments = bundle
        this.supportFragmentManager.beginTransaction().add(R.id.fgFilter, fragment,"filter").commit()
    }

    /**
     * The filter fragment reports each kind of change under its own result key, with the chosen
     * enum value stored in the bundle under that same key. The value is cast to the shared
     * interface type before it goes to the view model.
     */
    override fun initializeFragmentResultListenerFilterFor() {
        this.supportFragmentManager.setFragmentResultListener("_iFilterFor", this) { _, bundle ->
            viewModel.setFilterFor(bundle.getSerializable("_iFilterFor") as _iFilterFor)
        }
    }

    override fun initializeFragmentResultListenerShowFor() {
        this.supportFragmentManager.setFragmentResultListener("_iShowFor", this) { _, bundle ->
            viewModel.setShowFor(bundle.getSerializable("_iShowFor") as _iShowFor)
        }
    }

    override fun initializeFragmentResultListenerOrderFor() {
        this.supportFragmentManager.setFragmentResultListener("_iOrderFor", this) { _, bundle ->
            viewModel.setOrderFor(bundle.getSerializable("_iOrderFor")  as _iOrderFor)
        }
    }

    override fun initializeFragmentResultListenerOrder() {
        this.supportFragmentManager.setFragmentResultListener("_iOrder", this) { _, bundle ->
            viewModel.setOrder(bundle.getSerializable("_iOrder")  as _iOrder)
        }
    }

    /**
     * Clears focus from the search text field and hides the soft keyboard for the search view's
     * window.
     */
    override fun keyClose(sv:SearchView){
        val editText:EditText = sv.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        editText.clearFocus()
        val imm: InputMethodManager =
            applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(sv.windowToken, 0)
    }

    /**
     * The list observer refreshes the adapter, the isUpdate observer reloads when the flag turns
     * true, and the selection observer recounts the checked rows from salesResume instead of from
     * the emitted value. Example: 5 orders with 2 checked show "Itens selecionados : 2".
     */
    private fun observation() {
        viewModel.salesResume.observe(this) { list ->
            if(!isUpdateBlocked){
                salesAdapter.attachList(list)
            }
        }
        viewModel.isUpdate.observe(this) { booleanNewValue ->
            if (booleanNewValue && !isUpdateBlocked) {
                viewModel.updateList()
            }
        }
        viewModel.salesChangeSelected.observe(this){
            findViewById<TextView>(R.id.tvItemsSelected).text = "Itens selecionados : ${viewModel.salesResume.value?.filter { it.checked }?.size}"
        }
    }

    private fun goToCalculator(){
        utils.openCalculator(applicationContext)
    }

    /**
     * A customer under credit block only gets the block message, and the editor does not open.
     * Otherwise the order id, request number and delete flag (stored as the database yes/no value)
     * are sent. A negative position produces the new-order values, and for any other position the
     * !! requires the row to have an id and an order number.
     */
    private fun editSales(position: Int,isDelete:Boolean = false) {
        val status:_TypeCreditBlock? = viewModel.salesResume.value?.get(position)?.customerCreditBlock

        if(status != null && status.isBlock){
            val dialog = _ValidDialogFragment()
            dialog.setDetail(_TypeCreditBlock.messageBlock(status))
            dialog.show(supportFragmentManager, dialog.tag)
        }else {
            val intent: Intent = Intent(this, _NewSalesEditActivity::class.java)

            val id: Long = if (position < 0) -1 else viewModel.salesResume.value?.get(position)?.id!!
            val requestNumber: String = if (position < 0) "" else viewModel.salesResume.value?.get(position)?.salesOrder!!
            val bundle = Bundle()
            bundle.putLong("salesId", id)
            bundle.putString("requestNumber", requestNumber)
            bundle.putString("isDelete", if (isDelete) {
                _YesOrNo.YES.valueDB
            } else {
                _YesOrNo.NO.valueDB
            })
            intent.putExtras(bundle)

            getStartForResult.launch(intent)
        }
    }

    /**
     * The cutoff date is read once, before the dialog opens, so the date in the warning text and
     * the date passed to deleteOldSales are the same. The cast requires findDataBase to return a
     * LocalDate.
     */
    private fun deleteOld(){
        val dataBase = viewModel.findDataBase()
        val decisionDialogListener: _DecisionDialogListener = object : _DecisionDialogListener {
            override fun onClickConfirm() {
                val deleteMessage = viewModel.deleteOldSales(dataBase)
                val dialogValid: _ValidDialogFragment = _ValidDialogFragment()
                dialogValid.setDetail(deleteMessage)
                dialogValid.show(supportFragmentManager, dialogValid.tag)
            }
        }

        val decisionDialogFragment = _DecisionDialogFragment()
        decisionDialogFragment.attachListener(decisionDialogListener)
        decisionDialogFragment.setDetail("Deseja realmente excluir os pedidos antigos? Ao confirmar, todos os pedidos finalizados antes de " + _Format.FORMAT.DATE(dataBase as LocalDate) + " serão apagados em definitivo!")
        decisionDialogFragment.setQuestion("Confirma a exclusão mesmo assim?")
        decisionDialogFragment.show(supportFragmentManager, decisionDialogFragment.tag)
    }

    /**
     * The password dialog calls the one-argument onClickConfirm with the typed text. It is trimmed
     * and compared with the master password from utils, and only a match turns on the display of
     * deleted orders. The no-argument overload has an empty body here.
     */
    private fun showDeleted(){
        val decisionDialogListener: _DecisionDialogListener = object : _DecisionDialogListener {
            override fun onClickConfirm(value:String) {
                val pass: String = utils.getUserPassMaster(applicationContext, null)
                if (pass == value.trim()) {
                    viewModel.showDeleted(true)
                }else{
                    showBadCredential()
                }
            }

            override fun onClickConfirm() {}
        }

        val decisionDialogFragment = _PasswordDialogFragment()
        decisionDialogFragment.attachListener(decisionDialogListener)
        decisionDialogFragment.setQuestion("Deseja realmente visualizar os deletados?")
        decisionDialogFragment.show(supportFragmentManager, decisionDialogFragment.tag)
    }

    private fun showBadCredential(){
        val dialogValid: _ValidDialogFragment = _ValidDialogFragment()
        dialogValid.setTitle("Acesso não permitido")
        dialogValid.setDetail("Senha inválida!")
        dialogValid.show(supportFragmentManager, dialogValid.tag)
    }

    /**
     * Wraps the checked orders in _SalesSelectedDto, using an empty list when nothing is checked
     * or the list has no value, and returns it with result code 108.
     */
    private fun resultSalesIntent(){
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("sales", _SalesSelectedDto(viewModel.salesResume.value?.filter { it.checked }?.toList() ?: listOf()));
        intent.putExtras(bundle)
        setResult(108, intent)
    }

    private fun closeActivity() {
        finish()
    }

    /**
     * Item visibility follows the row's status: delete and edit follow canDelete and canEdit,
     * visualization shows only when canEdit is exactly false (a null status hides it), and
     * force-reimport shows only for FINISHED. The error-rejection item keeps the visibility set in
     * the menu resource. The click listener always returns false.
     */
    @SuppressLint("RestrictedApi")
    private fun popupMenus(view:View,position:Int) {
        val menu1 = PopupMenu(this, view, Gravity.LEFT)
        menu1.inflate(R.menu._menu_sales_items)
        menu1.menu.findItem(R.id.MENU_SALES_ITEM_DELETE).isVisible = viewModel.salesResume.value?.get(position)?.status?.canDelete ?: false
        menu1.menu.findItem(R.id.MENU_SALES_ITEM_EDITION).isVisible = viewModel.salesResume.value?.get(position)?.status?.canEdit ?: false
        menu1.menu.findItem(R.id.MENU_SALES_ITEM_VISUALIZATION).isVisible =  viewModel.salesResume.value?.get(position)?.status?.canEdit == false
        menu1.menu.findItem(R.id.MENU_SALES_ITEM_FORCE_REIMPORT).isVisible =  viewModel.salesResume.value?.get(position)?.status == _SalesStatus.FINISHED

        menu1.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.MENU_SALES_ITEM_EDITION, R.id.MENU_SALES_ITEM_VISUALIZATION -> {
                    editSales(position)
                }
                R.id.MENU_SALES_ITEM_DELETE -> {
                    editSales(position,true)
                }
                R.id.MENU_SALES_ITEM_VISUALIZATION_ERROR_REJECTION -> {
                    visualizationErrorRejection(position)
                }
                R.id.MENU_SALES_ITEM_FORCE_REIMPORT -> {
                    forceReimport(position)
                }
                else -> {

                }
            }
            false
        }
        menu1.show()
        // Forces the popup to show the item icons through its internal helper
        val field = PopupMenu::class.java.getDeclaredField("mPopup")
        field.isAccessible = true
        val menuPopupHelper = field.get(menu1)
        menuPopupHelper.javaClass
            .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
            .invoke(menuPopupHelper, true)
    }

    /**
     * Uses the same password check as showDeleted. Only a matching master password lets the view
     * model move the order at this position from finished back to draft.
     */
    private fun forceReimport(position:Int){
        val decisionDialogListener: _DecisionDialogListener = object : _DecisionDialogListener {
            override fun onClickConfirm(value:String) {
                val pass: String = utils.getUserPassMaster(applicationContext, null)
                if (pass == value.trim()) {
                    viewModel.forceReimport(position)
                }else{
                    showBadCredential()
                }
            }

            override fun onClickConfirm() {}
        }

        val decisionDialogFragment = _PasswordDialogFragment()
        decisionDialogFragment.attachListener(decisionDialogListener)
        decisionDialogFragment.setQuestion("Informe a senha para poder transformar o pedido de Finalizado para Rascunho")
        decisionDialogFragment.show(supportFragmentManager, decisionDialogFragment.tag)
    }

    private fun visualizationErrorRejection(position:Int){
        var header:String
        var detail:String
        // Example: "E01#Timeout#extra" splits into header "E01" and detail "Timeout", and any
        // further parts are ignored. A null value, or text with no '#', gives fewer than two
        // parts, and the dialog then reports that no error is recorded.
        val error:List<String> = viewModel.salesResume.value?.get(position)?.errorRejectionUpload?.split("#") ?: listOf()
        if(error.size >= 2){
            header = error[0]
            detail = error[1]
        }else{
            header = ""
            detail = "Não existe registro de erro"
        }

        val dialogValid: _ValidDialogFragment = _ValidDialogFragment()
        dialogValid.setTitle("Último Erro")
        dialogValid.setDetail(header)
        dialogValid.setListOfInvalidItems(listOf(detail))
        dialogValid.show(supportFragmentManager, dialogValid.tag)
    }
}
