package com.solvevia.HopChesslmmob;

/**
 * A move of one piece to a position; Score is filled in by whoever rates it (lower is better).
 */
public class Step
{
	public Chess chess;
	public Position position;
	/**
	 * Stays 0 until a strategy rates the step.
	 */
	public int Score=0;

	public Step(Chess chess,Position position)
	{
		this.chess=chess;
		this.position=position;
	}
}
