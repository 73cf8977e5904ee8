/*
 * Image cache policies pair a label and stored code with Glide settings: whether to skip the
 * memory cache and which disk cache strategy to use.
 */
package br.com.syrivel.svmobileapp._model._enum

import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.Serializable

enum class _PoliticsCacheImages(val title: String, val valueDB: String, val skipMemory: Boolean, val diskStrategy: DiskCacheStrategy) :
    Serializable {
    NO("Sem cache", "0",true, DiskCacheStrategy.NONE),
    ONLY_MEMORY("Somente em Memoria", "1",false, DiskCacheStrategy.NONE),
    ONLY_DISK("Somente em Disco", "2",true, DiskCacheStrategy.ALL),
    ALL("Todos", "9",false, DiskCacheStrategy.ALL);

    companion object {
        /**
         * Both "3" and "9" give ALL, so ALL is written back as "9"; an unknown code falls back to
         * NO, which skips memory and uses no disk cache.
         */
        fun valueDB(valueDB: String) = when (valueDB) {
            "1" -> ONLY_MEMORY
            "2" -> ONLY_DISK
            "3", "9" -> ALL
            else -> NO
        }
    }
}
