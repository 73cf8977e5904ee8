/*
 * Prospect list views by send state; title() gives, for example, "Mostra : rascunho/novo" for
 * NEW_DRAFT.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _ProspectsShowFor(override val title: String) : _iShowFor {
    ALL("Todos"),


    ERROR("Com erro"),
    SENDED("Enviado"),
    NOT_SENDED("Não Enviado"),
    NEW_DRAFT("Rascunho/Novo")

    ;

    override fun title(): String {
        return "Mostra : ${title.lowercase()}"
    }

}
