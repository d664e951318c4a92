/*
 * Marker interface with no members; DividerLabel implements it, so labels share one type.
 */
package com.norbelia.birthday.list;

public interface DividerKey {
}
