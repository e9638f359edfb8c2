/*
 * Draws the shared Tetris game on every frame: outlines for the board and the next-piece box, and
 * locked cells read through game.getCell. The falling piece is drawn while it is active, and the
 * next piece once one exists. Cells are inset squares sized so the board and the preview fit
 * together.
 */
package com.beltabex.concepts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beltabex.game.Board;
import com.beltabex.game.Game;
import com.beltabex.game.Piece;
import com.beltabex.util.AppUtils;

/**
 * Draws AppUtils.game: the locked cells in colour 1, the falling piece and the next piece in
 * colour 2, so that each eye sees its own part of the board through the glasses.
 */
public class TetrisView extends View {

    private final Paint paint = new Paint();

    public TetrisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Game game = AppUtils.game;
        // The board on the left, a 4-cell column for the next piece on the right.
        float cell = Math.min(getWidth() / (Board.BOARD_WIDTH + 5.0f), getHeight() / (float) Board.BOARD_HEIGHT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, Board.BOARD_WIDTH * cell, Board.BOARD_HEIGHT * cell, paint);
        canvas.drawRect((Board.BOARD_WIDTH + 0.5f) * cell, 0, (Board.BOARD_WIDTH + 4.5f) * cell, 4 * cell, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(AppUtils.settings.getColor1());
        for (int row = 0; row < Board.BOARD_HEIGHT; row++) {
            for (int col = 0; col < Board.BOARD_WIDTH; col++) {
                // Any non-zero cell counts as filled; its value does not change the colour.
                if (game.getCell(row, col) != 0) {
                    drawCell(canvas, 0, row, col, cell);
                }
            }
        }
        paint.setColor(AppUtils.settings.getColor2());
        Piece piece = game.getCurrentPiece();
        if (piece.isActive()) {
            drawPiece(canvas, piece, 0, piece.getRow(), piece.getCol(), cell);
        }
        Piece next = game.getNextPiece();
        if (next.getType() != -1) {
            // The next piece is drawn from row 0, column 0 of the preview box, shifted by the
            // box's left edge.
            drawPiece(canvas, next, (Board.BOARD_WIDTH + 0.5f) * cell, 0, 0, cell);
        }
    }

    private void drawPiece(Canvas canvas, Piece piece, float left, int row, int col, float cell) {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                // Cells still above the board are not drawn.
                if (piece.getCell(r, c) != 0 && row + r >= 0) {
                    drawCell(canvas, left, row + r, col + c, cell);
                }
            }
        }
    }

    private void drawCell(Canvas canvas, float left, int row, int col, float cell) {
        // Each cell is inset one pixel per side, and left shifts the cells into the preview box.
        canvas.drawRect(left + col * cell + 1, row * cell + 1, left + (col + 1) * cell - 1, (row + 1) * cell - 1, paint);
    }
}
