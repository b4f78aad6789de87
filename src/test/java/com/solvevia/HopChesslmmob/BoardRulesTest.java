/*
 * Checks the rules in plain JUnit, without Android: Position's shape and distance, BoardArea's
 * listings and opposites, ChessBoard's moves and paths, and JumpChess's win test. game builds a
 * JumpChess with one person per given area, each colored by its index.
 */
package com.solvevia.HopChesslmmob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The rules the game's jobs rest on: the board's shape, distance, areas, moves and the win. */
public class BoardRulesTest {
	private static Position p(int x, int y) {
		return new Position(x, y);
	}

	private static JumpChess game(BoardArea... areas) {
		PlayerInfo[] infos = new PlayerInfo[areas.length];
		for (int i = 0; i < areas.length; i++)
			infos[i] = new PlayerInfo("p" + i, Color.getColor(i), false, areas[i]);
		return new JumpChess(infos);
	}

	private static Set<Position> set(Position... positions) {
		return new HashSet<Position>(Arrays.asList(positions));
	}

	@Test
	public void boardHas121PositionsAndRejectsOthers() {
		// The scan covers a square wider than the board and counts the points the constructor
		// accepts. Two triangles of 91 points share a 61-point hexagon: 91+91-61=121.
		int count = 0;
		for (int x = -2; x <= 20; x++)
			for (int y = -2; y <= 20; y++) {
				try {
					new Position(x, y);
					count++;
				} catch (RuntimeException e) {
					// off the board
				}
			}
		assertEquals(121, count);
		try {
			// (4,4) fails both triangles: x<5 for the first and y<5 for the second.
			new Position(4, 4);
			fail("(4,4) lies between two points of the star");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void distanceCountsSteps() {
		// Steps with the same sign cost the larger difference, mixed signs the sum. So (9,9) to
		// (10,8) is 1+1=2, and tip (5,1) to tip (13,17) is max(8,16)=16.
		assertEquals(1, p(9, 9).getDistance(p(10, 10)));
		assertEquals(2, p(9, 9).getDistance(p(10, 8)));
		assertEquals(16, p(5, 1).getDistance(p(13, 17)));
		assertEquals(p(13, 5).getDistance(p(5, 13)), p(5, 13).getDistance(p(13, 5)));
	}

	@Test
	public void areasListTipFirstAndFaceTheirOpposites() {
		// Each area lists its tip first, then its positions row by row.
		assertArrayEquals(new Position[] { p(5, 1), p(5, 2), p(6, 2), p(5, 3), p(6, 3), p(7, 3), p(5, 4), p(6, 4),
				p(7, 4), p(8, 4) }, BoardArea.Bottom.getAreaPositions());
		assertEquals(p(17, 13), BoardArea.UpperRight.getAreaPositions()[0]);
		assertSame(BoardArea.Top, BoardArea.Bottom.getOppsiteArea());
		assertSame(BoardArea.UpperRight, BoardArea.LowerLeft.getOppsiteArea());
		assertSame(BoardArea.UpperLeft, BoardArea.LowerRight.getOppsiteArea());
		for (BoardArea area : BoardArea.areas) {
			assertEquals(10, area.getAreaPositions().length);
			assertSame(area, area.getOppsiteArea().getOppsiteArea());
		}
		// (4,8) lies in the lower-left point of the star, and (5,5) in the middle.
		assertTrue(BoardArea.LowerLeft.isInclude(p(4, 8)));
		assertFalse(BoardArea.LowerLeft.isInclude(p(5, 5)));
	}

	@Test
	public void aPieceStepsOnceOrChainsJumpsOverOnePiece() {
		JumpChess game = game(BoardArea.Bottom, BoardArea.Top);
		ChessBoard board = game.getChessBoard();
		// the tip is boxed in: each way out leads over two pieces
		assertEquals(0, board.getCanGo(board.getChess(p(5, 1))).length);
		// (5,3) can only jump: over (5,4) to (5,5), or over (6,4) to (7,5).
		assertEquals(set(p(5, 5), p(7, 5)), set(board.getCanGo(board.getChess(p(5, 3)))));
		Chess mover = board.getChess(p(8, 4));
		// These moves clear (5,1) and (5,2) and place pieces at (9,5), (11,7) and (12,9), to be
		// jumped in turn from (8,4).
		board.Move(board.getChess(p(5, 1)), p(9, 5));
		board.Move(board.getChess(p(13, 17)), p(11, 7)); // a foreign piece serves as well
		board.Move(board.getChess(p(5, 2)), p(12, 9));
		// one step to (8,5), or jumps (8,4)-(10,6)-(12,8)-(12,10); no step after a jump
		assertEquals(set(p(8, 5), p(10, 6), p(12, 8), p(12, 10)), set(board.getCanGo(mover)));
		// The path starts at the piece's own position and lists each landing point.
		assertArrayEquals(new Position[] { p(8, 4), p(10, 6), p(12, 8), p(12, 10) }, board.getPath(mover, p(12, 10)));
		// (10,7) is not reachable, so there is no path.
		assertNull(board.getPath(mover, p(10, 7)));
	}

	@Test
	public void aPlayerWinsWhenAllItsPiecesFillTheOppositeArea() {
		JumpChess game = game(BoardArea.LowerLeft);
		Player player = game.getCurentPlay();
		Chess[] chesses = player.getChesses();
		Position[] dest = BoardArea.UpperRight.getAreaPositions();
		// The player's pieces go one to one onto the opposite area's positions; isWin stays false
		// until the last one is in.
		for (int i = 0; i < chesses.length - 1; i++)
			player.Go(chesses[i], dest[i]);
		assertFalse(game.isWin(player));
		player.Go(chesses[chesses.length - 1], dest[chesses.length - 1]);
		assertTrue(game.isWin(player));
	}
}
