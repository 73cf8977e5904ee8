package br.com.syrivel.svmobileapp._model._enum

enum class _CustomerShowFor(

    override val title: String

) : _iShowFor {

    ALL(title = "Todos"),
    ONLY_POSITIVES(title = "Positivados"),
    ONLY_NOT_POSITIVE(title = "Não positivados"),
    ONLY_NO_OVERDUE_FINANCIAL_AMOUNT(title = "Sem titulos em atraso"),
    ONLY_OVERDUE_FINANCIAL_AMOUNT(title = "Com titulos em atraso"),
    ONLY_WITH_EXPIRED_DOCUMENTATION(title = "Documentação vencida"),
    ONLY_WITH_UPDATED_DOCUMENTATION(title = "Documentação em dia");

    /**
     * Example: ONLY_POSITIVES gives "Mostra : positivados".
     */
    override fun title(): String {

        val titleName = this.title.lowercase()

        return "Mostra : $titleName"
    }
}
