package com.lorradex.template;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The placeholders by name. A placeholder named "user" stands for the "user" value of the JSON
 * data it is applied to.
 */
public class PlaceholderRegistry {

    /**
     * Returns the placeholder for the name, or null for an empty name.
     */
    public Placeholder find(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return new Placeholder(name);
    }

    public static class Placeholder {
        private final String name;

        Placeholder(String name) {
            this.name = name;
        }

        /**
         * Returns the value of the placeholder's name in the data; throws a JSONException when the
         * data has no such value.
         */
        public Object apply(JSONObject data) throws JSONException {
            return data.get(name);
        }
    }
}
