/*
 * Empty generic interface; its type argument fixes the result type of ParamResult.get.
 */
package com.torvodor.fpf.common;

public interface TorvoDorType<T> {
}
