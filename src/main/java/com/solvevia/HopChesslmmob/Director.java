/*
 * Six fixed direction constants with a private constructor, so directions are compared by
 * identity.
 */
package com.solvevia.HopChesslmmob;

public class Director
{
	public static final Director UpLeft=new Director("UpLeft");         //左上方
	public static final Director UpRight=new Director("UpRight");       //右上方
	public static final Director Left=new Director("Left");  	   	    //左边
	public static final Director Right=new Director("Right");       	//右边
	public static final Director DownLeft=new Director("DownLeft"); 	//左下方
	public static final Director DownRight=new Director("DownRight");   //右下方
	private String DirectorStr=null;
	
	private Director(String s){DirectorStr=s;}
	/**
	 * Declared after the six constants because static fields initialise in order; placed earlier,
	 * the array would hold nulls.
	 */
	public static final	Director directors[]={UpLeft,UpRight,Left,Right,DownLeft,DownRight};
	public String ToString()
	{return DirectorStr;}
}
