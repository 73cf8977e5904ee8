/*
 * Gson maps the JSON keys "file", "type" and "order" onto these properties. Because every
 * parameter has a default, Kotlin also generates a no-argument constructor, so missing keys keep
 * "" or 0.
 */
package br.com.syrivel.svmobileapp._retrofit._model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class _ImageRfModel(
    @SerializedName("file")
    val id: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("order")
    val order: Int = 0
): Serializable
