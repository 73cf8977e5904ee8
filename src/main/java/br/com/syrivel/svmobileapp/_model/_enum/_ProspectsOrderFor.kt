/*
 * Prospect sort fields, all enabled, whose title() returns the lowercased label, for example
 * "cidade + estado".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _ProspectsOrderFor(override val title: String, override val enabled: Boolean) : _iOrderFor {
    NATIONAL_CODE_LEGAL_ENTITY("CNPJ", true),
    COMPANY_NAME("Razão Social", true),
    CITY_STATE("Cidade + Estado", true);

    override fun title(): String {
        return (title).lowercase()
    }
}
