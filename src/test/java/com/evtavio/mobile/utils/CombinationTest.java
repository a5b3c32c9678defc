/*
 * Checks that Combination lists every non-empty subset of its parts, in order and joined by "_",
 * and that no parts give an empty list.
 */
package com.evtavio.mobile.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class CombinationTest {
	@Test
	public void everyNonEmptyCombinationJoinedWithUnderscore() {
		assertEquals(new HashSet<>(Arrays.asList("1", "3", "5", "1_3", "1_5", "3_5", "1_3_5")),
				new HashSet<>(new Combination(new String[] {"1", "3", "5"}).getList()));
		// Three parts give 2³ − 1 = 7 subsets. The size check also catches duplicates, which the
		// set comparison above would hide.
		assertEquals(7, new Combination(new String[] {"1", "3", "5"}).getList().size());
		assertEquals(0, new Combination(new String[0]).getList().size());
	}
}
