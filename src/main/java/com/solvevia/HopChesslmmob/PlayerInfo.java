/*
 * Plain holder for one seat's name, piece colour, board area and whether the computer plays it.
 */
package com.solvevia.HopChesslmmob;

public class PlayerInfo
{
	public String name = null;
	public Color color = null;
	public boolean isComputer = false; // true为电脑
	public BoardArea Area = null;
	
	public PlayerInfo(String name, Color color, boolean isComputer, BoardArea area)
	{
		this.name = name;
		this.color = color;
		this.isComputer  = isComputer;
		Area = area;
	}
}
