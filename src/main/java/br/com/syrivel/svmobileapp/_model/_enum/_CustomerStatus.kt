/*
 * Represents a customer's status with its display title, verb, database and alternate codes,
 * color, and whether new sales are allowed. customerStatusDB derives the status from two columns,
 * and each is-check compares against a single constant.
 */
package br.com.syrivel.svmobileapp._model._enum

import android.graphics.Color

enum class _CustomerStatus(

    val title : String,
    val description : String,
    val valueDB : String,
    val valueSV : String,
    val canNewSales : Boolean,
    val color : Int

) {
    ACTIVE(title = "Ativo", description = "ativar", valueDB = "2", valueSV = "S", canNewSales = true, color = Color.rgb(3, 187, 133)),
    INACTIVE(title = "Inativo", description = "inativar", valueDB = "1", valueSV = "N", canNewSales = true, color = Color.rgb(178, 34, 34)),
    /**
     * DOWNLOADED shares the codes "1" and "N" with INACTIVE, so only the separate downloaded flag
     * tells them apart.
     */
    DOWNLOADED(title = "Baixado", description = "baixar", valueDB = "1", valueSV = "N", canNewSales = false, color = Color.rgb(169, 169, 169));

    fun isActive() : Boolean {

        return this == ACTIVE
    }

    fun isInactive() : Boolean {

        return this == INACTIVE
    }

    fun isDownloaded() : Boolean {

        return this == DOWNLOADED
    }

    companion object {

        /**
         * The downloaded flag wins: "1" gives DOWNLOADED whatever valueDB holds; otherwise "1" or
         * "N" gives INACTIVE, and anything else, such as "2" or "S", gives ACTIVE.
         */
        fun customerStatusDB(valueDB : String, valueDBDownloaded : String) : _CustomerStatus {

            if (valueDBDownloaded == "1") return DOWNLOADED

            if (valueDB == "1") return INACTIVE

            if (valueDB == "N") return INACTIVE

            return ACTIVE
        }
    }
}
