/*
 * Supplies the pages of a ViewPager2 for the customer edit screen, creating one new fragment for
 * each entry of the pages array passed in by _NewCustomerEditActivity. The array's length sets the
 * page count and its order sets the page order.
 */
package br.com.syrivel.svmobileapp._view.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import br.com.syrivel.svmobileapp._model._enum._pages._CustomerPages
import br.com.syrivel.svmobileapp._view._NewCustomerEditActivity
import br.com.syrivel.svmobileapp._view.fragment._NewCustomerEditAdditionalFragment
import br.com.syrivel.svmobileapp._view.fragment._NewCustomerEditContactFragment
import br.com.syrivel.svmobileapp._view.fragment._NewCustomerEditRegionFragment
import br.com.syrivel.svmobileapp._view.fragment._NewCustomerEditRegisterFragment
import br.com.syrivel.svmobileapp._view.fragment._NewCustomerEditRequestFragment

class _NewCustomerPagesAdapter(fa: _NewCustomerEditActivity, val pages: Array<_CustomerPages>): FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = pages.count()

    override fun createFragment(position: Int): Fragment {
        // The when has no else branch, so it must cover every _CustomerPages value; adding an enum
        // value without a matching branch will not compile.
        return when(pages[position]){
            _CustomerPages.REGISTER -> _NewCustomerEditRegisterFragment()
            _CustomerPages.ADDITIONAL -> _NewCustomerEditAdditionalFragment()
            _CustomerPages.CONTACT -> _NewCustomerEditContactFragment()
            _CustomerPages.REGION -> _NewCustomerEditRegionFragment()
            _CustomerPages.REQUEST -> _NewCustomerEditRequestFragment()
        }
    }

}
