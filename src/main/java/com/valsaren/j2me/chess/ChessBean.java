/*
 * Holds one piece's kind, chair ID, side and selection flag. The constructor fixes the drawing
 * offsets from kind and side, and only the selection flag can change afterwards.
 */
package com.valsaren.j2me.chess;

public class ChessBean {

   
	private byte value;
	private byte chairID;
    private byte color;
    private boolean selected ;
    private int offsetX;
    private int offsetY;

    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public ChessBean(byte value, byte chairID, byte color) {
        this.value = value;
        this.chairID = chairID;
        this.color = color;
        // offsetY is 1 only for SIDE_RED and 0 for any other color, and offsetX equals the kind,
        // so a red horse (3) gets offsets (3, 1).
        if(this.color == ChessConst.SIDE_RED)
            offsetY = 1;
        else
            offsetY = 0;
        offsetX = value;
    }

    public byte getChairID() {
        return chairID;
    }

    public boolean isSelected() {
        return selected;
    }

    public byte getValue() {
        return value;
    }

    public byte getColor() {
        return color;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
 
}
