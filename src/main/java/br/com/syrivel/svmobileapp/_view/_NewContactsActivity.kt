/*
 * Shows the view model's contacts in a RecyclerView, lets the toolbar search view narrow that
 * list, and opens _NewSalesEditActivity from the floating action button. onCreate loads the list
 * once and gives the adapter a snapshot. After that the list changes only through
 * changeSearchFilter, which asks the view model for a filtered list and rebinds the adapter. The
 * search view is assigned in onCreateOptionsMenu, so the query listener and keyClose depend on
 * that menu having been inflated.
 */
package br.com.syrivel.svmobileapp._view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp.Prefs
import br.com.syrivel.svmobileapp._view.adapter._NewContactsAdapter
import br.com.syrivel.svmobileapp._viewmodel._NewContactsViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.floatingactionbutton.FloatingActionButton

class _NewContactsActivity : AppCompatActivity() {
    private lateinit var viewModel: _NewContactsViewModel
    private lateinit var contactsAdapter: _NewContactsAdapter
    private lateinit var rvContacts: RecyclerView
    private lateinit var searchView: SearchView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._activity_new_contacts)
        viewModel = ViewModelProvider(this).get(_NewContactsViewModel::class.java)
        viewModel.findAll()
        contactsAdapter = _NewContactsAdapter()
        // Reads the LiveData value directly instead of observing it, so the value must already be
        // set when findAll() returns; a null value throws NullPointerException here.
        contactsAdapter.attachList(viewModel.contacts.value!!)
        rvContacts = findViewById(R.id.rvContacts)
        rvContacts.adapter = contactsAdapter
        rvContacts.layoutManager = LinearLayoutManager(this)
        val fab = findViewById<View>(R.id.fab_contacts) as FloatingActionButton
        fab.setOnClickListener {
            // The extras carry an empty requestNumber and a salesId of -1 rather than the
            // identifiers of an existing sale.
            val intent = Intent(applicationContext, _NewSalesEditActivity::class.java)
            val bundle = Bundle()
            bundle.putString("requestNumber", "")
            bundle.putLong("salesId", -1L)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu._menu_contacts, menu)
        val menuItemSearch = menu.findItem(R.id.MENU_CONTACTS_SEARCH)
        searchView = menuItemSearch.actionView as SearchView
        searchView.queryHint = "Buscar contato"
        searchView.maxWidth = Integer.MAX_VALUE
        // Looks up the EditText inside the AppCompat SearchView by the library's own id, so its
        // text, hint and background colors can be set.
        val id = androidx.appcompat.R.id.search_src_text
        val search_text = searchView.findViewById<EditText>(id)
        search_text.setTextColor(ResourcesCompat.getColor(resources, R.color.searchEditTextColor, null) )
        search_text.setHintTextColor(ResourcesCompat.getColor(resources, R.color.searchHintTextColor, null) )
        search_text.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.searchBackgroundColor, null) )
        // When this preference is true, the search field opens expanded with the menu instead of
        // showing as an icon.
        if(Prefs.getBoolean(applicationContext, "pref_seta_search_view_product_sales")) {
            searchView.isIconified = false
        }
        // Implements both the AppCompat and the framework listener interfaces, but only the
        // AppCompat SearchView receives an instance here.
        class QueryTextListener : SearchView.OnQueryTextListener,
            android.widget.SearchView.OnQueryTextListener{
            override fun onQueryTextChange(qString: String): Boolean {
                // Typing does not filter; only clearing the text calls the filter, with an empty
                // string, and a non-empty query waits for submit.
                if (qString.length == 0) { changeSearchFilter("") }
                return true
            }
            override fun onQueryTextSubmit(qString: String): Boolean {
                changeSearchFilter(qString)
                keyClose(searchView)
                return true
            }
        }
        searchView.setOnQueryTextListener(QueryTextListener())
        return true
    }
    /**
     * Replaces the adapter's whole list and redraws every row, since no finer-grained change
     * notification is sent.
     */
    private fun changeSearchFilter(pString: String){
        val filterList = viewModel.changeSearchFilter(pString)
        contactsAdapter.attachList(filterList)
        contactsAdapter.notifyDataSetChanged()
    }
    private fun keyClose(sv: SearchView) {
        val id = androidx.appcompat.R.id.search_src_text
        val input_text = sv.findViewById<EditText>(id)
        input_text.clearFocus()

        // Hides the soft keyboard through the search view's window token, after focus has been
        // cleared from its text field.
        val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(sv.windowToken, 0)
    }
}
