/*
 * Outer holder for the goods item type. GoodListBean carries title, thumbnail, detail URL and
 * market price as strings, read-only through getters.
 */
package com.priritor.special.models;

import java.io.Serializable;

public class DougouSelfGoodsInfo {

    /**
     * Static and Serializable, so instances need no outer object and can go through Java
     * serialization.
     */
    public static class GoodListBean implements Serializable {
        private String title;
        private String thumb;
        private String detailurl;
        private String marketprice;

        public String getTitle() { return title; }

        public String getThumb() { return thumb; }

        public String getDetailurl() { return detailurl; }

        public String getMarketprice() { return marketprice; }
    }
}
