/*
 * Declares an empty class with no fields or methods.
 */
package com.fennovo.base;

public class UpdateManager {
}
