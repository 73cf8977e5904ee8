/*
 * Shows a paged, filterable list of customers and routes each row tap or popup action to another
 * screen, a dialog or a background request. The activity keeps no list data of its own: filter
 * fragments post results under fixed keys, the result listeners pass each value to the ViewModel,
 * and the ViewModel's customerResume LiveData feeds the adapter through observation. A row tap
 * starts a new-sale confirmation when isNewSales is set, and otherwise opens the financial view or
 * the edit screen according to onclickDefault. Slow requests run on Dispatchers.Default inside
 * uiScope and show their dialogs only once the activity is started. Screens launched through
 * getStartForResult can return result code 109 with a row position, which refreshes just that row.
 */
package br.com.syrivel.svmobileapp._view

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp.Prefs
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._enum._CustomerActivationRequestStatus
import br.com.syrivel.svmobileapp._model._enum._CustomerFilterFor
import br.com.syrivel.svmobileapp._model._enum._CustomerOrderFor
import br.com.syrivel.svmobileapp._model._enum._CustomerShowFor
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._TypeCreditBlock
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._retrofit._model._CustomerEmailPortalRfModel
import br.com.syrivel.svmobileapp._service._CustomerService
import br.com.syrivel.svmobileapp._service._iFilterExpandable
import br.com.syrivel.svmobileapp._view.adapter._NewCustomerAdapter
import br.com.syrivel.svmobileapp._view.fragment._FilterExpandableFragment
import br.com.syrivel.svmobileapp._view.fragment._FilterSellerExpandableFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._CustomerSendMailDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._viewmodel._NewCustomerViewModel
import br.com.syrivel.svmobileapp.activity.ClientsDetailSalesActivity
import br.com.syrivel.svmobileapp.activity.DocumentsDetailActivity
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.util.Utils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.Serializable
import java.lang.reflect.Field
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the adapter's row-click and popup listener and as the filter host, so the adapter and
 * the fragments call back into this activity rather than into the ViewModel.
 */
class _NewCustomerActivity : AppCompatActivity(), _RecyclerListener, _PopupMenuListener, _iFilterExpandable
{
    // Used here only by sendDocuments, which hands the e-mail step to getEmailClient.
    private val utils = Utils.getInstance()
    private lateinit var viewModel : _NewCustomerViewModel
    private lateinit var fab : FloatingActionButton

    private lateinit var customerAdapter : _NewCustomerAdapter
    private lateinit var rvCustomer : RecyclerView
    private lateinit var searchView : SearchView
    // Holds the vertical delta from the most recent onScrolled call: positive while the list moves
    // toward its end, negative while it moves back toward its start.
    private var scrollUpOrDown : Int = 0

    // When true, a row tap starts a new sale instead of editing; the fab flips it unless the
    // screen was opened in external mode.
    private var isNewSales : Boolean = false
    // Set from the "isNewSales" extra; while true the fab stays disabled and the screen is locked
    // into new-sale mode.
    private var isExternalCall : Boolean = false
    // While true, the filterCustomerStatusActive and isUpdate observers skip updateList; onCreate
    // sets it around the setup calls and clears it before making its own single updateList call.
    private var isUpdateBlocked : Boolean = false
    // Starts empty; newSales takes a parameter with the same name, which hides this field inside
    // that method.
    private var customerNationalLegalEntityCodeNewRegistration : String = ""

    // 110 = edit customer, 111 = financial view
    private var onclickDefault : Int = 110

    // Assigned in onCreate from the application context, so it does not hold a reference to this
    // activity.
    lateinit var mCustomerService: _CustomerService

    // MainScope runs on Dispatchers.Main under a SupervisorJob, so one failed launch does not
    // cancel the others; onDestroy cancels the whole scope.
    private val uiScope = MainScope()

    // Registered as a field initializer because registerForActivityResult must be called before
    // the activity reaches STARTED; every child screen opened from this class goes through this
    // launcher.
    private val getStartForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result != null) {
                // Only result code 109 with data counts as a change. A result carrying
                // recyclerPosition 4 refreshes row 4; a missing extra yields -1, which updateItem
                // ignores.
                if (result.resultCode == 109 && result.data != null) {
                    updateItem(result.data?.getIntExtra("recyclerPosition", -1) ?: -1)
                }
            }
        }

    // Order matters here: the fab must be found before initializeIntent changes its icon, and the
    // ViewModel must exist before initializeFragmentSellerExpandadle asks it for sellers.
    public override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout._activity_new_customer)

        this.mCustomerService = _CustomerService.getInstance(this.application.applicationContext)

        this.fab = findViewById(R.id.fab_sales)
        this.viewModel = ViewModelProvider(this).get(_NewCustomerViewModel::class.java)

        // Setup runs only on first creation. After recreation the FragmentManager restores the
        // filter fragments, and the ViewModel keeps its list. Running
        // this block again would add a second copy of each fragment.
        if (savedInstanceState == null)
        {
            this.isUpdateBlocked = true
            // Creates the adapter before the first list emission, so the observer in observation
            // does not have to create it lazily.
            this.initializeRecycleview()
            this.initializeIntent()
            this.initializeTitle()
            this.initializeFragmentSellerExpandadle()
            this.initializeFragmentResultListenerSellerShowFor()
            this.initializeFragmentFilterExpandadle()
            this.initializeFragmentResultListenerFilterFor()
            this.initializeFragmentResultListenerShowFor()
            this.initializeFragmentResultListenerOrderFor()
            this.initializeFragmentResultListenerOrder()
            this.isUpdateBlocked = false
            // Loads the first list after every filter has its default value and the flag is
            // cleared.
            this.viewModel.updateList()
            // Only supervisors see the seller filter; the fragment is still added either way.
            this.findViewById<FrameLayout>(R.id.fgFilterSeller).visibility =
                if (this.viewModel.isSupervisor()) View.VISIBLE else View.GONE
        }
        else
        {
            // After recreation the intent mode, the title and the lifecycle-bound result
            // listeners are set up again for this instance.
            this.initializeIntent()
            // Runs after initializeIntent because the title depends on the onclickDefault value
            // that initializeIntent reads.
            this.initializeTitle()
            this.initializeFragmentResultListenerSellerShowFor()
            this.initializeFragmentResultListenerFilterFor()
            this.initializeFragmentResultListenerShowFor()
            this.initializeFragmentResultListenerOrderFor()
            this.initializeFragmentResultListenerOrder()
        }

        // Called in both branches because observers are bound to this instance's lifecycle. After
        // recreation the adapter does not exist yet, and the first emission creates it.
        this.observation()

        // In external mode taps do nothing. Otherwise the icon is set to match the mode being
        // entered: leaving new-sale mode shows the plain add icon, and entering it shows the cart.
        this.fab.setOnClickListener {
            if(!this.isExternalCall)
            {
                if (this.isNewSales)
                {
                    this.fab.setImageResource(R.drawable.ic_add_white_noborder)
                }
                else
                {
                    this.fab.setImageResource(R.drawable._ic_add_sales_cart_24)
                }
                this.isNewSales = !this.isNewSales
            }
        }
    }

    // Dispatch order: new-sale mode comes before onclickDefault, so onclickDefault only matters
    // while isNewSales is false.
    public override fun onClickExpandable(position : Int, v : View)
    {
        if (this.isNewSales)
        {
            this.preNewSales(position)
        }
        else
        {
            when(this.onclickDefault)
            {
                // Only 111 opens the financial view. Every other value opens the edit screen,
                // including 110 and the 0 that initializeIntent stores when the extra is absent.
                111 -> this.viewFinancial(position)
                else -> this.preEditCustomer(position)
            }
        }
    }

    // Inflating the menu also builds the SearchView, so searchView only exists once this has run.
    public override fun onCreateOptionsMenu(menu : Menu) : Boolean
    {
        this.menuInflater.inflate(R.menu._menu_customer, menu)
        this.initializeSearch(menu)
        return true
    }

    public override fun onOptionsItemSelected(item : MenuItem) : Boolean
    {
        // android.R.id.home is the toolbar's up arrow; it is handled here and returns true without
        // reaching super.
        if (item.itemId == android.R.id.home)
        {
            this.selectionAndFinish(); return true
        }

        when (item.itemId)
        {
            // The app's own R.id.home is handled separately from the framework id above.
            R.id.home -> this.selectionAndFinish()
            R.id.MENU_CUSTOMER_STATUS ->
            {
                // The label names the opposite view. After the toggle, if the active filter is on,
                // the item offers "Mostra Inativos", and the other way round. This handler does
                // not reload the list; any reload comes from the observers set up in observation.
                this.viewModel.changeFilterCustomerStatusActive()
                if (this.viewModel.isFilterCustomerStatusActive())
                {
                    item.setTitle("Mostra Inativos")
                    item.setIcon(R.drawable._ic_customer_inactive_96)
                }
                else
                {
                    item.setTitle("Mostra Ativos")
                    item.setIcon(R.drawable._ic_customer_active_96)
                }
            }
        }

        // The status item falls through to super as well, so the return value is whatever super
        // returns for it.
        return super.onOptionsItemSelected(item)
    }

    private fun selectionAndFinish()
    {
        this.closeActivity()
    }

    public override fun onClickPopupMenu(position : Int, v : View)
    {
        this.popupMenus(v, position)
    }

    // Clearing focus on the inner text field and hiding the keyboard with the SearchView's window
    // token closes the keyboard after a submit.
    public override fun keyClose(sv : SearchView)
    {
        val et = sv.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        et.clearFocus()
        val imm = applicationContext.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(sv.windowToken, 0)
    }

    // Sets up the search field in the menu's action view; the query is stored in the ViewModel and
    // never filtered locally.
    public override fun initializeSearch(menu : Menu)
    {
        val searchItem = menu.findItem(R.id.MENU_CUSTOMER_SEARCH)
        this.searchView = searchItem.actionView as SearchView
        this.searchView.queryHint = "Buscar"
        this.searchView.maxWidth = Integer.MAX_VALUE

        // The !! throws if the appcompat search field id is not found in the view.
        val searchEt = this.searchView.findViewById(androidx.appcompat.R.id.search_src_text) as EditText?
        searchEt!!.setTextColor(
                ResourcesCompat.getColor(
                        this.resources,
                        R.color.searchEditTextColor,
                        null
                )
        )
        searchEt.setHintTextColor(
                ResourcesCompat.getColor(
                        this.resources,
                        R.color.searchHintTextColor,
                        null
                )
        )
        searchEt.setBackgroundColor(
                ResourcesCompat.getColor(
                        this.resources,
                        R.color.searchBackgroundColor,
                        null
                )
        )

        // When this preference is set, the search starts collapsed to its icon.
        if (Prefs.getBoolean(this.applicationContext, "pref_seta_search_view_product_sales"))
        {
            this.searchView.isIconified = true
        }

        // The object implements both the appcompat and the framework listener interfaces; this
        // appcompat SearchView only calls it through the appcompat interface.
        this.searchView.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener
                {
                    // Typing does not filter. Only a cleared field resets the search: going from
                    // "abc" to "" calls setSearch(""), while "ab" does nothing until it is
                    // submitted.
                    override fun onQueryTextChange(qString : String) : Boolean
                    {
                        if (qString.isEmpty())
                        {
                            viewModel.setSearch("")
                        }

                        return true
                    }

                    // Submitting applies the query and then closes the keyboard.
                    override fun onQueryTextSubmit(qString : String) : Boolean
                    {
                        viewModel.setSearch(qString)
                        keyClose(searchView)

                        return true
                    }
                }
        )
    }

    // Passes the full value arrays of each enum so the fragment can offer every option. The
    // initial order and sort field are sent as ordinals, so reordering the constants of _Order or
    // _CustomerOrderFor changes the defaults.
    public override fun initializeFragmentFilterExpandadle()
    {
        val filter = _FilterExpandableFragment.newInstance()
        val args = Bundle()
        // Kotlin arrays are Java arrays, which are Serializable, so this cast succeeds.
        args.putSerializable("_iFilterFor", _CustomerFilterFor.values() as Serializable)
        args.putSerializable("_iShowFor", _CustomerShowFor.values() as Serializable)
        args.putSerializable("_iOrderFor", _CustomerOrderFor.values() as Serializable)
        args.putSerializable("_iOrder", _Order.values() as Serializable)
        args.putSerializable("_initOrder", _Order.ASCENDANT.ordinal as Serializable)
        args.putSerializable("_initOrderFor", _CustomerOrderFor.CORPORATE_NAME.ordinal as Serializable)
        filter.setArguments(args)
        // Added under the tag "filter" into fgFilter; onCreate runs this only on first creation,
        // which keeps a single copy.
        supportFragmentManager
                .beginTransaction()
                .add(R.id.fgFilter, filter, "filter")
                .commit()
    }

    // Registered with this activity as LifecycleOwner, so the listener is dropped when the
    // activity is destroyed; that is why onCreate registers it again after recreation.
    public override fun initializeFragmentResultListenerFilterFor()
    {
        this.supportFragmentManager.setFragmentResultListener(
            "_iFilterFor", this) { _, bundle ->
            val iFilterFor = bundle.getSerializable("_iFilterFor") as _iFilterFor
            viewModel.setFilterFor(iFilterFor)
        }
    }

    public override fun initializeFragmentResultListenerShowFor()
    {
        this.supportFragmentManager.setFragmentResultListener(
            "_iShowFor", this) { _, bundle ->
            val iShowFor : _iShowFor = bundle.getSerializable("_iShowFor") as _iShowFor
            this.viewModel.setShowFor(iShowFor)
        }
    }

    public override fun initializeFragmentResultListenerOrderFor()
    {
        this.supportFragmentManager.setFragmentResultListener(
            "_iOrderFor", this) { _, bundle ->
            val iOrderFor : _iOrderFor = bundle.getSerializable("_iOrderFor") as _iOrderFor
            this.viewModel.setOrderFor(iOrderFor)
        }
    }

    public override fun initializeFragmentResultListenerOrder()
    {
        this.supportFragmentManager.setFragmentResultListener(
            "_iOrder", this) { _, bundle ->
            val iOrder = bundle.getSerializable("_iOrder") as _iOrder
            this.viewModel.setOrder(iOrder)
        }
    }

    // Builds the adapter, connects both click listeners to this activity and adds the paging
    // trigger on scroll.
    private fun initializeRecycleview()
    {
        this.customerAdapter = _NewCustomerAdapter()
        this.customerAdapter.attachRecyclerListiner(this)
        this.customerAdapter.attachPopupMenuListener(this)
        this.rvCustomer = findViewById(R.id.rvCustomer)
        this.rvCustomer.adapter = this.customerAdapter
        this.rvCustomer.layoutManager = LinearLayoutManager(this)
        this.rvCustomer.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                super.onScrolled(recyclerView, dx, dy)
                this@_NewCustomerActivity.scrollUpOrDown = dy

            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
            {
                super.onScrollStateChanged(this@_NewCustomerActivity.rvCustomer, newState)
                recyclerView.canScrollVertically(-1)
                // Reached the bottom of the list: load the next page
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    this@_NewCustomerActivity.viewModel.findPage()
                }
            }
        })
    }

    // Reads the launch mode. An extra of true puts the screen in new-sale mode with a grey,
    // disabled fab; any other value keeps edit mode.
    private fun initializeIntent()
    {
        this.setTitle("Cadastro de Clientes")

        // Without extras both flags stay false and onclickDefault stays 110.
        var extras = this.intent.extras
        if (extras != null)
        {
            this.isExternalCall = extras.getBoolean("isNewSales")
            this.isNewSales = this.isExternalCall
            if (this.isNewSales)
            {
                this.fab.setImageResource(R.drawable._ic_add_sales_cart_24)
                this.fab.isEnabled = false
                this.fab.drawable.setTint(ContextCompat.getColor(this, R.color.app_gray))
            }
            else
            {
                this.fab.setImageResource(R.drawable.ic_add_white_noborder)
            }
        }

        extras = this.intent.extras
        if (extras != null)
        {
            // getInt returns 0 when the key is missing, so any extras bundle without
            // "customerOnClickDefault" changes onclickDefault from 110 to 0, which still opens the
            // edit screen.
            this.onclickDefault = extras.getInt("customerOnClickDefault")
        }
    }

    private fun initializeTitle()
    {
        // Overrides the title set in initializeIntent; 111 shows the financial title, and any
        // other value shows the registration title.
        val title = if (this@_NewCustomerActivity.onclickDefault == 111)
            "Gerenciamento financeiro"
        else
            "Cadastro de clientes"

        this.title = title
    }

    private fun initializeFragmentSellerExpandadle()
    {
        // The seller list comes from the ViewModel and must be Serializable, or the cast at 414
        // throws.
        val sellerShow = viewModel.findSellers()

        val filterSeller = _FilterSellerExpandableFragment.newInstance()
        val argsSeller = Bundle()
        argsSeller.putSerializable("_iFilterSellerShow", sellerShow as Serializable)
        filterSeller.setArguments(argsSeller)

        // Added under the tag "filterSeller"; like the main filter, it is added only on first
        // creation.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fgFilterSeller, filterSeller, "filterSeller")
            .commit()
    }

    // Public, unlike its siblings, but it follows the same lifecycle-bound pattern and is
    // registered again after recreation.
    fun initializeFragmentResultListenerSellerShowFor()
    {
        this.supportFragmentManager.setFragmentResultListener(
            "_iFilterSellerShow", this) { _, bundle ->
            val iFilterSellerShow : _iShowFor = bundle.getSerializable("_iFilterSellerShow") as _iShowFor
            this.viewModel.setSellerShowFor(iFilterSellerShow)
        }
    }

    // All three observers are bound to this activity, so they stop when it is destroyed and are
    // registered again by onCreate.
    private fun observation()
    {
        this.viewModel.customerResume.observe(this)
        {
            // After recreation the else branch of onCreate skips initializeRecycleview, so the
            // first emission builds the adapter here before attaching the list.
            if (!this@_NewCustomerActivity::customerAdapter.isInitialized) this.initializeRecycleview()
            this.customerAdapter.attachList(it)
        }

        this.viewModel.filterCustomerStatusActive.observe(this)
        {
            if (!this.isUpdateBlocked) this.viewModel.updateList()
        }

        this.viewModel.isUpdate.observe(this)
        {
            // Reloads only on a true value, so setting isUpdate to false never triggers a reload.
            if (it && !this.isUpdateBlocked) this.viewModel.updateList()
        }
    }

    private fun closeActivity()
    {
        this.finish()
    }

    // Cancelling uiScope first stops any pending request coroutine before the views and fragment
    // manager go away.
    override fun onDestroy()
    {
        this.uiScope.cancel()
        super.onDestroy()
    }

    // Runs the block at once if the activity is STARTED or RESUMED; otherwise runs it once at the
    // next ON_START. On ON_DESTROY the observer removes itself, so the block never runs after
    // destruction.
    private fun whenStarted(block : () -> Unit)
    {
        if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) { block(); return }
        this.lifecycle.addObserver(object : LifecycleEventObserver
        {
            override fun onStateChanged(source : LifecycleOwner, event : Lifecycle.Event)
            {
                if (event == Lifecycle.Event.ON_START) { source.lifecycle.removeObserver(this); block() }
                else if (event == Lifecycle.Event.ON_DESTROY) source.lifecycle.removeObserver(this)
            }
        })
    }

    // Item visibility depends on the row's status. An active row shows the inactivation request.
    // An inactive row shows the activation request and hides send link and send documents. If the
    // row or its status is missing, every check falls back to false, so both requests are hidden
    // and both send items are shown.
    private fun popupMenus(v : View, position : Int)
    {
        val popup = PopupMenu(this, v, Gravity.LEFT)
        popup.inflate(R.menu._menu_customer_items)
        val itemReqInactivation = popup.menu.findItem(R.id.MENU_CUSTOMER_ITEM_REQUEST_INACTIVATION)
        val isActive = viewModel.customerResume.value?.get(position)?.status?.isActive() ?: false
        itemReqInactivation.isVisible = isActive
        val itemReqActivation = popup.menu.findItem(R.id.MENU_CUSTOMER_ITEM_REQUEST_ACTIVATION)
        val isInactive = viewModel.customerResume.value?.get(position)?.status?.isInactive() ?: false
        itemReqActivation.isVisible = isInactive
        val itemSendLink = popup.menu.findItem(R.id.MENU_CUSTOMER_ITEM_SEND_LINK)
        // Send link is shown only when the status is neither inactive nor downloaded; send
        // documents at 488 uses the same rule.
        itemSendLink.isVisible = !(viewModel.customerResume.value?.get(position)?.status?.isInactive() ?: false) && !(viewModel.customerResume.value?.get(position)?.status?.isDownloaded() ?: false)
        val itemSendDocuments = popup.menu.findItem(R.id.MENU_CUSTOMER_ITEM_SEND_DOCUMENTS)
        itemSendDocuments.isVisible = !(viewModel.customerResume.value?.get(position)?.status?.isInactive() ?: false) && !(viewModel.customerResume.value?.get(position)?.status?.isDownloaded() ?: false)

        popup.setOnMenuItemClickListener {
            when(it.itemId)
            {
                R.id.MENU_CUSTOMER_ITEM_FINANCIAL -> viewFinancial(position)
                R.id.MENU_CUSTOMER_ITEM_VISUALIZATION -> editCustomer(position)
                R.id.MENU_CUSTOMER_ITEM_DOCUMENTS -> viewDocuments(position)
                R.id.MENU_CUSTOMER_ITEM_LAST_SHOPPINGS -> viewLastShoppings(position)
                R.id.MENU_CUSTOMER_ITEM_LAST_ORDERS -> viewLastOrders(position)
                R.id.MENU_CUSTOMER_ITEM_SEND_DOCUMENTS -> sendDocuments(position)
                R.id.MENU_CUSTOMER_ITEM_SEND_LINK -> sendLink(position)
                R.id.MENU_CUSTOMER_ITEM_REQUEST_INACTIVATION -> requestInactivation(position)
                R.id.MENU_CUSTOMER_ITEM_REQUEST_ACTIVATION -> requestActivation(position)
            }

            // Returns false for every item, including handled ones.
            return@setOnMenuItemClickListener false
        }

        popup.show()

        // Forces the popup to show the menu icons
        val popUpWindows: Field = PopupMenu::class.java.getDeclaredField("mPopup")
        popUpWindows.setAccessible(true)

        val mPopup = popUpWindows.get(popup)
        mPopup
            .javaClass
            .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
            .invoke(mPopup, true)
    }

    // Opens the financial screen only when hasFinancialTitle is YES; a missing row gives null, so
    // the message is shown instead.
    private fun viewFinancial(position : Int)
    {
        val hasFinancial = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.hasFinancialTitle
        if (hasFinancial == _YesOrNo.YES)
        {
            val intent = Intent(this@_NewCustomerActivity, _NewFinancialViewActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("customerResume", this@_NewCustomerActivity.viewModel.customerResume.value?.get(position))
            intent.putExtras(bundle)
            this@_NewCustomerActivity.getStartForResult.launch(intent)
        }
        else
        {
            this@_NewCustomerActivity.messageDialog("Não existem titulos para esse cliente")
        }
    }

    // Sends the row position along, so the edit screen can return result 109 and refresh just this
    // row.
    private fun editCustomer(position: Int)
    {
        val intent = Intent(this, _NewCustomerEditActivity::class.java)
        val bundle = Bundle()
        bundle.putString("customerCode", this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.code ?: "")
        bundle.putString("customerStore", this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.store ?: "")
        bundle.putInt("recyclerPosition", position)
        intent.putExtras(bundle)
        this@_NewCustomerActivity.getStartForResult.launch(intent)
    }

    // Documents open only when hasDocument is YES; the id goes as an Int under "nAt", or -1 when
    // the row or id is missing.
    private fun viewDocuments(position : Int)
    {
        val hasDocument = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.hasDocument
        if (hasDocument == _YesOrNo.YES)
        {
            val intent = Intent(this@_NewCustomerActivity, DocumentsDetailActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putInt("nAt", this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.id?.toInt() ?: -1)
                this.putExtras(bundle)
            }
            this@_NewCustomerActivity.getStartForResult.launch(intent)
        }
        else
        {
            this@_NewCustomerActivity.messageDialog("Não existem documentos para esse cliente")
        }
    }

    // Sends the id, code and store under the keys ClientsDetailSalesActivity reads: "nAt",
    // "clientCode" and "clientLoj". Missing values become -1 or "".
    private fun viewLastShoppings(position : Int)
    {
        val intent = Intent(this@_NewCustomerActivity, ClientsDetailSalesActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putInt("nAt", this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.id?.toInt() ?: -1)
            bundle.putString("clientCode", this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.code ?: "")
            bundle.putString("clientLoj", this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.store ?: "")
            this.putExtras(bundle)
        }
        this@_NewCustomerActivity.getStartForResult.launch(intent)
    }

    // Opens the sales list filtered to this customer. Missing fields are sent as empty strings
    // rather than left out.
    private fun viewLastOrders(position : Int)
    {
        val intent = Intent(this@_NewCustomerActivity, _NewSalesActivity::class.java)
        val bundle = Bundle()
        bundle.putString("customerCode", this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.code ?: "")
        bundle.putString("customerStore", this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.store ?: "")
        bundle.putString("customerTradeName", this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.tradeName ?: "")
        intent.putExtras(bundle)
        this@_NewCustomerActivity.getStartForResult.launch(intent)
    }

    // Collects the row's code, store, corporate name and e-mail, using "" for any missing value,
    // and passes them to getEmailClient.
    private fun sendDocuments(position : Int)
    {
        val code = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.code ?: ""
        val store = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.store ?: ""
        val corporateName = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.corporateName ?: ""
        val email = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.email ?: ""

        this@_NewCustomerActivity.utils.getEmailClient(this@_NewCustomerActivity, code, store, corporateName, email)
    }

    // Builds the portal e-mail model with the national legal entity code as the user name. The
    // dialog cannot be cancelled, so it closes only through its own buttons.
    private fun sendLink(position: Int)
    {
        val corporateName = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.corporateName ?: ""
        val email = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.email ?: ""
        val user = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.nationalLegalEntityCode ?: ""

        val rfModel = _CustomerEmailPortalRfModel.Builder()
                        .name(corporateName)
                        .email(email)
                        .user(user)
                        .build()

        val dialog = _CustomerSendMailDialogFragment()
        dialog.isCancelable = false
        dialog.setRfModel(rfModel)
        dialog.setContext(this@_NewCustomerActivity)
        dialog.show(this@_NewCustomerActivity.supportFragmentManager, dialog.tag)
    }

    // A missing row is replaced by an empty built resume, and a null request status is treated as
    // NO, so the check at 622 never sees null. The call at 628 passes a _CustomerModelResume, so
    // it resolves to another overload, not to this Int method.
    private fun requestInactivation(position: Int)
    {
        val resume = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position) ?: _CustomerModelResume.Builder().build()
        val activationRequestStatus = resume.activationRequestStatus ?: _CustomerActivationRequestStatus.NO
        if (!activationRequestStatus.isOpenRequest)
        {
            this@_NewCustomerActivity.uiScope.launch {
                // The request runs off the main thread. The dialogs and the list update that
                // follow run back on Main, once the screen is started.
                val dto = withContext(Dispatchers.Default) {
                    this@_NewCustomerActivity.requestInactivation(resume)
                }
                whenStarted {
                if (dto.valid)
                {
                    this@_NewCustomerActivity.messageDialog("Solicitação aberta com sucesso!")
                    // Marks the row as inactivation-pending in place and reloads. If the list no
                    // longer has this position, the let block is skipped.
                    this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.let {
                        it.activationRequestStatus = _CustomerActivationRequestStatus.INACTIVATION_PENDING
                        this@_NewCustomerActivity.viewModel.updateList()
                    }
                }
                else
                {
                    this@_NewCustomerActivity.messageDialog("Solicitação não pode ser aberta!", dto.message)
                }
                }
            }
        }
        else
        {
            this@_NewCustomerActivity.messageDialog("Solicitação não pode ser aberta!", "Já existe solicitação em aberto para esse cliente")
        }
    }

    // Same flow as requestInactivation, but on success it marks the row ACTIVATION_PENDING.
    private fun requestActivation(position: Int)
    {
        val resume = this@_NewCustomerActivity.viewModel.customerResume.value?.get(position) ?: _CustomerModelResume.Builder().build()
        val activationRequestStatus = resume.activationRequestStatus ?: _CustomerActivationRequestStatus.NO
        if (!activationRequestStatus.isOpenRequest)
        {
            this@_NewCustomerActivity.uiScope.launch {
                val dto = withContext(Dispatchers.Default) {
                    this@_NewCustomerActivity.requestActivation(resume)
                }
                whenStarted {
                if (dto.valid)
                {
                    this@_NewCustomerActivity.messageDialog("Solicitação aberta com sucesso!")
                    this@_NewCustomerActivity.viewModel.customerResume.value?.get(position)?.let {
                        it.activationRequestStatus = _CustomerActivationRequestStatus.ACTIVATION_PENDING
                        this@_NewCustomerActivity.viewModel.updateList()
                    }
                }
                else
                {
                    this@_NewCustomerActivity.messageDialog("Solicitação não pode ser aberta!", dto.message)
                }
                }
            }
        }
        else
        {
            this@_NewCustomerActivity.messageDialog("Solicitação não pode ser aberta!", "Já existe solicitação em aberto para esse cliente")
        }
    }

    // The !! throws if the list has not loaded. The edit screen opens only when the pending check
    // returns valid; this method itself shows nothing on failure.
    private fun preEditCustomer(position : Int)
    {
        val resume = this@_NewCustomerActivity.viewModel.customerResume.value!![position]
        this@_NewCustomerActivity.uiScope.launch {
            val dto = withContext(Dispatchers.Default) {
                this@_NewCustomerActivity.validateCustomerPendencies(resume)
            }
            if (dto.valid) editCustomer(position)
        }
    }

    // A credit-blocked customer gets only the block message. Otherwise a confirmation dialog
    // appears, and its confirm button launches confirmNewSalesCustomer in uiScope.
    private fun preNewSales(position : Int)
    {
        val resume = this@_NewCustomerActivity.viewModel.customerResume.value!![position]

        if (resume.creditBlock.isBlock)
        {
            val dialog = _ValidDialogFragment()
            dialog.setDetail(_TypeCreditBlock.messageBlock(resume.creditBlock))
            dialog.show(this@_NewCustomerActivity.supportFragmentManager, dialog.tag)
        }
        else
        {
            val dialog = _DecisionDialogFragment()
            dialog.attachListener(object : _DecisionDialogListener
            {
                public override fun onClickConfirm()
                {
                    this@_NewCustomerActivity.uiScope.launch {
                        this@_NewCustomerActivity.confirmNewSalesCustomer(resume)
                    }
                }
            })
            dialog.setDetail("Deseja realmente criar um novo pedido para o cliente ${resume.code}/${resume.store} - ${resume.tradeName}")
            dialog.show(this@_NewCustomerActivity.supportFragmentManager, dialog.tag)
        }
    }

    // Opens the sale editor in new mode; salesId -1 means no existing sale to load.
    fun newSales(customerResume : _CustomerModelResume, customerNationalLegalEntityCodeNewRegistration : String)
    {
        val intent = Intent(this, _NewSalesEditActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("isNewSales", true)
        bundle.putSerializable("customerResume", customerResume)
        bundle.putString("nationalLegalEntityCodeNewRegistration", customerNationalLegalEntityCodeNewRegistration)
        bundle.putLong("salesId", -1)
        intent.putExtras(bundle)
        this.getStartForResult.launch(intent)
    }

    fun CanNotNewSales(messageError : String)
    {
        this.messageDialog("Não é possivel criar um pedido para esse cliente", messageError)
    }

    // Even the default empty messageError produces a one-item list holding an empty string.
    private fun messageDialog(message : String, messageError : String = "")
    {
        val dialog = _ValidDialogFragment()
        dialog.setDetail(message)
        dialog.setListOfInvalidItems(listOf(messageError))
        dialog.show(this@_NewCustomerActivity.supportFragmentManager, dialog.tag)
    }

    // Position -1 means no position, so nothing happens. For position 3 the ViewModel refreshes
    // item 3 and the adapter rebinds only that row.
    fun updateItem(position : Int)
    {
        if (position > -1)
        {
            this.viewModel.updateItem(position)
            this.customerAdapter.notifyItemChanged(position)
        }
    }
}
