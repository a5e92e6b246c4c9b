package com.calderel.xindan.sku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sku {

    /**
     * Expands each stock key "a_b_c" into every non-empty sub-combination of its parts, kept in
     * the key's order and joined by "_" ("a", "b", "a_b", ..., "a_b_c"), with the stock of all
     * keys containing it summed. Null entries are skipped. The price is that of the first key that
     * produced the entry (for a full key, its own).
     */
    public static Map<String, BaseSkuModel> skuCollection(Map<String, BaseSkuModel> initData) {
        Map<String, BaseSkuModel> result = new HashMap<>();
        for (Map.Entry<String, BaseSkuModel> entry : initData.entrySet()) {
            BaseSkuModel sku = entry.getValue();
            if (sku == null) continue;
            String[] parts = entry.getKey().split("_");
            // mask runs from 1 to 2^n − 1 and bit i picks parts[i], so a key of 3 parts gives 7
            // keys.
            for (int mask = 1; mask < (1 << parts.length); mask++) {
                List<String> sub = new ArrayList<>();
                for (int i = 0; i < parts.length; i++) {
                    if ((mask & (1 << i)) != 0) sub.add(parts[i]);
                }
                String key = String.join("_", sub);
                BaseSkuModel old = result.get(key);
                // New objects are made, so the input map is never changed. Example: "r_s" stock 5
                // and "r_m" stock 3 give "r" 8, "s" 5, "m" 3, "r_s" 5, "r_m" 3.
                result.put(key, old == null ? new BaseSkuModel(sku.getPrice(), sku.getStock())
                        : new BaseSkuModel(old.getPrice(), old.getStock() + sku.getStock()));
            }
        }
        return result;
    }
}
