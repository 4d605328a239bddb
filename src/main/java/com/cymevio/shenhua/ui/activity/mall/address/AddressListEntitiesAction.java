/*
 * An RxJava Action1 that receives an AddressListEntity.AddressOuterEntity and hands it unchanged
 * to AddressListActivity.onAddressesLoaded.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import com.cymevio.shenhua.entity.mall.address.AddressListEntity;

import rx.functions.Action1;

final class AddressListEntitiesAction implements Action1<AddressListEntity.AddressOuterEntity> {
  private final AddressListActivity activity;

  private AddressListEntitiesAction(AddressListActivity activity) {
    this.activity = activity;
  }

  public static Action1<AddressListEntity.AddressOuterEntity> create(AddressListActivity activity) {
    return new AddressListEntitiesAction(activity);
  }

  @Override
  public void call(AddressListEntity.AddressOuterEntity entity) {
    // Nothing is checked or copied here, so a null or empty entity reaches onAddressesLoaded
    // exactly as received.
    activity.onAddressesLoaded(entity);
  }
}
