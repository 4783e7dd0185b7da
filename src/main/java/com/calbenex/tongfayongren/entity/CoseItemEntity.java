/*
 * Mutable pair of two strings, a column name and its values, extending BaseEntity, with getters,
 * setters and a toString for logging.
 */
package com.calbenex.tongfayongren.entity;

import com.calbenex.lib.bean.BaseEntity;

public class CoseItemEntity extends BaseEntity {
    private String ColName;
    private String Values;

    @Override
    public String toString() {
        // Concatenation prints a null field as the text null inside the quotes, for example
        // ColName='null'.
        return "CoseItemEntity{" +
                "ColName='" + ColName + '\'' +
                ", Values='" + Values + '\'' +
                '}';
    }

    public String getColName() {
        return ColName;
    }

    public void setColName(String colName) {
        ColName = colName;
    }

    public String getValues() {
        return Values;
    }

    public void setValues(String values) {
        Values = values;
    }
}
