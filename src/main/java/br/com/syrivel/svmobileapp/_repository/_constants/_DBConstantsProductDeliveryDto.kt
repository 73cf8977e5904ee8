package br.com.syrivel.svmobileapp._repository._constants

/**
 * This class has a public constructor, unlike the other constant holders.
 */
internal class _DBConstantsProductDeliveryDto {

    //TABLE PRODUCT
    internal object PRODUCT {

        const val ALIAS = "ssi"

        object COLUNMS {
            //QUANTIDADE EM ABERTO
            const val QUANTITY = "$ALIAS.quantidade"

            //VALOR EM ABERTO
            const val PRICE = "$ALIAS.valor"

            //PREVISAO DE ENTREGA
            const val DATE = "C7_DATPRF"

            //LIMITE DE DIAS DE FALTA DO PRODUTO (PARAMETRO SX6)
            const val DAYS_SHORTAGE = "APP_LMTCNE"
        }

        object CODE_SQL_COLUNMS {
            //PEGA A PREVISAO DE ENTREGA MAIS PROXIMA NO ERP
            const val DATE =
                " (IFNULL(( SELECT ${COLUNMS.DATE}  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD \n" +
                        "                ORDER BY ${COLUNMS.DATE} LIMIT 0,1 ),'')) AS ${COLUNMS.DATE} "

            //PEGA O CONTEUDO DO PARAMETRO APP_LMTCNE
            const val DAYS_SHORTAGE =
                " (select X6_CONTEUD from SX6 s where X6_VAR = '${COLUNMS.DAYS_SHORTAGE}' AND trim(X6_CONTEUD) > ' ') as ${COLUNMS.DAYS_SHORTAGE} "
        }
    }
}
