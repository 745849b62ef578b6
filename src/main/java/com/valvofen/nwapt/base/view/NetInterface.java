/*
 * Hook by which base screens create their repository instance.
 */
package com.valvofen.nwapt.base.view;

public interface NetInterface {
    void initInstance();
}
