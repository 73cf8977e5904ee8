/*
 * Turns numbers, dates and Brazilian CPF/CNPJ, ZIP and phone strings into display text, and
 * supplies TextWatchers that reformat an EditText while the user types. The string formatters
 * first strip punctuation with unMask, match the bare digits against a regex and put the
 * separators back, with ZIP_CODE and PHONE going through formatPatter. Both watchers write their
 * result back with setText, which fires the watcher again. An isUpdating flag, set just before
 * setText, makes that echoed call return early. The two DecimalFormat fields are shared by every
 * caller.
 */
package br.com.syrivel.svmobileapp._util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object _Format {
    object FORMAT {
        /**
         * Grouping and decimal symbols come from the default locale; in a US locale 1234.5 becomes
         * "1,234.50". DecimalFormat rounds HALF_EVEN, so the integer pattern turns 2.5 into "2".
         */
        val ofPatternDecimal: DecimalFormat = DecimalFormat(",##0.00")
        val ofPatternInteger = DecimalFormat(",##0")

        fun BDNumber(decimal: Boolean, value: BigDecimal): String {
            return if (decimal) {
                ofPatternDecimal.format(value)
            } else {
                ofPatternInteger.format(value)
            }
        }

        fun  BDDecimalNumber(value: BigDecimal): String {
            return BDNumber(true, value)
        }

        fun BDIntegerNumber(value: BigDecimal): String {
            return BDNumber(false, value)
        }

        /**
         * LocalDate.MIN is treated like null and yields an empty string; other dates come out as
         * day/month/four-digit year.
         */
        fun DATE(date: LocalDate?): String {
            return if (date == null || date == LocalDate.MIN) {
                ""
            } else {
                date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
            }
        }

        fun DATE_DB_NEW(date: LocalDate?): String {
            return if (date == null || date == LocalDate.MIN) {
                ""
            } else {
                date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            }
        }

        fun DATE_ERP(date: LocalDate?): String {
            return if (date == null || date == LocalDate.MIN) {
                ""
            } else {
                date.format(DateTimeFormatter.ofPattern("yyyyMMdd"))
            }
        }

        /**
         * Only values longer than 17 characters are cut, dropping the first 16: a 20-character
         * value keeps its last 4, while a 17-character value is returned whole.
         */
        fun SALES_ORDER(value: String): String {
            return if (value.length > 17) {
                value.substring(16)
            } else {
                value
            }
        }

        // Interleaves the regex groups with the literal characters of the format (the non-'#' chars);
        // isBeginFormat puts each literal before its group instead of after it.
        private fun formatPatter(
            patter: Regex,
            format: String,
            value: String,
            isBeginFormat: Boolean = false
        ): String {
            // matchEntire requires the whole value to match; on any mismatch the input comes back
            // unchanged at the "?: return value" branch.
            val result = patter.matchEntire(value)
            var retorno = ""
            // Example for ZIP_CODE: "##.###-###" leaves ".-", and the digits 12345678 give groups
            // 12, 345 and 678, which build "12." + "345-" + "678" = "12.345-678".
            val formatAux = format.replace("#", "")

            result?.let {
                (1..it.groupValues.lastIndex).forEach { i ->
                    retorno += if (isBeginFormat) {
                        "${if (formatAux.length > i - 1) formatAux[i - 1] else ""}${it.groupValues[i]}"
                    } else {
                        val gVal = it.groupValues[i]
                        val format =
                            if (formatAux.length > i - 1) formatAux[i - 1].toString() else ""
                        "$gVal$format"
                    }
                }
            } ?: return value
            return retorno
        }


        /**
         * An 11-digit value is formatted as a CPF, e.g. 12345678901 becomes "123.456.789-01". Any
         * other length is tried against the 14-digit CNPJ pattern. If nothing matches, the
         * unmasked digits are returned, not the original input.
         */
        fun CNPJ_CPF(value: String): String {
            val mask14Digits = Regex("(\\d{3})(\\d{3})(\\d{3})(\\d{2})")
            val mask18Digits = Regex("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})")

            var result: MatchResult?
            var cpf_cnpj = unMask(value)
            var CNPJ_CPF = cpf_cnpj
            if (CNPJ_CPF.length == 11) {
                result = mask14Digits.matchEntire(CNPJ_CPF)
                result?.run {
                    if (groupValues.size > 4) CNPJ_CPF =
                        "${groupValues[1]}.${groupValues[2]}.${groupValues[3]}-${groupValues[4]}"
                }
            } else {
                result = mask18Digits.matchEntire(CNPJ_CPF)
                result?.run {
                    if (groupValues.size > 5) CNPJ_CPF =
                        "${groupValues[1]}.${groupValues[2]}.${groupValues[3]}/${groupValues[4]}-${groupValues[5]}"
                }
            }
            return CNPJ_CPF
        }

        fun ZIP_CODE(value: String): String {
            return formatPatter(
                Regex("(\\d{2})(\\d{3})(\\d{3})"),
                "##.###-###",
                unMask(value),
                false
            )
        }

        /**
         * Digits are taken with blank = true, so spaces are stripped too. Each later length check
         * overrides the one before: 8 digits become 4+4 as "1234.5678", 9 digits become 5+4, 10
         * digits become "(12)3456.7890", and 11 digits become "(12)34567.8901". Longer input fails
         * the match and comes back as bare digits.
         */
        fun PHONE(value: String): String {
            var patter = Regex("(\\d{4})(\\d{4})")
            var format = "####.####"
            var value = unMask(value, true)
            if (value.length > 8) patter = Regex("(\\d{5})(\\d{4})")
            if (value.length > 9) {
                patter = Regex("(\\d{2})(\\d{4})(\\d{4})")
                format = "(##)####.####"
            }
            if (value.length > 10) {
                patter = Regex("(\\d{2})(\\d{5})(\\d{4})")
                format = "(##)#####.####"
            }

            // When there are more than 9 digits, each literal goes before its group, so "()."
            // produces "(12" + ")34567" + ".8901".
            return formatPatter(patter, format, value, value.length > 9)
        }

        // Strips mask punctuation; with blank = true whitespace is removed as well.
        fun unMask(value: String, blank: Boolean = false): String {
            // Removes commas, periods, hyphens, slashes and parentheses. The '#' character is
            // kept, so a mask passed here keeps its digit slots.
            val s = if (blank) "[\\,\\.\\-\\/\\(\\)\\s]*" else "[\\,\\.\\-\\/\\(\\)]*"
            return value.replace(s.toRegex(), "")
        }

        // pMask may hold several masks separated by "|"; the first one long enough for the input is used.
        fun maskEdit(pMask: String, value: EditText): TextWatcher {
            return object : TextWatcher {
                var isUpdating = false
                var oldString = ""

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    val str = unMask(s.toString())
                    val masks = pMask.split("|")

                    // A change that inserts nothing, such as a deletion, is left as typed and only
                    // refreshes oldString. The echo from setText below also returns here, because
                    // isUpdating is set.
                    if (count == 0) {
                        isUpdating = true
                    }
                    if (isUpdating) {
                        oldString = str
                        isUpdating = false
                        return
                    }

                    // Example: with "###.###.###-##|##.###.###/####-##", 11 digits pick the first
                    // mask and 12 pick the second. If none is long enough, the last mask is used.
                    var mask = masks.last()
                    for (m in masks) {
                        val cleanMasks = unMask(m)
                        if (cleanMasks.length >= str.length) {
                            mask = m
                            break
                        }
                    }

                    var cleanStr = ""

                    var i = 0
                    // Literal characters are emitted only when the digit string grew; otherwise
                    // each mask position takes the next input character. The loop stops when
                    // str[i] runs past the input. Typing "123" after "12" with "###.###" therefore
                    // yields "123.", with the trailing literal already added.
                    for (m in mask.toCharArray()) {
                        if (m != '#' && str.length > oldString.length) {
                            cleanStr += m
                        } else {
                            try {
                                cleanStr += str[i]
                                i++
                            } catch (e: Exception) {
                                break
                            }
                        }
                    }

                    // The flag must be set before setText, because setText calls onTextChanged
                    // again at once.
                    isUpdating = true
                    value.setText(cleanStr)
                    value.setSelection(cleanStr.length)
                }

                override fun afterTextChanged(editable: Editable) {}
            }
        }

        /**
         * isUpdating is a local captured by the returned watcher, so each EditText's watcher has
         * its own flag.
         */
        fun maskEditNumber(decimal: Boolean = true, value: EditText): TextWatcher {
            var isUpdating = false

            return object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {

                    val stringEntrada = editable.toString()
                    val str = unMask(stringEntrada)

                    if (isUpdating) {
                        isUpdating = false
                        return
                    }

                    var cleanStr = ""
                    // An empty or blank field is written back as "". Otherwise str must be a plain
                    // number once commas and periods are gone, or the BigDecimal constructor
                    // throws NumberFormatException.
                    if (str.trim { it <= ' ' }.isNotEmpty()) {
                        // Decimal input is typed as cents: the digits are divided by 100.
                        val numero = if (decimal) {
                            // Typing 5 into "12.34" gives the digits 12345, which becomes 123.45
                            // and is shown as "123.45"; each new digit shifts the value left by
                            // one place.
                            BigDecimal(str).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                        } else {
                            BigDecimal(str)
                        }
                        cleanStr = BDNumber(decimal, numero)
                    }

                    isUpdating = true
                    value.setText(cleanStr)
                    value.setSelection(cleanStr.length)
                }
            }
        }
    }
}
