/*
 * Six fixed colour constants with a private constructor, so code can compare colours by identity
 * (==), plus a lookup from an integer index to a colour.
 */
package com.solvevia.HopChesslmmob;

public class Color
{
	public static final Color Brown=new Color("Brown");              //咖啡色
	public static final Color Yellow=new Color("Yellow");            //黄色
	public static final Color Red=new Color("Red");					 //红色
	public static final Color Blue=new Color("Blue");				 //蓝色
	public static final Color Purple=new Color("Purple");            //紫色
	public static final Color Green=new Color("Green");				 //绿色
	
	private String ColorStr=null;
	private Color(String s){ColorStr=s;}
	public String ToString()
	{return ColorStr;}
	
	/**
	 * Maps 1 to Brown, 2 Yellow, 3 Red, 4 Blue and 5 Purple; 0 and any other index, negative or
	 * above 5, give Green.
	 */
	public static Color getColor(int Index) {
		Color color=Color.Green;
		switch(Index){
		case 1: 
			color=Color.Brown;
			break;
		case 2: 
			color=Color.Yellow;
			break;
		case 3: 
			color=Color.Red;
			break;
		case 4: 
			color=Color.Blue;
			break;
		case 5: 
			color=Color.Purple;
			break;
		case 0: 
		default: 
			color=Color.Green;
			break;
		}
		return color;
	 }
}
