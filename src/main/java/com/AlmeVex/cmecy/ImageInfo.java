/*
 * Serializable record of an image file name, the index of the scene it belongs to and an optional
 * background colour, with public fields and matching accessors.
 */
package com.AlmeVex.cmecy;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	
	public String Filename;//图片名		
	public int sencePos;// 所用的第几个场景
	/**
	 * Stays null unless the three-argument constructor or setColor supplies an array.
	 */
	public float[] color=null; //背景色
	
	public ImageInfo(int sencePos, String Filename) {
		this.sencePos = sencePos;
		this.Filename = Filename;		
	}
	public ImageInfo(int sencePos, String Filename,float[] color) {
		this(sencePos,Filename);
		this.color = color;
	}
	public String getFilename() {
		return Filename;
	}
	public void setFilename(String filename) {
		Filename = filename;
	}
	public int getSencePos() {
		return sencePos;
	}
	public void setSencePos(int sencePos) {
		this.sencePos = sencePos;
	}
	public float[] getColor() {
		return color;
	}
	public void setColor(float[] color) {
		this.color = color;
	}

	
}
