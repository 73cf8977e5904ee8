/*
 * Shows a list of payment conditions that is loaded page by page through _NewPaymentViewModel, and
 * lets a filter fragment and a search field decide what the view model returns. onCreate passes
 * the isFinancialIncrease extra to the view model and subscribes to its LiveData. It then connects
 * the filter fragment's four result keys to view-model setters and builds the RecyclerView. Each
 * paymentContitions emission refills the adapter, and an isUpdate signal calls updateList unless
 * isUpdateBlocked is set. Tapping an item hands that entry back to the caller with result code 112
 * and closes the screen.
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp.Prefs
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._PaymentFilterFor
import br.com.syrivel.svmobileapp._model._enum._PaymentOrderFor
import br.com.syrivel.svmobileapp._model._enum._PaymentShowFor
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._service._iFilterExpandable
import br.com.syrivel.svmobileapp._view.adapter._NewPaymentAdapter
import br.com.syrivel.svmobileapp._view.fragment._FilterExpandableFragment
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._viewmodel._NewPaymentViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.svmobileapp.databinding.ActivityNewPaymentBinding

import java.io.Serializable

class _NewPaymentActivity : AppCompatActivity(), _RecyclerListener, _iFilterExpandable {
    lateinit var binding: ActivityNewPaymentBinding

    private lateinit var viewModel: _NewPaymentViewModel
    private lateinit var searchView: SearchView
    private lateinit var paymentAdapter: _NewPaymentAdapter
    private lateinit var rvPayment: RecyclerView

    /**
     * Starts true so that the isUpdate observer ignores reload signals until onCreate has finished
     * wiring the listeners and the list, and onCreate sets it to false at the end.
     */
    private var isUpdateBlocked = true
    private var isFinancialIncrease = false
    /**
     * Holds the vertical delta of the latest scroll event: positive when the content moves toward
     * the end of the list, negative toward the start, zero for a purely horizontal scroll.
     */
    private var scrollUpOrDown = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        // Becomes false both when the intent has no extras and when the key is absent, because
        // getBoolean defaults to false and the null bundle falls through to the elvis.
        isFinancialIncrease = bundle?.getBoolean("isFinancialIncrease") ?: false

        // The provider is scoped to this activity, so a recreated activity gets the same view
        // model back, and the flag is simply set again on it.
        viewModel = ViewModelProvider(this)[_NewPaymentViewModel::class.java]
        viewModel.setIsFinancialIncrease(isFinancialIncrease)

        // The observers touch paymentAdapter, which is only assigned later in
        // initializeRecycleview. This still works because LiveData delivers values only once the
        // activity is started, which is after onCreate returns.
        observation()

        // The filter fragment is only added on a fresh start; after recreation the fragment
        // manager restores it. The result listeners and the list belong to this instance, so they
        // are set up on every creation, with reloads blocked: an update signal raised during setup
        // does not call updateList.
        isUpdateBlocked = true

        if(savedInstanceState == null) {
            initializeFragmentFilterExpandadle()
        }
        initializeFragmentResultListenerFilterFor()
        initializeFragmentResultListenerShowFor()
        initializeFragmentResultListenerOrderFor()
        initializeFragmentResultListenerOrder()
        initializeRecycleview()

        isUpdateBlocked = false
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu._menu_payment, menu)
        initializeSearch(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initializeFragmentFilterExpandadle() {
        val llFilter = _FilterExpandableFragment.newInstance()
        val bundle = Bundle()
        bundle.run {
            // The fragment receives every constant of each enum as an array, and each array is
            // stored under the same key that the fragment's results later come back on.
            putSerializable("_iFilterFor", _PaymentFilterFor.values() as Serializable)
            putSerializable("_iShowFor", _PaymentShowFor.values() as Serializable)
            putSerializable("_iOrderFor", _PaymentOrderFor.values() as Serializable)
            putSerializable("_iOrder", _Order.values() as Serializable)
        }
        llFilter.arguments = bundle
        // The fragment goes into the fgFilter container with the tag filter; commit schedules the
        // transaction instead of running it immediately.
        supportFragmentManager.beginTransaction().add(R.id.fgFilter, llFilter as Fragment, "filter").commit()
    }

    override fun initializeFragmentResultListenerFilterFor() {
        // The listener is bound to this activity's lifecycle and reads the value under the same
        // key as the request key. If the bundle holds no value of that type, the cast throws.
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
            viewModel.setOrderFor(bundle.getSerializable("_iOrderFor") as _iOrderFor)
        }
    }

    override fun initializeFragmentResultListenerOrder() {
        supportFragmentManager.setFragmentResultListener("_iOrder", this) { _, bundle ->
            viewModel.setOrder(bundle.getSerializable("_iOrder") as _iOrder)
        }
    }

    override fun initializeSearch(menu: Menu) {
        val searchItem = menu.findItem(R.id.MENU_PAYMENT_SEARCH)
        val searchView = searchItem.actionView as SearchView
        this.searchView = searchView
        searchView.queryHint = "Buscar"
        // Removes the width cap so that the expanded search field can use the full width of the
        // toolbar.
        searchView.maxWidth = Integer.MAX_VALUE

        val searchText = searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText
        searchText.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.searchEditTextColor,
                null
            )
        )
        searchText.setHintTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.searchHintTextColor,
                null
            )
        )
        searchText.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.searchBackgroundColor,
                null
            )
        )

        // When this preference is true, the search view starts expanded with its text field open
        // instead of as an icon.
        if (Prefs.getBoolean(
                applicationContext,
                "pref_seta_search_view_product_sales"
            )
        ) {
            searchView.isIconified = false
        }

        // The object implements both the AppCompat and the framework query listener interfaces;
        // setOnQueryTextListener here takes the AppCompat one.
        searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextChange(qString: String): Boolean {
                // Typing does not search. Only clearing the field resets the search to an empty
                // string, while submitting applies the whole query and hides the keyboard.
                if (qString.isEmpty()) {
                    viewModel.setSearch("")
                }
                return true
            }

            override fun onQueryTextSubmit(qString: String): Boolean {
                viewModel.setSearch(qString)
                keyClose(searchView)
                return true
            }

        })
    }

    /**
     * Focus is cleared first and the keyboard is then hidden through the search view's window
     * token, so the field does not keep the cursor.
     */
    override fun keyClose(sv: SearchView) {
        (sv.findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText).clearFocus()

        val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(sv.windowToken, 0)
    }

    private fun initializeRecycleview() {
        paymentAdapter = _NewPaymentAdapter()
        paymentAdapter.attachRecyclerListiner(this)

        rvPayment = binding.rvPayment
        rvPayment.adapter = paymentAdapter
        rvPayment.layoutManager = LinearLayoutManager(this)
        rvPayment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollUpOrDown = dy
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rvPayment, newState)
                recyclerView.canScrollVertically(-1)
                // Reached the bottom of the list: load the next page
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.findPage()
                }
            }
        })
    }

    override fun onClickExpandable(position: Int, view: View) {
        val intent = Intent(this, _NewSalesEditActivity::class.java)
        val bundle = Bundle()
        // The value is null if no list has been loaded yet, and get throws if the position lies
        // outside the current list.
        val paymentModel = viewModel.paymentContitions?.value?.get(position)
        bundle.putSerializable("paymentModel", paymentModel)
        intent.run { putExtras(bundle) }
        // The intent only carries the chosen entry under paymentModel back to the launching
        // activity; no activity is started from it.
        setResult(112, intent)
        finish()
    }

    private fun observation() {
        viewModel.paymentContitions.observe(this) {
            // Each emission hands the whole current list to the adapter through attachList.
            paymentAdapter.attachList(it)
        }

        viewModel.isUpdate.observe(this) {
            // Reloads only for a true signal, and not while onCreate is still setting things up.
            if(it && !isUpdateBlocked) {
                viewModel.updateList()
            }
        }
    }
}
