/*
 * Names the columns of the prospect table and the SQL fragments used to filter it, all as
 * compile-time constants. COLUNMS lists every column, and COLUNMS_UPDATE lists the subset written
 * on update. DEFAULT holds the two delete-flag values. FILTER_FIELD holds case-folded column
 * expressions for searches. FILTER_SQL_EXPRESSION is assembled from ALIAS and COLUNMS.STATUS, so
 * ERROR becomes " ( IFNULL(sp.status,'N') == 'E' ) ", and these fragments only work in queries
 * that alias the table as sp.
 */
package br.com.syrivel.svmobileapp._repository._constants

class _DBConstantsProspects private constructor() {

    object PROSPECT {

        /**
         * Only FILTER_SQL_EXPRESSION uses this alias here, so changing it requires the same change
         * in every query that embeds those fragments.
         */
        const val ALIAS = "sp"

        object COLUNMS {

            const val ID = "id"
            const val COMPANY = "empresa"
            const val CORPORATE_NAME = "nome"
            const val TRADE_NAME = "nome_fantasia"
            const val ADDRESS_STATE = "estado"
            const val ADDRESS_CITY = "cidade"
            const val ADDRESS_NEIGHBORHOOD = "bairro"
            const val ADDRESS_ADDRESS = "endereco"
            const val ADDRESS_COMPLEMENT = "complemento"
            const val ADDRESS_ZIPCODE = "cep"
            const val NATIONAL_CODE_LEGAL_ENTITY = "cnpj"
            const val STATE_REGISTRATION = "insc_esta"
            const val INVOICE_EMAIL = "email"
            const val BUYER_EMAIL = "email_promocoes"
            const val TELEPHONE = "telefone"
            const val CELL = "celular"
            const val FIRST_BUYER = "comprador1"
            const val SECOND_BUYER = "comprador2"
            const val FIRST_FINANCIAL = "financeiro1"
            const val SECOND_FINANCIAL = "financeiro2"
            const val NAME_FIRST_OWNER = "nome_proprietario1"
            const val NAME_SECOND_OWNER = "nome_proprietario2"
            const val BIRTH_FIRST_OWNER = "nascimento_proprietario1"
            const val BIRTH_SECOND_OWNER = "nascimento_proprietario2"
            const val STORE_FACADE_IMAGE_FILE_NAME = "imagen_fachada"
            const val SATITARY_LICENCE_IMAGE_FILE_NAME = "imagen_alv_sa"
            const val SATITARY_LICENCE_NUMBER = "num_alv_sa"
            const val SATITARY_LICENCE_DATE = "dt_alv_sa"
            const val CLIENT_GROUP_TYPE = "tipo"
            const val CLIENT_GROUP_DESCRIPTION = "tipo_descricao"
            const val SELLER = "vendedor"
            const val BRANCH = "filial"
            const val SECTOR = "setor"

            const val OBSERVATION = "observacao"
            const val LAST_ERROR = "ultimo_erro"
            /**
             * Two creation-date columns, data and data_new, exist side by side as distinct names;
             * they are separate columns, not aliases of each other.
             */
            const val LOG_DATE_CREATE_OLD = "data"
            const val LOG_DATE_CREATE = "data_new"
            const val LOG_HOUR_CREATE = "hora"
            const val FLAG_DELETE = "_delete"
            const val STATUS = "status"
            const val STORE_FACADE_IMAGE_SRC = "imagen_fachada_src"
            const val STORE_FACADE_IMAGE_STATUS = "imagen_fachada_status"
            const val SATITARY_LICENCE_IMAGE_SRC = "imagen_alv_sa_src"
            const val SATITARY_LICENCE_IMAGE_STATUS = "imagen_alv_sa_status"
            const val VERSION_CODE_APP = "version_code_app"
            const val VERSION_NAME_APP = "version_name_app"
        }

        /**
         * Repeats the same column strings as COLUNMS but leaves out id, empresa, vendedor, filial,
         * setor, ultimo_erro, data, data_new, hora and both version columns, so those are never
         * named for update through this object; a column rename must be made in both objects.
         */
        object COLUNMS_UPDATE {

            const val CORPORATE_NAME = "nome"
            const val TRADE_NAME = "nome_fantasia"
            const val ADDRESS_STATE = "estado"
            const val ADDRESS_CITY = "cidade"
            const val ADDRESS_NEIGHBORHOOD = "bairro"
            const val ADDRESS_ADDRESS = "endereco"
            const val ADDRESS_COMPLEMENT = "complemento"
            const val ADDRESS_ZIPCODE = "cep"
            const val NATIONAL_CODE_LEGAL_ENTITY = "cnpj"
            const val STATE_REGISTRATION = "insc_esta"
            const val INVOICE_EMAIL = "email"
            const val BUYER_EMAIL = "email_promocoes"
            const val TELEPHONE = "telefone"
            const val CELL = "celular"
            const val FIRST_BUYER = "comprador1"
            const val SECOND_BUYER = "comprador2"
            const val FIRST_FINANCIAL = "financeiro1"
            const val SECOND_FINANCIAL = "financeiro2"
            const val NAME_FIRST_OWNER = "nome_proprietario1"
            const val NAME_SECOND_OWNER = "nome_proprietario2"
            const val BIRTH_FIRST_OWNER = "nascimento_proprietario1"
            const val BIRTH_SECOND_OWNER = "nascimento_proprietario2"
            const val SATITARY_LICENCE_NUMBER = "num_alv_sa"
            const val SATITARY_LICENCE_DATE = "dt_alv_sa"
            const val CLIENT_GROUP_TYPE = "tipo"
            const val CLIENT_GROUP_DESCRIPTION = "tipo_descricao"

            const val OBSERVATION = "observacao"
            /**
             * This is the same column as COLUNMS.FLAG_DELETE under another name, meant to receive
             * one of the DEFAULT values.
             */
            const val MAKE_DELETE = "_delete"
            const val STATUS = "status"
            const val STORE_FACADE_IMAGE_FILE_NAME = "imagen_fachada"
            const val STORE_FACADE_IMAGE_SRC = "imagen_fachada_src"
            const val STORE_FACADE_IMAGE_STATUS = "imagen_fachada_status"
            const val SATITARY_LICENCE_IMAGE_FILE_NAME = "imagen_alv_sa"
            const val SATITARY_LICENCE_IMAGE_SRC = "imagen_alv_sa_src"
            const val SATITARY_LICENCE_IMAGE_STATUS = "imagen_alv_sa_status"
        }

        /**
         * Not deleted is a single space and deleted is an asterisk; comparisons must match these
         * exact one-character strings.
         */
        object DEFAULT {
            const val FLAG_DELETE_OFF = " "
            const val FLAG_DELETE_ON = "*"
        }

        /**
         * The text fields are wrapped in UPPER, e.g. CITY expands to "UPPER(cidade)", so a search
         * matches regardless of case only if the value it is compared with is uppercased too. cnpj
         * is compared as stored. Unlike FILTER_SQL_EXPRESSION, these carry no table alias.
         */
        object FILTER_FIELD {

            const val NATIONAL_CODE_LEGAL_ENTITY = "cnpj"
            const val CORPORATE_NAME  = "UPPER(${COLUNMS.CORPORATE_NAME})"
            const val CITY       = "UPPER(${COLUNMS.ADDRESS_CITY})"
            const val TELEPHONE  = "UPPER(${COLUNMS.TELEPHONE})"
        }

        /**
         * SQLite accepts == as equality. IFNULL makes a null status count as 'N', so such rows
         * fall under NEW_DRAFT. The four fragments cover E, P, N/R and F; a row with any other
         * status matches none of them.
         */
        object FILTER_SQL_EXPRESSION {
            const val ERROR = " ( IFNULL(" + ALIAS + "." + COLUNMS.STATUS + ",'N') == 'E' ) "
            const val NOT_SENDED = " ( IFNULL(" + ALIAS + "." + COLUNMS.STATUS + ",'N') == 'P' ) "
            /**
             * Both 'N' and 'R' count as new or draft here, along with a null status through the
             * IFNULL default.
             */
            const val NEW_DRAFT = " ( IFNULL(" + ALIAS + "." + COLUNMS.STATUS + ",'N') IN ('N','R') ) "
            const val SENDED = " ( IFNULL(" + ALIAS + "." + COLUNMS.STATUS + ",'N') == 'F' ) "
        }
    }
}
