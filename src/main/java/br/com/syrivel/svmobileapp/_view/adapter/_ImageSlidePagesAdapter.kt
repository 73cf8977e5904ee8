/*
 * Gives a ViewPager2 hosted by _ImageSlideFragment one _ImageSlideContainerFragment per image, and
 * passes the same cache policy to every page.
 */
package br.com.syrivel.svmobileapp._view.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.com.syrivel.svmobileapp._model._ImageSlideModel
import br.com.syrivel.svmobileapp._model._enum._PoliticsCacheImages
import br.com.syrivel.svmobileapp._view.fragment._ImageSlideContainerFragment
import br.com.syrivel.svmobileapp._view.fragment._ImageSlideFragment

class _ImageSlidePagesAdapter(
    fa: _ImageSlideFragment,
    private val images: List<_ImageSlideModel>,
    private val politicsCache: _PoliticsCacheImages
): FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = images.size

    override fun createFragment(position: Int): Fragment {
        return _ImageSlideContainerFragment.newInstance(
            images[position],
            "Slide ${position + 1} de $itemCount",
            politicsCache
        )

    }

}
