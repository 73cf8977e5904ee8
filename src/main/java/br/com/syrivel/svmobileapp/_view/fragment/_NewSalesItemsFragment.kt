/*
 * Shows the items of the sale being edited in a list, lets the user delete an item or open its
 * product details from a popup menu, and starts item editing when a row is expanded. All data
 * comes from an activity-scoped _NewSalesEditViewModel. onCreateView builds the adapter from the
 * current sale, then observer() keeps the adapter's list in step with the view model's LiveData.
 * The adapter reports row actions back through _RecyclerListener and _PopupMenuListener, and
 * deletions go through a confirmation dialog before reaching the view model.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._SalesItemsModel
import br.com.syrivel.svmobileapp._view.adapter._NewSalesItemsAdapter
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._view.listener._FragmentListener
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._viewmodel._NewSalesEditViewModel
import br.com.syrivel.svmobileapp.activity.ProductsDetailActivity
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.util.Utils

/**
 * Implements _RecyclerListener so the adapter, after attachRecyclerListiner(this), can report row
 * expansions to onClickExpandable.
 */
class _NewSalesItemsFragment : Fragment(),
    _RecyclerListener {

    private val utils = Utils.getInstance()

    private lateinit var salesItemsAdapter: _NewSalesItemsAdapter

    /**
     * Scoped to the host activity, so this fragment shares the sale being edited with any other
     * fragment of the same activity.
     */
    private val newSalesViewModel: _NewSalesEditViewModel by activityViewModels()
    /**
     * Assigned only when the context implements _FragmentListener; editItem is the only user.
     */
    private lateinit var fragmentListener: _FragmentListener
    private lateinit var popupMenuListener: _PopupMenuListener

    private lateinit var rvSalesItems: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =  inflater.inflate(R.layout._fragment_new_sales_items, container, false)

        // A missing item list falls back to an empty one, but the next two lines read sales with
        // !!, so a sale must already be set before this view is created.
        val itemsList = newSalesViewModel.sales.value?.items ?: ArrayList()
        val specialSale = newSalesViewModel.sales.value!!.specialRelease
        val salePrep = newSalesViewModel.sales.value!!.status
        val vm = newSalesViewModel

        salesItemsAdapter = _NewSalesItemsAdapter(itemsList, specialSale, salePrep, vm)
        salesItemsAdapter.attachRecyclerListiner(this)

        if (context is _FragmentListener) {
            fragmentListener = context as _FragmentListener
        } else {
            Log.e("ERROR", "Não criou o listener do sales")
        }

        rvSalesItems = view.findViewById(R.id.rvSalesItems)
        rvSalesItems.adapter = salesItemsAdapter
        rvSalesItems.layoutManager = LinearLayoutManager(context)

        // Must run after the adapter is created, because every observer callback calls into
        // salesItemsAdapter.
        observer()

        //setup popupmenu item
        popupMenuListener =  object : _PopupMenuListener {
            override fun onClickPopupMenu(position: Int, v: View) {
                popupMenus(v, position)
            }
        }

        salesItemsAdapter.attachPopupMenuListener(popupMenuListener)

        return view
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observer() {
        // refreshData may itself be null, in which case nothing is observed. A value of 0 or more
        // reloads the items from the sale; a negative value, for example -1, is ignored.
        newSalesViewModel.refreshData?.observe(viewLifecycleOwner) { p ->
            if (p!!.toInt() >= 0) {
                val itemsList = newSalesViewModel.sales.value?.items
                salesItemsAdapter.updateList(itemsList!!)
                salesItemsAdapter.notifyDataSetChanged()
            }
        }

        newSalesViewModel.sales.observe(viewLifecycleOwner) { s ->
            salesItemsAdapter.updateList(s.items)
            salesItemsAdapter.notifyDataSetChanged()
        }

        // Totals changes only redraw rows with the list the adapter already holds; they do not
        // reload the items.
        newSalesViewModel.totalItems.observe(viewLifecycleOwner) {
            salesItemsAdapter.notifyDataSetChanged()
        }

        newSalesViewModel.totalAmount.observe(viewLifecycleOwner) {
            salesItemsAdapter.notifyDataSetChanged()
        }

        newSalesViewModel.totalAmountSt.observe(viewLifecycleOwner) {
            salesItemsAdapter.notifyDataSetChanged()
        }

        // true shows the view model's filterItemsWithZeroStock() result, and any other value
        // restores the sale's full item list.
        newSalesViewModel.filterItems.observe(viewLifecycleOwner) {
            if (it == true) {
                salesItemsAdapter.updateList(newSalesViewModel.filterItemsWithZeroStock())
            } else {
                newSalesViewModel.sales.value?.items?.let { it1 -> salesItemsAdapter.updateList(it1) }
            }

            salesItemsAdapter.notifyDataSetChanged()
        }

        // A save emission reloads the items from the current sale and then calls
        // salesOrderInformationUpdate() on the view model.
        newSalesViewModel.save.observe(viewLifecycleOwner) { v ->
            newSalesViewModel.sales.value?.let { salesItemsAdapter.updateList(it.items) }
            salesItemsAdapter.notifyDataSetChanged()
            newSalesViewModel.salesOrderInformationUpdate()
        }
    }

    /**
     * The item is removed only from the dialog's confirm callback, which passes both the row
     * position and the item uuid to the view model.
     */
    private fun onDeleteItem(position: Int, uuid: String) {

        val listener = object : _DecisionDialogListener{
            override fun onClickConfirm() {
                newSalesViewModel.deleteItem(position, uuid)
            }
        }

        val decision = _DecisionDialogFragment()
        decision.attachListener(listener)
        decision.setWarning(true)
        decision.setCheckConfirm(true)
        decision.setDetail("Tem certeza que deseja excluir o item? ")
        // Needs the fragment to be attached to an activity in order to reach its fragment manager.
        decision.show(activity?.supportFragmentManager!!, decision.tag)

    }

    private fun popupMenus(view: View, position: Int) {
        val popupMenu = PopupMenu(context, view, Gravity.LEFT)
        popupMenu.inflate(R.menu._menu_sales_edit_items)
        val popup = popupMenu.menu
        val item = popup.findItem(R.id.MENU_SALE_ITEM_DELETE)
        val can = newSalesViewModel.sales.value!!
        // The delete entry is shown only when the item allows deletion and the sale's status
        // allows editing.
        if (salesItemsAdapter.getItem(position).canDelete() && can.status.canEdit) {
            item.isVisible = true
        } else {
            item.isVisible = false
        }

        // Both handled entries, and any other entry, return false from the click listener.
        popupMenu.setOnMenuItemClickListener (PopupMenu.OnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.MENU_SALE_ITEM_DELETE -> {
                    onDeleteItem(position, salesItemsAdapter.getItem(position).uuid)
                    return@OnMenuItemClickListener false
                }
                R.id.MENU_SALE_ITEM_PRODUCT_DETAILS -> {
                    goToProduct(salesItemsAdapter.getItem(position).product.id.toInt())
                    return@OnMenuItemClickListener false
                }
            }
            false
        })

        //deixar o popup com icones
        popupMenu.show()
        // Reads PopupMenu's private mPopup field and calls setForceShowIcon(true) on it. This is
        // done after show() so the popup is displayed with its icons.
        val fieldMPopup = PopupMenu::class.java.getDeclaredField("mPopup")
        fieldMPopup.isAccessible = true
        val mPopup = fieldMPopup.get(popupMenu)
        mPopup.javaClass
            .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
            .invoke(mPopup, true)

    }

    private fun goToProduct(productId: Int) {
        val intent = Intent(context, ProductsDetailActivity::class.java)
        val bundle = Bundle()
        // The product id goes under the key "nAt", and the fixed string "S" goes under the key
        // "sales".
        bundle.putInt("nAt", productId)
        bundle.putString("sales", "S")
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * position indexes the view model's full item list, not the adapter's list, and rows whose
     * item is not editable ignore the click.
     */
    override fun onClickExpandable(position: Int, view: View) {
        val item = newSalesViewModel.sales.value!!.items[position]
        if (item.canEdit()) {
            editItem(position, item)
        }
    }

    private fun editItem(position: Int, itemSale: _SalesItemsModel) {
        // The edit position is stored before changeProductEdit builds the bundle that is passed to
        // the fragment switch.
        newSalesViewModel.changeProductEditPosition(position)
        val bundle = newSalesViewModel.changeProductEdit(itemSale)
        fragmentListener.onChangeFragment(104, bundle)


        val mLayoutManager = rvSalesItems.layoutManager as LinearLayoutManager
        // Keeps the edited row near the top of the list, 10 pixels below the edge.
        mLayoutManager.scrollToPositionWithOffset(position, 10)
    }

    companion object {
        fun newInstance() : _NewSalesItemsFragment {
            return _NewSalesItemsFragment()
        }

    }
}
