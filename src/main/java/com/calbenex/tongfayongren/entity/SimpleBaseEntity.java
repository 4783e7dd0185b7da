package com.calbenex.tongfayongren.entity;

/**
 * Common base of the experience entities; it holds no fields of its own.
 */
public class SimpleBaseEntity {
}
