/*
 * Defines a single-method interface for work to run later, with no arguments and no result.
 */
package com.bradero.main;

public interface Callback {

    // ************************************************************************************
    // **** Methods
    // ************************************************************************************

    void execute();

}
