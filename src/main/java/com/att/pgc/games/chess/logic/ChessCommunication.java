/*
 * Encodes a move as a tagged text message and parses it back into two points. A move from (1,6) to
 * (1,4) becomes <pgcchess>NEWMOVE=1,6,1,4,</pgcchess>, and getMove turns that back into the two
 * points.
 */
package com.att.pgc.games.chess.logic;

import android.graphics.Point;

public class ChessCommunication {

    private static final String NEWMOVE = "NEWMOVE=";
    private static final String OPEN_TAG = "<pgcchess>";
    private static final String CLOSE_TAG = "</pgcchess>";
    
     public static String getMoveString(Point fromField, Point toField) {
        // The trailing comma is harmless on parsing, because String.split drops trailing empty
        // tokens.
        return surround(NEWMOVE + fromField.x + "," + fromField.y + "," + toField.x + "," + toField.y + ",");
    } 
    
    private static String surround(String s){
        return OPEN_TAG+s+CLOSE_TAG;
    }
    
    /**
     * Checks only that both tags appear somewhere, not their order or what lies between them.
     */
    public static boolean isChessLogicCommunication(String msg){
        return msg.contains(OPEN_TAG) && msg.contains(CLOSE_TAG);
    }
    
    /**
     * Takes the text after the first equals sign and reads four comma-separated integers. A
     * message without an equals sign or with fewer than four numbers throws
     * ArrayIndexOutOfBoundsException, and non-numeric fields throw NumberFormatException.
     */
    public static Point[] getMove(String msg){
        msg = removeTags(msg);
        String[] fields = msg.split("=")[1].split(",");
        return new Point[]{
            new Point(Integer.parseInt(fields[0]),Integer.parseInt(fields[1])),
            new Point(Integer.parseInt(fields[2]),Integer.parseInt(fields[3]))
        };
    }

    /**
     * Throws IllegalStateException when either tag is missing; otherwise every occurrence of both
     * tags is removed.
     */
    private static String removeTags(String msg){
        if(!msg.contains(OPEN_TAG)) throw new IllegalStateException("Chess not recognised msg: "+msg);
        if(!msg.contains(CLOSE_TAG)) throw new IllegalStateException("Chess not recognised msg: "+msg);
        return msg.replace(OPEN_TAG, "").replace(CLOSE_TAG, "");
    }
}
