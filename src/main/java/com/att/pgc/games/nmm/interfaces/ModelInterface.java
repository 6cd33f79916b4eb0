package com.att.pgc.games.nmm.interfaces;

/**
 * Board access for players; valid coordinates run from zero to getWidth()-1 and getHeight()-1.
 */
public interface ModelInterface {

	/**
	 * Sets the status of the TokenField chosen by @param x and @param y to @param color
	 * 
	 * @param x - the x coordinate of the Field
	 * @param y - the y coordinate of the Field
	 * @param color - the color that is to be set at position x,y
	 * 
	 * @return - true if the Token was set successful, false otherwise
	 * @throws GameException 
	 * @throws IndexOutOfBoundsException - if x or y are less than zero or greater or equal to the width or height of the board respectively
	 */
	public boolean setFieldStatus(int x, int y, Token color) throws GameException;
	
	/**
	 * returns the Token at position x,y
	 * 
	 * @param x - the x coordinate of the Field
	 * @param y - the y coordinate of the Field
	 * @return - the Token at position x,y, Token.EMPTY if the field hast yet not been set a new color
	 * @throws GameException 
	 * @throws IndexOutOfBoundsException - if x or y are less than zero or greater or equal to the width or height of the board respectively
	 */
	public Token getFieldStatus(int x, int y) throws GameException;
	
	/**
	 * 
	 * returns the width of the board
	 * 
	 * @return board.length
	 */
	public int getWidth();
	
	/**
	 * 
	 * returns the height of the board
	 * 
	 * @return board[0].length
	 */
	public int getHeight();

	/**
	 * Takes the removing player as self, so the removal can be checked against that player's
	 * color.
	 */
	public boolean removeStoneAtPosition(Playerinterface self, int x, int y)  throws GameException;
}
