/*
 * Rx success callback for the expedition list request. It casts each emitted value to
 * ExpeditionEntity and hands it, together with the adapter captured at creation, to
 * ExpeditionFragment.showEntity, which either fills the list or switches the state view.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import com.cymevio.shenhua.entity.expedition.ExpeditionEntity;
import com.cymevio.shenhua.ui.adapter.expedition.ExpeditionAdapter;

import rx.functions.Action1;

final class ExpeditionDataAction implements Action1 {
    private final ExpeditionFragment fragment;
    private final ExpeditionAdapter adapter;

    private ExpeditionDataAction(ExpeditionFragment fragment, ExpeditionAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public static Action1 create(ExpeditionFragment fragment, ExpeditionAdapter adapter) {
        return new ExpeditionDataAction(fragment, adapter);
    }

    @Override
    public void call(Object entity) {
        fragment.showEntity(adapter, (ExpeditionEntity) entity);
    }
}
