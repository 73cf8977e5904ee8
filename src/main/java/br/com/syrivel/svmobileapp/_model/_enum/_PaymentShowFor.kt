package br.com.syrivel.svmobileapp._model._enum

enum class _PaymentShowFor(private val title: String) : _iShowFor {

    ALL("Todos"),

    ALLOWS_COMPLEMENT("Com complemento"),
    NOT_ALLOW_COMPLEMENT("Sem complemento"),
    WITH_FREIGHT_APPORTIONMENT("Com rateio de frete");

    /**
     * Declaration order fixes the ordinal, so ALL stays first at 0.
     */
    override fun getOrdinal(): Int {
        return ordinal
    }

    override fun getTitle(): String {
        return title
    }

    override fun title(): String {
        return "Mostra : ${getTitle().lowercase()}"
    }

}
