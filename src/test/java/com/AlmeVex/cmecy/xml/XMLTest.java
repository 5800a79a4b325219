/*
 * Feeds XML text to XML.readConfig and checks the DataNode list it builds: tags before the first
 * item apply to each item, tags inside an item override them, and a bad number yields no items.
 */
package com.AlmeVex.cmecy.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class XMLTest {

	private static ArrayList<DataNode> read(String xml) {
		// The inputs are plain ASCII, so the platform charset used here does not change the bytes.
		return XML.readConfig(new ByteArrayInputStream(xml.getBytes()));
	}

	@Test
	public void levelFieldsGoToEveryItemAndItemFieldsOverride() {
		ArrayList<DataNode> list = read("<config><type>1</type><preurl>up.xml</preurl>"
				+ "<nexturl>down.xml</nexturl><tips>17</tips><edit>TRUE</edit>"
				+ "<item><log>l1.png</log><icon>i&amp;1.png</icon></item>"
				+ "<tips>5</tips>"
				+ "<item><log>l2.png</log><preurl>other.xml</preurl><delete>true</delete></item>"
				+ "</config>");
		assertEquals(2, list.size());
		DataNode first = list.get(0), second = list.get(1);
		assertEquals(1, first.getType());
		assertEquals("up.xml", first.getPreUrl());
		assertEquals("down.xml", first.getNextUrl());
		// Edit is given as upper-case TRUE and still reads as true.
		assertTrue(first.getEdit());
		assertEquals("l1.png", first.getLog());
		assertEquals("i&1.png", first.getIcon());
		assertFalse(first.getDelete());
		// The second tips value, 5, comes after the first item, yet the second item keeps the 17
		// set before it.
		assertEquals("level tags after the first item are not read", 17, second.getTips());
		assertEquals("other.xml", second.getPreUrl());
		assertNull(second.getIcon());
		assertTrue(second.getDelete());
	}

	@Test
	public void badNumberGivesEmptyList() {
		// A tips value of x is not a number, so the whole read gives an empty list rather than
		// throwing.
		assertTrue(read("<config><type>3</type><tips>x</tips><item><log>a</log></item></config>").isEmpty());
	}
}
