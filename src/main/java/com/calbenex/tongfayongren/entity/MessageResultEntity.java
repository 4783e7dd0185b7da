/*
 * Holds one boolean result flag behind getIsRight and setIsRight.
 */
package com.calbenex.tongfayongren.entity;

public class MessageResultEntity {
    private boolean isRight;

    public boolean getIsRight() {
        return isRight;
    }

    public void setIsRight(boolean isRight) {
        this.isRight = isRight;
    }
}
