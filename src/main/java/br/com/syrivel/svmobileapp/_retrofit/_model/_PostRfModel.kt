package br.com.syrivel.svmobileapp._retrofit._model

import java.io.Serializable

/**
 * An item of the list that _PostService reads from "posts"; Gson fills it.
 */
data class _PostRfModel(
    val id: Int = 0
): Serializable
