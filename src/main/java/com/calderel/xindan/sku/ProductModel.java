/*
 * Holds one product's SKU data in mutable collections that the getters hand out directly; with no
 * setters for them, callers fill productStocks and attributes through the getters.
 * Sku.skuCollection expands the stock map, and SkuAdapter draws each member according to its
 * status.
 */
package com.calderel.xindan.sku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A product's stock entries (key: member ids joined by "_", value may be null) and its attribute
 * groups.
 */
public class ProductModel {

    /**
     * Keys are member ids joined by "_" and split on "_" again, so an id containing "_" would
     * break a key into the wrong parts.
     */
    private Map<String, BaseSkuModel> productStocks = new HashMap<>();
    /**
     * One entry per group, each holding its own member list; starts empty.
     */
    private List<AttributesEntity> attributes = new ArrayList<>();

    public Map<String, BaseSkuModel> getProductStocks() {
        return productStocks;
    }

    public List<AttributesEntity> getAttributes() {
        return attributes;
    }

    public static class AttributesEntity {

        private String name;
        /**
         * Starts empty and is filled through the getter, as there is no setter.
         */
        private List<AttributeMembersEntity> attributeMembers = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AttributeMembersEntity> getAttributeMembers() {
            return attributeMembers;
        }

        /**
         * One choice in a group. Status: 0 selectable, 1 selected, 2 unavailable.
         */
        public static class AttributeMembersEntity {

            private int attributeGroupId;
            private String attributeMemberId;
            private String name;
            private String title;
            /**
             * Starts at 0, selectable, because the constructor leaves it unset.
             */
            private int status;

            /**
             * name is the text SkuAdapter shows on the chip.
             */
            public AttributeMembersEntity(int attributeGroupId, String attributeMemberId, String name, String title) {
                this.attributeGroupId = attributeGroupId;
                this.attributeMemberId = attributeMemberId;
                this.name = name;
                this.title = title;
            }

            public int getAttributeGroupId() {
                return attributeGroupId;
            }

            public String getAttributeMemberId() {
                return attributeMemberId;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
