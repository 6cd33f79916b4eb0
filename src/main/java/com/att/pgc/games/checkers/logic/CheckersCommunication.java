/*
 * Wraps a square coordinate in tags for sending between devices and parses it back. getMoveString
 * turns Point(3, 5) into <pgccheckers>NEWMOVE=3,5</pgccheckers>, and getMove strips the tags and
 * reads the two integers after '='. isCheckersLogicCommunication lets a receiver pick out these
 * messages before parsing them.
 */
package com.att.pgc.games.checkers.logic;

import android.graphics.Point;

public class CheckersCommunication {

    private final static String OPEN_TAG = "<pgccheckers>";
    private final static String CLOSE_TAG = "</pgccheckers>";

    private final static String NEWMOVE = "NEWMOVE=";

    public static String getMoveString(Point field){
        return surround(NEWMOVE+field.x+","+field.y);
    }


    private static String surround(String s){
        return OPEN_TAG + s + CLOSE_TAG;
    }

    /**
     * Only checks that both tags appear somewhere, without checking what lies between them.
     */
    public static boolean isCheckersLogicCommunication(String msg){
        return msg.contains(OPEN_TAG) && msg.contains(CLOSE_TAG);
    }

    /**
     * Throws IllegalStateException when a tag is missing, ArrayIndexOutOfBoundsException when '='
     * or ',' is missing, and NumberFormatException for parts that are not integers.
     */
    public static Point getMove(String msg){
        String replaced = removeTags(msg);

        String replaced2[] = replaced.split("=");

        String[] pos = replaced2[1].split(",");

        return new Point(Integer.parseInt(pos[0]),Integer.parseInt(pos[1]));
    }

    private static String removeTags(String s){
        if(!s.contains(OPEN_TAG)) throw new IllegalStateException("Checkers not recognised msg: " + s);
        if(!s.contains(CLOSE_TAG)) throw new IllegalStateException("Checkers not recognised msg: " + s);

        // Every occurrence of either tag is removed, not just the outer pair.
        return s.replace(OPEN_TAG,"").replace(CLOSE_TAG,"");
    }
}
