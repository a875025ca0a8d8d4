/*
 * Contract for a record that exposes its JSON data, text, items and timestamp, and accepts a
 * status.
 */
package com.seldara.viitor.frame;

import java.util.ArrayList;

import org.json.JSONArray;

public interface SessionRecord {

	JSONArray getJsonData();

	String getText();

	ArrayList getItems();

	long getTimestamp();

	void setStatus(int status);
}
