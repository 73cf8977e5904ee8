/*
 * Sort directions whose title() renders "Ordem: " plus the lowercased label, for example "Ordem:
 * crescente".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _Order(override val title: String) : _iOrder {
    ASCENDANT("Crescente"),
    DESCENDING("Decrescente");

    override fun title(): String {
        return "Ordem: ${title.lowercase()}"
    }

}
