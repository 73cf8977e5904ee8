/*
 * Holds a customer's name, email, user and password as a Serializable value. The values can be
 * given directly or through Builder, whose fluent setters each return the same Builder so calls
 * chain before build().
 */
package br.com.syrivel.svmobileapp._retrofit._model

import java.io.Serializable

data class _CustomerEmailPortalRfModel(
    val name: String,
    var email: String,
    val user: String,
    val password: String): Serializable {

    /**
     * Copies the Builder's four current values, so any field not set on the Builder is "".
     */
    private constructor(builder: Builder) : this(builder.name, builder.email, builder.user, builder.password)

    override fun toString(): String {
        return "_CustomerEmailPortalDto(name='$name', email='$email', user='$user', password='$password')"
    }

    class Builder {
        /**
         * Each field starts as "" and can only be changed through its fluent method.
         */
        var name = ""
            private set
        fun name(name: String) = apply { this.name = name }

        var email = ""
            private set
        fun email(email: String) = apply { this.email = email }

        var user = ""
            private set
        fun user(user: String) = apply { this.user = user }

        var password = ""
            private set
        fun password(password: String) = apply { this.password = password }

        fun build(): _CustomerEmailPortalRfModel {
            return _CustomerEmailPortalRfModel(this)
        }

    }


}
