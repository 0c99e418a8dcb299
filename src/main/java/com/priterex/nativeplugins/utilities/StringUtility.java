/*
 * Static null-or-empty string check: both null and "" give true.
 */
package com.priterex.nativeplugins.utilities;

public class StringUtility {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
