package com.calbenex.tongfayongren.entity;

/**
 * Two plain text fields, no accessors and no checks.
 */
public class HotEntity {

    public String name;
    public String sign;
}
