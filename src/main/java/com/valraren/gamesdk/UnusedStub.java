/*
 * Declares an empty public class with no fields or methods.
 */
package com.valraren.gamesdk;

public class UnusedStub {
}
