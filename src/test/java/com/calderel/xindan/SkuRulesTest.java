/*
 * Checks the SKU sheet's logic with no screen. Sku.skuCollection expands stock maps keyed by
 * underscore-joined attribute names. Chip taps go through one ItemClickListener per group, and
 * every listener shares a UiData that holds all the group adapters and the expanded stock. The
 * helpers build a sheet from plain strings, tap a chip by group and index, and read a group's
 * statuses as a digit string.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.calderel.xindan.sku.BaseSkuModel;
import com.calderel.xindan.sku.ItemClickListener;
import com.calderel.xindan.sku.ProductModel.AttributesEntity.AttributeMembersEntity;
import com.calderel.xindan.sku.Sku;
import com.calderel.xindan.sku.SkuAdapter;
import com.calderel.xindan.sku.UiData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The SKU sheet's rules: stock per sub-combination, and chip status 0 selectable, 1 selected, 2 unavailable. */
@RunWith(RobolectricTestRunner.class)
public class SkuRulesTest {

    /**
     * Every group's listener shares this object, which is how a tap in one group can change
     * statuses in the others. JUnit builds a new test object per test, so each test starts with an
     * empty one.
     */
    private final UiData ui = new UiData();
    private final List<ItemClickListener> taps = new ArrayList<>();

    /**
     * Takes alternating key and stock arguments. A null stock stores a null entry, which lets
     * skuCollectionSumsEverySubCombination see such keys dropped. Every model gets "9" as its
     * first argument.
     */
    private static Map<String, BaseSkuModel> stock(Object... keyAndStock) {
        Map<String, BaseSkuModel> m = new HashMap<>();
        for (int i = 0; i < keyAndStock.length; i += 2) {
            m.put((String) keyAndStock[i], keyAndStock[i + 1] == null ? null : new BaseSkuModel("9", (Integer) keyAndStock[i + 1]));
        }
        return m;
    }

    /** Joins the sheet as GoodsDetailActivity does: a group id per attribute, its chips, the expanded stock, a listener per group. */
    private void sheet(Map<String, BaseSkuModel> stock, String[]... groups) {
        ui.setResult(Sku.skuCollection(stock));
        for (int g = 0; g < groups.length; g++) {
            List<AttributeMembersEntity> chips = new ArrayList<>();
            for (String name : groups[g]) {
                chips.add(new AttributeMembersEntity(g, name, name, "group" + g));
            }
            SkuAdapter adapter = new SkuAdapter(RuntimeEnvironment.getApplication(), chips);
            ui.getAdapters().add(adapter);
            // Listeners are added in group order, so taps.get(g) works on ui.getAdapters().get(g).
            taps.add(new ItemClickListener(ui, adapter));
        }
    }

    private void tap(int group, int chip) {
        taps.get(group).onItemClickListener(chip);
    }

    private String status(int group) {
        StringBuilder s = new StringBuilder();
        // Digits follow chip order. For example, "102" means the first chip is selected, the
        // second selectable and the third unavailable.
        for (AttributeMembersEntity chip : ui.getAdapters().get(group).getAttributeMembersEntities()) {
            s.append(chip.getStatus());
        }
        return s.toString();
    }

    @Test
    public void skuCollectionSumsEverySubCombination() {
        // Traced sums: red_S 2 plus red_M 3 gives red=5, and S is 2 because blue_S adds 0. blue_S
        // with stock 0 still yields the keys blue and blue_S. a_b_c yields all seven non-empty
        // sub-combinations, each with 1. green_XL with null stock leaves no green, XL or green_XL
        // key.
        Map<String, BaseSkuModel> all = Sku.skuCollection(stock("red_S", 2, "red_M", 3, "blue_S", 0, "green_XL", null, "a_b_c", 1));
        // A TreeMap sorts the keys, so the expected string does not depend on HashMap order.
        Map<String, Long> sums = new TreeMap<>();
        for (Map.Entry<String, BaseSkuModel> e : all.entrySet()) {
            sums.put(e.getKey(), e.getValue().getStock());
        }
        assertEquals("{M=3, S=2, a=1, a_b=1, a_b_c=1, a_c=1, b=1, b_c=1, blue=0, blue_S=0, c=1, red=5, red_M=3, red_S=2}", sums.toString());
    }

    @Test
    public void tapSelectsOneChipPerGroupAndStaysSelected() {
        sheet(stock("red_S", 5, "red_M", 5, "blue_S", 5, "blue_M", 5), new String[]{"red", "blue"}, new String[]{"S", "M"});
        tap(0, 0);
        assertEquals("10|00", status(0) + "|" + status(1));
        // Tapping another chip in the same group moves the selection, and the old chip returns to
        // 0.
        tap(0, 1);
        assertEquals("01|00", status(0) + "|" + status(1));
        // A second tap on the selected chip keeps it selected instead of clearing it.
        tap(0, 1);
        tap(1, 1);
        assertEquals("01|01", status(0) + "|" + status(1));
        assertEquals("blueM", ui.getSelectedEntities().get(0).getName() + ui.getSelectedEntities().get(1).getName());
    }

    @Test
    public void zeroStockCombinationsBecomeUnavailableAcrossGroups() {
        sheet(stock("red_S", 0, "red_M", 4, "blue_S", 3, "blue_M", 2, "green_S", 0, "green_M", 0),
                new String[]{"red", "blue", "green"}, new String[]{"S", "M"});
        tap(0, 0);
        // Traced: with red picked, red_S has 0 stock, so S is 2. green totals 0 across its sizes,
        // so it is 2 before any size is chosen.
        assertEquals("102|20", status(0) + "|" + status(1));
        tap(0, 1);
        assertEquals("012|00", status(0) + "|" + status(1));
        tap(1, 0);
        // With S picked, red_S and green_S both have 0 stock, so red and green become 2 even
        // though red was selectable a step before.
        assertEquals("212|10", status(0) + "|" + status(1));
        tap(1, 1);
        assertEquals("012|01", status(0) + "|" + status(1));
    }

    @Test
    public void unavailableChipIgnoresTaps() {
        // blue_M has no key at all. With blue and S picked this gives "21|12": red is 2 through
        // red_S 0, and M is 2 through the missing blue_M.
        sheet(stock("red_S", 0, "red_M", 4, "blue_S", 3), new String[]{"red", "blue"}, new String[]{"S", "M"});
        tap(0, 1);
        tap(1, 0);
        AttributeMembersEntity blue = ui.getAdapters().get(0).getCurrentSelectedItem();
        // red has status 2 here, so this tap must change nothing: blue stays the very same
        // selected object and two selections remain.
        tap(0, 0);
        assertEquals("21|12", status(0) + "|" + status(1));
        assertSame(blue, ui.getAdapters().get(0).getCurrentSelectedItem());
        assertEquals(2, ui.getSelectedEntities().size());
    }
}
