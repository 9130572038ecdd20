package com.zj.drarira.model;

import java.io.Serializable;

/** A best-selling (爆款) item, sent to the server as JSON. */
public class SaleModel implements Serializable {
}
