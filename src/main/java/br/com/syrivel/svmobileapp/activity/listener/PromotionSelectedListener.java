/*
 * Callback that receives the selected _Promotions; it is Serializable so it can be stored as an
 * extra.
 */
package br.com.syrivel.svmobileapp.activity.listener;

import br.com.syrivel.svmobileapp._model._Promotions;

import java.io.Serializable;

public interface PromotionSelectedListener extends Serializable{
    long serialVersionUID = 1L;

    void promotionSelectOnClick(_Promotions promotions);
}
