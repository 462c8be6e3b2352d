/*
 * Expands a whole-string "${name}" placeholder by looking the name up in the registry from the
 * service locator and applying the match to the JSON data. If the value is empty, the data is
 * null, there is no registry or no match, or an error is thrown, the input comes back unchanged.
 */
package com.lorradex.template;

import android.text.TextUtils;

import com.lorradex.service.ServiceLocator;
import com.lorradex.annotation.VersionInfo;
import com.lorradex.util.ErrorReporter;

import org.json.JSONObject;

@VersionInfo(version = {0, 1, 2311, 19})
public class PlaceholderResolver {
      public static String resolvePlaceholder(String value, JSONObject data) {
            if (!TextUtils.isEmpty(value) && data != null) {
                  try {
                        // Only values of the form "${name}" are resolved; anything else is returned unchanged.
                        if (value.startsWith("${") && value.endsWith("}")) {
                              PlaceholderRegistry registry = ServiceLocator.getInstance().getPlaceholderRegistry();
                              if (registry != null) {
                                    // For "${user}", the substring drops the two-character prefix
                                    // and the closing brace, giving "user".
                                    PlaceholderRegistry.Placeholder placeholder = registry.find(value.substring(2, value.length() - 1));
                                    if (placeholder != null) {
                                          return (String) placeholder.apply(data);
                                    }
                              }
                        }
                  } catch (Throwable e) {
                        // A non-String result makes the cast throw; it is reported here and the
                        // method falls through to returning the original value.
                        ErrorReporter.report(e);
                  }
            }

            return value;
      }
}
