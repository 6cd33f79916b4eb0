/*
 * Phases of a game: place, move, take, and the final win or draw.
 */
package com.att.pgc.games.nmm.controller;

public enum GameState {
    WIN,
    DRAW,
    PLACE,
    MOVE,
    TAKE
}
