package com.att.pgc.games.nmm.interfaces;

/**
 * 
 * This Interface specifies the methods, 
 * and the information g a Player provides in order to play a Game
 *
 */
public interface Playerinterface {
	/**
	 * returns the next move of the player
	 * @param pModel
	 * @param depth depth to which the tree is examined
	 * @return the logic (tree, graph, linked list etc...) containing the possible follow up moves
	 */
	public Move getNextMove(ModelInterface pModel, int depth);

	/**
	 * returns the move of the player that removes a stone
	 * @param pModel
	 */
	public Move getRemoveMove(ModelInterface pModel);
	
	/**
	 * Placement-phase counterpart of getNextMove; depth bounds the examined tree the same way.
	 */
	public Move getNextSetMove(ModelInterface pModel, int depth);

	/**
	 * @return the color the current player is playing 
	 */
	public Token getColor();

	/**
	 * Lets the game assign the color after the player is created.
	 */
	public void setColor(Token color);
}
