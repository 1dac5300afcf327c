/*
 * Declares a public class with no fields or methods of its own.
 */
package com.torvodor.fpf.cusiui.form;

public class AA {
}
