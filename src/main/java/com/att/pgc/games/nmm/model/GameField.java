package com.att.pgc.games.nmm.model;

import android.graphics.Point;

import com.att.pgc.games.nmm.interfaces.GameException;
import com.att.pgc.games.nmm.interfaces.ModelInterface;
import com.att.pgc.games.nmm.interfaces.Playerinterface;
import com.att.pgc.games.nmm.interfaces.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * The 7x7 grid of the board. Only its 24 points hold stones: the three squares
 * and the middle row and column without the centre. A line is three points in
 * a row, and three stones of one color on a line are a mill.
 */
public class GameField implements ModelInterface {

    private static final int SIZE = 7;

    private Token[][] field = new Token[SIZE][SIZE];

    /**
     * Creates an empty field
     */
    public GameField() {
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                field[x][y] = Token.EMPTY;
            }
        }
    }

    /**
     * The points lie on the diagonals, the middle row and the middle column,
     * but not in the centre. The pattern is symmetric, so x and y may be swapped.
     */
    public static boolean belongsToGame(int x, int y) {
        boolean onLine = x == y || x + y == SIZE - 1 || x == SIZE / 2 || y == SIZE / 2;
        return x >= 0 && y >= 0 && x < SIZE && y < SIZE && onLine && !(x == SIZE / 2 && y == SIZE / 2);
    }

    /**
     * The 16 lines of three points
     */
    private static List<Point[]> getLines() {
        List<Point[]> lines = new ArrayList<Point[]>();
        for (int i = 0; i < SIZE; i++) {
            addLines(lines, i, true);
            addLines(lines, i, false);
        }
        return lines;
    }

    /**
     * Adds the lines of row or column i: three points, or six on the middle
     * row and column, which the centre splits into two lines.
     */
    private static void addLines(List<Point[]> lines, int i, boolean row) {
        List<Point> points = new ArrayList<Point>();
        for (int j = 0; j < SIZE; j++) {
            Point p = row ? new Point(j, i) : new Point(i, j);
            if (belongsToGame(p.x, p.y)) {
                points.add(p);
            }
        }
        for (int k = 0; k < points.size(); k += 3) {
            lines.add(points.subList(k, k + 3).toArray(new Point[3]));
        }
    }

    private static void checkPoint(int x, int y) throws GameException {
        if (!belongsToGame(x, y)) {
            throw new GameException("No point of the board: " + x + "," + y);
        }
    }

    @Override
    public boolean setFieldStatus(int x, int y, Token color) throws GameException {
        checkPoint(x, y);
        field[x][y] = color;
        return true;
    }

    @Override
    public Token getFieldStatus(int x, int y) throws GameException {
        checkPoint(x, y);
        return field[x][y];
    }

    @Override
    public int getWidth() {
        return SIZE;
    }

    @Override
    public int getHeight() {
        return SIZE;
    }

    /**
     * Removes a stone of the other color than self's. A stone in a mill is
     * only taken if every stone of its color is in a mill.
     *
     * @return true if the stone was removed
     */
    @Override
    public boolean removeStoneAtPosition(Playerinterface self, int x, int y) throws GameException {
        Token t = getFieldStatus(x, y);
        if (t == Token.EMPTY || t == self.getColor()) {
            return false;
        }
        if (isInMill(x, y)) {
            for (int i = 0; i < SIZE; i++) {
                for (int j = 0; j < SIZE; j++) {
                    if (field[i][j] == t && !isInMill(i, j)) {
                        return false;
                    }
                }
            }
        }
        field[x][y] = Token.EMPTY;
        return true;
    }

    /**
     * @return true if the stone at x,y is part of a mill
     */
    public boolean isInMill(int x, int y) {
        for (Point[] line : getLines()) {
            boolean onLine = false;
            boolean full = true;
            for (Point p : line) {
                onLine |= p.x == x && p.y == y;
                full &= field[p.x][p.y] == field[x][y];
            }
            if (onLine && full && field[x][y] != Token.EMPTY) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if a and b are next to each other on a line
     */
    public boolean areNeighbours(Point a, Point b) {
        for (Point[] line : getLines()) {
            for (int i = 0; i < line.length - 1; i++) {
                if ((line[i].equals(a) && line[i + 1].equals(b)) || (line[i].equals(b) && line[i + 1].equals(a))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return true if a stone of this color has a free neighbour
     */
    public boolean canMove(Token color) {
        for (Point[] line : getLines()) {
            for (int i = 0; i < line.length - 1; i++) {
                Token a = field[line[i].x][line[i].y];
                Token b = field[line[i + 1].x][line[i + 1].y];
                if ((a == color && b == Token.EMPTY) || (b == color && a == Token.EMPTY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
