/*
 * Stores the clicked view's id as selectedTypeId; the submit lookup treats that id as a typeMap
 * key.
 */
package com.lantezo.business.activity;

import android.view.View;

class StoreTypeSelectListener implements View.OnClickListener {

    StoreTypeSelectListener(StoreTypeActivity activity) {
        this.activity = activity;
    }

    final StoreTypeActivity activity;

    @Override
    public void onClick(View v) {
        activity.selectedTypeId = v.getId();
    }
}
