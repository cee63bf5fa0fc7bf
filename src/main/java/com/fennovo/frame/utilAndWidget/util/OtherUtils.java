/*
 * Declares OtherUtils, an empty class with no fields or methods.
 */
package com.fennovo.frame.utilAndWidget.util;

public class OtherUtils {

}
