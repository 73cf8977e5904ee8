/*
 * Promotion filter values that are Serializable, so they can be passed as a Bundle or Intent
 * extra.
 */
package br.com.syrivel.svmobileapp._service.filters

import java.io.Serializable

/**
 * Text filters default to empty, while the promotion code and item default to "0" and are the only
 * fields that can change after construction.
 */
data class _PromotionsFilters(
   val codeProduct : String = "",
   val nameProduct : String = "",
   val codeClient : String = "",
   val storeClient : String = "",
   val nameClient : String = "",
   val priceTable : String = "",
   val sector : String = "",
   val supervisorSector : String = "",
   var codePromotion : String = "0",
   var itemPromotion : String = "0"): Serializable
