/*
 * Checks that tMessage reads its type and type content from the JSON in extraData, and falls back
 * to type 1 and empty content for null, empty, truncated or non-numeric input.
 */
package com.evtavio.mobile.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A row's ExtraData gives its type and the content for that type. */
@RunWith(RobolectricTestRunner.class)
public class tMessageTest {
	/**
	 * Only extraData is set; the rest of the row is freshly constructed.
	 */
	private static tMessage row(String extraData) {
		tMessage message = new tMessage();
		message.extraData = extraData;
		return message;
	}

	@Test
	public void typeAndContentComeFromExtraData() {
		tMessage url = row("{\"type\":\"2\",\"url\":\"www.example.com/a\"}");
		assertEquals(2, url.getType());
		assertEquals("http://www.example.com/a", url.getTypeContent());
		assertEquals("https://www.example.com/b", row("{\"url\":\"https://www.example.com/b\"}").getTypeContent());
		tMessage product = row("{\"type\":\"3\",\"productid\":\"12\"}");
		assertEquals(3, product.getType());
		assertEquals("12", product.getTypeContent());
		tMessage plain = row("{}");
		assertEquals(1, plain.getType());
		assertEquals("", plain.getTypeContent());
		assertEquals(1, row("{\"type\":").getType());
	}

	@Test
	public void missingExtraDataOrTypeThatIsNoNumberGivesTheDefaults() {
		tMessage none = row(null);
		assertEquals(1, none.getType());
		assertEquals("", none.getTypeContent());
		assertEquals(1, row("{\"type\":\"news\"}").getType());
	}
}
