/*
 * Holds one red packet row as three strings with plain accessors. It is not Serializable.
 */
package com.zj.drarira.model;

/** A red packet the merchant gave a member: an item of "dataList" (fundrecords/listRedpacketsForMerchant). */
public class RedPacketModel {
    /**
     * amount stays text as sent. Parse it, for example with BigDecimal, before adding packets,
     * since "1.50" + "2.00" on strings gives "1.502.00".
     */
    private String amount;
    private String nick_name;
    private String create_time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
