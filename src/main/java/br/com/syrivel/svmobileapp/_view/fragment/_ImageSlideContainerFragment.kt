/*
 * Displays one slide: an image loaded by Glide with a chosen caching policy, and a legend text.
 * newInstance packs the image, the legend and the policy into the arguments. onCreateView reads
 * them back, loads the image and sets the legend.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import br.com.syrivel.svmobileapp._model._ImageSlideModel
import br.com.syrivel.svmobileapp._model._enum._PoliticsCacheImages
import br.com.syrivel.svmobileapp._util.GlideApp
import br.com.syrivel.svmobileapp.svmobileapp.R

class _ImageSlideContainerFragment : Fragment() {

    private lateinit var mView: View
    private lateinit var image: _ImageSlideModel
    private var politicCache = _PoliticsCacheImages.NO

    companion object {

        /**
         * The keys "image", "legend" and "politicCacheImage" must match the ones read in
         * onCreateView.
         */
        fun newInstance(image: _ImageSlideModel, legend: String, politicCache: _PoliticsCacheImages): _ImageSlideContainerFragment {
            val args = Bundle()
            args.putSerializable("image", image)
            args.putString("legend", legend)
            args.putSerializable("politicCacheImage", politicCache)

            val fragment = _ImageSlideContainerFragment()
            fragment.arguments = args

            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout._fragment_image_slide_container, container, false)
        image = _ImageSlideModel()

        // politicCache has to be set before showSlide runs, because the Glide request reads its
        // disk strategy and memory-skip flag from this field.
        politicCache = arguments?.getSerializable("politicCacheImage") as _PoliticsCacheImages
        image = arguments?.getSerializable("image") as _ImageSlideModel
        showSlide(image)

        val legend: String? = arguments?.getString("legend")
        // With no legend argument, the text falls back to "Sem".
        mView.findViewById<TextView>(R.id.tvLegend).text = legend ?: "Sem"

        return mView
    }

    // Carrega e Exibe as Imagens do Slide mostrando-as
    private fun showSlide(image: _ImageSlideModel) {
        // The placeholder drawable stays in ivImageSlide until the image at image.url arrives.
        GlideApp.with(this)
                .load(image.url)
                .placeholder(R.drawable.sv_placeholder_img)
                .diskCacheStrategy(politicCache.diskStrategy)
                .skipMemoryCache(politicCache.skipMemory)
                .into(mView.findViewById<ImageView>(R.id.ivImageSlide))
    }

}
