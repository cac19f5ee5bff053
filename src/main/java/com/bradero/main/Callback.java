package com.bradero.main;

/**
 * Single-method callback with no arguments and no result.
 */
public interface Task2 {

    // ************************************************************************************
    // **** Methods
    // ************************************************************************************

    void execute();

}
