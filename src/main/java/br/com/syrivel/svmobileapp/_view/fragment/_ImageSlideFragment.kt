/*
 * Hosts a ViewPager2 whose pages come from _ImageSlidePagesAdapter, built from the image list and
 * cache policy found in the fragment arguments.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import br.com.syrivel.svmobileapp._model._ImageSlideModel
import br.com.syrivel.svmobileapp._model._dto._ImageSlideListDto
import br.com.syrivel.svmobileapp._model._enum._PoliticsCacheImages
import br.com.syrivel.svmobileapp._view.adapter._ImageSlidePagesAdapter
import br.com.syrivel.svmobileapp.svmobileapp.R

class _ImageSlideFragment : Fragment() {

    private lateinit var mView: View
    private lateinit var slide: ViewPager2
    private lateinit var images: List<_ImageSlideModel>
    private var politicsCache = _PoliticsCacheImages.NO

    companion object {
        /**
         * No arguments are set here, so the caller must supply "imagesSlide" and
         * "politicsCacheImages" before the view is created, because onCreateView reads both.
         */
        fun newInstance(): _ImageSlideFragment {
            return _ImageSlideFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout._fragment_image_slide, container, false)

        slide = mView.findViewById(R.id.vpImageSlide)
        images = listOf()

        images = (arguments?.getSerializable("imagesSlide") as _ImageSlideListDto).images
        politicsCache = (arguments?.getSerializable("politicsCacheImages") as _PoliticsCacheImages)
        // A new adapter is created on each onCreateView call, using the list taken out of
        // _ImageSlideListDto and the policy passed on unchanged.
        slide.adapter = _ImageSlidePagesAdapter(this, images, politicsCache)

        return mView
    }
}
