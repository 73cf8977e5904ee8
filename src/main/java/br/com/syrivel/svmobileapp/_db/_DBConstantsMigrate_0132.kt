/*
 * Runs the same backup-and-restore round trip for svm_sales_itens, now for a rebuild that adds
 * quantidade_bonus_original. Both statements list their target columns, so the two tables must
 * share these names but not their order.
 */
package br.com.syrivel.svmobileapp._db

class _DBConstantsMigrate_0132 private constructor() {
    object INSERT {
        /**
         * The previous 40 columns plus valor_anterior_processamento, so that column's values now
         * survive the round trip.
         */
        private const val camposDefault = "id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,\n" +
                "                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,\n" +
                "                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,\n" +
                "                bonificacao_block,\n" +
                "                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,\n" +
                "                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento"

        /**
         * Restored rows always get 0 in quantidade_bonus_original, whatever the backup holds
         * there.
         */
        const val ITEMS_SALES_RESTORE =
            "\n            INSERT INTO svm_sales_itens(${camposDefault},quantidade_bonus_original) \n" +
                    "                SELECT ${camposDefault},0\n" +
                    "                FROM svm_sales_itens_backup\n        "

        /**
         * Puts NULL in the backup's quantidade_bonus_original, which ITEMS_SALES_RESTORE never
         * reads.
         */
        const val ITEMS_SALES_BACKUP =
            "\n            INSERT INTO svm_sales_itens_backup(${camposDefault},quantidade_bonus_original)  \n" +
                    "                SELECT ${camposDefault},null\n" +
                    "                FROM svm_sales_itens\n        "

    }
}
