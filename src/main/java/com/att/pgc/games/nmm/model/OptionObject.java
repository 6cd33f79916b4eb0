/*
 * Holds the game options and keeps them in the file "options.op" in the working directory using
 * Java object serialization. Building an instance loads that file at once; if it can't be read,
 * defaults are applied and written back. The diagonal-lines flag and drawAfter are static, so
 * every instance shares them and object serialization leaves them out. That is why the flag is
 * written as a separate boolean ahead of the object. Saving writes the boolean then the object,
 * and loading must read them in that same order.
 */
package com.att.pgc.games.nmm.model;

import android.graphics.Color;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class OptionObject implements Serializable {
    
    public static final boolean DEBUG = false;
    
    private Color backgroundColor;
    private Color lineColor;
    /**
     * Static, so a change through any instance, or from setPlayWithDiagonalLines, is seen by all
     * instances.
     */
    public static boolean playWithDiagonalLines;
    public static int drawAfter = 50;
    private Color playerOneColor;
    private boolean playerOneIsComputer;
    private Color playerTwoColor;
    private boolean playerTwoIsComputer;
    private Color textAreaBackgroundColor;
    private Color textColor;
    private int numberOfStones;

    /**
     * Construction reads the file system and may create "options.op" holding defaults, so no
     * instance starts without at least trying to load.
     */
    public OptionObject() {
        loadOptions();
    }
    
    private void setDebug(){
    	playWithDiagonalLines = false;
        playerOneIsComputer = false;
        playerTwoIsComputer = true;
        
        numberOfStones = 18;
    }
    
    /**
     * Same as setDefault except that player two is the computer; colors are left as they were.
     */
    public void setDefaultVSAI(){
    	playWithDiagonalLines = false;
        playerOneIsComputer = false;
        playerTwoIsComputer = true;
        
        numberOfStones = 18;
    }
    
    //set default options
    public void setDefault() {  
        // Only the flags and stone count are reset; the color fields keep their current values,
        // which on a fresh instance are null.
        playWithDiagonalLines = false;
        playerOneIsComputer = false;
        playerTwoIsComputer = false;
        
        numberOfStones = 18;
    }
    
    public int getNumberOfStones() {
        return numberOfStones;
    }

    public void setNumberOfStones(int numberOfStones) {
        this.numberOfStones = numberOfStones;
    }
    
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }
    
    public boolean isPlayWithDiagonalLines() {
        return playWithDiagonalLines;
    }

    public void setPlayWithDiagonalLines(boolean playWithDiagonalLines) {
        // Assigned through the class name because the field is static, not per instance.
        OptionObject.playWithDiagonalLines = playWithDiagonalLines;
    }

    public Color getPlayerOneColor() {
        return playerOneColor;
    }

    public void setPlayerOneColor(Color playerOneColor) {
        this.playerOneColor = playerOneColor;
    }

    public boolean isPlayerOneComputer() {
        return playerOneIsComputer;
    }

    public void setPlayerOneAsComputer(boolean playerOneIsComputer) {
        this.playerOneIsComputer = playerOneIsComputer;
    }

    public Color getPlayerTwoColor() {
        return playerTwoColor;
    }

    public void setPlayerTwoColor(Color playerTwoColor) {
        this.playerTwoColor = playerTwoColor;
    }

    public boolean isPlayerTwoComputer() {
        return playerTwoIsComputer;
    }

    public void setPlayerTwoAsComputer(boolean playerTwoIsComputer) {
        this.playerTwoIsComputer = playerTwoIsComputer;
    }
    
    /**
     * Any IOException is swallowed, so a failed save gives the caller no signal and leaves the
     * file as it was or partly written.
     */
    public void saveOptions() {
        ObjectOutputStream savingOptions = null;
        try {
            OutputStream saving = new FileOutputStream("options.op");
            savingOptions = new ObjectOutputStream(saving);           //write boolean option "diagonal lines"
            // Written first because serializing the object below does not carry this static flag.
            savingOptions.writeBoolean(OptionObject.playWithDiagonalLines);
            savingOptions.writeObject(this); //write all other options
        } catch (IOException e) {
           
        } finally {
            try {
                // Null when opening the file or building the object stream failed, so there is
                // nothing to close.
                if (savingOptions != null) {
                    savingOptions.close();
                }
            } catch (IOException ex) {
            }
        }
    }
    
    //loads the options from the file options.op
    public void loadOptions() {
        // Both streams are closed on leaving the try, whether the read worked or threw.
        try (InputStream is = new FileInputStream("options.op");          //load file options.op
                ObjectInputStream in = new ObjectInputStream(is)) {
            
            // Must be read before readObject to match the order saveOptions writes in.
            this.setPlayWithDiagonalLines(in.readBoolean());            //read boolean playWithDiagonalLines
            
            // A separate deserialized instance; its fields are copied one by one into this object
            // rather than replacing it.
            OptionObject loadedOptions = (OptionObject) in.readObject();//load Object
            backgroundColor = loadedOptions.getBackgroundColor();
            lineColor = loadedOptions.getLineColor();
            playerOneColor = loadedOptions.getPlayerOneColor();
            playerTwoColor = loadedOptions.getPlayerTwoColor();
            playerOneIsComputer = loadedOptions.isPlayerOneComputer();
            playerTwoIsComputer = loadedOptions.isPlayerTwoComputer();
            textAreaBackgroundColor = loadedOptions.getTextAreaBackgroundColor();
            textColor = loadedOptions.getTextColor();
            numberOfStones = loadedOptions.getNumberOfStones();
        } catch (ClassNotFoundException ex) {
            // Here the boolean from the file has already been applied, while the instance fields
            // keep their earlier values; when called from the constructor that leaves
            // numberOfStones at 0.
            Logger.getLogger(OptionObject.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException readFailed) {                          //if file options.op can't be read use default options
            // Reached for any IOException, including a missing file or a stream that ends early.
            try {
                OutputStream newOptionsOS = new FileOutputStream("options.op");
                ObjectOutputStream newOptionsOOS = new ObjectOutputStream(newOptionsOS);
                // Defaults are set before writing so the new file stores them, and this instance
                // uses them from then on.
                setDefault();
                // Same layout as saveOptions, so the next load can read the file.
                newOptionsOOS.writeBoolean(OptionObject.playWithDiagonalLines);
                newOptionsOOS.writeObject(this);                        //save default options
                newOptionsOOS.close();
                newOptionsOS.close();
            } catch (IOException ex1) {
            }
        }
    }

    public Color getTextAreaBackgroundColor() {
        return textAreaBackgroundColor;
    }

    public void setTextAreaBackgroundColor(Color textAreaBackgroundColor) {
        this.textAreaBackgroundColor = textAreaBackgroundColor;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }
}
