/*
 * Show option for the sales selection, with a single entry; title() prefixes the lowercased label
 * with "Mostra : ".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _SalesSelectionShowFor(override val title : String) : _iShowFor {
    NOT_SENDED("Não Enviados"),
    ;
    override fun title() = "Mostra : ${title.lowercase()}"
}
