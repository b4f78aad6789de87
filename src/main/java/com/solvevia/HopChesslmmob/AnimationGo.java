package com.solvevia.HopChesslmmob;

import android.graphics.Canvas;
import android.graphics.Point;

/**
 * Draws the piece of a player's last move gliding along its path, one hop after another.
 */
public class AnimationGo
{
	private static final int FRAMES_PER_HOP=4;
	private Drawer drawer;
	private Player player;
	private int frame=0;

	public AnimationGo(Drawer drawer,Player player)
	{
		this.drawer=drawer;
		this.player=player;
	}

	/**
	 * Moves on one frame; false once the piece has reached the end of its path.
	 */
	public boolean Next()
	{
		frame++;
		return frame<(player.path.length-1)*FRAMES_PER_HOP;
	}

	public void Draw(Canvas gc)
	{
		int hop=Math.min(frame/FRAMES_PER_HOP,player.path.length-2);
		double t=(frame-hop*FRAMES_PER_HOP)/(double)FRAMES_PER_HOP;
		Point from=drawer.PositionToMouseXY(player.path[hop]);
		Point to=drawer.PositionToMouseXY(player.path[hop+1]);
		Point p=new Point((int)(from.x+(to.x-from.x)*t),(int)(from.y+(to.y-from.y)*t));
		drawer.DrawChess(gc,player.GetColor(),p,0);
	}
}
