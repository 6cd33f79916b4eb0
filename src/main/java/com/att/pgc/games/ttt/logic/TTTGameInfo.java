/*
 * Carries tic-tac-toe settings on top of GameInfo: who moves first, the connection mode and the AI
 * version. toString serialises the settings as colon-separated text for the network, and
 * fromString rebuilds them on the receiving side. prepareBoard turns these settings into a
 * TTTBoard.
 */
package com.att.pgc.games.ttt.logic;

import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCPlayer;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.ttt.ai.TTTAIEnum;

import java.io.Serializable;

public class TTTGameInfo extends GameInfo implements Serializable{

	private static final long serialVersionUID=1L;
	
	private boolean player1firstTurn=true;
	private GameMode mode;
	private TTTAIEnum aiVersion;
	
	public TTTGameInfo(boolean player1firstTurn, String yourself,String addressPlayer1,String addressPlayer2,String namePlayer1,String namePlayer2, GameMode mode, TTTAIEnum aiVersion) {
		super(yourself, addressPlayer1,addressPlayer2, namePlayer1,namePlayer2,PGCGame.TicTacToe);
		this.player1firstTurn=player1firstTurn;
		this.mode=mode;
		this.aiVersion=aiVersion;
	}
	
	public TTTBoard prepareBoard(){
		// Player1 plays circle and player2 plays cross.
		TTTPlayer p1=TTTPlayer.fromPGCPlayer(new PGCPlayer(addressPlayer1, namePlayer1), false);
		TTTPlayer p2=TTTPlayer.fromPGCPlayer(new PGCPlayer(addressPlayer2, namePlayer2), true);
		return new TTTBoard(p1, p2, player1firstTurn, yourself,this.mode);
	}
	
	/**
	 * Format is "gameNo:player1firstTurn:address1:address2:name1:name2:". Mode and AI version are
	 * not included, and no field may contain ':' or parsing shifts.
	 */
	public @Override String toString(){
		StringBuilder s=new StringBuilder();
		s.append(game.getNo()).append(':');
		s.append(player1firstTurn).append(':');
		s.append(addressPlayer1).append(':');
		s.append(addressPlayer2).append(':');
		s.append(namePlayer1).append(':');
		s.append(namePlayer2).append(':');
		return s.toString();
	}
	
	/**
	 * split drops the trailing empty field, so indexes 0 to 5 are used. The mode comes only from
	 * the bluetooth flag, the AI version is null, and namePlayer2 is passed as yourself, so the
	 * receiving device plays as player2.
	 */
	public static TTTGameInfo fromString(String s,boolean bluetooth){
		String[] parse = s.split(":");
		int no = Integer.parseInt(parse[0]);
		if(no!=PGCGame.TicTacToe.getNo()){
			throw new IllegalStateException("This is no TicTacToe Game");
		}
		boolean player1firstTurn=stringToBool(parse[1]);
		String addressPlayer1=parse[2];
		String addressPlayer2 = parse[3];
		String namePlayer1=parse[4];
		String namePlayer2=parse[5];
		GameMode mode=GameMode.NETWORK_WF;
		if(bluetooth) mode=GameMode.NETWORK_BT;
		
	
		
		return new TTTGameInfo(player1firstTurn, namePlayer2, addressPlayer1,addressPlayer2,namePlayer1,namePlayer2,mode, null);
	}
	
	private static boolean stringToBool(String s){
		// Accepts "true" in any letter case or "1"; everything else is false.
		return ("true".equalsIgnoreCase(s) || "1".equals(s));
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

	public void setMode(GameMode mode) {
		this.mode = mode;
	}

	public @Override String getGameInfoForNetwork() {
		return toString();
	}

	public TTTAIEnum getAiVersion() {
		return aiVersion;
	}
}
