package br.com.syrivel.svmobileapp._repository._constants

internal class _DBConstantsNegotiations private constructor() {

    //TABLE NEGOTIATIONS
    internal object NEGOTIATIONS {

        /**
         * Plain column names with no table alias; the queries using them must keep these names
         * unambiguous.
         */
        object COLUNMS {
            //CODIGO DA NEGOCIAÇÃO
            const val CODE = "ZZQ_CODIGO"

            //DESCRICAO
            const val DESCRIPTION = "ZZQ_DESCLI"

            //DATA DE INICIAL DA NEGOCIACAO
            const val INITIAL_DATE = "ZZQ_DTINI"

            //DATA FINAL DA NEGOCIACAO
            const val FINAL_DATE = "ZZQ_DTFIN"

            //TIPO
            const val TYPE = "ZZQ_TIPOPR"

            //TABELA DE PRECO
            const val PRICE_TABLE = "A1_TABELA"

            //QUANTIDADE MINIMA PARA NEGOCIACAO
            const val MINIMUM_QUANTITY_FOR_NEGOTIATION = "ZZQ_QTNEG"

            //QUANTIDADE MINIMA DE PRODUTOS DIFERENTES PARA NEGOCIAÇÃO
            const val MINIMUM_QUANTITY_OF_DIFFERENT_PRODUCTS = "ZZQ_QTPRDI"

            //VALOR MINIMO PARA NEGOCIACAO
            const val MINIMUM_AMOUNT_FOR_NEGOTIATION = "ZZQ_VLNEG"

            // PERCENTUAL DE DESCONTO DA NEGOCIACAO
            const val NEGOTIATION_DISCOUNT = "PERDES"

            //CUPOM
            const val COUPON = "ZZQ_CUPOM"

            //TIPO DE CALCULO FECHADO POREM FRACIONADO/TOTAL
            const val CLOSED_PACKAGING_ONLY = "ZZQ_TIPCAL"


        }
    }

    //TABLE NEGOTIATIONS ITEM
    internal object ITEM {

        /**
         * PRODUCT.DESCRIPTION reads from B1_DESC while CODE reads from ZZR, so these names assume
         * a query that joins both tables.
         */
        object COLUNMS {

            object PRODUCT {
                //CODIGO DO PRODUTO
                const val CODE = "ZZR_PRODUT"

                //DESCRICAO DO PRODUTO
                const val DESCRIPTION = "B1_DESC"

            }

            //QUANTIDADE
            const val QUANTITY = "ZZR_QUANT"

            //PERCENTUAL DE DESCONTO
            const val DISCOUNT_PERCENTAGE = "ZZR_PERDES"

            //MULTIPLICADOR BONUS
            const val MULTIPLIER_BONUS = "ZZR_MULTBO"

            //ESCOLHER BONUS
            const val CHOOSE_BONUS = "ZZR_ESCBON"

            //OPERACAO
            const val OPERATION = "ZZR_TPOPER"

            //LOTE
            const val LOTE = "ZZR_LOTE"

            //ITEM
            const val ITEM = "ZZR_ITEM"

            //ITEM DE ORIGEM
            const val ITEM_FATHER = "ZZR_ITORIG"

            //QUANTIDADE DE ORIGEM
            const val QUANTITY_FATHER = "QTDORIG"

            //PRECO A PAGAR
            const val PRICE_TO_PAY = "PRECO_APAGAR"

        }
    }


    // TABLE FILTER
    internal object FILTER {

        /**
         * SUPPLIER.CODE and STORE are two parts of one supplier key and are meant to be matched
         * together.
         */
        object COLUNMS {

            object SUPPLIER {
                //FORNECEDOR CODIGO
                const val CODE = "ZZS_FORCOD"

                //FORNECEDOR LOJA
                const val STORE = "ZZS_FORLOJ"
            }

            //MARCA
            const val BRAND = "ZZS_MARCA"

            //TIPO
            const val TYPE = "ZZS_TIPO"
        }

    }
}
