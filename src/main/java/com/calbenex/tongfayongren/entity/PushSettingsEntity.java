package com.calbenex.tongfayongren.entity;

/**
 * 消息设置
 */
public class PushSettingsEntity {
    /**
     * userId is an int here, while several other entities hold ids as text.
     */
    public int userId;                   //int：用户Id
    public boolean pushResume;            // Bool	简历被查看及转发是否提醒
    public boolean pushMessage;            // Bool	投递或反馈是否提醒
    public boolean isVisible;            //Bool：是否允许经纪人查看该简历
    public boolean isDeleted; //Bool：是否删除
}
