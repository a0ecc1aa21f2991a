/*
 * Declares an empty public class in the sorting package, without members.
 */
package com.android.foundation.sorting;

public class FNListSort_$$ExternalSynthetic2 {}
