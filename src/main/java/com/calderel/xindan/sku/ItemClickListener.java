/*
 * Handles a tap on one attribute option in a SKU picker, where each SkuAdapter lists the members
 * of one attribute group. The tapped member becomes the only selected one in its group, and the
 * current choice of every adapter is then collected into UiData. Every member of every group is
 * then re-rated against UiData's result map with positive stock required. Each member is looked up
 * alone, then together with all current choices, as a key of member ids joined by underscores in
 * ascending group id order.
 */
package com.calderel.xindan.sku;

import android.util.Log;

import com.calderel.xindan.sku.ProductModel.AttributesEntity.AttributeMembersEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性状态：0 可选，1 已选中，2 不可用
 */
public class ItemClickListener implements SkuAdapter.OnClickListener {
    /**
     * UiData is shared by the listeners of all groups and holds the adapters, the current
     * selections and the stock map.
     */
    UiData mUiData;
    SkuAdapter currentAdapter;

    public ItemClickListener(UiData uiData, SkuAdapter currentAdapter) {
        mUiData = uiData;
        this.currentAdapter = currentAdapter;
    }

    @Override
    public void onItemClickListener(int position) {
        // Taps on unavailable members are ignored, so nothing is redrawn.
        if (currentAdapter.getAttributeMembersEntities().get(position).getStatus() == 2) { //当前属性不可用，不需要在刷新布局
            return;
        }
        for (AttributeMembersEntity attributeMembersEntity : currentAdapter.getAttributeMembersEntities()) {
            if (attributeMembersEntity.equals(currentAdapter.getAttributeMembersEntities().get(position))) {
                attributeMembersEntity.setStatus(1);
                currentAdapter.setCurrentSelectedItem(attributeMembersEntity);
            } else {
                // Other members of this group lose selection, but unavailable ones stay
                // unavailable.
                attributeMembersEntity.setStatus(attributeMembersEntity.getStatus() == 2 ? 2 : 0);
            }
        }
        // Rebuilt from scratch, with at most one entry per adapter, so stale picks from earlier
        // taps cannot stay.
        mUiData.getSelectedEntities().clear();
        for (int i = 0; i < mUiData.getAdapters().size(); i++) {
            if (mUiData.getAdapters().get(i).getCurrentSelectedItem() != null)
                mUiData.getSelectedEntities().add(mUiData.getAdapters().get(i).getCurrentSelectedItem());
        }
        for (int i = 0; i < mUiData.getAdapters().size(); i++) {
            for (AttributeMembersEntity attributeMembersEntity : mUiData.getAdapters().get(i).getAttributeMembersEntities()) {
                // First test: the member on its own must be a result key with stock above zero.
                if (mUiData.getResult().get("" + attributeMembersEntity.getAttributeMemberId()) != null && mUiData.getResult().get("" + attributeMembersEntity.getAttributeMemberId()).getStock() > 0) {
                    if (attributeMembersEntity.equals(mUiData.getAdapters().get(i).getCurrentSelectedItem())) { //当前已选中属性
                        attributeMembersEntity.setStatus(1);
                    } else { //有库存的其他属性暂设为可选
                        attributeMembersEntity.setStatus(0);
                    }
                } else {
                    attributeMembersEntity.setStatus(2);
                }
                // The candidate goes first, followed by all current selections, which may include
                // another member of the same group.
                List<AttributeMembersEntity> temp = new ArrayList<>();
                temp.add(attributeMembersEntity);
                temp.addAll(mUiData.getSelectedEntities());
                // Sorting by group id makes the key independent of tap order; equal ids are never
                // swapped, so the candidate stays ahead of its own group's selection.
                for (int m = 0; m < temp.size() - 1; m++)       //简单的冒泡排序
                {
                    for (int j = 0; j < temp.size() - 1 - m; j++) {
                        if (temp.get(j).getAttributeGroupId() > temp.get(j + 1).getAttributeGroupId()) {
                            AttributeMembersEntity tempData;
                            tempData = temp.get(j);
                            temp.set(j, temp.get(j + 1));
                            temp.set(j + 1, tempData);
                        }
                    }
                }

                // After sorting, same-group members are adjacent and the later one is removed, so
                // the candidate replaces its group's current choice, e.g. [red, blue, M] becomes
                // [red, M].
                for (int m = 0; m < temp.size() - 1; m++) //移除相邻且重复属性
                {
                    for (int j = 0; j < temp.size() - 1 - m; j++) {
                        if (temp.get(j).getAttributeGroupId() == temp.get(j + 1).getAttributeGroupId()) {
                            temp.remove(j + 1);
                        }
                    }
                }
                // temp always holds at least the candidate, so the key is never empty; ids 12 and
                // 34 build "12_34_", and the trailing underscore is cut off.
                StringBuffer key = new StringBuffer();
                for (AttributeMembersEntity item : temp
                ) {

                    key.append(item.getAttributeMemberId() + "_");

                }
                Log.e("ContentValues", "key = " + (key.substring(0, key.length() - 1)));

                // The combination test can override the single-member result: a missing or
                // out-of-stock combination makes the member unavailable, otherwise it keeps
                // selected or becomes selectable.
                if (mUiData.getResult().get(key.substring(0, key.length() - 1)) != null && mUiData.getResult().get(key.substring(0, key.length() - 1)).getStock() > 0) {
                    attributeMembersEntity.setStatus(attributeMembersEntity.getStatus() == 1 ? 1 : 0);
                } else {
                    attributeMembersEntity.setStatus(2);
                }
            }
            mUiData.getAdapters().get(i).notifyDataSetChanged();
        }
    }
}
