/*
 * Declares an empty class with no members; ImageLoaderConfig holds one in a field.
 */
package com.telbevio.emp;

public class Placeholder {
}
