package com.calbenex.tongfayongren.entity;

/**
 * 消息，站内信
 */
public class MessageListEntity {

    /**
     * Ids, flags and times are held as text here. Parse them before using them as numbers or
     * booleans.
     */
    public String id;                   //int：消息Id
    public String userId;            // int	接收人Id
    public String content;            // String接收内容
    public String createdTime;            //DateTime：接收时间
    public String hasRead;            //Bool：是否已读
    public String userName; //String  接受人名称
    public boolean isDeleted; //Bool：是否删除
}
