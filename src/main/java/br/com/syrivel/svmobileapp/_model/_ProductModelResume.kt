/*
 * Serializable read-only pair of product code and description, both defaulting to empty strings;
 * it keeps the data-class toString.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable

data class _ProductModelResume(
    val code: String = "",
    val description: String = ""
) : Serializable
