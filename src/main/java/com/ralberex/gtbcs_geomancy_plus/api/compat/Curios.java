package com.ralberex.gtbcs_geomancy_plus.api.compat;

/**
 * Curios slot ids this mod uses that Iron's compat class does not name. The ring slot still comes
 * from Iron's Curios class.
 */
public class Curios {
    /**
     * Must match the Curios slot id exactly, or an item bound to it fits no slot.
     */
    public static final String BRACELET_SLOT = "bracelet";
}
