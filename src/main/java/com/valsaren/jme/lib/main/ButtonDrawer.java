/*
 * Draws framed message boxes and buttons for the screens through one shared instance whose images
 * load once, on first use. drawBox covers the box with tiles, working from each corner toward the
 * middle: the same offset is drawn four times using left/right and top/bottom anchors plus sprite
 * transforms. The corners are drawn last, over those tiles. drawButton paints one of two button
 * images and centres a caption on it. setImages can replace the loaded images at any time, and the
 * size getters read the selected-button image.
 */
package com.valsaren.jme.lib.main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Singleton that draws framed message boxes and buttons from six images. The box is built from one
 * corner tile, one top-edge tile, one left-edge tile and one centre tile, which are flipped to
 * fill the other sides.
 */
public final class ButtonDrawer {

    private Image upperLeftImage;
    private Image upImage;
    private Image leftImage;
    private Image centerImage;
    private Image selectedButtonImage;
    private Image unselectedButtonImage;
    /**
     * Absolute classpath prefix; each image name in loadImages is appended to it.
     */
    private String resourcePath = "/com/valsaren/jme/lib/image/";

    /**
     * Only the first construction sets the shared instance and loads images. Callers go through
     * getInstance.
     */
    private ButtonDrawer() {
        // This guard matters because getInstance also assigns instance after construction. Without
        // it, a second constructor call could reload the images.
        if (instance == null) {
            instance = this;
            loadImages();
        }
    }
    
    public static ButtonDrawer getInstance() {
        if (instance == null) {
            instance = new ButtonDrawer();
        }
        return instance;
    }

    private static ButtonDrawer instance = null;

    /**
     * Images load in field order. If one fails, the earlier fields stay set, the rest stay null,
     * and the method returns false.
     */
    private boolean loadImages() {
        // Failure is silent: any exception leaves loaded false. drawBox then draws nothing,
        // because some of its four images are still null.
        boolean loaded = false;
        try {
            upperLeftImage = Image.createImage(resourcePath + "message_ul.png");
            upImage = Image.createImage(resourcePath + "message_up.png");
            leftImage = Image.createImage(resourcePath + "message_lt.png");
            centerImage = Image.createImage(resourcePath + "message_cc.png");
            selectedButtonImage = Image.createImage(resourcePath + "message_button_selected.png");
            unselectedButtonImage = Image.createImage(resourcePath + "message_button_unselect.png");
            loaded = true;
        } catch (Exception ex) {
        }
        return loaded;
    }

    public final void drawBox(Graphics g, int x, int y, int width, int height) {
        // Nothing is drawn unless all four box images are present.
        if (upperLeftImage == null || upImage == null || leftImage == null || centerImage == null) return;

        // The centre image's size is used as the tile size for every drawRegion call below, so the
        // corner, top and left images are cut to this same w by h region.
        int w = centerImage.getWidth();
        int h = centerImage.getHeight();
        // This check only prints a warning. Drawing still goes ahead at the given size.
        if (width < 2*w || height < 2*h) {
            System.out.println("drawer : drawBox w or h too small!");
        }

        // tile edges and centre mirrored from all four corners toward the middle
        for (int i = 0; i < width/2 + w; i += h) {
            // Each loop runs one tile past the middle, so the tiles drawn from opposite sides
            // overlap instead of leaving a gap. With 10x10 tiles and a 100x60 box, i runs to 50
            // and j runs to 30.
            for (int j = 0; j < height/2 + h; j += w) {
                // The corner cell is skipped here because the corners are drawn last, on top of
                // the edge tiles.
                if (i == 0 &&  j == 0) continue;
                // Column 0 holds the left and right edges. The right edge is the left tile
                // mirrored and anchored at the right side.
                if (i == 0) {
                    // A position of x + width - i anchored RIGHT mirrors x + i anchored LEFT.
                    // Likewise y + height - j anchored BOTTOM mirrors y + j anchored TOP. One pass
                    // over the top-left quarter therefore fills all four quarters.
                    g.drawRegion(leftImage, 0, 0, w, h, Sprite.TRANS_NONE, x + i, y + j, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(leftImage, 0, 0, w, h, Sprite.TRANS_MIRROR, x + width - i, y + j, Graphics.TOP | Graphics.RIGHT);
                    g.drawRegion(leftImage, 0, 0, w, h, Sprite.TRANS_MIRROR, x + width - i, y + height - j, Graphics.BOTTOM | Graphics.RIGHT);
                    g.drawRegion(leftImage, 0, 0, w, h, Sprite.TRANS_NONE, x + i, y + height - j, Graphics.BOTTOM | Graphics.LEFT);
                } else if (j == 0) {
                    // Row 0 holds the top and bottom edges. MIRROR_ROT180 flips the top tile
                    // vertically to make the bottom edge.
                    g.drawRegion(upImage, 0, 0, w, h, Sprite.TRANS_NONE, x + i, y + j, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(upImage, 0, 0, w, h, Sprite.TRANS_NONE, x + width - i, y + j, Graphics.TOP | Graphics.RIGHT);
                    g.drawRegion(upImage, 0, 0, w, h, Sprite.TRANS_MIRROR_ROT180, x + width - i, y + height - j, Graphics.BOTTOM | Graphics.RIGHT);
                    g.drawRegion(upImage, 0, 0, w, h, Sprite.TRANS_MIRROR_ROT180, x + i, y + height - j, Graphics.BOTTOM | Graphics.LEFT);
                } else {
                    // The centre tile needs no transform, so the same image is placed at the four
                    // mirrored offsets.
                    g.drawImage(centerImage, x + i, y + j, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(centerImage, x + width - i, y + j, Graphics.TOP | Graphics.RIGHT);
                    g.drawImage(centerImage, x + width - i, y + height - j, Graphics.BOTTOM | Graphics.RIGHT);
                    g.drawImage(centerImage, x + i, y + height - j, Graphics.BOTTOM | Graphics.LEFT);
                }
            }
        }
        // The four transforms of one corner image produce all four corners. Drawing them after the
        // loop covers any overlapping edge tiles.
        g.drawRegion(upperLeftImage, 0, 0, w, h, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
        g.drawRegion(upperLeftImage, 0, 0, w, h, Sprite.TRANS_MIRROR, x + width, y, Graphics.TOP | Graphics.RIGHT);
        // ROT180 flips both ways for the bottom-right corner. MIRROR_ROT180 on the next line flips
        // only vertically, for the bottom-left.
        g.drawRegion(upperLeftImage, 0, 0, w, h, Sprite.TRANS_ROT180, x + width, y + height, Graphics.BOTTOM | Graphics.RIGHT);
        g.drawRegion(upperLeftImage, 0, 0, w, h, Sprite.TRANS_MIRROR_ROT180, x, y + height, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * The caption is centred on the selected image's size for both states. For an 80-wide button
     * and 40-wide text, the text starts at x+20. Both button images must be set before this is
     * called.
     */
    public final void drawButton(Graphics g, String caption, int x, int y, boolean selected, int fontColor) {
        // The caption is measured with whatever font the caller left set on g, so centring follows
        // that font.
        int w = g.getFont().stringWidth(caption);
        int h = g.getFont().getHeight();
        int bw = selectedButtonImage.getWidth();
        int bh = selectedButtonImage.getHeight();

        if (selected) {
            g.drawImage(selectedButtonImage, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(unselectedButtonImage, x, y, Graphics.TOP | Graphics.LEFT);
        }

        // This changes the colour of the caller's Graphics and does not restore it.
        g.setColor(fontColor);
        // Integer division rounds the offset down. A 30-high button with a 16-high font puts the
        // text at y+7.
        g.drawString(caption, (bw - w)/2 + x, (bh - h)/2 + y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The expected order is upper-left, up, left, centre, selected button, unselected button.
     */
    public final void setImages(Image[] images) {
        if (images == null || images.length < 6) {
            System.out.println("error : resources invalid");
        }
        // These replace anything loadImages set. A null among the first four makes drawBox skip
        // drawing.
        upperLeftImage = images[0];
        upImage = images[1];
        leftImage = images[2];
        centerImage = images[3];
        selectedButtonImage = images[4];
        unselectedButtonImage = images[5];
    }

    /**
     * Returns 0 when no button image is loaded.
     */
    public final int getButtonWidth() {
        // The selected image's size stands for both button states, matching how drawButton centres
        // its caption.
        return this.selectedButtonImage == null ? 0 : this.selectedButtonImage.getWidth();
    }

    public final int getButtonHeight() {
        return this.selectedButtonImage == null ? 0 : this.selectedButtonImage.getHeight();
    }

}
