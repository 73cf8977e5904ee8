/*
 * Builds relative API paths for product images, and holds an image base URL and cache policy read
 * from app parameters when the instance is created. The one instance is made lazily by
 * getInstance, so only the first caller's context is used. Each path method first normalizes the
 * product code through _Utils.UTILS.codeProductImage and then formats it into a path.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context

import br.com.syrivel.svmobileapp._model._enum._PoliticsCacheImages
import br.com.syrivel.svmobileapp._util._Utils
import br.com.syrivel.svmobileapp.db.DBController

class _ImageRepository private constructor(context: Context) {

    var url : String = "https://catalog.example"
        set(value) { field = value }

    var politicsCache : _PoliticsCacheImages = _PoliticsCacheImages.NO

    /** DB_CONNECTOR*/
    private val dbCtrl = DBController(context)
    private val mAppParametersRepository = _AppParametersRepository.getInstance(context)

    init {
        // Field initializers run before init, so mAppParametersRepository is ready here; the
        // stored "APP_URLIMG" value replaces the default url.
        url = mAppParametersRepository.findParameter("APP_URLIMG")

        // The cache policy comes from the "APP_CACHE" parameter, converted by
        // _PoliticsCacheImages.valueDB.
        politicsCache = _PoliticsCacheImages.valueDB( mAppParametersRepository.findParameter("APP_CACHE") )
    }

    /** NO SINGLETON INICIALIZATION */
    companion object{

        /** ***** SINGLETON ******** */
        private lateinit var repository: _ImageRepository
        fun getInstance(context: Context): _ImageRepository {
            // Later calls return the first instance and ignore their context argument.
            if(!this::repository.isInitialized) repository = _ImageRepository(context)
            return repository
        }
    }

    fun getURNThumbnail(value: String) : String{
        val code : String = codeClean(value)
        // If codeClean yields "ABC", the result is "/api/files/product/ABC/thumbnail".
        return String.format("/api/files/product/%s/thumbnail",code)
    }

    fun getURNSmall(value: String) : String {
        val code : String = codeClean(value)
        return String.format("/api/files/product/%s/small",code)
    }

    fun getURNOriginal(value: String) : String {
        val code : String = codeClean(value)
        return String.format("/api/files/product/%s/original",code)
    }

    fun getURNId(value: String, id: String) : String {
        val code : String = codeClean(value)
        // There is no "product" segment here: code "ABC" with id "7" gives "/api/files/ABC/7".
        return String.format("/api/files/%s/%s",code,id)
    }

    private fun codeClean(value: String) : String{
        return _Utils.UTILS.codeProductImage(value)
    }
}
