/*
 * Stateless helpers in nested objects: BigDecimal price arithmetic, regex text cleanup, and
 * conversions between epoch milliseconds, LocalDate and ERP date strings. Each function works only
 * on its arguments, so call order does not matter, and the private constructor leaves the nested
 * objects as the only entry points.
 */
package br.com.syrivel.svmobileapp._util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.Normalizer
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class _Utils private constructor() {

    object UTILS {
        /**
         * Raises the price by dividing by (1 − increase/100), then applies the discount as the
         * factor (1 − discount/100), keeping 5 decimals between steps and returning 2. Example:
         * 100 with increase 10 gives 100/0.90000 = 111.11111, and a discount of 5 gives 111.11111
         * × 0.95 = 105.55555, returned as 105.56. An increase of 100 makes the divisor zero and
         * throws ArithmeticException.
         */
        fun newPriceFinancialIncrease(_originalPrice: BigDecimal,
                                      financialIncrease: BigDecimal,
                                      prepaymentCustomerDiscountPercentage: BigDecimal): BigDecimal
        {
            // A zero increase returns the input unchanged, skipping both the discount and the
            // rounding to 2 decimals.
            if (financialIncrease.compareTo(BigDecimal.ZERO) == 0)
            { return _originalPrice }

            val one: BigDecimal = BigDecimal.ONE
            val scale = 5
            val decprc = financialIncrease.divide(BigDecimal(100), scale, RoundingMode.HALF_UP)
            val percen = one.subtract(decprc)
            var newPrice = _originalPrice.divide(percen, scale, RoundingMode.HALF_UP)

            if (prepaymentCustomerDiscountPercentage.compareTo(BigDecimal.ZERO) > 0) {
                val bigDiscount: BigDecimal = BigDecimal(100)
                val decDiscount: BigDecimal = prepaymentCustomerDiscountPercentage.divide(bigDiscount, scale, RoundingMode.HALF_UP)
                val percenDiscount: BigDecimal = one.subtract(decDiscount)
                newPrice = newPrice.multiply(percenDiscount)
                                            .setScale(5, RoundingMode.HALF_UP)
            }

            return newPrice.setScale(2, RoundingMode.HALF_UP)
        }
        fun normalizerCharacterSpecial(value: String): String {
            // Negated character class that matches one character at a time. Digits, ASCII letters,
            // whitespace, the listed punctuation and the parentheses, question marks and colons
            // written inside the brackets all pass through untouched.
            val charactersRemove = Regex("([^(?:0-9A-Za-z)(?:/*\\-+=)(?:_,.!@$#\\?)(?:\\s)])")
            // Diacritic marks and quote/brace symbols are dropped; any other disallowed character is wrapped in braces
            return Normalizer.normalize(value, Normalizer.Form.NFD)
                .replace(charactersRemove) {
                    val diacritics = setOf(0x300, 0x301, 0x302, 0x303, 0x304, 0x305, 0x306,
                        0x307, 0x308, 0x30A, 0x30B, 0x30C)
                    val diacriticsOthers = setOf(0x326, 0x327, 0x328)
                    val simbolos = setOf(0x22, 0x27, 0xAA, 0x7B, 0x7D)
                    val group = diacritics.union(diacriticsOthers).union(simbolos)

                    if (group.contains(it.value[0].code)) "" else  "{${it.value}}"
                }
        }
        /**
         * Removes leading zeros but keeps one when the string is all zeros, because the lookahead
         * stops the match before the end. For example, "000123" becomes "123", "000" becomes "0",
         * and empty input stays empty.
         */
        fun codeProductImage(value: String): String {
            val newCode = Regex("^0+(?!$)")
            return newCode.replaceFirst(value, "")
        }
    }

    object DATE {
        /**
         * The São Paulo zone step keeps the same instant, so the result is the UTC calendar date,
         * which can be one day after the São Paulo date for late-evening instants.
         */
        fun convertInstantForDate(epochMilli: Long): LocalDate {
            return Instant.ofEpochMilli(epochMilli)
                .atZone(ZoneId.of("America/Sao_Paulo"))
                .withZoneSameInstant(ZoneId.ofOffset("UTC", ZoneOffset.UTC))
                .toLocalDate()
        }
        /**
         * Uses midnight of the date in São Paulo as the instant; the UTC step changes only the
         * zone, not the epoch milliseconds returned.
         */
        fun convertDateForInstant(date: LocalDate): Long {
            date.let {
                val output: Long = it.atStartOfDay(ZoneId.of("America/Sao_Paulo"))
                    .withZoneSameInstant(ZoneId.ofOffset("UTC", ZoneOffset.UTC))
                    .toInstant()
                    .toEpochMilli()

                return output
            }
        }
        fun convertStrinDateERPForDate(value: String): LocalDate {
            // Blank input returns LocalDate.MIN as a sentinel; anything else must match yyyyMMdd
            // exactly, or LocalDate.parse throws DateTimeParseException.
            if (value.isBlank()) return LocalDate.MIN

            val dateParseERP = LocalDate.parse(
                                        value,
                                        DateTimeFormatter.ofPattern("yyyyMMdd")
                                    )

            return dateParseERP
        }
    }

    object Permissions {
        fun isPermissionGranted(): Boolean
        { return true }
        fun request(): String
        { return "" }
    }
}
