/*
 * Declares an empty interface with no members.
 */
package com.melmetro.core;

public interface Input {
}
