/*
 * Describes a checkers match to set up: both players' names and addresses, who moves first and how
 * the devices connect; prepareBoard turns it into a CheckersBoard. For networking, toString
 * flattens it into colon-separated fields. fromString rebuilds it on the other device by reading
 * those fields by position and makes the receiver player 2. The mode is not part of that string:
 * the receiver sets it from whether the link is Bluetooth.
 */
package com.att.pgc.games.checkers.logic;

import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCPlayer;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.game.GameMode;

import java.io.Serializable;

public class CheckersGameInfo extends GameInfo implements Serializable {

    /** SeralID **/
    private static final long serialVersionUID = 1L;

    /** First turn: true if player1 **/
    private boolean player1firstTurn = true;

    /** Network, Hotseat... **/
    private GameMode mode;

    public CheckersGameInfo(boolean player1firstTurn, String yourself, String adr1, String adr2, String name1, String name2, GameMode mode) {
        super(yourself, adr1, adr2, name1, name2, PGCGame.Checkers);

        this.player1firstTurn = player1firstTurn;
        this.mode =mode;
    }

    public CheckersBoard prepareBoard() {

        // Player 1 gets code 1 (red) and player 2 gets code 3 (black), the same codes
        // CheckersBoard assigns.
        CheckersPlayer p1 = CheckersPlayer.fromPGCPlayer(new PGCPlayer(this.addressPlayer1, this.namePlayer1),1);
        CheckersPlayer p2 = CheckersPlayer.fromPGCPlayer(new PGCPlayer(this.addressPlayer2, this.namePlayer2),3);

        return new CheckersBoard(p1,p2,player1firstTurn,yourself,mode);
    }

    /* Convert into communication String */
    @Override
    public String toString(){
        // Produces <no>:true:adr1:adr2:name1:name2: with a trailing colon, which adds no field on
        // parsing because String.split drops trailing empty strings.
        StringBuilder sb =  new StringBuilder();
        sb.append(game.getNo()).append(':');
        sb.append(player1firstTurn).append(':');
        sb.append(addressPlayer1).append(':');
        sb.append(addressPlayer2).append(':');
        sb.append(namePlayer1).append(':');
        sb.append(namePlayer2).append(':');
        return sb.toString();
    }

    /* Convert a GameInfo string to an GameInfo Object */
    public static CheckersGameInfo fromString(String s, boolean isbluetooth){
        // Fields are read in toString's order; fewer than six parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric first part throws
        // NumberFormatException.
        String[] parse = s.split(":");
        int no = Integer.parseInt(parse[0]);
        if(no!= PGCGame.Checkers.getNo())
            throw new IllegalStateException("This is no Checkers Game");

        boolean player1firstTurn = stringToBool(parse[1]);
        String adr1 = parse[2];
        String adr2 = parse[3];
        String name1 = parse[4];
        String name2 = parse[5];

        GameMode mode = GameMode.NETWORK_WF;

        if(isbluetooth)
            mode = GameMode.NETWORK_BT;

        // the receiving side is player 2
        return new CheckersGameInfo(player1firstTurn,name2,adr1,adr2,name1,name2, mode);
    }

    private static boolean stringToBool(String s){
        // Accepts "true" in any case or "1"; anything else, null included, gives false.
        if ("true".equalsIgnoreCase(s)||("1".equals(s)))
            return true;
        else
            return false;
    }

    /** Getter and Setter */
    public boolean isPlayer1firstTurn() {
        return player1firstTurn;
    }

    public void setPlayer1firstTurn(boolean player1firstTurn) {
        this.player1firstTurn = player1firstTurn;
    }

    public GameMode getMode() {
        return mode;
    }

    public void setMode(GameMode mode) {
        this.mode = mode;
    }

    @Override
    public String getGameInfoForNetwork() {
        return this.toString();
    }
}
