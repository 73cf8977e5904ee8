/*
 * Shows the paged product list for a sale and sends each row's actions to dialogs, other screens
 * or the item editor. onCreateView builds the adapter over the activity-scoped view model,
 * registers this fragment for the adapter's three callbacks, requests the first products only on a
 * fresh start and fetches more pages when the list settles at its bottom. A row tap passes through
 * alert validation, then decision validation, then a choice among the sale's existing lines for
 * that product, before the editor opens through the host's fragment listener. Each row's popup
 * menu opens a shortage screen, a detail activity or a gallery.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._SalesItemsModel
import br.com.syrivel.svmobileapp._model._dto._DecisionListDto
import br.com.syrivel.svmobileapp._model._enum._SalesEditOperation
import br.com.syrivel.svmobileapp._view._NewProductGallery
import br.com.syrivel.svmobileapp._view.adapter._NewSalesProductsItemsAdapter
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionListDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._InformationDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._view.listener._DecisionListDialogListener
import br.com.syrivel.svmobileapp._view.listener._FragmentListener
import br.com.syrivel.svmobileapp._view.listener._InformationListener
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._viewmodel._NewSalesProductsViewModel
import br.com.syrivel.svmobileapp.activity.NewSalesProductsDetailActivity
import br.com.syrivel.svmobileapp.product.ProductShortages
import br.com.syrivel.svmobileapp.svmobileapp.R
import java.lang.reflect.Field

class _NewSalesProductsItemsFragment  : Fragment(), _RecyclerListener, _PopupMenuListener,
    _InformationListener
{
    // Scoped to the activity, so products, sales and the edit position are shared with the host
    // and sibling fragments and outlive this fragment's view.
    private val viewModel: _NewSalesProductsViewModel by activityViewModels()
    // Assigned only when the host context implements _FragmentListener; newOrEditItem reads it
    // without a check.
    private lateinit var fragmentListener: _FragmentListener
    private lateinit var productsAdapter: _NewSalesProductsItemsAdapter
    private lateinit var rvSalesProductsItems: RecyclerView
    // Holds the latest vertical scroll delta from onScrolled: positive when content moves toward
    // the list's end, negative toward its start.
    private var scrollUpOrDown = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout._fragment_new_sales_products_items, container, false)

        // The adapter reads the same view model that this fragment observes, so both see one
        // product list.
        productsAdapter = _NewSalesProductsItemsAdapter(viewModel)

        rvSalesProductsItems = root.findViewById(R.id.rvSalesProductsItems)
        rvSalesProductsItems.adapter = productsAdapter
        rvSalesProductsItems.layoutManager = LinearLayoutManager(context)

        productsAdapter.attachRecyclerListiner(this)
        productsAdapter.attachPopupMenuListener(this)
        productsAdapter.attachInformationListiner(this)

        if (context is _FragmentListener)
            fragmentListener = context as _FragmentListener

        // A null state means first creation, so the first page is requested once; after recreation
        // the activity-scoped view model still holds the loaded list.
        if (savedInstanceState == null) {
            viewModel.findProducts()
        }

        rvSalesProductsItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                scrollUpOrDown = dy
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Passes rvSalesProductsItems rather than the callback's recyclerView; the
                // listener is attached only to that view, so both refer to the same list.
                super.onScrollStateChanged(rvSalesProductsItems, newState)

                // Load the next page once the list is idle at its bottom
                if (!recyclerView.canScrollVertically(1)
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    viewModel.findPageProducts()
                }
            }
        })

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again each time the view is rebuilt.
        observer()

        return root
    }

    // Registered as a property initializer so registration happens while the fragment is
    // constructed, as the Activity Result API requires; the callback reads the result code and
    // does nothing with it.
    var getStartForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        it?.resultCode
    }

    private fun observer() {
        // Each emission replaces the whole adapter list and redraws every row.
        viewModel.products.observe(viewLifecycleOwner) {
            productsAdapter.updateList(it)
            productsAdapter.notifyDataSetChanged()
        }
        viewModel.productEditPosition.observe(viewLifecycleOwner) {
            it?.let {
                // Only the value -1 triggers a full redraw here; any other edit position is
                // ignored by this observer.
                if( it == -1)
                    productsAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onClickInformation(title: String, information: String) {
        val dialog = _InformationDialogFragment()
        dialog.setTitle(title)
        dialog.setInformation(information)
        // The !! throws if the fragment is no longer attached to an activity.
        dialog.show(activity?.supportFragmentManager!!, dialog.tag)
    }

    override fun onClickPopupMenu(position: Int, v: View) {
        popupMenus(v, position)
    }

    // Blocking alerts stop the flow; otherwise soft decisions ask for confirmation before
    // continuing, and with neither the item opens directly.
    override fun onClickExpandable(position: Int, view: View) {
        val listOfValidation = viewModel.validAlertPreProducts(position)
        if (listOfValidation.size > 0) {
            val dialog = _ValidDialogFragment()
            dialog.setDetail("")
            dialog.setListOfInvalidItems(listOfValidation)
            dialog.show(activity?.supportFragmentManager!!, dialog.tag)
        } else {
            val listOfValidationDecision = viewModel.validDecisionPreProducts(position)
            if (listOfValidationDecision.size > 0) {
                val decisionPreProduct = object : _DecisionDialogListener {
                    override fun onClickConfirm() {
                        goToNewOrEditItem(position)
                    }
                }
                val dialog = _DecisionDialogFragment()
                dialog.attachListener(decisionPreProduct)
                dialog.setDetail(getString(R.string._message_decision_add_products_in_sales))
                dialog.setListOfInvalidItems(listOfValidationDecision)
                dialog.show(activity?.supportFragmentManager!!, dialog.tag)
            } else
                goToNewOrEditItem(position)
        }
    }

    // Example: if the sale holds a SALE line and a special-bonus BONUS line for the tapped
    // product's code, the list offers "Novo" plus those two; a BONUS line without isSpecialBonus
    // is never offered. With no matching lines the dialog is skipped and a new item opens at once.
    private fun goToNewOrEditItem(position: Int) {
        val itemsEntity: MutableList<_DecisionListDto> =
            viewModel.sales.value?.items?.filter { entity ->
                entity.product.code == viewModel.products.value!![position].code && (entity.operation == _SalesEditOperation.SALE || (entity.operation == _SalesEditOperation.BONUS && entity.isSpecialBonus))
            }?.map { entity ->
                _DecisionListDto.Builder()
                    .id(entity.id)
                    .name(
                        "${entity.product.code} (${entity.operation.title}) " +
                                (if (entity.showPromotion()) "Promoção : ${entity.codePromotion}/${entity.itemPromotion} " else "") +
                                " "
                    )
                    .description(entity.product.description)
                    .build()
            }?.toMutableList()!!
        if(itemsEntity.isNotEmpty()) {
            // Inserted at index 0 with id -1; the listener treats any id of 0 or more as an
            // existing line and anything below as a new item.
            itemsEntity.add(0, _DecisionListDto.Builder()
                .id(-1)
                .name("Novo")
                .description("Incluir um novo produto")
                .build())
             val listenerDialog = object : _DecisionListDialogListener {
                override fun onClickConfirm(decisionListDto: _DecisionListDto) {
                    if(decisionListDto.id >= 0) {
                        // The !! requires the chosen id to still exist among the sale's items when
                        // the dialog is confirmed.
                        val item = viewModel.sales.value!!.items.firstOrNull { entity -> entity.id == decisionListDto.id }!!
                        newOrEditItem(position, item)
                    } else  {
                        newOrEditItem(position, viewModel.newItem(position))
                    }
                }
            }

            val dialog = _DecisionListDialogFragment()
            dialog.attachListener(listenerDialog)
            dialog.setDetail("Selecione a opção desejada!")
            dialog.setDecisionList(itemsEntity)
            // Shown on parentFragmentManager, unlike the other dialogs here, which use the
            // activity's supportFragmentManager.
            dialog.show(parentFragmentManager, dialog.tag)
        } else {
            newOrEditItem(position, viewModel.newItem(position) )
        }
    }

    private fun newOrEditItem(position: Int, itemSale: _SalesItemsModel) {
        // The edit position is set before changeProductEdit builds the bundle that the host
        // receives with code 104.
        viewModel.changeProductEditPosition(position)
       val bundle = viewModel.changeProductEdit(itemSale)
        fragmentListener.onChangeFragment(104, bundle)

        // Scrolls the edited row to the top with a 10-pixel offset, so it stays visible when the
        // user returns to the list.
        val layoutManager = rvSalesProductsItems.layoutManager
        (layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(position, 10);
    }

    private fun popupMenus(view: View, position: Int) {
        val popupMenu =
            PopupMenu(
                context,
                view,
                3
            )

        // Inflating the Popup using xml file
        popupMenu.inflate(R.menu._menu_sales_products_items)

        // registering popup with OnMenuItemClickListener
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.MENU_SALE_PRODUCTS_ITEM_NOTIFICATION -> {
                    ProductShortages(
                        context,
                        viewModel.products.value?.get(position)?.code,
                        viewModel.sales.value?.customer?.code,
                        viewModel.sales.value?.customer?.store
                    ).ShowScreen()
                }
                R.id.MENU_SALE_PRODUCTS_ITEM_VISUALIZATION -> {
                    val intent = Intent(context, NewSalesProductsDetailActivity::class.java)
                    val bundle = Bundle()
                    // The detail activity receives the product id and sales id converted to Int;
                    // the !! calls throw if the product, its id or the sale is null.
                    bundle.putInt("nAt", viewModel.products.value?.get(position)?.id!!.toInt())
                    bundle.putString("requestNumber", viewModel.sales.value?.salesOrder)
                    bundle.putInt("salesId", viewModel.sales.value?.id!!.toInt())
                    bundle.putBoolean("showBoni", viewModel.products.value?.get(position)!!.showBonus())
                    intent.putExtras(bundle)
                    getStartForResult.launch(intent)
                }
                R.id.MENU_SALE_PRODUCTS_ITEM_IMAGES -> {
                    val intent = Intent(context, _NewProductGallery::class.java)
                    startActivity(intent.putExtra("productCode", viewModel.products.value?.get(position)?.code))
                }
            }

            // Returning false reports the click as not consumed.
            false
        }

        // displaying the popup
        popupMenu.show()

        // Force the menu icons to be shown through the hidden popup helper
        val popup: Field = PopupMenu::class.java.getDeclaredField("mPopup")
        // The private field and setForceShowIcon are found by name at run time; if either is
        // missing, the lookup throws and no icons are forced.
        popup.isAccessible = true
        val menu = popup.get(popupMenu)
        menu.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.java)
            .invoke(menu, true)
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no arguments bundle and gets all its data
         * from the shared view model.
         */
        fun newInstance(): _NewSalesProductsItemsFragment {
            return _NewSalesProductsItemsFragment()
        }
    }
}
