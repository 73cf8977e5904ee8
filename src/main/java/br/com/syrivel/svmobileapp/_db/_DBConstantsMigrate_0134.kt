/*
 * SQL statements that copy sales item rows between svm_sales_itens and svm_sales_itens_backup,
 * both built from one shared column list. ITEMS_SALES_RESTORE reads only from the backup table, so
 * it brings back only the rows that ITEMS_SALES_BACKUP or other code put there.
 */
package br.com.syrivel.svmobileapp._db

class _DBConstantsMigrate_0134 private constructor() {

    object INSERT {
        /**
         * The line breaks and spaces inside this list are plain SQL whitespace. INSERT ... SELECT
         * matches columns by position, so both statements keep one order because they reuse this
         * list.
         */
        private const val camposDefault = "id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,\n" +
                "                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,\n" +
                "                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,\n" +
                "                bonificacao_block,\n" +
                "                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,\n" +
                "                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento,\n" +
                "                quantidade_bonus_original"


        /**
         * Copies every current item row, leaving valor_tabela_original NULL in each copy.
         */
        const val ITEMS_SALES_BACKUP = "\n" +
                "            INSERT INTO svm_sales_itens_backup($camposDefault,valor_tabela_original)  \n" +
                "                SELECT $camposDefault,null\n" +
                "                FROM svm_sales_itens\n        "

        /**
         * Fills valor_tabela_original from each backed-up row's valor_tabela. For example, a row
         * with valor_tabela 10.5 comes back with valor_tabela_original 10.5.
         */
        const val ITEMS_SALES_RESTORE = "\n" +
                "            INSERT INTO svm_sales_itens($camposDefault,valor_tabela_original) \n" +
                "                SELECT $camposDefault,(valor_tabela) as valor_tabela_original\n" +
                "                FROM svm_sales_itens_backup\n        "

        // Columns shared by svm_sales_itens and its backup table
    }
}
