// Stand-in for the maker's Android tools library (no registry serves it), written from its callers.
package com.privovio.tools_android.util

/**
 * The greatest common divisor of all the numbers (0 for an empty list).
 */
fun List<Int>.findGcd(): Int = fold(0) { gcd, number -> gcd(gcd, number) }

private tailrec fun gcd(a: Int, b: Int): Int = if (b == 0) Math.abs(a) else gcd(b, a % b)
