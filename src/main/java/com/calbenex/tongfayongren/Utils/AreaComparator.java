/*
 * Sorts area entities so that id 259 comes first and then 260, because the check for 259 runs
 * first. Any other pair compares as equal, so a stable sort keeps their existing order.
 */
package com.calbenex.tongfayongren.Utils;

import com.calbenex.tongfayongren.entity.AreaEntity;

import java.util.Comparator;

/**
 * 把 id 为 259、260 的地区排在最前
 *
 */
public class AreaComparator implements Comparator<AreaEntity>{

	@Override
	public int compare(AreaEntity ae1, AreaEntity ae2) {
		if (ae1.getId() == 259) {
			return -1;
		}
		if (ae2.getId() == 259) {
			return 1;
		}
		if (ae1.getId() == 260) {
			return -1;
		}
		if (ae2.getId() == 260) {
			return 1;
		}
		return 0;
	}

}
