/*
 * Serializable record of one slide image with defaulted url, type and order.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable

data class _ImageSlideModel(
    val url: String = "",
    val type: String = "",
    val order: Int = 0
) : Serializable
