/*
 * Read-only pair of result and status strings that this class never assigns.
 */
package com.calbenex.tongfayongren.entity;

/**
 * 聊天机器人返回的数据实体类
 */
public class RobotAnswer {
    private String result;
    private String status;

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}
