/*
 * A serializable bean for a red-packet activity that has only getters, so code cannot change a
 * field through this class. Every value, amounts, counts and times included, is kept as the text
 * it arrived as.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/** A red-packet activity, with the server's field names. */
public class HBModel implements Serializable {
    private String activity_type;
    private String pocket_type;
    private String effective_type;
    private String acitvity_name;
    private String begin_time;
    private String end_time;
    /**
     * Like the amount fields below, this is a string; compare numerically only after parsing,
     * because as text "100" sorts before "20".
     */
    private String pocket_num;
    private String regular_amount;
    private String total_budget;
    private String min_amount;
    private String max_amount;
    private String valid_day;
    private String use_condition;
    private String receive_condition;

    public String getActivity_type() {
        return activity_type;
    }

    public String getPocket_type() {
        return pocket_type;
    }

    public String getEffective_type() {
        return effective_type;
    }

    public String getAcitvity_name() {
        return acitvity_name;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getPocket_num() {
        return pocket_num;
    }

    public String getRegular_amount() {
        return regular_amount;
    }

    public String getTotal_budget() {
        return total_budget;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public String getValid_day() {
        return valid_day;
    }

    public String getUse_condition() {
        return use_condition;
    }

    public String getReceive_condition() {
        return receive_condition;
    }
}
