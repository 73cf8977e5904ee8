/*
 * Supplies the fixed list of Brazilian states as "code-name" strings and finds one entry by its
 * two-letter code. findById compares the first two characters of each entry with the uppercased
 * input.
 */
package br.com.syrivel.svmobileapp._repository._constants

import java.util.Locale

class _DBConstantsUF private constructor() {

    /**
     **************************************************************************************
     *
     * TABLE UF
     *
     *
     */
    object UF {

        /**
         * Builds a new list on every call; findById relies on every entry starting with exactly
         * two code letters.
         */
        fun states(): List<String> {
            return listOf(
                "AC-Acre",
                "AL-Alagoas",
                "AP-Amap\u00e1",
                "AM-Amazonas",
                "BA-Bahia",
                "CE-Cear\u00e1",
                "DF-Distrito Federal",
                "ES-Esp\u00edrito Santo",
                "GO-Goi\u00e1s",
                "MA-Maranh\u00e3o",
                "MT-Mato Grosso",
                "MS-Mato Grosso do Sul",
                "MG-Minas Gerais",
                "PA-Par\u00e1",
                "PB-Para\u00edba",
                "PR-Paran\u00e1",
                "PE-Pernambuco",
                "PI-Piau\u00ed",
                "RJ-Rio de Janeiro",
                "RN-Rio Grande do Norte",
                "RS-Rio Grande do Sul",
                "RO-Rond\u00f4nia",
                "RR-Roraima",
                "SC-Santa Catarina",
                "SP-S\u00e3o Paulo",
                "SE-Sergipe",
                "TO-Tocantins"
            )
        }

        /**
         * Example: "sp" is uppercased to "SP" and returns "SP-São Paulo". Input of any length
         * other than two never matches, since only two characters are compared.
         */
        fun findById(value: String): String {
            return states().filter { it.substring(0, 2) == value.uppercase(Locale.ROOT) }
                .let {
                    // Returns "" when no code matches; otherwise the first match, and because the
                    // codes are unique there is at most one.
                    if (it.isEmpty())
                        ""
                    else
                        it[0]
                }
        }
    }

}
