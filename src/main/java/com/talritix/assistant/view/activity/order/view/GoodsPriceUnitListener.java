/*
 * Handles a pick from the price-unit action sheet for one goods item: it stores the unit, shows
 * its label, and notifies the item's listener.
 */
package com.talritix.assistant.view.activity.order.view;

import com.talritix.library.widget.picker.ActionSheet;

class GoodsPriceUnitListener implements ActionSheet.ActionSheetListener {

    final CreateOrderViewGoodsInfoItem item;

    GoodsPriceUnitListener(CreateOrderViewGoodsInfoItem item) {
        this.item = item;
    }

    @Override
    public void onItemClick(ActionSheet actionSheet, int position) {
        // position indexes goodsInfoPriceUnite directly, so the sheet must list units in that
        // order.
        item.priceUnit = item.orderSet.goodsInfoPriceUnite.get(position);
        item.mCotebUnitP.setSubTitleExpend(item.priceUnit.value);
        if (item.listener != null) {
            item.listener.onUnitPriceChanged();
        }

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}
