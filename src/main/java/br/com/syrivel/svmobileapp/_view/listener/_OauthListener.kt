/*
 * A serializable callback that receives one String once OAuth succeeds.
 */
package br.com.syrivel.svmobileapp._view.listener

import java.io.Serializable

interface _OauthListener : Serializable {
    fun oAuthOK (oAuth : String)
}
