/*
 * Shows one customer's financial titles, with due, overdue and total amounts, a filter and sort
 * panel, a text search, paged loading and per-item actions, and offers to start a new sales order
 * for that customer. Choices made in the filter fragment come back as fragment results keyed by
 * enum name and are passed into the ViewModel. The ViewModel's isUpdate signal triggers
 * updateList, and the resulting financialTitle list is pushed into the adapter. Scrolling to the
 * end of the list requests the next page. The order of setup in onCreate matters: the update
 * signal stays blocked until the fragment, listeners and list are all wired.
 */
package br.com.syrivel.svmobileapp._view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp.Prefs
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._enum._FinancialFilterFor
import br.com.syrivel.svmobileapp._model._enum._FinancialOrderFor
import br.com.syrivel.svmobileapp._model._enum._FinancialShowFor
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._service._CustomerService
import br.com.syrivel.svmobileapp._service._iFilterExpandable
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._view.adapter._NewFinancialViewAdapter
import br.com.syrivel.svmobileapp._view.fragment._FilterExpandableFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._viewmodel._NewFinancialViewViewModel
import br.com.syrivel.svmobileapp.activity.FinancialInteractionActivity
import br.com.syrivel.svmobileapp.activity.FinancialUpdateActivity
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.svmobileapp.databinding.ActivityNewFinancialViewBinding
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class _NewFinancialViewActivity : AppCompatActivity()
    , _PopupMenuListener
    , _iFilterExpandable {

    // Obtained in onCreate from the application context; only the new-sales validation in
    // preNewSales uses it.
    internal lateinit var mCustomerService: _CustomerService
    // Created and added on a fresh start, or looked up by the tag "filter" after recreation; tab
    // selections are forwarded to it through buttonFilter.
    lateinit var _fragment:_FilterExpandableFragment
    // Holds the dy of the most recent onScrolled call: positive when content moves up (the user
    // scrolls down), negative the other way.
    private var scrollUpOrDown = 0
    lateinit var binding: ActivityNewFinancialViewBinding
    lateinit var viewModel: _NewFinancialViewViewModel
    // Built in initializeRecycleview; the financialTitle observer reaches it through a safe call.
    private var financialAdapter: _NewFinancialViewAdapter? = null
    // Null until the options menu is created and initializeSearch runs; the query listener and
    // keyClose assume it is set by then.
    private var searchView: SearchView? = null

    // Starts true so that no isUpdate signal can reload before onCreate clears it.
    private var isUpdateBlocked = true

    // Shared launcher for the sales editor and the two financial screens; its callback is empty,
    // so results returned by those screens are not read here. As a property initializer it is
    // registered before the activity starts, which the Activity Result API requires.
    private var getStartForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewFinancialViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The ViewModel is scoped to this activity and survives configuration changes, so its
        // customer, filters and list outlive recreation.
        viewModel = ViewModelProvider(this).get(_NewFinancialViewViewModel::class.java)
        mCustomerService = _CustomerService.getInstance(application.applicationContext)

        // The intent, the fragment and the first load run only on a fresh start. After recreation
        // the ViewModel and the fragment are kept, while the listeners and the adapter are set up
        // again.
        // While this flag is set, the isUpdate observer ignores change signals. This keeps the
        // listeners and fragment being wired up from starting several reloads before the list
        // exists.
        isUpdateBlocked = true
        if (savedInstanceState == null) {
            initializeIntent()
            initializeFragmentFilterExpandadle()
        } else {
            // The FragmentManager restores the fragment it added under "filter", so the instance
            // is found again rather than created; the cast throws if no such fragment exists.
            _fragment = supportFragmentManager.findFragmentByTag("filter") as _FilterExpandableFragment
        }
        // Each listener uses this activity as lifecycle owner, so it must be registered again on
        // every onCreate, including after recreation.
        initializeFragmentResultListenerFilterFor()
        initializeFragmentResultListenerShowFor()
        initializeFragmentResultListenerOrderFor()
        initializeFragmentResultListenerOrder()
        initializeRecycleview()
        isUpdateBlocked = false
        // Only a fresh start loads; after recreation the list already held by the ViewModel
        // reaches the adapter once the observer is attached.
        if (savedInstanceState == null) {
            viewModel.updateList()
        }
        // The tab position is passed as a show-for index, with 0 used when the tab is null.
        binding.tlFinancial.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) = buttonFilter(tab?.position ?: 0)
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })


        // Observers attach after the block is lifted. When the activity starts, LiveData delivers
        // each current value, so a true isUpdate still held by the ViewModel triggers a reload at
        // that point.
        observation()

        binding.fabFinancialView.setOnClickListener { preNewSales() }
    }

    // Asks for confirmation, then validates the customer on the Default dispatcher and returns to
    // Main to open the editor or list the reason for refusal.
    private fun preNewSales() {
        val decisionDialogListener = object: _DecisionDialogListener {
            override fun onClickConfirm() {
                CoroutineScope(Dispatchers.Main).launch {
                    val dto =  withContext(Dispatchers.Default) {
                        // Empty strings are passed for code and store when no customer was set
                        // from the intent.
                        mCustomerService.asyncValidCustomer(
                            viewModel.customerResume.value?.code ?: ""
                            , viewModel.customerResume.value?.store ?: ""
                            , supportFragmentManager
                        )
                    }
                    if (dto.valid) {
                        // The non-null assertion assumes a customer was set from the intent.
                        newSales(viewModel.customerResume.value!!, dto.customerNationalLegalEntityCodeNewRegistration)
                    } else {
                        CanNotNewSales(
                            dto.message
                        )
                    }
                }

            }
        }
        _DecisionDialogFragment().apply {
            this.attachListener(decisionDialogListener)
            this.setDetail("Deseja realmente criar um novo pedido para o cliente ${viewModel.customerResume.value?.code}/${viewModel.customerResume.value?.store} - ${viewModel.customerResume.value?.tradeName}")
        }.let { it.show(this.supportFragmentManager, it.tag) }
    }

    // The editor receives isNewSales true, the serialized customer, the possibly null registration
    // code from validation, and salesId -1.
    internal fun newSales(customerResume: _CustomerModelResume, customerNationalLegalEntityCodeNewRegistration: String?) {
        val intent = android.content.Intent(this@_NewFinancialViewActivity, _NewSalesEditActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("isNewSales", true)
        bundle.putSerializable("customerResume", customerResume)
        bundle.putString("nationalLegalEntityCodeNewRegistration", customerNationalLegalEntityCodeNewRegistration)
        bundle.putLong("salesId", -1L)
        intent.putExtras(bundle)
        getStartForResult.launch(intent)
    }

    // Shows the validation message as the single invalid item under a fixed heading.
    internal fun CanNotNewSales(messageError: String) {
        messageDialog("Não é possivel criar um pedido para esse cliente", messageError)
    }

    private fun messageDialog(message: String, messageError: String = "") {
        _ValidDialogFragment().apply {
            this.setDetail(message)
            this.setListOfInvalidItems(listOf(messageError))
        }.let { it.show(this@_NewFinancialViewActivity.supportFragmentManager, it.tag) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = this.menuInflater
        menuInflater.inflate(R.menu._menu_financial_view, menu)
        initializeSearch(menu)
        return true
    }

    private fun observation(){
        viewModel.financialTotalDto.observe(this) {
            // Each amount is formatted with BDNumber(true, …); the total comes from the model's
            // getTotal rather than being summed here.
            binding.tvDueAmount.text = _Format.FORMAT.BDNumber(true, it.due)
            binding.tvOverdueAmount.text = _Format.FORMAT.BDNumber(true, it.overdue)
            binding.tvTotalAmount.text = _Format.FORMAT.BDNumber(true, it.getTotal())
        }
        viewModel.financialTitle.observe(this) { financialAdapter?.attachList(it) }
        viewModel.isUpdate.observe(this) {
            // A true signal is ignored while setup is in progress; afterwards every true emission
            // reloads the list.
            if (it && !isUpdateBlocked){
                viewModel.updateList()
            }
        }
    }

    // If the extras or the customerResume entry are missing, no customer is set and the ViewModel
    // keeps whatever it held.
    private fun initializeIntent() {
        intent.extras?.let {
            (it.getSerializable("customerResume") as _CustomerModelResume?)?.let { customer ->
                viewModel.setCustomer(
                    customer
                )
            }
        }
    }

    // The adapter reports popup requests back to this activity through onClickPopupMenu with the
    // item position.
    private fun initializeRecycleview() {
        financialAdapter = _NewFinancialViewAdapter().apply {
            this.attachPopupMenuListener(this@_NewFinancialViewActivity)
        }
        binding.rvFinancial.apply {
            adapter = financialAdapter
            layoutManager = LinearLayoutManager(this@_NewFinancialViewActivity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollUpOrDown = dy
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(binding.rvFinancial, newState)

                    val scrollingUp = recyclerView.canScrollVertically(-1)
                    val scrollingDown = recyclerView.canScrollVertically(1)

                    // Paging trigger: when scrolling settles and the list cannot move further
                    // down, the next page is requested. For example, a fling to the last row ends
                    // in SCROLL_STATE_IDLE with canScrollVertically(1) false, so findPage runs
                    // once. A list shorter than the screen also meets the condition whenever a
                    // scroll gesture ends.
                    if(!scrollingDown && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.findPage()
                    }
                }
            })
        }
    }

    // The fragment receives every value of the four enums, under the same keys later used as
    // fragment-result request keys.
    override fun initializeFragmentFilterExpandadle() {
        _fragment = _FilterExpandableFragment.newInstance()
        val b = Bundle()
        b.putSerializable("_iFilterFor", _FinancialFilterFor.values())
        b.putSerializable("_iShowFor", _FinancialShowFor.values())
        b.putSerializable("_iOrderFor", _FinancialOrderFor.values())
        b.putSerializable("_iOrder", _Order.values())
        _fragment.arguments = b
        // The commit is asynchronous, so the fragment is attached after onCreate continues.
        supportFragmentManager.beginTransaction().add(
            binding.fgFilter.id
            , _fragment
            , "filter"
        ).commit()
    }

    override fun initializeFragmentResultListenerFilterFor() {
        supportFragmentManager.setFragmentResultListener(
            "_iFilterFor"
            , this
        ) { _, bundle ->
            viewModel.setFilterFor(bundle.getSerializable("_iFilterFor") as _iFilterFor)
        }
    }

    override fun initializeFragmentResultListenerShowFor() {
        supportFragmentManager.setFragmentResultListener(
            "_iShowFor"
            , this
        ) { _, bundle ->
            val showFor = bundle.getSerializable("_iShowFor") as _iShowFor
            // Tab index is taken from the enum ordinal, so the tab order in the layout must match
            // the declaration order of the show-for enum.
            binding.tlFinancial.getTabAt(showFor.ordinal).also { tab ->
                binding.tlFinancial.selectTab(tab)
            }
            // The value is read from the bundle a second time and passed to the ViewModel after
            // the tab is selected.
            viewModel.setShowFor(bundle.getSerializable("_iShowFor") as _iShowFor)
        }
    }

    override fun initializeFragmentResultListenerOrderFor() {
        supportFragmentManager.setFragmentResultListener(
            "_iOrderFor"
            , this
        ) { _, bundle ->
            viewModel.setOrderFor(bundle.getSerializable("_iOrderFor") as _iOrderFor)
        }
    }

    override fun initializeFragmentResultListenerOrder() {
        supportFragmentManager.setFragmentResultListener(
            "_iOrder"
            , this
        ) { _, bundle ->
            viewModel.setOrder(bundle.getSerializable("_iOrder") as _iOrder)
        }
    }

    override fun initializeSearch(menu: Menu) {
        val item = menu.findItem(R.id.MENU_FINANCIAL_VIEW_SEARCH)
        searchView = item.actionView as SearchView
        searchView!!.queryHint = "Buscar"
        searchView!!.maxWidth = Int.MAX_VALUE
        val editText = searchView!!.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        editText.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.searchEditTextColor,
                null
            )
        )
        editText.setHintTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.searchHintTextColor,
                null
            )
        )
        editText.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.searchBackgroundColor,
                null
            )
        )
        // When this preference is set, the search starts collapsed to its icon.
        if (Prefs.getBoolean(this.applicationContext, "pref_seta_search_view_product_sales")) {
            searchView!!.setIconified(true)
        }
        //ATIVA A ACAO DE PESQUISAR
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener,
            android.widget.SearchView.OnQueryTextListener {
            // Only clearing the text takes effect immediately, resetting the search to empty;
            // other edits wait for submit.
            override fun onQueryTextChange(qString: String): Boolean {
                if (qString.isEmpty()) viewModel.setSearch("")
                return true
            }

            // Submitting applies the query and hides the keyboard.
            override fun onQueryTextSubmit(qString: String): Boolean {
                viewModel.setSearch(qString)
                keyClose(searchView!!)
                return true
            }
        })
    }

    // Clears focus from the search text field and hides the soft keyboard for the search view's
    // window.
    override fun keyClose(sv: SearchView) {
        sv.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).clearFocus()
        (applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            sv.windowToken,
            0
        )
    }

    override fun onClickPopupMenu(position: Int, v: View) = popupMenus(v, position)

    // Both the platform up button and the app's own home id close the screen; only the first
    // returns true, the second still falls through to super.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            closeActivity()
            return true
        }
        if (item.itemId == R.id.home) {
            closeActivity()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun closeActivity() {
        this.finish()
    }

    private fun buttonFilter(position: Int) {
        _fragment.setShowFor(position)
    }

    // Actions act on the list position given by the adapter; both open a screen with the title's
    // data from createBundlePopup.
    private fun popupMenus(v: View, position: Int) {
        val popupMenu = PopupMenu(this, v, Gravity.LEFT)
        popupMenu.inflate(R.menu._menu_financial_view_items)
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.MENU_FINANCIAL_VIEW_ITEM_INTERACTION -> viewFinancialInteraction(position)
                R.id.MENU_FINANCIAL_VIEW_ITEM_UPDATE -> viewFinancialUpdate(position)
            }
            // Returning false reports the click as not handled; the chosen screen has already been
            // launched by then.
            false
        }
        popupMenu.show()
        // Forces the popup to show the item icons
        val field = PopupMenu::class.java.getDeclaredField("mPopup")
        // Reflection reaches the popup's private mPopup helper and calls setForceShowIcon(true) on
        // it; a NoSuchFieldException or NoSuchMethodException is thrown if those internals differ
        // on a given platform.
        field.isAccessible = true
        val menu = field[popupMenu]
        menu.javaClass
            .getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
            .invoke(menu, true)
    }

    private fun viewFinancialInteraction(position: Int) {
        getStartForResult.launch(
            Intent(
                this,
                FinancialInteractionActivity::class.java
            ).apply {
                this.putExtras(
                    createBundlePopup(
                        position
                    )
                )
            }
        )
    }

    private fun viewFinancialUpdate(position: Int) {
        getStartForResult.launch(
            Intent(this, FinancialUpdateActivity::class.java).apply {
                this.putExtras(
                    createBundlePopup(
                        position
                    )
                )
            }
        )
    }

    // The position must index the current financialTitle list; the non-null assertion and list
    // access throw if the list is null or has shrunk since the popup opened.
    private fun createBundlePopup(position: Int): Bundle {
        return Bundle().apply {
            val financial = viewModel.financialTitle.value!![position]
            this.putString("ZEO_PREFIX", financial.prefix)
            this.putString("ZEO_NUM", financial.number)
            this.putString("ZEO_PARCEL", financial.installment)
            this.putString("ZEO_TIPO", financial.type)
            // The due date is converted with DATE_ERP, and the amount is formatted by BDNumber and
            // prefixed with "R$ ".
            this.putString("ZEO_VENC", _Format.FORMAT.DATE_ERP(financial.dueDate))
            this.putString("ZEO_VALOR", "R$ ${_Format.FORMAT.BDNumber(true, financial.amount)}")
            // Customer code and store may be null when no customer was set.
            this.putString("CLIENTE", viewModel.customerResume.value?.code)
            this.putString("LOJA", viewModel.customerResume.value?.store)
        }
    }
}
