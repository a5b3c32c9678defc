/*
 * Checks the reply envelope: a Fail reply becomes a HiDataException carrying the code and message,
 * and an OK reply yields its Result.
 */
package com.evtavio.mobile.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evtavio.mobile.exceptions.HiDataException;

import org.junit.Test;

public class DataParserTest {
	@Test
	public void failAnswerBecomesHiDataException() {
		try {
			DataParser.getCertProducts("{\"Status\":\"Fail\",\"ErrorCode\":107,\"Message\":\"请先登录\"}");
			// Reached only if no exception was thrown, which fails the test.
			fail();
		} catch (HiDataException e) {
			assertEquals(107, e.ErrorCode);
			assertEquals("请先登录", e.Message);
		}
	}

	@Test
	public void okAnswerGivesItsResult() throws HiDataException {
		assertTrue(DataParser.getProductFavorite("{\"Status\":\"OK\",\"Result\":true}"));
		// A one-element Result array gives a list whose first CertVo has Quantity 3.
		assertEquals(3, DataParser.getCertProducts("{\"Status\":\"OK\",\"Result\":[{\"Quantity\":3}]}").get(0).Quantity);
	}
}
