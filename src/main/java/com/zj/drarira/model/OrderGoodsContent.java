/*
 * Holds one goods item as text fields with plain accessors, where the getters and setters are not
 * in field order. It is not Serializable. Prices and status stay strings as sent, so callers must
 * parse prices before any arithmetic.
 */
package com.zj.drarira.model;

/**
 * A goods (dish) item: id, category (typeId), name, description, list and sale price, status ("0"
 * on sale) and picture.
 */
public class OrderGoodsContent {
    private String dishes_id;
    private String typeId;
    private String dishes_name;
    private String dishes_desc;
    /**
     * To compare price and sale_price, parse both. For example, new
     * BigDecimal("12.50").compareTo(new BigDecimal("9.90")) > 0, while plain string comparison
     * puts "9.90" above "12.50".
     */
    private String price;
    private String sale_price;
    /**
     * dishes_status is text. "0".equals(getDishes_status()) gives false, not an error, when the
     * status is null.
     */
    private String dishes_status;
    /**
     * dishes_img is kept as given; nothing here adds a host or checks it.
     */
    private String dishes_img;

    public String getDishes_name() {
        return dishes_name;
    }

    public void setDishes_name(String dishes_name) {
        this.dishes_name = dishes_name;
    }

    public String getDishes_desc() {
        return dishes_desc;
    }

    public void setDishes_desc(String dishes_desc) {
        this.dishes_desc = dishes_desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getDishes_status() {
        return dishes_status;
    }

    public void setDishes_status(String dishes_status) {
        this.dishes_status = dishes_status;
    }

    public String getDishes_img() {
        return dishes_img;
    }

    public void setDishes_img(String dishes_img) {
        this.dishes_img = dishes_img;
    }

    public String getDishes_id() {
        return dishes_id;
    }

    public void setDishes_id(String dishes_id) {
        this.dishes_id = dishes_id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
