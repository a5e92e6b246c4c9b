/*
 * Holds state with no logic of its own: the lists start empty and are handed out directly for
 * callers to fill, while result and the sheet are replaced through setters. Keeping these together
 * lets the selections, adapters and stock map be shared between taps on the same sheet.
 */
package com.calderel.xindan.sku;

import com.calderel.xindan.sku.ProductModel.AttributesEntity.AttributeMembersEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of one goods detail's SKU sheet: one adapter per group, the current selections, the
 * expanded stock map and the sheet itself.
 */
public class UiData {

    /**
     * Filled and cleared by callers through the getter; the holder checks neither order nor
     * duplicates.
     */
    private List<AttributeMembersEntity> selectedEntities = new ArrayList<>();
    private List<SkuAdapter> adapters = new ArrayList<>();
    /**
     * Starts empty, so lookups made before setResult return null.
     */
    private Map<String, BaseSkuModel> result = new HashMap<>();
    /**
     * Null until setBottomSheetDialog is called.
     */
    private BottomSheetDialog bottomSheetDialog;

    public List<AttributeMembersEntity> getSelectedEntities() {
        return selectedEntities;
    }

    public List<SkuAdapter> getAdapters() {
        return adapters;
    }

    public Map<String, BaseSkuModel> getResult() {
        return result;
    }

    public void setResult(Map<String, BaseSkuModel> result) {
        this.result = result;
    }

    public BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }

    public void setBottomSheetDialog(BottomSheetDialog bottomSheetDialog) {
        this.bottomSheetDialog = bottomSheetDialog;
    }
}
