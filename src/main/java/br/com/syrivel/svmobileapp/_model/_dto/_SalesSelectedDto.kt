/*
 * Wraps a list of sales summaries in one serializable value.
 */
package br.com.syrivel.svmobileapp._model._dto

import br.com.syrivel.svmobileapp._model._SalesModelResume

import java.io.Serializable

data class _SalesSelectedDto(

    val sales : List<_SalesModelResume>

) : Serializable
