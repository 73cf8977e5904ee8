/*
 * Carries svm_sales_itens rows through svm_sales_itens_backup across a rebuild that adds
 * valor_anterior_processamento. Both statements name their target columns, so only the listed
 * names must exist; table column order does not matter.
 */
package br.com.syrivel.svmobileapp._db

class _DBConstantsMigrate_0131 private constructor() {
    object INSERT {
        /**
         * Shared list of 40 item columns, ending with data_new, which both tables must have under
         * these names.
         */
        private const val camposDefault = "id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,\n" +
                "                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,\n" +
                "                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,\n" +
                "                bonificacao_block,\n" +
                "                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,\n" +
                "                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new"

        /**
         * Every restored item gets 0 in valor_anterior_processamento.
         */
        const val ITEMS_SALES_RESTORE =
        "\n            INSERT INTO svm_sales_itens(${camposDefault},valor_anterior_processamento)\n" +
                "            SELECT ${camposDefault},0\n" +
                "            FROM svm_sales_itens_backup\n        "

        /**
         * Writes NULL to valor_anterior_processamento in the backup; ITEMS_SALES_RESTORE never
         * reads that value back.
         */
        const val ITEMS_SALES_BACKUP =
        "\n            INSERT INTO svm_sales_itens_backup(${camposDefault},valor_anterior_processamento)\n" +
                "                SELECT ${camposDefault},null \n" +
                "                FROM svm_sales_itens\n        "

    }
}
