/*
 * Supplies ViewPager2 pages from an array of page kinds, one page per entry, in array order.
 * createFragment picks the fragment class from the entry's kind.
 */
package br.com.syrivel.svmobileapp._view.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import br.com.syrivel.svmobileapp._model._enum._pages._SalesPages
import br.com.syrivel.svmobileapp._view.fragment._NewSalesControlerItemsFragment
import br.com.syrivel.svmobileapp._view.fragment._NewSalesInformationFragment
import br.com.syrivel.svmobileapp._view.fragment._NewSalesItemsFragment
import br.com.syrivel.svmobileapp._view.fragment._NewSalesTotalsFragment

class _NewSalesPagesAdapter(fa: _NewSalesControlerItemsFragment, val pages: Array<_SalesPages>) :
    FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = pages.size

    /**
     * A new fragment is built for each request: ITEMS, INFORMATION and TOTALS map to their own
     * fragment types.
     */
    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment? =
            if (pages[position] == _SalesPages.ITEMS) _NewSalesItemsFragment() else null
        if (pages[position] == _SalesPages.INFORMATION) fragment = _NewSalesInformationFragment()
        if (pages[position] == _SalesPages.TOTALS) fragment = _NewSalesTotalsFragment()
        // Any other page kind leaves fragment null, and !! then throws NullPointerException.
        return fragment!!
    }
}
