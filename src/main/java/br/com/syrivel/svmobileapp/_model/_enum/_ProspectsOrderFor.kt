package br.com.syrivel.svmobileapp._model._enum

/**
 * All three constants are enabled, and ordinal follows declaration order starting at CNPJ.
 */
enum class _ProspectsOrderFor(private val title: String, private val enabled: Boolean) : _iOrderFor {
    NATIONAL_CODE_LEGAL_ENTITY("CNPJ", true),
    COMPANY_NAME("Razão Social", true),
    CITY_STATE("Cidade + Estado", true);

    override fun getOrdinal(): Int {
        return ordinal
    }

    override fun getEnabled(): Boolean {
        return enabled
    }

    override fun getTitle(): String {
        return title
    }

    override fun title(): String {
        // Returns only the lowercased title, for example "cidade + estado".
        return (getTitle()).lowercase()
    }
}
