package com.calbenex.tongfayongren.entity;

/**
 * Result type of SettingsResultBulider, whose build returns null, so no field is ever filled.
 */
public class SettingsResultEntity {
}
