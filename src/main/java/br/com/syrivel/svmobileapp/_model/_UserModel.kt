/*
 * Carries a user's connection settings (url, port), login values (code, password, token), device
 * mac, company, branch, sync sector, app version and access level as one immutable, serializable
 * value. Callers can fill it through the nested Builder, where each setter records one field and
 * returns the same builder for chaining. build() then passes the builder to the private
 * constructor, which copies all twelve fields into the primary constructor in declaration order.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._LevelUser
import java.io.Serializable

/* ESSA MODEL ESTÀ TRAZENDO INFORMAÇÕES DO USUÀRIO PARA O EMPREENDIMENTO SETOR SENHA MATRICULA...
 */
data class _UserModel(
    val url: String = "",
    val port: String = "",
    val code: String = "",
    val password: String = "",
    val token: String = "",
    val mac: String = "",
    val company: String = "",
    val branch: String = "",
    val syncSector: String = "",
    val versionName: String = "",
    val versionCode: String = "",
    val level: _LevelUser = _LevelUser.REPRESENTATIVE
) : Serializable {
    /**
     * Argument order must match the primary constructor's parameter order. Because most fields are
     * Strings, swapping two would still compile and silently put values in the wrong fields.
     */
    private constructor(builder: Builder) : this(
        builder.url, builder.port, builder.code, builder.password, builder.token,
        builder.mac, builder.company, builder.branch, builder.syncSector,
        builder.versionName, builder.versionCode, builder.level
    )

    class Builder {
        var url: String = ""
            private set

        fun url(url: String) = apply { this.url = url }

        var port: String = ""
            private set

        fun port(port: String) = apply { this.port = port }

        var code: String = ""
            private set

        fun code(code: String) = apply { this.code = code }

        var password: String = ""
            private set

        fun password(password: String) = apply { this.password = password }

        var token: String = ""
            private set

        fun token(token: String) = apply { this.token = token }

        var mac: String = ""
            private set

        fun mac(mac: String) = apply { this.mac = mac }

        var company: String = ""
            private set

        fun company(company: String) = apply { this.company = company }

        var branch: String = ""
            private set

        fun branch(branch: String) = apply { this.branch = branch }

        var syncSector: String = ""
            private set

        fun syncSector(syncSector: String) = apply { this.syncSector = syncSector }

        var versionName: String = ""
            private set

        fun versionName(versionName: String) = apply { this.versionName = versionName }

        var versionCode: String = ""
            private set

        fun versionCode(versionCode: String) = apply { this.versionCode = versionCode }

        // Defaults to REPRESENTATIVE, like the primary constructor, so a builder that never calls
        // level() yields that level.
        var level: _LevelUser = _LevelUser.REPRESENTATIVE
            private set

        fun level(level: _LevelUser) = apply { this.level = level }

        // Fields never set stay empty strings, so Builder().build() equals _UserModel() under
        // data-class equality.
        fun build() = _UserModel(this)
    }
}
