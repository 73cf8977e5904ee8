/*
 * Product sort fields with an enabled flag; DATE is the only one disabled. title() returns the
 * lowercased label.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _ProductsOrderField(override val title: String, override val enabled: Boolean) : _iOrderFor {
    DESCRIPTION("Descrição do produto", true),
    CODE("Codigo do produto", true),
    DATE("Data ultima compra", false);

    override fun title(): String {
        return title.lowercase()
    }
}
