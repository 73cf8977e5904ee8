/*
 * Classifies outcomes of asynchronous work by three flags: whether processing may continue,
 * whether the error is shown, and whether it is shown during order simulation. Each constant sets
 * all three flags explicitly, so the true defaults apply only to constants declared without them.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _AsyncErrorType(

    val title : String, // Título da situação do erro
    val canContinue : Boolean = true, // Pode continuar mesmo com o erro
    val canShowError : Boolean = true, // Pode mostrar o erro
    val canShowErrorSimulation : Boolean = true // Pode mostrar erro na simulação de pedido

) {

    NO_ERROR(
        title = "Não é um erro",
        canContinue = true,
        canShowError = false,
        canShowErrorSimulation = false
    ),
    NO_EXITS_NEGOTIATION_APPLY(
        title = "Não existe negociação a aplicar",
        canContinue = true,
        canShowError = false,
        canShowErrorSimulation = true
    ),
    /**
     * The only constant whose canShowError is true.
     */
    NO_EXITS_ITEM_NEGOTIATION_APPLY(
        title = "Não existe item a aplicar para negociação selecionada",
        canContinue = true,
        canShowError = true,
        canShowErrorSimulation = true
    ),
    /**
     * The only constant with canContinue false; a stock shortage stops processing yet is reported
     * only in simulation.
     */
    ONE_OR_MORE_ITEM_NOT_HAVE_STOCK(
        title = "Um ou mais itens não têm estoque",
        canContinue = false,
        canShowError = false,
        canShowErrorSimulation = true
    ),
    CANCEL(
        title = "Operação foi cancelada",
        canContinue = true,
        canShowError = false,
        canShowErrorSimulation = true
    )
}
