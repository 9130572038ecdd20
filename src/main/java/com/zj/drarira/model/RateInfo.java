package com.zj.drarira.model;

import java.io.Serializable;

/**
 * The "spRateIndusVoMap" object of the rate-application answer, handed on to the rate detail
 * screen. The callers read nothing from it, so it has no fields.
 */
public class RateInfo implements Serializable {
}
