/*
 * Three int constants, 0 to 2, used as send-type codes; the class holds no state.
 */
package com.calbenex.tongfayongren.entity;

/**
 * 根据实际情况而定最终确认
 */
public class SendType {
    /*
    0.发消息
    1.回复消息的consultation
    2.回复消息
    */
    public static final int SENDMSG =0;
    public static final int SENDREPLYTOREPLY =1;
    public static final int SENDREPLAY =2;
}
