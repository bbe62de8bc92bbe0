/*
 * One link of a selection chain: a type and the deeper choice below it.
 */
package com.soltador.dialset.model.bearing;

public interface BearingTypeChoice {
    BearingType getType();

    BearingTypeChoice getSubchoice();
}
