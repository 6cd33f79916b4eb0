/*
 * Carries the setup of a Connect4 match and turns it into a C4Board: who moves first, both
 * players' addresses and names, which player is local, and the game mode. toString writes a
 * colon-separated line, and fromString reads it back on the other device, where the receiver
 * becomes player 2.
 */
package com.att.pgc.games.connect4.logic;

import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCPlayer;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.game.GameMode;

import java.io.Serializable;

/**
 * This class contains all relevant information for starting a new game. The main work is done in the {@link GameInfo} class.
 *
 * @see C4Communication
 */
public class C4GameInfo extends GameInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean player1firstTurn = true;
    private GameMode mode;

    public C4GameInfo(boolean player1firstTurn, String yourself, String addressPlayer1, String addressPlayer2,
                      String namePlayer1, String namePlayer2, GameMode mode) {
        super(yourself, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, PGCGame.Connect4);
        this.player1firstTurn = player1firstTurn;
        this.mode = mode;
    }

    public boolean isThisPlayer1() {
        return yourself.equals(namePlayer1);
    }

    public C4Board prepareBoard(boolean thisIsPlayer1) {
        PGCPlayer p1 = new PGCPlayer(this.addressPlayer1, this.namePlayer1);
        PGCPlayer p2 = new PGCPlayer(this.addressPlayer2, this.namePlayer2);
        // The board gets fresh player objects built from the stored addresses and names, and no
        // screen size.
        return new C4Board(p1, p2, this.player1firstTurn, thisIsPlayer1, mode, null);
    }

    @Override
    public String toString() {
        // The format is gameNo:firstTurn:addr1:addr2:name1:name2: with a trailing colon, which
        // split drops; because fromString splits on ':', no field may contain one.
        StringBuilder res = new StringBuilder();
        res.append(game.getNo()).append(':');
        res.append(player1firstTurn).append(':');
        res.append(addressPlayer1).append(':');
        res.append(addressPlayer2).append(':');
        res.append(namePlayer1).append(':');
        res.append(namePlayer2).append(':');
        return res.toString();
    }

    /**
     * Rejects lines whose first field is not the Connect4 game number; the mode comes from the
     * bluetooth flag, not from the text.
     */
    public static C4GameInfo fromString(String s, boolean bluetooth) {
        String[] parse = s.split(":");
        int no = Integer.parseInt(parse[0]);
        if (no != PGCGame.Connect4.getNo()) {
            throw new IllegalStateException("This is no Connect4 Game");
        }
        boolean player1firstTurn = stringToBool(parse[1]);
        String addr1 = parse[2];
        String addr2 = parse[3];
        String name1 = parse[4];
        String name2 = parse[5];
        GameMode mode = GameMode.NETWORK_WF;
        if (bluetooth) {
            mode = GameMode.NETWORK_BT;
        }
        // name2 is passed as yourself, so on the receiving side isThisPlayer1 is false unless both
        // names are equal.
        return new C4GameInfo(player1firstTurn, name2, addr1, addr2, name1, name2, mode);
    }

    private static boolean stringToBool(String s) {
        // Accepts "true" in any case, or "1"; anything else reads as false.
        return ((("true").equalsIgnoreCase(s)) || ("1").equals(s));
    }

    public boolean isPlayer1firstTurn() {
        return player1firstTurn;
    }

    public void setPlayer1firstTurn(boolean player1firstTurn) {
        this.player1firstTurn = player1firstTurn;
    }

    public GameMode getMode() {
        return mode;
    }

    @Override
    public String getGameInfoForNetwork() {
        return toString();
    }

    public void setMode(GameMode mode) {
        this.mode = mode;
    }

}
