/*
 * Validates user-entered text and reports the result as a string: each public function returns an
 * empty string when the value passes and a Portuguese error message otherwise, so callers can show
 * or test the result directly. CNPJ_CPF, CNPJ, CPF and INSCRICAO_ESTATUAL first pass the value
 * through _Format.FORMAT.unMask(value, false), then check its length and recompute check digits
 * with private weighted-sum helpers. INSCRICAO_ESTATUAL picks one routine per upper-cased uf code,
 * and several of those routines delegate to the shared validStateRegistration9DMod11. No function
 * keeps state; the three message constants are the only shared values.
 */
package br.com.syrivel.svmobileapp._util

import java.text.ParsePosition
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField

/**
 * Holds no members of its own; every function sits in the nested VALID object and is reached as
 * _Valid.VALID.<name> without creating a _Valid instance.
 */
class _Valid{

    object VALID{

        /**
         * Ends with a space because the length checks append the expected count, producing for
         * example "Quantidade de dígitos deve ser 13".
         */
        const val DIGITS_QUANTITY_INVALID = "Quantidade de dígitos deve ser "
        const val STATE_REGISTRATION_INVALID = "Inscrição estadual inválida"
        const val VERIFIER_DIGIT_INVALID = "Digito verificador inválido"

        /**
         * Returns an empty string when every character of value is allowed, otherwise one message
         * naming fieldName and listing each offending character in order, duplicates included.
         */
        fun CHARACTER_SPECIAL(value: String, fieldName: String) : String{
            // The whole pattern is one negated character class, so each match is a single
            // disallowed character; inside the brackets the "(?:" pieces are literal, which makes
            // '(', ')', '?' and ':' allowed along with letters, digits, whitespace and the listed
            // symbols.
            val patter = "([^(?:0-9A-Za-z)(?:/*\\-+=)(?:_,.!@$#\\?)(?:\\s)])"
            // findAll returns a lazy Sequence, so count() and reduce() below each run the regex
            // over value again; reduce is only reached when count() is above zero, so it never
            // sees an empty sequence.
            val matchers = patter.toRegex().findAll(value).map { r ->
                r.value
            }
            // Example: value "ab%&" with fieldName "Nome" matches "%" and "&", which reduce joins
            // into "%,&" inside the message.
            return if(matchers.count() > 0){
                "$fieldName possui os caracteres especiais ${matchers.reduce { a, b ->
                    "$a,$b"
                }} não permitidos!"
            }
            else{
                ""
            }
        }

        fun EMAIL(value: String, field: String = ""): String{
            val pattern = Regex("(\\w.*)@(\\w.*)\\.(\\w.*)")
            return if(pattern.containsMatchIn(value)){
                ""
            }else{
                "$field não esta em um formato valido!"
            }
        }

        /**
         * The default format reads day/month/four-digit year; ofPattern runs before the try, so an
         * invalid pattern string throws to the caller, while any parse error inside the try
         * becomes the invalid-date message.
         */
        fun DATE(value: String, format: String = "dd/MM/yyyy", field: String = ""): String{
            val dtf = DateTimeFormatter.ofPattern(format)
            return try {
                val data = LocalDate.parse(value, dtf)
                // With the formatter's default SMART resolver, LocalDate.parse moves an impossible
                // day to the month's last valid day, e.g. "31/02/2023" becomes 2023-02-28; the
                // unresolved parse keeps the raw day 31, so the comparison below can reject that
                // input.
                val raw = dtf.parseUnresolved(value, ParsePosition(0))
                // Rejects LocalDate.MIN outright, and rejects any input whose raw day-of-month
                // differs from the resolved one; the null check covers parseUnresolved returning
                // null on failure.
                if(data.equals(LocalDate.MIN) || (raw != null && raw.isSupported(ChronoField.DAY_OF_MONTH)
                            && raw.getLong(ChronoField.DAY_OF_MONTH) != data.dayOfMonth.toLong())) "$field deve ser uma data valida" else ""
            }catch (e: Exception){
                "$field deve ser uma data valida"
            }
        }

        /**
         * Chooses the check by length after unmasking: 11 characters go to _CPF, 14 to _CNPJ,
         * anything else gets the "neither" message; a non-digit character in an 11- or
         * 14-character value makes the helpers throw, and nothing here catches that.
         */
        fun CNPJ_CPF(value: String) : String{
            val _value = _Format.FORMAT.unMask(value, false)
            return if (_value.length != 11 && _value.length != 14) "O valor não é um CPF e nem CNPJ"
            else if (_value.length == 11 && !_CPF(_value)) "O valor não é um CPF válido"
            else if (_value.length == 14 && !_CNPJ(_value)) "O valor não é um CNPJ válido"
            else ""
        }
        /**
         * The length test comes first, so _CNPJ only ever receives exactly 14 characters.
         */
        fun CNPJ(value: String) : String{
            val _value = _Format.FORMAT.unMask(value, false)
            return if (_value.length != 14) "O CNPJ necessita ter 14 digitos"
            else if (_value.length == 14 && !_CNPJ(_value)) "O valor não é um CNPJ válido"
            else ""
        }
        /**
         * The length test comes first, so _CPF only ever receives exactly 11 characters.
         */
        fun CPF(value: String) : String{
            val _value = _Format.FORMAT.unMask(value, false)
            return if (_value.length != 11) "O CPF necessita ter 11 digitos"
            else if (_value.length == 11 && !_CPF(_value)) "O valor não é um CPF válido"
            else ""
        }
        /**
         * Returns an empty string for the word ISENTO in any case and with surrounding spaces,
         * otherwise the result of the routine chosen by uf; that word is tested before unMask
         * runs.
         */
        fun INSCRICAO_ESTATUAL(value: String, uf: String) : String{
            if(value.trim().uppercase() == "ISENTO") return ""
            val _value = _Format.FORMAT.unMask(value, false)
            // uf is upper-cased, so "sp" and "SP" choose the same routine; any other code returns
            // the not-found message instead of throwing.
            return when(uf.uppercase()){
                "AC" -> validStateRegistrationAcre(_value)
                "AL" -> validStateRegistrationAlagoas(_value)
                "AM" -> validStateRegistrationAmazonas(_value)
                "AP" -> validStateRegistrationAmapa(_value)
                "BA" -> validStateRegistrationBahia(_value)
                "CE" -> validStateRegistrationCeara(_value)
                "DF" -> validStateRegistrationDistritoFederal(_value)
                "ES" -> validStateRegistrationEspiritoSanto(_value)
                "GO" -> validStateRegistrationGoias(_value)
                "MA" -> validStateRegistrationMaranhao(_value)
                "MG" -> validStateRegistrationMinasGerais(_value)
                "MS" -> validStateRegistrationMatoGrossoDoSul(_value)
                "MT" -> validStateRegistrationMatoGrosso(_value)
                "PA" -> validStateRegistrationPara(_value)
                "PB" -> validStateRegistrationParaiba(_value)
                "PE" -> validStateRegistrationPernanbuco(_value)
                "PI" -> validStateRegistrationPiaui(_value)
                "PR" -> validStateRegistrationParana(_value)
                "RJ" -> validStateRegistrationRioDeJaneiro(_value)
                "RN" -> validStateRegistrationRioGrandeDoNorte(_value)
                "RO" -> validStateRegistrationRondonia(_value)
                "RR" -> validStateRegistrationRoraima(_value)
                "RS" -> validStateRegistrationRioGrandeDoSul(_value)
                "SC" -> validStateRegistrationSantaCatarina(_value)
                "SE" -> validStateRegistrationSergipe(_value)
                "SP" -> validStateRegistrationSaoPaulo(_value)
                "TO" -> validStateRegistrationTocantins(_value)
                else -> "Estado para validar Inscrição Estatual não encontrado"
            }
        }

        /**
         * Recomputes both check digits from the first nine digits and compares them with positions
         * 9 and 10. Example "11144477735": weights 10..2 over 111444777 give 162, 162 % 11 = 8,
         * first digit 11 - 8 = 3; weights 10..2 over 114447773 give 193, 193 % 11 = 6, second
         * digit 5, so it passes.
         */
        private fun _CPF(_value: String) : Boolean {
            var i : Int
            var j : Int
            // Needs an 11-character string of digits; a non-digit throws NumberFormatException
            // here or from digitToInt in the loops.
            val dig1 : Int = _value.substring(9, 10).toInt()
            val dig2 : Int = _value.substring(10, 11).toInt()
            var res: Int

            //Primeiro dígito
            var s = _value.substring(0, 9)
            res = 0
            j = 10
            run {
                i = 0
                while (i < s.length) {
                    res += s[i].digitToInt() * j
                    j--
                    i++
                }
            }
            // Remainders 0 and 1 give a check digit of 0, and any other remainder r gives 11 - r,
            // so the result always stays between 0 and 9.
            val nd1 = if (res % 11 <= 1) 0 else 11 - res % 11

            //Segundo dígito
            s = _value.substring(1, 10)
            res = 0
            j = 10
            run {
                i = 0
                while (i < s.length) {
                    res += s[i].digitToInt() * j
                    j--
                    i++
                }
            }
            val nd2 = if (res % 11 <= 1) 0 else 11 - res % 11
            return dig1 == nd1 && dig2 == nd2
        }

        /**
         * Recomputes both check digits with fixed weight tables and compares them with positions
         * 12 and 13. Example "11222333000181": the first 12 digits weighted
         * 5,4,3,2,9,8,7,6,5,4,3,2 sum to 102, remainder 3, digit 8; those digits plus 8 weighted
         * 6,5,4,...,2 sum to 120, remainder 10, digit 1, giving "81".
         */
        private fun _CNPJ(_value: String) : Boolean {
            var i: Int
            var res: Int

            //Primeiro dígito
            val s = _value.substring(0, 12)
            // A body of twelve zeros is rejected before any arithmetic.
            if (s == "000000000000") return false
            val dig1: Int = _value.substring(12, 13).toInt()
            val dig2: Int = _value.substring(13, 14).toInt()
            res = 0
            val cArray = intArrayOf(5,4,3,2,9,8,7,6,5,4,3,2)
            run {
                i = 0
                while (i < s.length) {
                    res += s.substring(i, i + 1).toInt() * cArray[i]
                    i++
                }
            }

            val nd1 = if (res % 11 <= 1) 0 else 11 - res % 11

            //Segundo dígito
            res = 0
            val cArray2 = intArrayOf(6,5,4,3,2,9,8,7,6,5,4,3,2)
            run {
                i = 0
                while (i < s.length + 1) {
                    // s + nd1 appends the single-digit first check digit, making 13 characters to
                    // match the 13 weights in cArray2.
                    res += (s + nd1).substring(i, i + 1).toInt() * cArray2[i]
                    i++
                }
            }
            val nd2 = if (res % 11 <= 1) 0 else 11 - res % 11
            return dig1 == nd1 && dig2 == nd2
        }

        /**
         * Needs 13 digits; the first check digit weights the first 11 digits 4,3,2,9,8,...,2, the
         * second weights them 5,4,3,2,9,...,3 plus the first check digit times 2. Example
         * "0730000100109": the sums 34 and 46 leave 1 and 2, so 10 maps to 0 and 11 - 2 = 9,
         * giving "09".
         */
        private fun validStateRegistrationDistritoFederal(ie: String) : String {
            if(ie.length != 13) return "${DIGITS_QUANTITY_INVALID} 13"
            var sum = 0
            var weight = 9
            var weight1 = 4
            var e = 0
            for (i in 0 until ie.length - 2) {
                // Each if-branch yields the next value of weight: the first three positions use
                // weight1 and leave weight at 9, after which weight counts down from 9.
                weight = if (i < 3) {
                    sum += ie[i].toString().toInt() * weight1
                    weight1 -= 1
                    weight
                } else {
                    sum += ie[i].toString().toInt() * weight
                    weight - 1
                }
            }
            val dv1: Int = 11 - sum % 11
            var dv2 = dv1
            if (dv1 == 10 || dv1 == 11) {
                dv2 = 0
            }
            // The first check digit enters the second sum in the twelfth position with weight 2.
            sum = dv2 * 2
            weight = 9
            weight1 = 5
            for (i in 0 until ie.length - 2) {
                weight = if (i < 4) {
                    sum += ie[i].toString().toInt() * weight1
                    weight1 -= 1
                    weight
                } else {
                    sum += ie[i].toString().toInt() * weight
                    weight - 1
                }
            }
            val dv3: Int = 11 - sum % 11
            // e starts at 0, so a raw second digit of 10 or 11 becomes 0.
            e = if(dv3 == 10 || dv3 == 11) e else dv3
            if("${dv2}${e}" != ie.substring(ie.length-2,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }

        /**
         * Takes 9 or 11 digits and stretches a 9-digit value to 11 before summing, so both forms
         * share one loop. Example "29010227836": indexes 0,1,4..9 weighted 9..2 sum to 170, 170 %
         * 11 = 5, check digit 6.
         */
        private fun validStateRegistrationTocantins(_ie: String) : String {
            var ie = _ie
            if(ie.length != 9 && ie.length != 11) return "${DIGITS_QUANTITY_INVALID} 9 ou 11"
            var sum = 0
            var weight = 9
            var e = 0
            if(ie.length == 9)
                // Inserts "02" after the first two digits; the loop below skips indexes 2 and 3,
                // so the inserted characters never count toward the sum.
                ie = "${ie.substring(0,2)}02${ie.substring(2)}"

            for (i in 0 until ie.length - 1) {
                if ((i != 2 && i != 3)) {
                    sum += ie[i].toString().toInt() * weight
                    weight -= 1
                }
            }
            var dv: Int = sum % 11
            // Remainders 0 and 1 give 0 through e; any other remainder r gives 11 - r.
            dv = if(dv >= 2) 11 - dv else e
            if(ie.substring(ie.length-1,ie.length) != "$dv") return VERIFIER_DIGIT_INVALID

            return ""
        }

        private fun validStateRegistrationSergipe(ie: String) : String{
            return validStateRegistration9DMod11(ie)
        }

        /**
         * The 12-character form carries check digits at indexes 8 and 11; the 13-character form
         * must start with 'P' and carries one check digit at index 9. Example "110042490114":
         * first sum 164, remainder 10, whose last character gives 0 at index 8; second sum 125,
         * remainder 4, matching index 11.
         */
        private fun validStateRegistrationSaoPaulo(ie: String) : String {
            if(ie.length != 12 && ie.length != 13) return "${DIGITS_QUANTITY_INVALID} 12 ou 13"
            var sum = 0
            var weight = 1
            var dv = 0

            if(ie.length == 12) {
                for (i in 0 until ie.length - 4) {
                    // The extra increments at i == 1 and i == 7 skip weights 2 and 9, so the eight
                    // digits get weights 1,3,4,5,6,7,8,10.
                    if (i == 1 || i == 7) {
                        weight++
                        sum += ie[i].toString().toInt() * weight
                    } else {
                        sum += ie[i].toString().toInt() * weight
                    }
                    weight++
                }
                val dv1 = (sum % 11).toString()
                // Keeps only the last character of the remainder, so a remainder of 10 becomes
                // check digit 0.
                dv = dv1[dv1.length - 1].toString().toInt()
                weight = 3
                var weight2 = 10
                sum = 0
                // Covers the first 11 characters, the first check digit included, with weights 3,2
                // followed by 10 down to 2.
                for (i in 0 until ie.length - 1) {
                    if (i < 2) {
                        sum += ie[i].toString().toInt() * weight
                        weight--
                    } else {
                        sum += ie[i].toString().toInt() * weight2
                        weight2--
                    }
                }
                val dv2 = (sum % 11).toString()
                val dvLast = dv2[dv2.length - 1].toString().toInt()
                if (ie.substring(8, 9) != "$dv") return STATE_REGISTRATION_INVALID
                if (ie.substring(11, 12) != "$dvLast") return STATE_REGISTRATION_INVALID
            }else{
                var sum: Int
                // Only the first character is tested as 'P'; the nine characters after it are
                // summed like the 12-character form, and its eighth character, index 9 of ie, is
                // the check digit.
                if(ie[0] != 'P') return STATE_REGISTRATION_INVALID
                val data = ie.substring(1,10)
                sum = 0
                weight = 1
                for (i in 0 until data.length - 1) {
                    if (i == 1 || i == 7) {
                        weight++
                        sum += data[i].toString().toInt() * weight
                    } else {
                        sum += data[i].toString().toInt() * weight
                    }
                    weight++
                }
                val dv1 = (sum % 11).toString()
                dv = dv1[dv1.length - 1].toString().toInt()
                if(ie.substring(9,10) != "$dv") return STATE_REGISTRATION_INVALID
            }
            return ""
        }

        private fun validStateRegistrationSantaCatarina(ie: String) : String {
            return validStateRegistration9DMod11(ie)
        }

        /**
         * Needs 9 digits starting with "24", weights 1..8 and a check digit equal to the sum mod
         * 9. Example "240066281": the sum is 154 and 154 % 9 = 1.
         */
        private fun validStateRegistrationRoraima(ie: String) : String {
            if(ie.length != 9) return "${DIGITS_QUANTITY_INVALID} 9"
            var sum = 0
            var weight2 = 1
            if (ie.substring(0, 2) != "24") {
                return STATE_REGISTRATION_INVALID
            }
            for (i in 0 until ie.length - 1) {
                sum += ie[i].toString().toInt() * weight2
                weight2++
            }
            val dv = "${sum % 9}"
            if(ie.substring(ie.length-1,ie.length) != dv) return VERIFIER_DIGIT_INVALID
            return ""
        }

        /**
         * Needs 14 digits; the first 13 are weighted 6..2 for five places and then 9..2 for eight.
         */
        private fun validStateRegistrationRondonia(ie: String) : String {
            if(ie.length != 14) return "${DIGITS_QUANTITY_INVALID} 14"
            var sum = 0
            var weight = 6
            var weight2 = 9
            for (i in 0 until ie.length - 1) {
                if (i < 5) {
                    sum += ie[i].toString().toInt() * weight
                    weight--
                } else {
                    sum += ie[i].toString().toInt() * weight2
                    weight2--
                }
            }
            var dv1: Int = 11 - sum % 11
            // A raw 10 becomes 0 and a raw 11 becomes 1.
            dv1 = if(dv1 == 10 || dv1 == 11) dv1 - 10 else dv1
            if("$dv1" != ie.substring(ie.length-1,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }

        /**
         * Needs 10 digits weighted 2 and then 9..2 over the first nine; a raw check value of 10 or
         * 11 becomes 0.
         */
        private fun validStateRegistrationRioGrandeDoSul(ie: String) : String {
            if(ie.length != 10) return "${DIGITS_QUANTITY_INVALID} 10"
            var sum = ie[0].toString().toInt() * 2
            var weight = 9
            for (i in 1 until ie.length - 1) {
                sum += ie[i].toString().toInt() * weight
                weight--
            }
            var dv: Int = 11 - sum % 11
            dv = if(dv == 10 || dv == 11) 0 else dv
            if("$dv" != ie.substring(ie.length-1,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }

        /**
         * Needs 9 or 10 digits starting with "20"; the check digit is sum * 10 mod 11 with 10
         * mapped to 0. Example "200400401": weights 9..2 give 54, and 540 % 11 = 1.
         */
        private fun validStateRegistrationRioGrandeDoNorte(ie: String) : String {
            if(ie.length != 10 && ie.length != 9) return "${DIGITS_QUANTITY_INVALID} 10 ou 9"
            var sum = 0
            var weight = 9

            if(ie.substring(0,2) != "20"){
                return STATE_REGISTRATION_INVALID
            }

            if(ie.length == 9){
                for (i in 0 until ie.length - 1) {
                    sum += ie[i].toString().toInt() * weight
                    weight--
                }
                var dv: Int = sum * 10 % 11
                dv = if(dv == 10) 0 else dv
                if("$dv" != ie.substring(ie.length-1,ie.length)) return VERIFIER_DIGIT_INVALID
            }else{
                for (i in 0 until ie.length - 1) {
                    // Adding 1 to weight shifts the 10-digit form to weights 10 down to 2.
                    sum += ie[i].toString().toInt() * (weight+1)
                    weight--
                }
                var dv: Int = sum * 10 % 11
                dv = if(dv == 10) 0 else dv
                if("$dv" != ie.substring(ie.length-1,ie.length)) return VERIFIER_DIGIT_INVALID
            }
            return ""
        }

        /**
         * Needs 8 digits: the first is weighted 2 and the next six 7..2; remainders 0 and 1 give
         * 0, and any other remainder r gives 11 - r.
         */
        private fun validStateRegistrationRioDeJaneiro(ie: String) : String{
            if(ie.length != 8) return "${DIGITS_QUANTITY_INVALID} 8"
            var sum = 0
            var weight = 7
            for (i in 0 until ie.length - 1) {
                if(i == 0)
                    sum += ie[i].toString().toInt() * 2
                else{
                    sum += ie[i].toString().toInt() * weight
                    weight--
                }
            }
            var dv = sum % 11
            // Converting to text and back leaves the number unchanged.
            dv = "${if (dv > 1) 11 - dv else 0}".toInt()
            if("$dv" != ie.substring(ie.length-1,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }

        private fun validStateRegistrationPiaui(ie: String) : String {
            return validStateRegistration9DMod11(ie)
        }

        private fun validStateRegistrationPernanbuco(ie: String) : String {
            return validStateRegistration9DMod11(ie)
        }

        /**
         * Needs 10 digits whose last two are check digits. Example "1234567850": weights 3,2,7..2
         * sum to 138, remainder 6, first digit 5; then 5 * 2 plus weights 4,3,2,7..3 give 166,
         * remainder 1, second digit 0, giving "50".
         */
        private fun validStateRegistrationParana(ie: String) : String {
            if(ie.length != 10) return "${DIGITS_QUANTITY_INVALID} 10"
            var sum = 0
            var weight = 3
            var weight2 = 7
            for (i in 0 until ie.length - 2) {
                if (i < 2) {
                    sum += ie[i].toString().toInt() * weight
                    weight--
                } else {
                    sum += ie[i].toString().toInt() * weight2
                    weight2--
                }
            }
            val rest: Int = sum % 11
            var dv1: Int = 11 - rest
            dv1 = if(rest == 0 || rest == 1) 0 else dv1
            // The first check digit joins the second sum with weight 2, after the eight body
            // digits.
            sum = dv1 * 2
            var weight3 = 4
            weight2 = 7
            for (i in 0 until ie.length - 2) {
                if (i < 3) {
                    sum += ie[i].toString().toInt() * weight3
                    weight3--
                } else {
                    sum += ie[i].toString().toInt() * weight2
                    weight2--
                }
            }
            val rest2: Int = sum % 11
            var dv2: Int = 11 - rest2
            dv2 = if(rest2 == 0 || rest2 == 1) 0 else dv2
            if("$dv1$dv2" != ie.substring(ie.length-2,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }

        private fun validStateRegistrationParaiba(ie: String) : String {
            return validStateRegistration9DMod11(ie)
        }

        private fun validStateRegistrationPara(ie: String) : String {
            return validStateRegistration9DMod11(ie, "15")
        }

        /**
         * The first check digit comes from alternating digit sums over an expanded body, the
         * second from a weighted mod-11 sum. Example "0623079040081": the expanded body
         * "062030790400" gives 32, so the first digit is 40 - 32 = 8; then 8 * 2 plus weights
         * 3,2,11..3 give 219, remainder 10, second digit 1, giving "81".
         */
        private fun validStateRegistrationMinasGerais(ie: String) : String {
            if(ie.length != 13) return "${DIGITS_QUANTITY_INVALID} 13"
            var sum = 0
            var weight = 3
            var weight2 = 11
            var data = ""
            for (i in 0 until ie.length - 2) {
                if (ie[i].isDigit()) {
                    // Non-digits among the first 11 characters are dropped here, and a "0" goes in
                    // just before index 3, so eleven digits make a 12-digit body.
                    data = if(i == 3) data+"0"+ie[i] else data+ie[i]
                }
            }
            var i = 0
            // Even positions count once and odd positions twice, adding the digits of each
            // product, so 9 * 2 = 18 adds 1 + 8 = 9.
            while (i < data.length) {
                if(i % 2 == 0){
                    "${data[i].toString().toInt() * 1}".forEach {
                        sum += it.toString().toInt()
                    }
                }else{
                    "${data[i].toString().toInt() * 2}".forEach {
                        sum += it.toString().toInt()
                    }
                }
                i++
            }
            // dez becomes the distance from sum up to the next multiple of 10, which is 0 when sum
            // is already a multiple, so it is always one digit.
            var dez = sum
            while (dez % 10 != 0) {
                dez++
            }
            dez -= sum

            // The second sum goes back to the original first 11 characters with weights 3,2 and
            // then 11 down to 3, after seeding with dez * 2.
            sum = dez * 2

            for (i in 0 until ie.length - 2) {
                if (i < 2) {
                    sum += ie[i].toString().toInt() * weight
                    weight--
                } else {
                    sum += ie[i].toString().toInt() * weight2
                    weight2--
                }
            }

            val rest = sum % 11
            val dv = "$dez${if (rest == 0 || rest == 1) 0 else 11 - rest}"
            if(dv != ie.substring(ie.length-2,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }

        private fun validStateRegistrationMatoGrossoDoSul(ie: String) : String {
            return validStateRegistration9DMod11(ie,"28")
        }

        /**
         * Needs 11 digits; the first 10 are weighted 3,2 and then 9..2, and remainders 0 and 1
         * give 0.
         */
        private fun validStateRegistrationMatoGrosso(ie: String) : String {
            if (ie.length != 11) return "${DIGITS_QUANTITY_INVALID} 11"
            var sum = 0
            var weight = 3
            var weight2 = 9
            for (i in 0 until ie.length - 1) {
                if (i < 2) {
                    sum += ie[i].toString().toInt() * weight
                } else {
                    sum += ie[i].toString().toInt() * weight2
                }
                if (i < 2) {
                    weight--
                } else {
                    weight2--
                }
            }
            val rest = sum % 11
            val dv = "${if (rest == 0 || rest == 1) 0 else 11 - rest}"
            if(dv != ie.substring(ie.length-1,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }

        private fun validStateRegistrationMaranhao(ie: String) : String {
            return validStateRegistration9DMod11(ie,"12")
        }

        /**
         * Needs 9 digits whose first two are "10", "11" or "15"; any other prefix is rejected
         * before summing.
         */
        private fun validStateRegistrationGoias(ie: String): String {
            if(ie.length != 9) return "${DIGITS_QUANTITY_INVALID} 9"
            var sum = 0
            var weight = 9
            var dv : Int
            if("10" == ie.substring(0,2)
                || "11" == ie.substring(0,2)
                || "15" == ie.substring(0,2)
            ) {
                // For this exact 8-digit body no sum is computed: only last digits 0 and 1 pass.
                if(ie.substring(0,ie.length-1) == "11094402"){
                    if (ie.substring(ie.length-1,ie.length) != "0" &&
                        ie.substring(ie.length-1,ie.length) != "1") return STATE_REGISTRATION_INVALID
                }else {
                    for (i in 0 until ie.length - 1) {
                        sum += ie[i].toString().toInt() * weight
                        weight--
                    }
                    val resto = sum % 11
                    val inscEstadualSemDigito = ie.substring(0,ie.length-1).toLong()
                    // Remainder 0 gives 0; remainder 1 gives 1 only when the body lies in the
                    // listed inclusive range and 0 otherwise; any other remainder r gives 11 - r.
                    dv = if (resto == 0) {
                        0
                    } else if (resto == 1) {
                        if (inscEstadualSemDigito >= 10103105 && inscEstadualSemDigito <= 10119997) {
                            1
                        } else {
                            0
                        }
                    } else {
                        11 - resto
                    }
                    if("$dv" != ie.substring(ie.length-1,ie.length)) return VERIFIER_DIGIT_INVALID
                }
                return ""
            }else{
                return STATE_REGISTRATION_INVALID
            }
        }

        /**
         * Shared by several uf codes: needs 9 digits, and when validInitialDigits is not blank the
         * first two digits must equal it. Example "060000015": the sum is 50, 50 % 11 = 6, and 11
         * - 6 = 5.
         */
        private fun validStateRegistration9DMod11(ie: String, validInitialDigits: String = "") : String {
            if(ie.length != 9) return "${DIGITS_QUANTITY_INVALID} 9"
            var sum = 0
            var weight = 9
            // Mod11 weights run from 9 down to 2
            if(validInitialDigits.isNotBlank()){
                if(ie.substring(0,2) != validInitialDigits){
                    return STATE_REGISTRATION_INVALID
                }
            }
            for (i in 0 until ie.length - 1) {
                sum += ie[i].toString().toInt() * weight
                weight--
            }
            var dv: Int = 11 - sum % 11
            // Raw values 10 and 11 become 0, keeping the check digit in 0..9.
            dv = if(dv == 10 || dv == 11) 0 else dv
            if("$dv" != ie.substring(ie.length-1,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }

        private fun validStateRegistrationEspiritoSanto(ie: String) : String {
            return validStateRegistration9DMod11(ie)
        }

        private fun validStateRegistrationCeara(ie: String) : String{
            return validStateRegistration9DMod11(ie)
        }

        /**
         * Takes 8 or 9 digits ending in two check digits; the last one is computed first, and the
         * modulus depends on one leading digit. Example "12345663": modulus 10, weights 7..2 give
         * 77, so the last digit is 3; 3 * 2 plus weights 8..3 give 104, so the other is 6, giving
         * "63".
         */
        private fun validStateRegistrationBahia(ie: String) : String {
            if (ie.length != 8 && ie.length != 9) return "${DIGITS_QUANTITY_INVALID} 8 ou 9"
            var sum = 0
            var weight = if (ie.length == 8) 7 else 8
            val rest: Int
            val dv1: Int
            val dv2: String
            // Reads the first digit of an 8-digit value or the second digit of a 9-digit value; 6,
            // 7 or 9 choose modulus 11, any other digit chooses 10.
            val j = when (ie[if (ie.length == 8) 0 else 1].toString().toInt()) {
                6, 7, 9 -> 11
                else -> 10
            }
            for (i in 0 until ie.length - 2) {
                sum += ie[i].toString().toInt() * weight
                weight--
            }
            rest = sum % j
            dv1 = if (rest == 0 || (j == 11 && rest == 1)) 0 else j - rest
            // The first computed digit enters the second sum with weight 2, and the body weights
            // start one higher than before.
            sum = dv1 * 2
            weight = if (ie.length == 8) 8 else 9
            for (i in 0 until ie.length - 2) {
                sum += ie[i].toString().toInt() * weight
                weight--
            }
            // The second computed digit is placed before the first, matching their order at the
            // end of ie.
            dv2 = "${(sum % j).let { if (it == 0 || (j == 11 && it == 1)) 0 else j - it }}$dv1"
            if(dv2 != ie.substring(ie.length-2,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }

        private fun validStateRegistrationAmazonas(ie: String) : String {
            return validStateRegistration9DMod11(ie)
        }

        /**
         * Needs 9 digits starting with "03"; the numeric body picks a starting offset p and a
         * fallback digit e. Example "030123459": body 3012345 sets p = 5, the sum becomes 79, 79 %
         * 11 = 2, and 11 - 2 = 9.
         */
        private fun validStateRegistrationAmapa(ie: String) : String {
            if(ie.length != 9) return "${DIGITS_QUANTITY_INVALID} 9"
            var sum = 0
            var weight = 9
            var e = 0
            var p = 0

            if(ie.substring(0,2) != "03"){
                return STATE_REGISTRATION_INVALID
            }

            // As a Long, the 8-character body loses its leading zero, so the ranges below are
            // compared without it.
            val inscEstadualSemDigito = ie.substring(0,ie.length-1).toLong()
            when{
                inscEstadualSemDigito >= 3017001 && inscEstadualSemDigito <= 3019022 -> {
                    p = 9
                    e = 1
                }
                inscEstadualSemDigito >= 3000001 && inscEstadualSemDigito <= 3017000 -> {
                    p = 5
                    e = 0
                }
                inscEstadualSemDigito >= 3019023 -> {
                    p = 0
                    e = 0
                }
                else -> {
                    // Bodies below every listed range start the sum at -1 and use -1 as the
                    // fallback digit.
                    p = -1
                    e = -1
                }
            }
            // the range offset starts the weighted sum
            sum = p
            for (i in 0 until ie.length - 1) {
                sum += ie[i].toString().toInt() * weight
                weight--
            }
            val dv: Int = 11 - sum % 11
            // A raw 10 becomes 0, a raw 11 becomes e, and any other value is used as is.
            if(dv != 10){
                if(dv != 11){
                    p = dv
                }else{
                    p = e
                }
            }else{
                p = 0
            }
            if("$p" != ie.substring(ie.length-1,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }

        /**
         * Needs 9 digits starting with "24" whose third digit is 0, 3, 5, 7 or 8; the check digit
         * is sum * 10 mod 11 with 10 mapped to 0. Example "240000048": the sum is 58, and 580 % 11
         * = 8.
         */
        private fun validStateRegistrationAlagoas(ie: String) : String {
            if(ie.length != 9) return "${DIGITS_QUANTITY_INVALID} 9"
            var sum = 0
            var weight = 9
            if(ie.substring(0,2) != "24"){
                return STATE_REGISTRATION_INVALID
            }
            val n = intArrayOf(0, 3, 5, 7, 8)
            var state: Boolean = false
            // Scans the five allowed third digits and stops at the first match.
            for(i in 0 until 5){
                if(ie[2].toString().toInt() == n[i]) {
                    state = true
                    break
                }
            }
            if(state){
                for (i in 0 until ie.length - 1) {
                    sum += ie[i].toString().toInt() * weight
                    weight--
                }
                var dv: Int = sum * 10 % 11
                dv = if(dv == 10) 0 else dv
                if("$dv" != ie.substring(ie.length-1,ie.length)) return VERIFIER_DIGIT_INVALID
                return ""
            }else{
                return STATE_REGISTRATION_INVALID
            }
        }

        /**
         * Needs 13 digits and uses the same weights as the Distrito Federal routine. Example
         * "0100482300112": the first sum 120 leaves 10, so the first digit is 1; then 2 plus the
         * second sum 139 gives 141, remainder 9, digit 2, giving "12".
         */
        private fun validStateRegistrationAcre(ie: String) : String {
            if(ie.length != 13) return "${DIGITS_QUANTITY_INVALID} 13"
            var sum = 0
            var weight = 9
            var weight2 = 4
            for (i in 0 until ie.length - 2) {
                if (i < 3) {
                    sum += ie[i].toString().toInt() * weight2
                    weight2--
                } else {
                    sum += ie[i].toString().toInt() * weight
                    weight--
                }
            }
            val rest: Int = sum % 11
            var dv1: Int = 11 - rest
            dv1 = if(dv1 == 10 || dv1 == 11) 0 else dv1
            sum = dv1 * 2
            weight = 9
            weight2 = 5
            for (i in 0 until ie.length - 2) {
                if (i < 4) {
                    sum += ie[i].toString().toInt() * weight2
                    weight2--
                } else {
                    sum += ie[i].toString().toInt() * weight
                    weight--
                }
            }
            val rest2: Int = sum % 11
            var dv2 = 11 - rest2
            dv2 = if(dv2 == 10 || dv2 == 11) 0 else dv2
            if("$dv1$dv2" != ie.substring(ie.length-2,ie.length)) return VERIFIER_DIGIT_INVALID
            return ""
        }
    }

}
