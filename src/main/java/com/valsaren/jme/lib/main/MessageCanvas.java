/*
 * Full-screen canvas that draws the library's dialog and handles its keys, with state choosing the
 * dialog: 1 asks for purchase confirmation with two buttons, 4 waits, 5 shows the payment result
 * and 6 the favorite result. CommonMain writes state, result, selection and the layout fields
 * directly, and keyPressed moves the state on and calls back into CommonMain and
 * GameServiceClient. TextPager draws the scrollable message inside the box and ButtonDrawer draws
 * the box and buttons.
 */
package com.valsaren.jme.lib.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.valsaren.jme.lib.net.HttpWorker;
import com.valsaren.jme.lib.util.TextPager;

public final class MessageCanvas extends Canvas {
    /**
     * Placeholders; the constructor replaces them with the real full-screen size.
     */
    private int screenWidth = 640;
    private int screenHeight = 526;
    public int result = 0;
    public int state = 0;
    /**
     * 0 marks the confirm button and 1 the back button.
     */
    public int selection = 0;
    public int dialogX = 0;
    public int dialogY = 0;
    public int dialogWidth = 350;
    public int dialogHeight = 200;
    /**
     * Refreshed from ButtonDrawer on every paint, so the layout follows the button images.
     */
    private int buttonWidth = 96;
    private int buttonHeight = 31;

    public int paddingX = 10;
    public int paddingY = 10;
    public int fontColor = 0;


    public MessageCanvas() {
        super();
        // Full-screen mode is set before reading the size, so getWidth and getHeight report the
        // full screen.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        dialogWidth = 350;
        dialogHeight = 200;
        // Centres the box: on a 640 by 526 screen, dialogX is 320 - 175 = 145 and dialogY is 263 -
        // 100 = 163.
        dialogX = (screenWidth / 2) - (dialogWidth / 2);
        dialogY = (screenHeight / 2) - (dialogHeight / 2);
        paddingX = 10;
        paddingY = 10;
    }

    /**
     * Called when a key is pressed.
     */
    @Override
    public final void keyPressed(int keyCode) {
        // Keys arriving while another screen is current are ignored.
        if (CommonMain.isMessageCanvasShowing()) {
            switch (state) {
                case 1:
                    switch (keyCode) {
                        // In every state -1 scrolls the message up and -2 scrolls it down.
                        case -1:
                            TextPager.scrollUp();
                            break;
                        case -2:
                            TextPager.scrollDown();
                            break;
                        case -3:
                        case -4:
                            // Toggles between the two buttons: 0 becomes 1 and 1 becomes 0.
                            selection = (selection + 1) % 2;
                            break;
                        case -5:
                            // Confirm switches to the waiting state before the purchase request,
                            // so the next repaint shows the wait text.
                            if (selection == 0) {
                                state = 0x4;
                                GameServiceClient.getInstance().requestPurchase();
                            } else if (selection == 1) {
                                // The return screen is restored first; with a listener set,
                                // dispatchResult then reopens this canvas in state 5 with the
                                // canceled result.
                                CommonMain.hiddenNotify();
                                CommonMain.getInstance().setPendingResult(CommonMain.RESULT_CANCELED);
                                CommonMain.getInstance().dispatchResult(CommonMain.CONNECT_PAYMENT, null, CommonMain.RESULT_TYPE_TEXT, null);
                            }
                    }
                    break;
                case 5:
                    switch (keyCode) {
                        case -1:
                            TextPager.scrollUp();
                            break;
                        case -2:
                            TextPager.scrollDown();
                            break;
                        // Closes the result dialog and returns to the screen it was opened on.
                        case -5:
                            CommonMain.hiddenNotify();
                            break;
                    }
                    break;
                case 6:
                    switch (keyCode) {
                        case -1:
                            TextPager.scrollUp();
                            break;
                        case -2:
                            TextPager.scrollDown();
                            break;
                        case -5:
                            CommonMain.hiddenNotify();
                            break;
                    }
                    break;
                // The waiting state has no buttons; the left and right keys leave selection at 0.
                case 4:
                    switch (keyCode) {
                        case -1:
                            TextPager.scrollUp();
                            break;
                        case -2:
                            TextPager.scrollDown();
                            break;
                        case -3:
                        case -4:
                            selection = (selection + 1) % 2;
                            selection = 0;
                            break;

                    }
                default:
                    break;
            }
            // Repaints after every key that reaches the switch, whether or not it changed
            // anything.
            repaint();
        }
    }

    /**
     * Called when the Canvas should paint itself.
     */
    @Override
    public final void paint(Graphics graphics) {
        // The current translation is undone here and restored at the end, so all dialog
        // coordinates are screen coordinates.
        int txlate_x = graphics.getTranslateX(), txlate_y = graphics.getTranslateY();
        // 取消平移，按屏幕坐标绘制
        graphics.translate(-txlate_x, -txlate_y);
        buttonWidth = ButtonDrawer.getInstance().getButtonWidth();
        buttonHeight = ButtonDrawer.getInstance().getButtonHeight();
        // Drawn for every state, including 6, which draws no box of its own.
        ButtonDrawer.getInstance().drawBox(graphics, dialogX, dialogY, dialogWidth, dialogHeight);
        String message;
        switch (state) {
            case 1:
                ButtonDrawer.getInstance().drawBox(graphics, dialogX, dialogY, dialogWidth, dialogHeight);
                // 对话框主体
                message = "确定购买吗?";
                // Example: payType "2" keeps the purchase wording, "3" gives the exchange wording,
                // and an empty payType keeps the default.
                if (CommonMain.payType.indexOf(CommonMain.PAYMENT_TYPE_BILL) > -1) {
                    message = "确定购买吗?";
                }
                if (CommonMain.payType.indexOf(CommonMain.PAYMENT_TYPE_SCORE_TELECOM) > -1) {
                    message = "确定兑换吗?";
                }
                // Debug mode appends the connection and payment settings below the question.
                if (CommonMain.debug) {
                    message += "\nhosturl=" + CommonMain.serverHost;
                    message += "\niptvname=" + CommonMain.iptvName;
                    message += "\nuser_id=" + CommonMain.userId;
                    message += "\nscore=" + CommonMain.score;
                    message += "\npayType=" + CommonMain.payType;

                    message += "\nproductID=" + CommonMain.productId;
                }
                // The text area leaves room for the buttons: with a 350 by 200 box, padding 10 and
                // 31-high buttons it is 330 wide and 200 - 30 - 31 = 139 high.
                TextPager.paint(graphics, dialogX + paddingX, dialogY + paddingY, message, dialogWidth - (paddingX << 1), dialogHeight - paddingY * 3 - buttonHeight, graphics.getFont(), fontColor);

                // 对话框按钮


                ButtonDrawer.getInstance().drawButton(graphics, "确定", dialogX + paddingX, dialogY + dialogHeight - buttonHeight - paddingY, selection == 0, fontColor);
                // Right-aligned: with a 96-wide button and padding 10 its x is dialogX + 350 - 96
                // - 10 = dialogX + 244.
                ButtonDrawer.getInstance().drawButton(graphics, "返回", dialogX + dialogWidth - buttonWidth -
                        paddingX, dialogY + dialogHeight - buttonHeight - paddingY, selection == 1, fontColor);
                break;


            case 5:
                ButtonDrawer.getInstance().drawBox(graphics, dialogX, dialogY, dialogWidth, dialogHeight);


                // Any result other than success or failure, including canceled and waiting, shows
                // the unknown-error text.
                if (this.result == CommonMain.RESULT_SUCCESS) {
                    message = "成功！";
                } else if (this.result == CommonMain.RESULT_FAILED) {
                    // The failure text adds the stored error message on the next line.
                    message = "失败！\n" + CommonMain.errorMessage;
                    if (CommonMain.debug) {
                        message += "\nhosturl=" + CommonMain.serverHost;
                        message += "\npayType=" + CommonMain.payType;
                        message += "\nproductID=" + CommonMain.productId;
                        message += "\nurl_request=" + HttpWorker.getInstance().getLastUrl();
                    }
                } else {
                    message = "未知错误！";
                }

                TextPager.paint(graphics, dialogX + paddingX, dialogY + paddingY, message, dialogWidth - (paddingX << 1), dialogHeight - paddingY * 3 - buttonHeight, graphics.getFont(), fontColor);
                // 对话框按钮

                ButtonDrawer.getInstance().drawButton(graphics, "确定", dialogX + paddingX, dialogY + dialogHeight - buttonHeight - paddingY, selection == 0, fontColor);
                break;
            // The favorite result shows the same texts as state 5, without the debug lines.
            case 6:
                message = null;
                if (this.result == CommonMain.RESULT_SUCCESS) {
                    message = "成功！";
                } else if (this.result == CommonMain.RESULT_FAILED) {
                    message = "失败！\n" + CommonMain.errorMessage;
                } else {
                    message = "未知错误！";
                }

                // 对话框主体
                TextPager.paint(graphics, dialogX + paddingX, dialogY + paddingY, message, dialogWidth - (paddingX << 1), dialogHeight - paddingY * 3 - buttonHeight, graphics.getFont(), fontColor);
                // 对话框按钮

                ButtonDrawer.getInstance().drawButton(graphics, "确定", dialogX + paddingX, dialogY + dialogHeight - buttonHeight - paddingY, selection == 0, fontColor);
                break;
            // While waiting no button is drawn, so the dialog offers no choice until a result
            // replaces this state.
            case 4:
                ButtonDrawer.getInstance().drawBox(graphics, dialogX, dialogY, dialogWidth, dialogHeight);
                message = "请稍等...";
                if (CommonMain.debug) {

                    message += "\nhosturl=" + CommonMain.serverHost;
                    message += "\npayType=" + CommonMain.payType;
                    message += "\nproductID=" + CommonMain.productId;
                    message += "\nurl_request=" + HttpWorker.getInstance().getLastUrl();
                }
                TextPager.paint(graphics, dialogX + paddingX, dialogY + paddingY, message, dialogWidth - (paddingX << 1), dialogHeight - paddingY * 3 - buttonHeight, graphics.getFont(), fontColor);
                break;
            default:
                break;
        }
        //还原平移
        graphics.translate(txlate_x, txlate_y);
    }
}
