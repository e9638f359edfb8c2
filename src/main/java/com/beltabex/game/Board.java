/*
 * Holds a 14-row by 10-column grid of cell values, where 0 is empty, and checks a piece's 4x4
 * shape against it. Moves and turns are tested on a copy of the piece through collides, so the
 * given piece is never changed. lock writes a free piece into the grid, and the caller finds full
 * rows with isRowFull and removes them with clearRow.
 */
package com.beltabex.game;

public class Board {

    private int[][] cells;

    public static final int BOARD_HEIGHT = 14;
    public static final int BOARD_WIDTH = 10;

    public Board() {
        this.cells = new int[BOARD_HEIGHT][BOARD_WIDTH];
    }

    public void clear() {
        for (int height = 0; height < BOARD_HEIGHT; height++) {
            for (int width = 0; width < BOARD_WIDTH; width++) {
                this.cells[height][width] = 0;
            }
        }
    }

    /**
     * Checks each filled cell of the piece's 4x4 grid. A cell past the bottom or either side wall
     * counts as a hit, as does one landing on a grid value above 0. Any exception from the grid
     * lookup is also treated as a hit.
     */
    public boolean collides(Piece piece) {
        int rowIndex = 0;
        while (rowIndex < 4) {
            int colIndex = 0;
            while (colIndex < 4) {
                // Piece cells above row 0 meet the side walls but not the board's cells, so a
                // piece can spawn and turn partly above the board.
                if (piece.getCell(rowIndex, colIndex) != 0) {
                    if (piece.getRow() + rowIndex >= BOARD_HEIGHT || 
                        piece.getCol() + colIndex >= BOARD_WIDTH || 
                        piece.getCol() + colIndex < 0) {
                        return true;
                    }
                    try {
                        if (piece.getRow() + rowIndex >= 0 && this.cells[piece.getRow() + rowIndex][piece.getCol() + colIndex] > 0) {
                            return true;
                        }
                    } catch (Exception ex) {
                        return true;
                    }
                }
                colIndex++;
            }
            rowIndex++;
        }
        return false;
    }

    /**
     * Returns false and writes nothing when the piece is inactive or overlaps. Otherwise it copies
     * each filled cell's value into the grid and drops cells still above row 0.
     */
    public boolean lock(Piece piece) {
        if (piece.isActive() && !collides(piece)) {
            for (int rowIndex = 0; rowIndex < 4; rowIndex++) {
                for (int colIndex = 0; colIndex < 4; colIndex++) {
                    if (piece.getCell(rowIndex, colIndex) > 0 && piece.getRow() + rowIndex >= 0) {
                        this.cells[piece.getRow() + rowIndex][piece.getCol() + colIndex] = piece.getCell(rowIndex, colIndex);
                    }
                }
            }
            return true;
        }
        return false;
    }

    public boolean canRotate(Piece piece) {
        Piece rotatedPiece = new Piece();
        rotatedPiece.copyFrom(piece);
        rotatedPiece.rotate();
        return !collides(rotatedPiece);
    }

    public boolean canMove(Piece piece, int rowDelta, int colDelta) {
        Piece movedPiece = new Piece();
        movedPiece.copyFrom(piece);
        movedPiece.move(rowDelta, colDelta);
        return !collides(movedPiece);
    }

    public int getCell(int row, int col) {
        return this.cells[row][col];
    }

    /**
     * Scans left to right and stops at the first empty cell, so the row is full only if the scan
     * reaches the width.
     */
    public boolean isRowFull(int row) {
        int colIndex = 0;
        while (colIndex < BOARD_WIDTH && this.cells[row][colIndex] != 0) {
            colIndex++;
        }
        return colIndex == BOARD_WIDTH;
    }

    /**
     * Shifts every row from the given one upward down by one and empties row 0. For example,
     * clearing row 13 copies row 12 into 13, then row 11 into 12, and so on.
     */
    public void clearRow(int row) {
        while (row >= 0) {
            for (int colIndex = 0; colIndex < BOARD_WIDTH; colIndex++) {
                if (row == 0) {
                    this.cells[row][colIndex] = 0;
                } else {
                    this.cells[row][colIndex] = this.cells[row - 1][colIndex];
                }
            }
            row--;
        }
    }
}
