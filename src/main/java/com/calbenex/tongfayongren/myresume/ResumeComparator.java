/*
 * Sorts resumes by getCreatedTime in descending order, newest first; equal times compare as 0.
 */
package com.calbenex.tongfayongren.myresume;

import com.calbenex.tongfayongren.entity.ResumeEntity;

import java.util.Comparator;

public class ResumeComparator implements Comparator<ResumeEntity>{

	@Override
	public int compare(ResumeEntity lhs, ResumeEntity rhs) {
		return lhs.getCreatedTime() < rhs.getCreatedTime() ? 1 : lhs.getCreatedTime() > rhs.getCreatedTime() ? -1 : 0;
	}

}
