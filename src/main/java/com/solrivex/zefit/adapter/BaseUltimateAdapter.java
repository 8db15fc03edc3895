/*
 * An empty generic class with no members, carrying only its type parameter.
 */
package com.solrivex.zefit.adapter;

public class BaseUltimateAdapter<T> {
}
