/*
 * Named rating levels, growing from ZERO to WIN, where a mill at 10000 outweighs ten VERYHIGH
 * scores and WIN outweighs 500 mills.
 */
package com.att.pgc.games.nmm.ai.controller.modell;

public final class Rating {
    public static final int ZERO = 0;
    public static final int VERYLOW = 10;
    public static final int LOW = 40;
    public static final int MEDIUM = 100;
    public static final int HIGH = 500;
    public static final int VERYHIGH = 1000;
    public static final int MILL = 10000;
    public static final int WIN = 5000000;
}
