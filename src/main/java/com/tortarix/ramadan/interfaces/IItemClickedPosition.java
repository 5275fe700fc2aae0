/*
 * Callback that hands its implementer an int position through performAction and expects no result.
 */
package com.tortarix.ramadan.interfaces;

public interface IItemClickedPosition {

    void performAction(int position);

}
