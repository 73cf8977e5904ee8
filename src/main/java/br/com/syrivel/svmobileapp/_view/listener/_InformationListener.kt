/*
 * A single callback that hands over a title and an information text.
 */
package br.com.syrivel.svmobileapp._view.listener

interface _InformationListener {
    fun onClickInformation(title : String, information : String)
}
