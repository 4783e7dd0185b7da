/*
 * Adds an isOk flag, an ApplicationId and a text named massage to the fields inherited from
 * BaseResultEntity, each behind a getter and setter.
 */
package com.calbenex.tongfayongren.entity;

/**
 * IsOk到底有没有用呢？服务器是不是该直接判断？
 */
public class SimpleResultEntity extends BaseResultEntity {
    private boolean isOk;
    private int ApplicationId;
    private String massage;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean isOk) {
        this.isOk = isOk;
    }

    public int getApplicationId() {
        return ApplicationId;
    }

    /**
     * The plain assignment works because the parameter's case differs from the field's.
     */
    public void setApplicationId(int applicationId) {
        ApplicationId = applicationId;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }
}
