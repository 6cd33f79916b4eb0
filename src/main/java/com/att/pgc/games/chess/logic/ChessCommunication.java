package com.att.pgc.games.chess.logic;

import android.graphics.Point;

public class ChessCommunication {

    private static final String NEWMOVE = "NEWMOVE=";
    private static final String B = "<pgcchess>";
    private static final String E = "</pgcchess>";
    
     public static String getMoveString(Point fromField, Point toField) {
        return surround(NEWMOVE + fromField.x + "," + fromField.y + "," + toField.x + "," + toField.y + ",");
    } 
    
    private static String surround(String s){
        return B+s+E;
    }
    
    public static boolean isC4LogicCommunication(String msg){
        return msg.contains("<pgcchess>") && msg.contains("</pgcchess>");
    }
    
    public static Point[] getMove(String msg){
        msg = removeBandE(msg);
        String[] fields = msg.split("=")[1].split(",");
        Point[] field = new Point[]{
            new Point(Integer.parseInt(fields[0]),Integer.parseInt(fields[1])),
            new Point(Integer.parseInt(fields[2]),Integer.parseInt(fields[3]))
        };
        return field;
    }

    private static String removeBandE(String msg){
        if(!msg.contains(B)) throw new IllegalStateException("Chess not recognised msg: "+msg);
        if(!msg.contains(E)) throw new IllegalStateException("Chess not recognised msg: "+msg);
        return msg.replace(B, "").replace(E, "");
    }
}
