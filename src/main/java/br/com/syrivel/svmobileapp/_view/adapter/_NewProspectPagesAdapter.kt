/*
 * Builds the fragments for the ViewPager2 of the prospect edit screen, one per entry of the pages
 * array from _NewProspectEditActivity. The array sets both the page count and the page order.
 */
package br.com.syrivel.svmobileapp._view.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import br.com.syrivel.svmobileapp._model._enum._pages._ProspectsPages
import br.com.syrivel.svmobileapp._view._NewProspectEditActivity
import br.com.syrivel.svmobileapp._view.fragment._NewProspectEditGeneralFragment
import br.com.syrivel.svmobileapp._view.fragment._NewProspectEditOthersFragment
import br.com.syrivel.svmobileapp._view.fragment._NewProspectEditSanitaryLicenseFragment
import br.com.syrivel.svmobileapp._view.fragment._NewProspectEditStoreFacadeFragment

class _NewProspectPagesAdapter(fa: _NewProspectEditActivity, val pages: Array<_ProspectsPages>): FragmentStateAdapter(fa) {

    override fun getItemCount(): Int =  pages.count()

    override fun createFragment(position: Int): Fragment {
        // Each of the four checks tests the same page value and assigns a new fragment on a match.
        // If the value matches none of them, fragment stays null and the !! on return throws a
        // NullPointerException.
        var fragment: Fragment? = if (pages[position] == _ProspectsPages.GENERAL) { _NewProspectEditGeneralFragment() } else null
        if (pages[position] == _ProspectsPages.OTHERS) { fragment = _NewProspectEditOthersFragment() }
        if (pages[position] == _ProspectsPages.STORE_FACADE) { fragment = _NewProspectEditStoreFacadeFragment() }
        if (pages[position] == _ProspectsPages.SATITARY_LICENSE) { fragment = _NewProspectEditSanitaryLicenseFragment() }
        return fragment!!
    }

}
