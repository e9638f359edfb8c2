/*
 * Keeps a piece's block grid, its board position and an active flag. setType rebuilds the grid
 * from SHAPES, rotate turns it within the type's square from SIZES, and copyFrom duplicates
 * another piece. Nothing here checks the board: move and rotate always change the piece.
 */
package com.beltabex.game;

/**
 * The falling piece: one of 7 types on a 4x4 grid, at a board row and column. Type -1 means no
 * piece yet. A cell holds type + 1 where the piece has a block and 0 elsewhere.
 */
public class Piece {

    /** Blocks of each type as (row, col) pairs, and the square each type turns within. */
    private static final int[][] SHAPES = {
            {1, 0, 1, 1, 1, 2, 1, 3}, // I
            {0, 0, 0, 1, 1, 0, 1, 1}, // O
            {0, 1, 1, 0, 1, 1, 1, 2}, // T
            {0, 1, 0, 2, 1, 0, 1, 1}, // S
            {0, 0, 0, 1, 1, 1, 1, 2}, // Z
            {0, 0, 1, 0, 1, 1, 1, 2}, // J
            {0, 2, 1, 0, 1, 1, 1, 2}, // L
    };
    /**
     * The side of the square each type turns within. rotate needs setType to have been called
     * first, since type -1 has no entry.
     */
    private static final int[] SIZES = {4, 2, 3, 3, 3, 3, 3};

    private int[][] cells = new int[4][4];
    private int type = -1;
    private int row;
    private int col;
    private boolean active;

    public int getCell(int row, int col) {
        return cells[row][col];
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        cells = new int[4][4];
        for (int i = 0; i < SHAPES[type].length; i += 2) {
            // A T, type 2, gets the value 3 in its four cells, so 0 is left to mean empty.
            cells[SHAPES[type][i]][SHAPES[type][i + 1]] = type + 1;
        }
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public void setPosition(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public void move(int rowDelta, int colDelta) {
        row += rowDelta;
        col += colDelta;
    }

    /** A quarter turn clockwise within the type's square. */
    public void rotate() {
        int size = SIZES[type];
        int[][] turned = new int[4][4];
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                turned[r][c] = cells[size - 1 - c][r];
            }
        }
        cells = turned;
    }

    public void copyFrom(Piece piece) {
        type = piece.type;
        row = piece.row;
        col = piece.col;
        active = piece.active;
        for (int r = 0; r < 4; r++) {
            // Each row is cloned, so the copy shares no row arrays with the source.
            cells[r] = piece.cells[r].clone();
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
