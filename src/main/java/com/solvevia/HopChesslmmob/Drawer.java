/*
 * Draws the board background, pieces, placement markers and coordinate labels on an Android
 * Canvas. It also converts between touch points and board positions using fixed pixel spacing,
 * where each row shifts horizontally by half a cell. The coordinate conversions are inverses of
 * each other up to rounding.
 */
package com.solvevia.HopChesslmmob;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

public class Drawer {
	private static final double DIAMETERX=36.916666666666664;  //象棋盘的直径
	private static final double DIAMETERY=32.375;              //纵向行间距
	private static final double PX1_5=18;    //第一最左点X座标
	private static final double PY5_17=26;   //第五最左点Y座标
	private static final double CHESS_WIDTH=32;
	private static final double CHESS_HEIGHT=32;
	private ImageLoader[] imageChess=null;   //棋子图象
	private ImageLoader imagePosition=null;  //棋子应摆放的位置
	private ImageLoader imageBack=null;      //对战棋盘背景图象
	private Paint mPaint = null;
	
	
	public Drawer(Resources resources)
	{		
		// Slots 0 to 5 hold Brown, Yellow, Red, Blue, Purple and Green, matching the lookup in
		// DrawChess rather than Color.getColor, which uses 0 for Green.
		imageChess=new ImageLoader[6];
		imageChess[0]=new ImageLoader(resources,"brown.png");
		imageChess[1]=new ImageLoader(resources,"yellow.png");
		imageChess[2]=new ImageLoader(resources,"red.png");
		imageChess[3]=new ImageLoader(resources,"blue.png");
		imageChess[4]=new ImageLoader(resources,"purple.png");
		imageChess[5]=new ImageLoader(resources,"green.png");
		imagePosition=new ImageLoader(resources,"position.png");
		imageBack=new ImageLoader(resources,"back.jpg");
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize((float) PX1_5);
		mPaint.setColor(android.graphics.Color.WHITE);	
		mPaint.setTypeface(Typeface.SERIF);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setTextAlign(Paint.Align.CENTER);

	}

	/**
	 * Returns null when the Position constructor throws a RuntimeException for the computed pair.
	 */
	public Position MouseXYToPosition(Point point)
	{
		// Rows lie DIAMETERY apart with row 17 at PY5_17; adding 0.5 before the cast rounds to the
		// nearest row, so point (18,26) gives y=17.
		int y=17-(int)((point.y-PY5_17)/DIAMETERY+0.5);
		// This undoes the per-row half-cell shift; using -1 rather than the exact -1.5 adds 0.5 so
		// the cast rounds, so (18,26) gives x=(int)(-1+8.5)=7.
		int x=(int)((point.x-PX1_5)/DIAMETERX-1+0.5*y);	
		Position position=null;
		try 
		{
			position=new Position(x,y);
		}catch(RuntimeException e) {}
		
		return position;
	}
	
	public Point PositionToMouseXY(Position position)
	{
		// Each row away from y=5 moves x left by half a cell, so position (7,17) gives
		// 18+221.5-221.5=18 and maps back to point (18,26).
		double x=PX1_5+DIAMETERX*(position.getx()-1)-DIAMETERX*0.5*(position.gety()-5);
		double y=PY5_17+DIAMETERY*(17-position.gety());
		return new Point((int)x,(int)y);
	}
		
	public void DrawChessBoard(Canvas gc)
	{
		imageBack.Draw(gc,0,0,0);
	}

	public void DrawChess(Canvas gc,Color color,Position position,int index)
	{
		Point p=PositionToMouseXY(position);
		// The piece image is drawn with Offset 0; any index other than -1 is written as [index] at
		// the cell centre.
		DrawChess(gc,color,p,0);
		
		if(index!=-1)
		{
			gc.drawText("["+index+"]",p.x,p.y, mPaint);
		}
	}
	
	public void DrawChess(Canvas gc,Color color,Point point,int Offset)
	{
		if(point==null) return;
		Point P=new Point(point.x,point.y);
		
		ImageLoader image=null;
		if(color==Color.Brown)       {image=imageChess[0];}
		else if(color==Color.Yellow) {image=imageChess[1];}
		else if(color==Color.Red)    {image=imageChess[2];}
		else if(color==Color.Blue)	 {image=imageChess[3];}
		else if(color==Color.Purple) {image=imageChess[4];}
		else if(color==Color.Green)  {image=imageChess[5];}
	
		// Moves the cell centre to the top-left corner of the 32x32 piece image.
		P.x -= CHESS_WIDTH/2;
		P.y -= CHESS_HEIGHT/2;
		image.Draw(gc,P.x,P.y,Offset);
	}
		
	public void DrawPosition(Canvas gc,Position position)
	{
		Point p=PositionToMouseXY(position);
		// The marker is offset one pixel less than a piece, so it sits one pixel right of and
		// below a piece in the same cell.
		p.x -= CHESS_WIDTH/2-1;
		p.y -= CHESS_HEIGHT/2-1;
		imagePosition.Draw(gc,p.x,p.y,0);
	
	}

	public void DrawCoordinate(Canvas gc,Position position)
	{
		if(position==null) return;
		Point p=PositionToMouseXY(position);
		String s = "["+position.getx()+","+position.gety()+"]";
		gc.drawText(s, p.x-10, p.y-5, mPaint);
	}

}
