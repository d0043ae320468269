/*
 * Declares an empty public class with no fields or methods.
 */
package com.belnemex.common.utils;

public class DateTimeSerializer {}
