/*
 * One product-button callback whose body is empty by default, so implementers may leave it out.
 */
package br.com.syrivel.svmobileapp._view.listener

interface _ButtonsListener {
    fun onClickButtonProduct(){}
}
