/*
 * Lists every non-empty subset of the items, each joined by "_" in input order. Each mask from 1
 * to 2^n−1 picks the items whose bits are set. For example, {"a","b"} gives masks 1, 2 and 3,
 * producing "a", "b" and "a_b".
 */
package com.evtavio.mobile.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有非空组合，每个组合以"_"连接
 */
public class Combination {
	private String[] items;

	public Combination(String[] items) {
		this.items = items;
	}

	public List<String> getList() {
		List<String> result = new ArrayList<String>();
		for (int mask = 1; mask < (1 << items.length); mask++) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < items.length; i++) {
				if ((mask & (1 << i)) != 0) {
					if (sb.length() > 0) {
						sb.append("_");
					}
					sb.append(items[i]);
				}
			}
			result.add(sb.toString());
		}
		return result;
	}
}
