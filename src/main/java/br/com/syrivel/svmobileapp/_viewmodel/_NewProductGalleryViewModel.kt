/*
 * Shows one product's summary and its image carousel. The summary comes from the local product
 * repository, and the image list comes from a remote image service. attachProduct must run first,
 * because attachCarousel reads the attached product's code to build the request. Without a
 * product, the code falls back to an empty string. A 200 response maps each remote image to a
 * slide with a full URL. Any other status code, or a failed request, sets an empty list, so
 * observers of images get a value in every one of these outcomes.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.syrivel.svmobileapp._model._ImageSlideModel
import br.com.syrivel.svmobileapp._model._ProductModelResume
import br.com.syrivel.svmobileapp._repository._ImageRepository
import br.com.syrivel.svmobileapp._repository._ProductsRepository
import br.com.syrivel.svmobileapp._retrofit._RetrofitImage
import br.com.syrivel.svmobileapp._retrofit._model._ImageRfModel
import br.com.syrivel.svmobileapp._retrofit._service._ImageRfService
import br.com.syrivel.svmobileapp._util._Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class _NewProductGalleryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both repositories come from getInstance with the application context, so they are not tied
     * to an activity's lifetime.
     */
    private val mProductRepository = _ProductsRepository.getInstance(getApplication<Application>().applicationContext)
    private val mImageRepository = _ImageRepository.getInstance(getApplication<Application>().applicationContext)

    private val mProductResume = MutableLiveData<_ProductModelResume>()
    val productResume: LiveData<_ProductModelResume> = mProductResume

    private val mImages = MutableLiveData<List<_ImageSlideModel>>()
    val images: LiveData<List<_ImageSlideModel>> = mImages

    //---------------------------------------------------------------------------------

    fun image(): _ImageRepository = mImageRepository

    //---------------------------------------------------------------------------------

    fun attachProduct(productCode: String) { mProductResume.value = findProduct(productCode) }

    //---------------------------------------------------------------------------------

    @WorkerThread
    private fun findProduct(value: String): _ProductModelResume? = mProductRepository.findResumeById(value)

    //---------------------------------------------------------------------------------

    fun attachCarousel() {
        // A new service is built on each call, using the image repository's current base url.
        val service = _RetrofitImage.createService(mImageRepository.url, _ImageRfService::class.java)
        service.findAll(_Utils.UTILS.codeProductImage(mProductResume.value?.code ?: ""))!!.enqueue(
                object: Callback<List<_ImageRfModel>> {
                    // This sets mImages.value directly rather than posting it, so it relies on the
                    // callback being delivered on the main thread.
                    override fun onResponse(call: Call<List<_ImageRfModel>>, response: Response<List<_ImageRfModel>>) {
                        if (response.code() == 200) {
                            // If a 200 response has no body, the list becomes null rather than
                            // empty.
                            mImages.value = response.body()?.map {
                                // The slide URL is the repository url followed by the id part
                                // built from the product code and the image id. The image's type
                                // and order are copied unchanged.
                                _ImageSlideModel(image().url + image().getURNId(productResume.value?.code ?: "", it.id), it.type, it.order)
                            }
                        } else mImages.value = emptyList()
                    }
                    override fun onFailure(call: Call<List<_ImageRfModel>>, t: Throwable) {
                        mImages.value = emptyList()
                    }
                })
    }

}
