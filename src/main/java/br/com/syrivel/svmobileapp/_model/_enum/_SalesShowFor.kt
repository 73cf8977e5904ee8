/*
 * Show options for the sales list; title() builds a caption from the lowercased label, so ERROR
 * gives "Mostra : com erro".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _SalesShowFor(override val title : String) : _iShowFor {
    ALL("Todos"),
    ERROR("Com erro"),
    SENDED("Enviados"),
    NOT_SENDED("Não Enviados"),
    NEW_DRAFT("Rascunhos/Novo"),
    REJECTED("Rejeitados"),
    ;
    override fun title() = "Mostra : ${title.lowercase()}"
}
