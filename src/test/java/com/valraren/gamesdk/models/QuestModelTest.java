/*
 * Checks that QuestModel parsing gives an empty currency when a quest JSON object lacks Currency,
 * both for a Data array read by getList and for a single Data object read by getItem.
 */
package com.valraren.gamesdk.models;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuestModelTest {
	/**
	 * Builds a quest with every field but Currency, so each test decides whether to add one.
	 */
	private static JSONObject quest(String id) throws Exception {
		return new JSONObject().put("Id", id).put("Name", "Nhiệm vụ " + id).put("Thumbnail", "").put("Type", "QUEST")
				.put("Description", "").put("URLContent", "").put("AccountStatus", 0).put("LinkAndroid", "").put("Amount", 100)
				.put("ServiceName", "Tapkich").put("IconGame", "").put("PackageAndroid", "com.melnenix.tapkich");
	}

	@Test
	public void questsWithoutACurrencyHaveAnEmptyOne() throws Exception {
		List<QuestModel> list = QuestModel.getList(new JSONObject().put("Data",
				new JSONArray().put(quest("1").put("Currency", "Xu")).put(quest("2"))), null);
		assertEquals("Xu", list.get(0).currency);
		assertEquals("", list.get(1).currency);
		assertEquals("", QuestModel.getItem(new JSONObject().put("Data", quest("3")), null).currency);
	}
}
