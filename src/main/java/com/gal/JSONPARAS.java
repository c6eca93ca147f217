package com.gal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONPARAS {

	/**
	 * Makes one T per object of the array, setting each public field from the key of its name.
	 * Keys that are absent or null leave the field as it was; a null array gives an empty list.
	 */
	public static <T> List<T> getViews(Class<T> clazz, JSONArray array)
			throws InstantiationException, IllegalAccessException {
		List<T> views = new ArrayList<T>();
		if (array == null) {
			return views;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			T view = clazz.newInstance();
			for (Field field : clazz.getFields()) {
				String name = field.getName();
				if (object == null || object.isNull(name)) {
					continue;
				}
				Class<?> type = field.getType();
				if (type == Long.class || type == long.class) {
					field.set(view, object.optLong(name));
				} else if (type == Boolean.class || type == boolean.class) {
					field.set(view, object.optBoolean(name));
				} else {
					field.set(view, object.optString(name));
				}
			}
			views.add(view);
		}
		return views;
	}
}
