/*
 * Orders contacts by their time field with larger values first, and returns 0 for equal times.
 */
package com.calbenex.tongfayongren.comparator;

import com.calbenex.tongfayongren.entity.ContactEntity;

import java.util.Comparator;

/**
 * 按时间降序排列
 */
public class ContactEntityComparator implements Comparator<ContactEntity> {
    @Override
    public int compare(ContactEntity lhs, ContactEntity rhs) {

        return lhs.time < rhs.time ? 1 : (lhs.time > rhs.time) ? -1 : 0;
    }
}
