/*
 * Callback with a single no-argument filter method, so implementers filter using state they
 * already hold.
 */
package com.tortarix.ramadan.interfaces;

public interface IFilterList {
    void filter();
}
