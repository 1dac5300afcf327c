/*
 * Holds the mode codes MyComparator accepts; 1 selects pack-then-bulk ordering.
 */
package com.torvodor.freshorder.util.business;

public class MyComparatorType {

	public static int PackBulkQty = 1;
}
