/*
 * Immutable pair of a schedule id and the raw JSON array text of its packages, kept unparsed as a
 * string.
 */
package com.garlaza.porsi.object;

/**
 * The prices of one schedule: its id and the JSON array text of its packages.
 */
public class PaketDetailObject {

    private final String id;
    private final String detail;

    public PaketDetailObject(String id, String detail) {
        this.id = id;
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public String getDetail() {
        return detail;
    }
}
