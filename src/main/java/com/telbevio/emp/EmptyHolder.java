/*
 * Declares an empty final class with no members or behavior.
 */
package com.telbevio.emp;

public final class EmptyHolder {
}
