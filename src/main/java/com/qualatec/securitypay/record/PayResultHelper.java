package com.qualatec.securitypay.record;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the pay and init records across restarts, one store (SharedPreferences file) each, with
 * whether each one has reached the server yet.
 */
public class PayResultHelper {
	/**
	 * Each stored entry is {"record": <record>, "synced": <bool>} under a random key.
	 */
	private static final String RECORD = "record";
	private static final String SYNCED = "synced";

	/** Stores record in store; pending records are sent by the next upload. */
	public static void addRecord(Context context, JSONObject record, String store, boolean pending) {
		try {
			JSONObject entry = new JSONObject();
			entry.put(RECORD, record);
			entry.put(SYNCED, !pending);
			// A fresh UUID per call, so adding the same record twice stores two entries; commit
			// writes synchronously and its result is ignored.
			prefs(context, store).edit().putString(UUID.randomUUID().toString(), entry.toString()).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The records of stores that have not reached the server, keyed by "store/id". */
	public static HashMap<String, JSONObject> getAllRecords(Context context, String[] stores) {
		HashMap<String, JSONObject> records = new HashMap<String, JSONObject>();
		for (String store : stores) {
			for (Map.Entry<String, ?> e : prefs(context, store).getAll().entrySet()) {
				try {
					JSONObject entry = new JSONObject(String.valueOf(e.getValue()));
					// Entries that are not JSON or lack "synced" are skipped, not removed.
					if (!entry.getBoolean(SYNCED)) {
						// The "store/" prefix lets updateSyncRecords find the store again, so
						// store names must not contain "/".
						records.put(store + "/" + e.getKey(), entry.getJSONObject(RECORD));
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
		return records;
	}

	/** Marks records (as getAllRecords gave them) as having reached the server. */
	public static void updateSyncRecords(Context context, HashMap<String, JSONObject> records, String[] stores) {
		for (String store : stores) {
			SharedPreferences.Editor editor = prefs(context, store).edit();
			for (Map.Entry<String, JSONObject> e : records.entrySet()) {
				if (e.getKey().startsWith(store + "/")) {
					try {
						JSONObject entry = new JSONObject();
						entry.put(RECORD, e.getValue());
						entry.put(SYNCED, true);
						// Strips "store/" to get the key back, e.g. "pay/3f2a" gives "3f2a"; one
						// commit per store.
						editor.putString(e.getKey().substring(store.length() + 1), entry.toString());
					} catch (JSONException ex) {
						ex.printStackTrace();
					}
				}
			}
			editor.commit();
		}
	}

	private static SharedPreferences prefs(Context context, String store) {
		return context.getSharedPreferences(store, Context.MODE_PRIVATE);
	}
}
