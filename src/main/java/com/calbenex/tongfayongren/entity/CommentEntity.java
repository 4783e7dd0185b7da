/*
 * Plain public-field holder for one comment: its text, author details, target news item and an int
 * check status.
 */
package com.calbenex.tongfayongren.entity;

public class CommentEntity {

    public String newsTitle;
    public String userHeadPic;
    public String userId;
    public int checkStatus;
    public String createdTime;
    public String comment;
    public String newsId;
    public String id;
    public String userName;

}
