/*
 * Renders the game screen through a Drawer: the board, every piece except the one held in
 * HopChess.GoChess, target markers for a human player, any running animation, and then the
 * game-over text and current-player badge. Only the board is drawn until setJumpChess supplies a
 * game, and nothing is drawn before setDrawer. The game-over text, the animation and the previous
 * player come from static fields of HopChess, which are read on every frame.
 */
package com.solvevia.HopChesslmmob;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class HopChessView extends ImageView
{
	private Paint mPaint;
	private Paint wPaint;
	private JumpChess jumpchess = null;
	private Drawer myDrawer;

	public HopChessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(12);
		mPaint.setColor(android.graphics.Color.WHITE);
		mPaint.setTypeface(Typeface.SERIF);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setTextAlign(Paint.Align.LEFT);
		
		wPaint = new Paint();
		wPaint.setTextSize(48);
		wPaint.setColor(android.graphics.Color.GREEN);
		wPaint.setTypeface(Typeface.SERIF);
		wPaint.setStyle(Paint.Style.STROKE);
		wPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	public void setDrawer(Drawer d)
	{
		myDrawer = d;
	}
	
	public void setJumpChess(JumpChess jc)
	{
		jumpchess = jc;
	}
	
	/**
	 * Identity comparison with HopChess.GoChess, so that one piece is left out of the normal piece
	 * layer.
	 */
	private void DrawCommonChess(Canvas gc)
	{
		for (int i = 0; i < jumpchess.getChessBoard().getChessCount(); i++)
		{
			Chess chess = jumpchess.getChessBoard().getChess(i);
			if (chess == HopChess.GoChess) continue;
			myDrawer.DrawChess(gc, chess.GetColor(), jumpchess.getChessBoard().getPosition(chess), -1);
		}
	}
	
	/**
	 * Exact class comparison, so subclasses of Man get no markers; a null getCanGo() result draws
	 * nothing.
	 */
	private void DrawCanGo(Canvas gc)
	{
		if (jumpchess.getCurentPlay().getClass() == Man.class)
		{
			Man man = (Man)jumpchess.getCurentPlay();
			Position[] CanGo = man.getCanGo();
			if (CanGo != null)
			{
				for (int i=0; i<CanGo.length; i++)
				{
					myDrawer.DrawPosition(gc, CanGo[i]);
				}
			}
		}
	}
	
	private void DrawWinText(Canvas gc)
	{
		if (!HopChess.Over.equals(""))
			gc.drawText(HopChess.Over, 240, 200, wPaint);
		
		Player current = null;
		// While an AnimationGo runs, the badge shows HopChess.oldPlayer instead of
		// getCurentPlay().
		if (HopChess.animation!=null && HopChess.animation.getClass()==AnimationGo.class)
			current = HopChess.oldPlayer;
		else
			current = jumpchess.getCurentPlay();
		if (current != null)
		{
			myDrawer.DrawChess(gc, current.GetColor(), new Point(30, 30), 0);
			gc.drawText(current.getName(), 48, 36, mPaint);
		}
	}

	/**
	 * Draw order matters: each layer paints over the earlier ones, so pieces sit on the board and
	 * the text lands on top.
	 */
	@Override  
    protected void onDraw(Canvas canvas)
	{
		if (myDrawer != null)
		{
			myDrawer.DrawChessBoard(canvas);
			if (jumpchess != null)
			{
				DrawCommonChess(canvas);
				DrawCanGo(canvas);
				if (HopChess.animation!=null) HopChess.animation.Draw(canvas);
				DrawWinText(canvas);
			}
		}
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		Log.e("HopChess", ""+l+" "+t+" "+oldl+" "+oldt);
	}
}
