/*
 * Holds the string keys and integer positions used to name the columns read for promotions and
 * bonuses, grouped under nested objects; the private constructor means only those objects are
 * used, never an instance. PROMOTIONS and BONUS repeat several keys (ZZR_QUANT, ZZR_LOTE,
 * ZZR_ITEM, B1_ID, B1_DESC, PRECO_APAGAR), so renaming one of these in one group leaves the other
 * pointing at the old name.
 */
package br.com.syrivel.svmobileapp._repository._constants

class _DBConstantsPromotions private constructor() {

    object PROMOTIONS {

        object COLUNMS {

            /**
             * Every value here is a fixed string, so queries and cursor lookups built from it must
             * use exactly this spelling and case.
             */
            const val CODE_PROMOTION = "ZZQ_CODIGO"
            const val DESCRIPTION_PROMOTION = "ZZQ_DESCRI"
            const val INITIAL_DATE = "ZZQ_DTINI"
            const val FINAL_DATE = "ZZQ_DTFIN"
            const val PROMOTION_COMMISSION_PERCENTAGE = "ZZQ_ZZR_COMISS"
            const val DIFFERENTIATED_COMMISSION = "ZZQ_ZZR_COMCUS"

            const val ITEM_PROMOTION = "ZZR_ITEM"
            const val ID_PRODUCT = "B1_ID"
            const val CODE_PRODUCT = "B1_COD"
            const val NAME_PRODUCT = "B1_DESC"
            const val LOTE_PROMOTION = "ZZR_LOTE"
            const val QUANTITY = "ZZR_QUANT"
            const val VALIDITY_PRODUCT_PROMOTION = "ZZR_VLDPRD"
            const val PACKAGING_QUANTITY_PRODUCT = "B1_ZQTEMB"
            const val MAXIMUM_QUANTITY = "ZZR_QTDLIM"
            const val CLOSED_PACKAGING_ONLY = "ZZR_TIPCAL"
            const val PROMOTION_DISCOUNT_PERCENTAGE = "ZZR_PERDES"
            const val BASE_PRICE = "DA1_PRCVEN"
            const val PRICE_TO_PAY = "PRECO_APAGAR"

            const val CODE_CLIENT = "A1_COD"
            const val STORE_CLIENT = "A1_LOJA"
            const val NAME_CLIENT = "A1_NOME"

            const val PROMOTIONS = "PROMOTION"
            const val PROMOTIONS_VALID = "PROMOTION_VALID"

        }

        /**
         * Distinct integers 0 through 4 in declaration order; if they serve as positions, adding
         * or reordering an entry shifts every index after it.
         */
        object VALID {
            const val CODE = 0
            const val ITEM = 1
            const val BATCH = 2
            const val VALID = 3
            const val PRICE = 4
        }

    }

    object BONUS {

        object COLUNMS {

            /**
             * BONUS keeps its own copies of keys also declared under PROMOTIONS.COLUNMS, so both
             * must change together.
             */
            const val TYPE_OPERATION = "ZZR_TPOPER"
            const val QUANTITY = "ZZR_QUANT"
            const val MULTIPLIER_BONUS = "ZZR_MULTBO"
            const val CODE_PRODUCT = "ZZR_PRODUT"
            const val LOTE_PROMOTION = "ZZR_LOTE"
            const val ITEM_PROMOTION = "ZZR_ITEM"
            const val CHOOSE_BONUS = "ZZR_ESCBON"

            const val ID_PRODUCT = "B1_ID"
            const val NAME_PRODUCT = "B1_DESC"
            const val PRICE_TO_PAY = "PRECO_APAGAR"
            const val DESCRIPTION_OPERATION = "DescricaoOperacao"
        }

    }

}
