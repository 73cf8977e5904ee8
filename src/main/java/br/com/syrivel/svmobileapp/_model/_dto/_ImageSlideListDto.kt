/*
 * Carries a serializable list of slide images, empty by default.
 */
package br.com.syrivel.svmobileapp._model._dto

import br.com.syrivel.svmobileapp._model._ImageSlideModel

import java.io.Serializable

data class _ImageSlideListDto(val images: List<_ImageSlideModel> = listOf()) : Serializable
