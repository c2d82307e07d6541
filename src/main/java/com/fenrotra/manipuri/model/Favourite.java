/*
 * Declares an empty model type with no fields, methods or state.
 */
package com.fenrotra.manipuri.model;

public class Favourite {
}
