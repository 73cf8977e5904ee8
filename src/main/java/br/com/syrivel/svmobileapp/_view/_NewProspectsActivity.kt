/*
 * Lists prospect summaries from _NewProspectsViewModel in a RecyclerView and lets the user search,
 * filter, sort, open, delete and purge them. The view model's prospectsResume LiveData feeds the
 * adapter, and the adapter reports taps through onClickExpandable and onClickPopupMenu with a row
 * position, which is looked up in that same LiveData value. A _FilterExpandableFragment placed in
 * fgFilter publishes its choices as fragment results under four keys, and each is passed to a view
 * model setter. Prospect edits start _NewProspectEditActivity through getStartForResult, and a
 * returning result code 106 with data makes the view model reload the list. Stopping the scroll at
 * the bottom of the list asks the view model for the next page.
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
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._ProspectStatus
import br.com.syrivel.svmobileapp._model._enum._ProspectsFilterFor
import br.com.syrivel.svmobileapp._model._enum._ProspectsOrderFor
import br.com.syrivel.svmobileapp._model._enum._ProspectsShowFor
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._service._iFilterExpandable
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._view.adapter._NewProspectsAdapter
import br.com.syrivel.svmobileapp._view.fragment._FilterExpandableFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._viewmodel._NewProspectsViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Acts as the adapter's row and popup listener and as the host that _iFilterExpandable describes,
 * so the adapter and filter fragment call back into it.
 */
class _NewProspectsActivity :
    AppCompatActivity(),
    _RecyclerListener,
    _PopupMenuListener,
    _iFilterExpandable {

    /**
     * Set in onCreate. The result callback, the scroll listener and the fragment result listeners
     * all use it, so none of them may run before onCreate.
     */
    private lateinit var viewModel: _NewProspectsViewModel

    private lateinit var rvProspects:RecyclerView
    private lateinit var prospectsAdapter: _NewProspectsAdapter

    private lateinit var searchView : SearchView

    /**
     * Holds the vertical delta of the most recent scroll event: positive while moving down,
     * negative while moving up.
     */
    private var scrollUpOrDown = 0

    /**
     * Registered as a property initializer, so it is created during construction, before the
     * activity starts, which registerForActivityResult requires. Only result code 106 with
     * non-null data reloads the list. Any other code, or 106 without data, leaves the list
     * unchanged.
     */
    var getStartForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result != null && result.resultCode == 106) {
            if (result.data != null) {
                viewModel.updateList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout._activity_new_prospects)

        // ViewModelProvider(this) returns the same instance after a configuration change, so the
        // loaded list and any filters outlive a rotation.
        viewModel = ViewModelProvider(this)[_NewProspectsViewModel::class.java]

        prospectsAdapter = _NewProspectsAdapter()
        // Both listeners are attached before any data arrives, so every row tap reaches this
        // activity.
        prospectsAdapter.attachRecyclerListiner(this)
        prospectsAdapter.attachPopupMenuListener(this)

        rvProspects = findViewById(R.id.rvProspects)
        rvProspects.adapter = prospectsAdapter
        rvProspects.layoutManager = LinearLayoutManager(this)
        rvProspects.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollUpOrDown = dy
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rvProspects, newState)
                if (!recyclerView.canScrollVertically(-1)) {
                    //topReached
                }
                // canScrollVertically(1) is false once the list cannot move further down. Checking
                // newState == 0, which is RecyclerView.SCROLL_STATE_IDLE, makes findPage run once
                // when the scroll settles at the end, not on every scroll frame.
                if (!recyclerView.canScrollVertically(1)) {
                    //bottomReached
                    if (newState == 0) {
                        viewModel.findPage()
                    }
                }
            }
        })

        // Observers are registered after the adapter is attached, so the first emitted list has
        // somewhere to go.
        observation()

        val btnNew: FloatingActionButton = findViewById(R.id.fab_prospects)
        // Opens _NewSalesEditActivity with an empty requestNumber and salesId -1. It uses plain
        // startActivity, so getStartForResult does not see its result and does not reload the
        // list.
        btnNew.setOnClickListener {
            val cIntent = Intent(applicationContext,_NewSalesEditActivity::class.java)
            val bIntent = Bundle()
            bIntent.putString("requestNumber","")
            bIntent.putLong("salesId",-1)
            cIntent.putExtras(bIntent)
            startActivity(cIntent)
        }

        // The filter fragment is added only on first creation; after recreation the fragment
        // manager restores it, and adding it again would duplicate it. The result listeners belong
        // to this instance, so they are registered on every creation.
        if (savedInstanceState == null) {
            initializeFragmentFilterExpandadle()
        }
        initializeFragmentResultListenerFilterFor()
        initializeFragmentResultListenerShowFor()
        initializeFragmentResultListenerOrderFor()
        initializeFragmentResultListenerOrder()
    }

    override fun onClickExpandable(position: Int, view: View) {
        editProspect(position)
    }

/*
************************************************************************************
*
* Menu
*
************************************************************************************
*/
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu._menu_prospects, menu)
        initializeSearch(menu)
        return true
    }
    /**
     * Runs only from onCreateOptionsMenu, so searchView is initialised only after the menu exists.
     * keyClose and the query listener rely on it.
     */
    override fun initializeSearch(menu: Menu) {

        searchView = menu.findItem(R.id.MENU_PROSPECT_SEARCH).actionView as SearchView
        searchView.queryHint = "Buscar"
        searchView.maxWidth = Integer.MAX_VALUE

        // The inner EditText is found through appcompat's search_src_text id so its text, hint and
        // background colours can be changed.
        val searchTextView = searchView.findViewById(androidx.appcompat.R.id.search_src_text) as EditText
        searchTextView.setTextColor(
            ResourcesCompat.getColor(this.resources,R.color.searchEditTextColor,null))
        searchTextView.setHintTextColor(
            ResourcesCompat.getColor(this.resources,R.color.searchHintTextColor,null))
        searchTextView.setBackgroundColor(
            ResourcesCompat.getColor(this.resources,R.color.searchBackgroundColor,null))

        // When this preference is true, the search view starts collapsed to its icon.
        if (Prefs.getBoolean(applicationContext,"pref_seta_search_view_product_sales")) {
            searchView.isIconified = true
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener,
            android.widget.SearchView.OnQueryTextListener {
            // Only clearing the field resets the search, to "". Typed text is not applied until
            // submit. For example, typing "ab" changes nothing, submitting sends "ab", and
            // deleting all the text sends "".
            override fun onQueryTextChange(qString: String?): Boolean {
                if (qString!!.isEmpty()) {
                    viewModel.setSearch("")
                }
                return true
            }
            override fun onQueryTextSubmit(qString: String?): Boolean {
                viewModel.setSearch(qString!!)
                keyClose(searchView)
                return true
            }
        })
    }

    /*
    ************************************************************************************
    *
    * Filters
    *
    ************************************************************************************
    */
    override fun initializeFragmentFilterExpandadle() {
        // Each argument carries the full values() array of one enum, which gives the fragment its
        // options. The argument keys match the fragment result keys listened for below.
        val fFilterExpandadle = _FilterExpandableFragment.newInstance()
        fFilterExpandadle.arguments = Bundle().apply {
            putSerializable("_iFilterFor",_ProspectsFilterFor.values())
            putSerializable("_iShowFor",_ProspectsShowFor.values())
            putSerializable("_iOrderFor",_ProspectsOrderFor.values())
            putSerializable("_iOrder",_Order.values())
        }
        val fmFilterExpandadle = supportFragmentManager.beginTransaction()
            .add(R.id.fgFilter,fFilterExpandadle,"filter")
        fmFilterExpandadle.commit()
    }
    override fun initializeFragmentResultListenerFilterFor() {
        // Using this activity as lifecycle owner means results are delivered only while it is
        // started and the listener is removed on destroy. The bundle value is cast to the
        // interface type the view model accepts.
        supportFragmentManager.setFragmentResultListener("_iFilterFor", this) { _, bundle ->
            viewModel.setFilterFor(bundle.getSerializable("_iFilterFor") as _iFilterFor)
        }
    }
    override fun initializeFragmentResultListenerShowFor() {
        supportFragmentManager.setFragmentResultListener("_iShowFor", this) { _, bundle ->
            viewModel.setShowFor(bundle.getSerializable("_iShowFor") as _iShowFor)
        }
    }
    override fun initializeFragmentResultListenerOrderFor() {
        supportFragmentManager.setFragmentResultListener("_iOrderFor", this) { _, bundle ->
            viewModel.setOrderFor(bundle.getSerializable("_iOrderFor") as  _iOrderFor)
        }
    }
    override fun initializeFragmentResultListenerOrder() {
        supportFragmentManager.setFragmentResultListener("_iOrder", this) { _, bundle ->
            viewModel.setOrder(bundle.getSerializable("_iOrder")as  _iOrder)
        }
    }

/*
************************************************************************************
*
* Adapters
*
************************************************************************************
*/
    override fun onClickPopupMenu(position: Int, v: View) {
        popupMenus(v,position)
    }

    /**
     * Clears focus from the inner EditText and then hides the soft keyboard using the search
     * view's window token.
     */
    override fun keyClose(sv: SearchView) {
        val searchTextView = sv.findViewById(androidx.appcompat.R.id.search_src_text) as EditText
        searchTextView.clearFocus()

        val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(sv.windowToken,0)
    }

/*
************************************************************************************
*
* Activitys
*
************************************************************************************
*/
    private fun observation() {
        // Each emission replaces the adapter's list through attachList.
        viewModel.prospectsResume.observe(this) { prospects ->
            prospectsAdapter.attachList(prospects!!)
        }
        // A true value from isUpdate reloads the list, and false is ignored.
        viewModel.isUpdate.observe(this) {
            if (it) viewModel.updateList()
        }
    }
    private fun newProspect() {
        editProspect(-1)
    }

    /**
     * A negative position means a new prospect: id -1 and status NEW. Otherwise the id and status
     * come from the current list at that position, and isDelete replaces the status with
     * IS_DELETE. For example, position 2 with isDelete true sends the third row's id with
     * IS_DELETE.
     */
    private fun editProspect(position: Int,isDelete:Boolean = false) {
        val cIntent = Intent(this,_NewProspectEditActivity::class.java)
        val bIntent = Bundle()

        // For a non-negative position, the position must exist in the current prospectsResume
        // list.
        val id = if(position < 0) -1L else viewModel.prospectsResume.value?.get(position)?.id!!
        bIntent.putLong("id",id)

        bIntent.putSerializable("status",
            if (id < 0) _ProspectStatus.NEW
            else {
                when {
                    isDelete -> {_ProspectStatus.IS_DELETE}
                    else -> {viewModel.prospectsResume.value?.get(position)?.status}
                }
            }
        )

        cIntent.putExtras(bIntent)
        // Launched through getStartForResult, so a result of 106 with data reloads the list.
        getStartForResult.launch(cIntent)
    }

/**
 * Reads the cutoff date once before the dialog opens. The date in the warning text and the date
 * passed to deleteOldProspect are therefore the same value.
 */
private fun deleteOld() {
    val dataBase = viewModel.findDataBase()
    val rsComplete = object: _DecisionDialogListener{
        override fun onClickConfirm() {
            // The text returned by deleteOldProspect is shown in a _ValidDialogFragment. If the
            // user does not confirm, nothing is deleted.
            val rs = viewModel.deleteOldProspect(dataBase)

            val result = _ValidDialogFragment()
                result!!.setDetail(rs)
                result.show(supportFragmentManager,result.tag)
        }
    }
    val decision = _DecisionDialogFragment()
    decision!!.attachListener(rsComplete)
    decision.setDetail("Ao confirmar, todos os Prospects finalizados antes de ${_Format.FORMAT.DATE(dataBase)} serão apagados em definitivo!")
    decision.setQuestion("Confirma a exclusão mesmo assim?")
    decision.show(supportFragmentManager,decision.tag)
}

    private fun closeActivity() {
        finish()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow (android.R.id.home) finishes the activity and returns true
        // directly.
        if (item.itemId == android.R.id.home) {
            closeActivity()
            return true
        } else {
            when (item.itemId) {
                R.id.home -> closeActivity()
                R.id.MENU_PROSPECT_NEW -> newProspect()
                R.id.MENU_PROSPECT_DELET_OLD -> deleteOld()
                else -> {}
            }
        }
        // Items handled by the when block still reach super, and its return value is what this
        // method returns.
        return super.onOptionsItemSelected(item)
    }

/*
************************************************************************************
*
* update
*
************************************************************************************
*/

    private fun visualizeError(position: Int) {

        val rs = viewModel.prospectsResume.value?.get(position)?.lastError

        // lastError is expected as "status#text". Splitting on "#" gives "500#Timeout" → status
        // "500", text "Timeout". A value with no "#", such as "Timeout", gives an empty status and
        // the default text. Parts after the second are ignored.
        val rsError = rs?.split("#")
        val rsStatus = if(rsError!!.size >= 2) rsError[0] else ""
        val rsText = if(rsError.size >= 2) rsError[1] else "Não existe registro de erro"


        val result = _ValidDialogFragment()
        result!!.setTitle("Último Erro")
        result.setDetail(rsStatus)
        result.setListOfInvalidItems(listOf(rsText))
        result.show(supportFragmentManager,result.tag)

    }
    private fun popupMenus(view: View,position: Int) {
        lateinit var menuItens : PopupMenu
            menuItens = PopupMenu(this,view,Gravity.LEFT)
            menuItens.inflate(R.menu._menu_prospects_items)
            // Each item's visibility comes from the tapped row. Delete follows canDelete, and edit
            // follows canEdit.
            menuItens.menu.findItem(R.id.MENU_PROSPECTS_ITEM_DELETE).isVisible =
                viewModel.prospectsResume.value?.get(position)?.status?.canDelete ?: false
        menuItens.menu.findItem(R.id.MENU_PROSPECTS_ITEM_EDITION).isVisible =
            viewModel.prospectsResume.value?.get(position)?.status?.canEdit ?: false
        // View is the opposite of canEdit. When the row or its status is missing, the true
        // fallback is negated, so the item is hidden.
        menuItens.menu.findItem(R.id.MENU_PROSPECTS_ITEM_VISUALIZATION).isVisible =
            !(viewModel.prospectsResume.value?.get(position)?.status?.canEdit ?: true)
        // The error item appears only when the row has a non-blank lastError.
        menuItens.menu.findItem(R.id.MENU_PROSPECTS_ITEM_VISUALIZATION_ERROR).isVisible =
            !(viewModel.prospectsResume.value?.get(position)?.lastError.isNullOrBlank())

        menuItens.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.MENU_PROSPECTS_ITEM_EDITION -> editProspect(position)
                    // Delete reuses the edit screen, passing IS_DELETE as the status.
                    R.id.MENU_PROSPECTS_ITEM_DELETE -> editProspect(position, true)
                    R.id.MENU_PROSPECTS_ITEM_VISUALIZATION -> editProspect(position)
                    R.id.MENU_PROSPECTS_ITEM_VISUALIZATION_ERROR -> visualizeError(position)
                }
                false
            }
            menuItens.show()
            // Force the popup to show the item icons
            val field = PopupMenu::class.java.getDeclaredField("mPopup")
            field.isAccessible = true
            val mHelper = field.get(menuItens)
            mHelper.javaClass
                .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                .invoke(mHelper, true)
    }
}
