/*
 * Declares an empty class with no fields or methods.
 */
package com.belnemex.common.utils;

public class TimeSerializer {
}
