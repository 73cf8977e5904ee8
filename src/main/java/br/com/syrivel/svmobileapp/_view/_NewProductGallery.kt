/*
 * Shows a product's code and description above an image carousel, using the product code taken
 * from the launching intent. onCreate reads the extras, hands the code to the view model and
 * starts the carousel load, then observes the view model's LiveData. The slide fragment is placed
 * with an empty list on a fresh start and rebuilt on every images emission.
 */
package br.com.syrivel.svmobileapp._view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import br.com.syrivel.svmobileapp._model._ImageSlideModel
import br.com.syrivel.svmobileapp._model._dto._ImageSlideListDto
import br.com.syrivel.svmobileapp._view.fragment._ImageSlideFragment
import br.com.syrivel.svmobileapp._viewmodel._NewProductGalleryViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.svmobileapp.databinding.ActivityNewProductGalleryBinding

class _NewProductGallery: AppCompatActivity() {
    lateinit var binding: ActivityNewProductGalleryBinding
    private lateinit var viewModel: _NewProductGalleryViewModel
    /**
     * Stays empty when the intent has no extras or no "productCode" entry, and is passed to
     * attachProduct as is.
     */
    var productCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityNewProductGalleryBinding.inflate(this.layoutInflater)
        setContentView(this.binding.root)
        // Must run before attachProduct below, which receives productCode.
        this.retrieveExtras()

        this.viewModel = ViewModelProvider(this).get(_NewProductGalleryViewModel::class.java)
        this.viewModel.attachProduct(productCode)
        this.viewModel.attachCarousel()

        // Only on first creation; after recreation the fragment manager restores the fragment
        // already under the "fgSlide" tag.
        if(savedInstanceState == null) {
            this.initializeFragmentImageSlide(listOf())
        }

        this.observation()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu._menu_product_gallery, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.closeActivity()
            return true
        }

        // R.id.home is an id from the app's own resources, separate from the platform's
        // android.R.id.home up button handled above.
        if (item.itemId == R.id.home) {
            this.closeActivity()
            return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun retrieveExtras() {
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            this.productCode = bundle.getString("productCode") ?: ""
        }
    }

    private fun closeActivity() {
        this.finish()
    }

    private fun observation() {
        viewModel.productResume.observe(this) {
            this.binding.tvProductCode.text = "Produto : ${it.code}"
            this.binding.tvProductDescription.text = it.description.toString()
        }

        viewModel.images.observe(this) {
            // An empty result becomes one slide with an empty path, so the fragment still gets
            // exactly one page.
            if (it.isEmpty()) {
                this.initializeFragmentImageSlide(listOf(_ImageSlideModel("")))
            } else {
                this.initializeFragmentImageSlide(it)
            }
        }
    }

    fun initializeFragmentImageSlide(images: List<_ImageSlideModel>) {
        val fgImageSlide = _ImageSlideFragment.newInstance()
        val bundle = Bundle()
        bundle.putSerializable("imagesSlide", _ImageSlideListDto(images))
        // Needs viewModel to be assigned, which is why onCreate sets it before the first call.
        bundle.putSerializable("politicsCacheImages", this.viewModel.image().politicsCache)
        fgImageSlide.arguments = bundle
        // replace, not add: each call swaps in a new fragment on the same container under the same
        // tag, and images may emit more than once.
        supportFragmentManager.beginTransaction().replace(this.binding.fgSlide.id, fgImageSlide, "fgSlide").commit()
    }

}
