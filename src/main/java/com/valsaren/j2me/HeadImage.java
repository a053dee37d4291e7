/*
 * Draws one avatar cell cut from four sprite sheets that together form a 16 by 16 grid of faces,
 * indexed by face ID.
 */
package com.valsaren.j2me;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HeadImage {

    /**
     * Cell size in pixels, used both for the cut-out size and for the source offsets, so every
     * sheet must be laid out on this pitch.
     */
    public static int headImageSize = 32;
    public static Image head_image00 = null;
    public static Image head_image01 = null;
    public static Image head_image10 = null;
    public static Image head_image11 = null;


    public static int getHeadImageSize() {
        return headImageSize;
    }//end getHeadImageSize

    /**
     * Row and column come from face_id/16 and face_id%16. Which half each falls in picks the
     * sheet, and the value mod 8 picks the cell in it. For face_id 137: row 8, col 9, so
     * head_image11 at source (32, 0). A sheet left null draws nothing.
     */
    public static void paintHeadImage(Graphics g,int face_id,int x,int y){
        int row= face_id/16;
        int col= face_id%16;
        if(row<8){
            if(col<8){
                if(head_image00!=null){
                    g.drawRegion(head_image00,(col%8)* headImageSize,(row%8)* headImageSize, headImageSize, headImageSize,0,x,y, Graphics.TOP|Graphics.LEFT);
                }//end if
            }else{
                if(head_image01!=null){
                    g.drawRegion(head_image01,(col%8)* headImageSize,(row%8)* headImageSize, headImageSize, headImageSize,0,x,y, Graphics.TOP|Graphics.LEFT);
                }//end if
            }//end if
        }else{
            if(col<8){
                if(head_image10!=null){
                    g.drawRegion(head_image10,(col%8)* headImageSize,(row%8)* headImageSize, headImageSize, headImageSize,0,x,y, Graphics.TOP|Graphics.LEFT);
                }//end if
            }else{
                if(head_image11!=null){
                    g.drawRegion(head_image11,(col%8)* headImageSize,(row%8)* headImageSize, headImageSize, headImageSize,0,x,y, Graphics.TOP|Graphics.LEFT);
                }//end if
            }//end if
        }//end if
    }//end paintHeadImage

}
