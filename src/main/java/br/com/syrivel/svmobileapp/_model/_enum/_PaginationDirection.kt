/*
 * Plain two-value direction marker, UP or DOWN, carrying no data.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _PaginationDirection {
    UP,
    DOWN
}
