/*
 * Hosts the product-selection step of a sale. It reads a _SalesModel from the intent, hands it to
 * a shared _NewSalesProductsViewModel and fills three containers (filter, product list, edit
 * panel) with fragments. Those fragments call back through onChangeFragment with codes 101 to 104,
 * which swap the filter and edit-panel fragments and show or hide the list and search view.
 * Leaving the screen either asks to discard an open item edit, or returns the sale and a change
 * flag to the caller through setResult and finishes.
 */
package br.com.syrivel.svmobileapp._view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.syrivel.svmobileapp.Prefs
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._view.fragment._NewSalesProductsFilterExpandableFragment
import br.com.syrivel.svmobileapp._view.fragment._NewSalesProductsFilterHeaderFragment
import br.com.syrivel.svmobileapp._view.fragment._NewSalesProductsItemBlackFragment
import br.com.syrivel.svmobileapp._view.fragment._NewSalesProductsItemEditFragment
import br.com.syrivel.svmobileapp._view.fragment._NewSalesProductsItemsFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._view.listener._FragmentListener
import br.com.syrivel.svmobileapp._viewmodel._NewSalesProductsViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.util.Utils

class _NewSalesProductsActivity: AppCompatActivity(), _FragmentListener {

    private val utils = Utils.getInstance()
    /**
     * Result code passed to setResult, so the caller must compare against this value; RESULT_OK
     * would not match.
     */
    private val RESULT_SALES_PRODUCTS = 1002
    /**
     * Assigned only in onCreateOptionsMenu, and codes 103 and 104 in onChangeFragment read it, so
     * those codes must not arrive before the menu is built.
     */
    private lateinit var searchView: SearchView


    private lateinit var viewModel: _NewSalesProductsViewModel
    private lateinit var fgListProducts: FrameLayout
    /**
     * The visibility of fgListProducts is the screen's mode flag: GONE means the item edit
     * fragment is showing, VISIBLE means the list is active.
     */
    private lateinit var fgProductEdit: FrameLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._activity_new_sales_products)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        viewModel = ViewModelProvider(this).get(_NewSalesProductsViewModel::class.java)

        // Both extras are required: without an extras bundle the !! throws, and a missing "sales"
        // value fails the cast to the non-null _SalesModel.
        val salesModify = intent.extras!!.getBoolean("salesModify", false)
        val sales = intent.extras!!.getSerializable("sales") as _SalesModel

        viewModel.attachSales(sales, salesModify)

        viewModel.updateBranch(utils.getCompanyBranch(this))
        // Only the parameter value "2" turns a feature off; any other string leaves auto filter
        // (and image loading below) enabled.
        viewModel.changeEnabledAutoFilter(!utils.getMv(this, "APP_AUTBUS").equals("2"))
        viewModel.changemEnabledGetImage(!utils.getMv(this, "APP_IMGLOA").equals("2"))

        fgProductEdit = findViewById(R.id.fgProductEdit)
        fgListProducts = findViewById(R.id.fgListProducts)

        // On recreation the fragment manager restores the three tagged fragments itself, so adding
        // them again would stack duplicates.
        if(savedInstanceState == null) {
            val listProductsFragment: _NewSalesProductsItemsFragment = _NewSalesProductsItemsFragment.newInstance()

            supportFragmentManager.beginTransaction()
                .add(R.id.fgFilter, _NewSalesProductsFilterHeaderFragment.newInstance(), "filter")
                .add(R.id.fgListProducts, listProductsFragment, "products")
                .add(R.id.fgProductEdit, _NewSalesProductsItemBlackFragment.newInstance(), "productsBlack")
                .commit()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu._menu_sales_products, menu)

        DrawableCompat.setTint(menu.findItem(R.id.MENU_SALE_PRODUCTS_CALCULATOR).icon!!,
            ContextCompat.getColor(this, R.color.app_white))

        searchView = menu.findItem(R.id.MENU_SALE_PRODUCTS_SEARCH)
            .actionView as SearchView
        searchView.queryHint = "Buscar"
        searchView.maxWidth = Integer.MAX_VALUE

        // The inner text field is found by the appcompat library's own view id so its colours can
        // be changed.
        val txtSearch = searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText
        txtSearch.setTextColor(ResourcesCompat.getColor(resources, R.color.searchEditTextColor, null))
        txtSearch.setHintTextColor(ResourcesCompat.getColor(resources, R.color.searchHintTextColor, null))
        txtSearch.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.searchBackgroundColor, null))

        // When this preference is true, the search field starts expanded instead of as an icon.
        if(Prefs.getBoolean(applicationContext, "pref_seta_search_view_product_sales")) {
            searchView.isIconified = false
        }

        // The listener implements both the appcompat and the platform interface, but only the
        // appcompat SearchView receives it.
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(qString: String): Boolean {
                viewModel.changeSearchFilter(qString)
                keyClose(searchView)
                return true
            }

            // Typing does not filter; only an emptied query resets the filter, while new text
            // applies on submit.
            override fun onQueryTextChange(qString: String): Boolean {
                if(qString.isEmpty())
                    viewModel.changeSearchFilter("")

                return true
            }

        })

        return true
    }


    /**
     * The field loses focus first, then the keyboard is hidden through the search view's window
     * token.
     */
    private fun keyClose(searchView: SearchView) {
        val searchEditText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchEditText.clearFocus()

        val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchView.windowToken, 0)
    }


    override fun onBackPressed() {
        closeActivity()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is not consumed here: execution continues into the when block and then to super.
        if(item.itemId == android.R.id.home) {
           closeActivity()
        }

        when(item.itemId) {
            R.id.MENU_SALE_PRODUCTS_LEGEND -> utils.showSalesLegendScreen(this, "IT")
            R.id.MENU_SALE_PRODUCTS_CALCULATOR -> goToCalculator()
        }

        return super.onOptionsItemSelected(item)
    }


    private fun closeActivity() {
        // A hidden list means an item is being edited, so leaving first needs confirmation, and
        // confirming only returns to the list (code 103) rather than finishing.
        if(fgListProducts.visibility != View.VISIBLE) {
            /* Confirma a saída da edição do item e volta para a lista de produtos */
            val listener = object : _DecisionDialogListener {
                override fun onClickConfirm() {
                    onChangeFragment(103)
                }
            }

            val df = _DecisionDialogFragment()
            df.attachListener(listener)
            df.setDetail(getString(R.string.message_exit_sales))
            df.show(supportFragmentManager, df.tag)
        } else {
            resultSalesIntent()
            finish()
        }
    }


    private fun goToCalculator() {
        utils.openCalculator(applicationContext)
    }


    private fun resultSalesIntent() {
        val intent = Intent()

        val bundle = Bundle()
        bundle.putSerializable("sales", viewModel.sales.value)
        // thereWasChange must already hold a value, or the !! throws while the activity is
        // closing.
        bundle.putBoolean("salesCleanNegotiation", viewModel.thereWasChange.value!!)
        intent.putExtras(bundle)

        setResult(RESULT_SALES_PRODUCTS, intent)
    }


    /**
     * Example: code 104 with a filled args hides search, shows the filter header and attaches args
     * to the edit fragment, and the list becomes GONE. Code 103 shows search, passes args to
     * viewModel.handleReturn, restores the list and puts the black placeholder in the edit
     * container.
     */
    override fun onChangeFragment(i: Int, args: Bundle) {
        val cleanNegotiation = args.getBoolean("salesCleanNegotiation", false)
        // A true flag marks the view model as changed, which resultSalesIntent later returns as
        // "salesCleanNegotiation".
        if(cleanNegotiation)
            viewModel.thereWasChange()


        var fgFilter: Fragment? = null
        var fgProduct: Fragment? = null

        when(i) {
            /* Volta para o Filter */
            101 -> {
                fgFilter = _NewSalesProductsFilterHeaderFragment.newInstance()
            }
            /* Volta ao estado normal do filtro */
            102 -> {
                // The expandable filter is shown only while the list is visible; during an item
                // edit, code 102 changes nothing.
                if(fgListProducts.visibility == View.VISIBLE) {
                    fgFilter = _NewSalesProductsFilterExpandableFragment.newInstance()
                }
            }
            /* Interrompe a seleção de Item e coloca uma tar atrás */
            103 -> {
                searchView.visibility = View.VISIBLE

                fgProduct = _NewSalesProductsItemBlackFragment.newInstance()
            }
            /* Seleção de produto e alteração quantidade */
            104 -> {
                searchView.visibility = View.GONE

                fgFilter = _NewSalesProductsFilterHeaderFragment.newInstance()
                fgProduct = _NewSalesProductsItemEditFragment.newInstance()

                // An empty args bundle is not attached, so the edit fragment then gets no
                // arguments.
                if(!args.isEmpty)
                    fgProduct.setArguments(args)
            }
        }

        val ft = supportFragmentManager.beginTransaction()

        if(fgFilter != null) {
            ft.replace(R.id.fgFilter, fgFilter, "filter")
        }

        if(fgProduct != null) {
            // The fragment type, not the code, picks the branch: only the edit fragment hides the
            // list, and any other product fragment restores it.
            if(fgProduct is _NewSalesProductsItemEditFragment) {
                fgListProducts.visibility = View.GONE

                ft.replace(R.id.fgProductEdit, fgProduct, "productsEdit")
            } else {
                viewModel.handleReturn(args)
                fgListProducts.visibility = View.VISIBLE

                ft.replace(R.id.fgProductEdit, fgProduct, "productsEditBlack")
            }
        }

        // The transaction is committed even when no fragment was chosen (an unknown code, or 102
        // while editing), so it then does nothing.
        ft.commit()
    }
}
