/*
 * Decides Chinese chess move legality, check and checkmate for the local player, reading and
 * briefly writing the board array shared with ChessGameCanvas. The board is chessBoard[row][col]
 * with 10 rows and 9 columns: the local palace is rows 7-9, columns 3-5, the opponent's is rows
 * 0-2, and local soldiers advance toward row 0. findJiangJun finds a general and collects the
 * enemy pieces attacking it; checkNextJiang plays a move on the board, calls findJiangJun, then
 * undoes it. The defence helpers (canJMoveAway, canMoveAwayMiddle, canBlock, canBlockMa,
 * canMoveTo) use checkNextJiang to reject replies that leave the general in check, and checkDead
 * combines them for a list of checking points. The local side is MIDletChess.game.myChairID, read
 * afresh on each call, and checkThreeStep reads the move history in ChessGameCanvas.tracks.
 */
package com.valsaren.j2me.chess;

import java.util.Vector;

public class ChessLogic
{

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated;
     * it is used only through its static methods.
     */
    private ChessLogic()
    {
    }

    /**
     * Answers whether side myChairID would be in check after the piece on srcChessPoint moves to
     * destChessPoint. It writes the move into the shared board, asks findJiangJun(myChairID), then
     * puts both pieces back, so the board matches its starting state on return. A destination
     * holding a piece of myChairID is not simulated and yields false. Every caller in this class
     * passes the local side's id, so findJiangJun searches the palace in rows 7-9. Example: moving
     * the only piece between the general and an enemy chariot off their shared column makes this
     * return true.
     */
    public static boolean checkNextJiang(ChessPointBean srcChessPoint, ChessPointBean destChessPoint, byte myChairID)
    {
        boolean result = false;
        ChessBean srcChess = srcChessPoint.getChess();
        ChessBean destChess = destChessPoint.getChess();
        // A move onto an empty point or onto an enemy piece is simulated; destChess keeps the
        // captured piece, or null, so it can be put back.
        if(destChess == null || destChess.getChairID() != myChairID)
        {
            // The source must be emptied as well as the destination filled: a piece leaving a line
            // of attack stops screening the general, and the check search only sees that once the
            // source is null.
            destChessPoint.setChess(srcChess);
            srcChessPoint.setChess(null);
            result = findJiangJun(myChairID);
            // Undo in the reverse order, restoring the captured piece (or null) on the destination
            // and the moving piece on its source.
            destChessPoint.setChess(destChess);
            srcChessPoint.setChess(srcChess);
        }
        return result;
    }

    // Piece values: 0 general, 1 advisor, 2 elephant, 3 horse, 4 chariot, 5 soldier, 6 cannon
    public static boolean canMoveChess(ChessPointBean src, ChessPointBean dest)
    {
        // Returns whether the piece on src may reach dest by its own movement rules for the local
        // side; it does not test whether the move leaves the general in check. result stays false
        // unless one of the piece rules sets it.
        boolean result = false;
        byte myChairID = MIDletChess.game.myChairID;
        byte chessValue = src.getChess().getValue();
        int srcCol = src.getCol();
        int srcRow = src.getRow();
        int destCol = dest.getCol();
        int destRow = dest.getRow();
        // Landing on one of the local side's own pieces is refused before any piece rule is looked
        // at.
        if(dest.getChess() != null && dest.getChess().getChairID() == myChairID)
        {
            return result;
        }
        if(chessValue == ChessConst.CHESS_BING)
        {
            // Rows 5-9 are the soldier's own half (it advances toward row 0), so there it may only
            // move along its column; for example, the move from (6,4) to (6,5) is rejected here.
            if(srcRow > 4 && srcCol != destCol)
            {
                return result;
            }
            // destRow <= srcRow forbids stepping backward; then exactly one orthogonal step is
            // required, such as (3,4) to (3,5) sideways or (3,4) to (2,4) forward.
            if(destRow <= srcRow)
            {
                if(Math.abs(srcCol - destCol) == 1 && srcRow == destRow)
                {
                    result = true;
                } else
                if(Math.abs(srcRow - destRow) == 1 && srcCol == destCol)
                {
                    result = true;
                }
            }
        } else
        if(chessValue == ChessConst.CHESS_PAO)
        {
            // The cannon moves along a row or a column. Eight guarded scans follow: the first four
            // apply when dest holds a piece (a capture) and need exactly one piece strictly
            // between, the last four apply when dest is empty and need none. Only the scans
            // matching the direction of travel have a true condition; the rest are skipped.
            if(srcCol == destCol || srcRow == destRow)
            {
                int count = 0;
                // Capture to the right along the row: for src column 1 and dest column 4 the loop
                // looks at columns 2 and 3. For an adjacent capture the loop does not run, count
                // stays 0 and the move is refused.
                if(srcCol + 1 <= destCol && dest.getChess() != null)
                {
                    for(int j = srcCol + 1; j < destCol; j++)
                    {
                        if(chessBoard[srcRow][j].getChess() != null)
                        {
                            count++;
                        }
                    }

                    if(count != 1)
                    {
                        return result;
                    }
                }
                // Capture to the left along the row; count is reset because the previous block may
                // have run.
                if(destCol + 1 <= srcCol && dest.getChess() != null)
                {
                    count = 0;
                    for(int j = destCol + 1; j < srcCol; j++)
                    {
                        if(chessBoard[srcRow][j].getChess() != null)
                        {
                            count++;
                        }
                    }

                    if(count != 1)
                    {
                        return result;
                    }
                }
                // Capture toward row 9 along the column.
                if(srcRow + 1 <= destRow && dest.getChess() != null)
                {
                    count = 0;
                    for(int j = srcRow + 1; j < destRow; j++)
                    {
                        if(chessBoard[j][srcCol].getChess() != null)
                        {
                            count++;
                        }
                    }

                    if(count != 1)
                    {
                        return result;
                    }
                }
                // Capture toward row 0 along the column.
                if(destRow + 1 <= srcRow && dest.getChess() != null)
                {
                    count = 0;
                    for(int j = destRow + 1; j < srcRow; j++)
                    {
                        if(chessBoard[j][srcCol].getChess() != null)
                        {
                            count++;
                        }
                    }

                    if(count != 1)
                    {
                        return result;
                    }
                }
                // Quiet move to the right. The strict < skips a one-point step, where nothing can
                // stand between the two points.
                if(srcCol + 1 < destCol && dest.getChess() == null)
                {
                    count = 0;
                    for(int j = srcCol + 1; j < destCol; j++)
                    {
                        if(chessBoard[srcRow][j].getChess() != null)
                        {
                            count++;
                        }
                    }

                    if(count != 0)
                    {
                        return result;
                    }
                }
                // Quiet move to the left; any piece in between blocks it.
                if(destCol + 1 < srcCol && dest.getChess() == null)
                {
                    count = 0;
                    for(int j = destCol + 1; j < srcCol; j++)
                    {
                        if(chessBoard[srcRow][j].getChess() != null)
                        {
                            count++;
                        }
                    }

                    if(count != 0)
                    {
                        return result;
                    }
                }
                // Quiet move toward row 9.
                if(srcRow + 1 < destRow && dest.getChess() == null)
                {
                    count = 0;
                    for(int j = srcRow + 1; j < destRow; j++)
                    {
                        if(chessBoard[j][srcCol].getChess() != null)
                        {
                            count++;
                        }
                    }

                    if(count != 0)
                    {
                        return result;
                    }
                }
                // Quiet move toward row 0.
                if(destRow + 1 < srcRow && dest.getChess() == null)
                {
                    count = 0;
                    for(int j = destRow + 1; j < srcRow; j++)
                    {
                        if(chessBoard[j][srcCol].getChess() != null)
                        {
                            count++;
                        }
                    }

                    if(count != 0)
                    {
                        return result;
                    }
                }
                // Reached only when every scan that applied accepted the move.
                result = true;
            }
        } else
        if(chessValue == ChessConst.CHESS_CHE)
        {
            // Chariot: all four loops run, but only the one matching the direction of travel has a
            // non-empty range, so count is the number of pieces strictly between src and dest, and
            // any one of them blocks the move.
            if(srcCol == destCol || srcRow == destRow)
            {
                int count = 0;
                for(int j = srcCol + 1; j < destCol; j++)
                {
                    if(chessBoard[srcRow][j].getChess() != null)
                    {
                        count++;
                    }
                }

                for(int j = destCol + 1; j < srcCol; j++)
                {
                    if(chessBoard[srcRow][j].getChess() != null)
                    {
                        count++;
                    }
                }

                for(int j = srcRow + 1; j < destRow; j++)
                {
                    if(chessBoard[j][srcCol].getChess() != null)
                    {
                        count++;
                    }
                }

                for(int j = destRow + 1; j < srcRow; j++)
                {
                    if(chessBoard[j][srcCol].getChess() != null)
                    {
                        count++;
                    }
                }

                if(count == 0)
                {
                    result = true;
                }
            }
        } else
        if(chessValue == ChessConst.CHESS_MA)
        {
            // Horse leg: for a two-column jump the point next to src on its row toward dest must
            // be empty, for a two-row jump the point next to src on its column. Example: (9,1) to
            // (7,2) is refused when (8,1) is occupied.
            if(srcCol - destCol == 2 && chessBoard[srcRow][srcCol - 1].getChess() != null || srcCol - destCol == -2 && chessBoard[srcRow][srcCol + 1].getChess() != null || srcRow - destRow == 2 && chessBoard[srcRow - 1][srcCol].getChess() != null || srcRow - destRow == -2 && chessBoard[srcRow + 1][srcCol].getChess() != null)
            {
                return result;
            }
            // The displacement must then be an L: two along one axis and one along the other.
            if(Math.abs(srcCol - destCol) == 2 && Math.abs(srcRow - destRow) == 1)
            {
                result = true;
            } else
            if(Math.abs(srcCol - destCol) == 1 && Math.abs(srcRow - destRow) == 2)
            {
                result = true;
            }
        } else
        if(chessValue == ChessConst.CHESS_XIANG)
        {
            // Elephant eye: the diagonal midpoint between src and dest must be empty. The final
            // destRow < 5 term refuses any move into rows 0-4, keeping the elephant on the local
            // half.
            if(srcCol - destCol == 2 && destRow < srcRow && chessBoard[srcRow - 1][srcCol - 1].getChess() != null || srcCol - destCol == 2 && destRow > srcRow && chessBoard[srcRow + 1][srcCol - 1].getChess() != null || srcCol - destCol == -2 && destRow < srcRow && chessBoard[srcRow - 1][srcCol + 1].getChess() != null || srcCol - destCol == -2 && destRow > srcRow && chessBoard[srcRow + 1][srcCol + 1].getChess() != null || destRow < 5)
            {
                return result;
            }
            // Exactly two points along each axis, e.g. (9,2) to (7,4), whose eye (8,3) was tested
            // above.
            if(Math.abs(srcCol - destCol) == 2 && Math.abs(srcRow - destRow) == 2)
            {
                result = true;
            }
        } else
        if(chessValue == ChessConst.CHESS_SI)
        {
            // The advisor must land inside the local palace, columns 3-5 and rows 7-9.
            if(destCol != 3 && destCol != 4 && destCol != 5 || destRow != 7 && destRow != 8 && destRow != 9)
            {
                return result;
            }
            // One diagonal step, e.g. (9,3) to (8,4).
            if(Math.abs(srcCol - destCol) == 1 && Math.abs(srcRow - destRow) == 1)
            {
                result = true;
            }
        } else
        if(chessValue == ChessConst.CHESS_JIANG)
        {
            // The general is also confined to the local palace.
            if(destCol != 3 && destCol != 4 && destCol != 5 || destRow != 7 && destRow != 8 && destRow != 9)
            {
                return result;
            }
            // One orthogonal step, either along the row or along the column.
            if(Math.abs(srcCol - destCol) == 1 && srcRow == destRow)
            {
                result = true;
            } else
            if(Math.abs(srcRow - destRow) == 1 && srcCol == destCol)
            {
                result = true;
            }
        } else
        {
            // A piece value not handled above is accepted without any further test.
            result = true;
        }
        return result;
    }

    /**
     * Returns whether the general of chairID is in check. It runs the collecting search with
     * findAll false, which returns as soon as one attacker is found, and reports whether the
     * returned Vector holds anything.
     */
    public static boolean findJiangJun(byte chairID)
    {
        Vector killers = findJiangJun(chairID, false);
        return killers != null && killers.size() > 0;
    }

    // Collects the points of the pieces giving check to the given side's general
    public static Vector findJiangJun(byte chairID, boolean findAll)
    {
        // Starts with capacity 1 and grows one slot at a time as attacking points are added.
        Vector killers = new Vector(1, 1);
        int jrow = 0;
        int jcol = 0;
        // checkMyself chooses which palace to search and which direction attackers come from: it
        // is true when chairID is the local side.
        boolean checkMyself = true;
        byte myChairID = MIDletChess.game.myChairID;
        if(myChairID != chairID)
        {
            checkMyself = false;
        }
        if(!checkMyself)
        {
// The opponent's general stands in rows 0-2, columns 3-5. The labeled break leaves jrow and jcol
// on its point, and every later test is relative to that point.
searchOtherPalace:
            for(jrow = 0; jrow < 3; jrow++)
            {
                for(jcol = 3; jcol < 6; jcol++)
                {
                    ChessBean tmpChess = chessBoard[jrow][jcol].getChess();
                    if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_JIANG)
                    {
                        break searchOtherPalace;
                    }
                }

            }

        } else
        {
// The local general is searched for in rows 7-9, columns 3-5, the same way.
searchMyPalace:
            for(jrow = 7; jrow < 10; jrow++)
            {
                for(jcol = 3; jcol < 6; jcol++)
                {
                    ChessBean tmpChess = chessBoard[jrow][jcol].getChess();
                    if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_JIANG)
                    {
                        break searchMyPalace;
                    }
                }

            }

        }
        ChessPointBean tmpChessPoint;
        // Enemy soldiers approach the local general from lower row numbers, so the point one row
        // toward row 0 is tested; for the opponent's general, the point one row toward row 9.
        if(checkMyself)
        {
            tmpChessPoint = chessBoard[jrow - 1][jcol];
        } else
        {
            tmpChessPoint = chessBoard[jrow + 1][jcol];
        }
        ChessBean tmpChess = tmpChessPoint.getChess();
        if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_BING && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            // indexOf keeps a point from being added twice when findAll collects every attacker.
            if(killers.indexOf(tmpChessPoint) < 0)
            {
                killers.addElement(tmpChessPoint);
            }
            // With findAll false the search returns as soon as one attacker is recorded.
            if(!findAll)
            {
                return killers;
            }
        }
        // Soldiers also attack sideways once across the river: this tests the point left of the
        // general, the next block the point to its right.
        tmpChessPoint = chessBoard[jrow][jcol - 1];
        tmpChess = tmpChessPoint.getChess();
        if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_BING && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            if(killers.indexOf(tmpChessPoint) < 0)
            {
                killers.addElement(tmpChessPoint);
            }
            if(!findAll)
            {
                return killers;
            }
        }
        tmpChessPoint = chessBoard[jrow][jcol + 1];
        tmpChess = tmpChessPoint.getChess();
        if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_BING && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            if(killers.indexOf(tmpChessPoint) < 0)
            {
                killers.addElement(tmpChessPoint);
            }
            if(!findAll)
            {
                return killers;
            }
        }
        ChessPointBean front = null;
        ChessPointBean front2 = null;
        // Scan the general's column away from its own back rank: front becomes the first piece met
        // and front2 the second, after which the scan stops.
        if(checkMyself)
        {
            for(int i = jrow - 1; i >= 0; i--)
            {
                tmpChessPoint = chessBoard[i][jcol];
                tmpChess = tmpChessPoint.getChess();
                if(front == null && tmpChess != null)
                {
                    front = tmpChessPoint;
                    continue;
                }
                if(front != null && tmpChess != null)
                {
                    front2 = tmpChessPoint;
                    break;
                }
            }

        } else
        {
            for(int i = jrow + 1; i < 10; i++)
            {
                tmpChessPoint = chessBoard[i][jcol];
                tmpChess = tmpChessPoint.getChess();
                if(front == null && tmpChess != null)
                {
                    front = tmpChessPoint;
                    continue;
                }
                if(front != null && tmpChess != null)
                {
                    front2 = tmpChessPoint;
                    break;
                }
            }

        }
        tmpChess = null;
        if(front != null)
        {
            tmpChess = front.getChess();
        }
        // A chariot, or the other general, as the first piece on the column gives check; the
        // general case covers two generals facing each other on an open column.
        if(tmpChess != null && (tmpChess.getValue() == ChessConst.CHESS_JIANG || tmpChess.getValue() == ChessConst.CHESS_CHE) && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            if(killers.indexOf(front) < 0)
            {
                killers.addElement(front);
            }
            if(!findAll)
            {
                return killers;
            }
        }
        tmpChess = null;
        if(front2 != null)
        {
            tmpChess = front2.getChess();
        }
        // A cannon as the second piece gives check, with front serving as its screen.
        if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            if(killers.indexOf(front2) < 0)
            {
                killers.addElement(front2);
            }
            if(!findAll)
            {
                return killers;
            }
        }
        // Toward the back rank at most two palace points remain: behind is next to the general and
        // behind2 the one after. A local general on row 7 gives rows 8 and 9; on row 9 both stay
        // null.
        ChessPointBean behind = null;
        ChessPointBean behind2 = null;
        if(checkMyself && jrow < 9)
        {
            behind = chessBoard[jrow + 1][jcol];
        }
        if(checkMyself && jrow < 8)
        {
            behind2 = chessBoard[jrow + 2][jcol];
        }
        if(!checkMyself && jrow > 0)
        {
            behind = chessBoard[jrow - 1][jcol];
        }
        if(!checkMyself && jrow > 1)
        {
            behind2 = chessBoard[jrow - 2][jcol];
        }
        tmpChess = null;
        if(behind != null)
        {
            tmpChess = behind.getChess();
        }
        // An enemy chariot directly behind the general gives check.
        if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_CHE && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            if(killers.indexOf(behind) < 0)
            {
                killers.addElement(behind);
            }
            if(!findAll)
            {
                return killers;
            }
        }
        tmpChess = null;
        if(behind2 != null)
        {
            tmpChess = behind2.getChess();
        }
        // behind2 is only set when behind is (jrow < 8 implies jrow < 9, and jrow > 1 implies jrow
        // > 0), so behind is non-null here. A cannon needs a piece on behind as its screen, a
        // chariot needs behind empty.
        if(tmpChess != null && (tmpChess.getValue() == ChessConst.CHESS_PAO && behind.getChess() != null || tmpChess.getValue() == ChessConst.CHESS_CHE && behind.getChess() == null) && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            if(killers.indexOf(behind2) < 0)
            {
                killers.addElement(behind2);
            }
            if(!findAll)
            {
                return killers;
            }
        }
        ChessPointBean left = null;
        ChessPointBean left2 = null;
        // Scan leftward along the general's row for the first and second pieces, as the column
        // scan does.
        for(int i = jcol - 1; i >= 0; i--)
        {
            tmpChessPoint = chessBoard[jrow][i];
            tmpChess = tmpChessPoint.getChess();
            if(left == null && tmpChess != null)
            {
                left = tmpChessPoint;
                continue;
            }
            if(left != null && tmpChess != null)
            {
                left2 = tmpChessPoint;
                break;
            }
        }

        tmpChess = null;
        if(left != null)
        {
            tmpChess = left.getChess();
        }
        // A chariot as the first piece to the left gives check; a cannon as the second piece gives
        // check over the first.
        if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_CHE && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            if(killers.indexOf(left) < 0)
            {
                killers.addElement(left);
            }
            if(!findAll)
            {
                return killers;
            }
        }
        tmpChess = null;
        if(left2 != null)
        {
            tmpChess = left2.getChess();
        }
        if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            if(killers.indexOf(left2) < 0)
            {
                killers.addElement(left2);
            }
            if(!findAll)
            {
                return killers;
            }
        }
        ChessPointBean rChess = null;
        ChessPointBean rChess2 = null;
        // Same scan to the right, stopping at column 8.
        for(int i = jcol + 1; i < 9; i++)
        {
            tmpChessPoint = chessBoard[jrow][i];
            tmpChess = tmpChessPoint.getChess();
            if(rChess == null && tmpChess != null)
            {
                rChess = tmpChessPoint;
                continue;
            }
            if(rChess != null && tmpChess != null)
            {
                rChess2 = tmpChessPoint;
                break;
            }
        }

        tmpChess = null;
        if(rChess != null)
        {
            tmpChess = rChess.getChess();
        }
        if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_CHE && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            if(killers.indexOf(rChess) < 0)
            {
                killers.addElement(rChess);
            }
            if(!findAll)
            {
                return killers;
            }
        }
        tmpChess = null;
        if(rChess2 != null)
        {
            tmpChess = rChess2.getChess();
        }
        if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && isNotSameSide(checkMyself, tmpChess, myChairID))
        {
            if(killers.indexOf(rChess2) < 0)
            {
                killers.addElement(rChess2);
            }
            if(!findAll)
            {
                return killers;
            }
        }
        // Horse checks: each of the eight horse points around the general is tested with its leg,
        // which is the general's diagonal neighbour on the horse's side. Example: general (9,4),
        // horse (8,2): the leg (8,3) must be empty. The row and column guards keep every index
        // inside the 10 by 9 board.
        if(jrow > 0 && jcol > 1 && chessBoard[jrow - 1][jcol - 1].getChess() == null)
        {
            tmpChessPoint = chessBoard[jrow - 1][jcol - 2];
            tmpChess = tmpChessPoint.getChess();
            if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA && isNotSameSide(checkMyself, tmpChess, myChairID))
            {
                if(killers.indexOf(tmpChessPoint) < 0)
                {
                    killers.addElement(tmpChessPoint);
                }
                if(!findAll)
                {
                    return killers;
                }
            }
        }
        // Horse two rows toward row 0 and one column left; it shares the leg (jrow-1, jcol-1) with
        // the previous test.
        if(jrow > 1 && jcol > 0 && chessBoard[jrow - 1][jcol - 1].getChess() == null)
        {
            tmpChessPoint = chessBoard[jrow - 2][jcol - 1];
            tmpChess = tmpChessPoint.getChess();
            if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA && isNotSameSide(checkMyself, tmpChess, myChairID))
            {
                if(killers.indexOf(tmpChessPoint) < 0)
                {
                    killers.addElement(tmpChessPoint);
                }
                if(!findAll)
                {
                    return killers;
                }
            }
        }
        // Horse two rows toward row 0 and one column right; leg (jrow-1, jcol+1).
        if(jrow > 1 && jcol < 8 && chessBoard[jrow - 1][jcol + 1].getChess() == null)
        {
            tmpChessPoint = chessBoard[jrow - 2][jcol + 1];
            tmpChess = tmpChessPoint.getChess();
            if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA && isNotSameSide(checkMyself, tmpChess, myChairID))
            {
                if(killers.indexOf(tmpChessPoint) < 0)
                {
                    killers.addElement(tmpChessPoint);
                }
                if(!findAll)
                {
                    return killers;
                }
            }
        }
        // Horse one row toward row 0 and two columns right; same leg as the previous test.
        if(jrow > 0 && jcol < 7 && chessBoard[jrow - 1][jcol + 1].getChess() == null)
        {
            tmpChessPoint = chessBoard[jrow - 1][jcol + 2];
            tmpChess = tmpChessPoint.getChess();
            if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA && isNotSameSide(checkMyself, tmpChess, myChairID))
            {
                if(killers.indexOf(tmpChessPoint) < 0)
                {
                    killers.addElement(tmpChessPoint);
                }
                if(!findAll)
                {
                    return killers;
                }
            }
        }
        // Horse one row toward row 9 and two columns right; leg (jrow+1, jcol+1).
        if(jrow < 9 && jcol < 7 && chessBoard[jrow + 1][jcol + 1].getChess() == null)
        {
            tmpChessPoint = chessBoard[jrow + 1][jcol + 2];
            tmpChess = tmpChessPoint.getChess();
            if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA && isNotSameSide(checkMyself, tmpChess, myChairID))
            {
                if(killers.indexOf(tmpChessPoint) < 0)
                {
                    killers.addElement(tmpChessPoint);
                }
                if(!findAll)
                {
                    return killers;
                }
            }
        }
        // Horse two rows toward row 9 and one column right; same leg.
        if(jrow < 8 && jcol < 8 && chessBoard[jrow + 1][jcol + 1].getChess() == null)
        {
            tmpChessPoint = chessBoard[jrow + 2][jcol + 1];
            tmpChess = tmpChessPoint.getChess();
            if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA && isNotSameSide(checkMyself, tmpChess, myChairID))
            {
                if(killers.indexOf(tmpChessPoint) < 0)
                {
                    killers.addElement(tmpChessPoint);
                }
                if(!findAll)
                {
                    return killers;
                }
            }
        }
        // Horse two rows toward row 9 and one column left; leg (jrow+1, jcol-1).
        if(jrow < 8 && jcol > 0 && chessBoard[jrow + 1][jcol - 1].getChess() == null)
        {
            tmpChessPoint = chessBoard[jrow + 2][jcol - 1];
            tmpChess = tmpChessPoint.getChess();
            if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA && isNotSameSide(checkMyself, tmpChess, myChairID))
            {
                if(killers.indexOf(tmpChessPoint) < 0)
                {
                    killers.addElement(tmpChessPoint);
                }
                if(!findAll)
                {
                    return killers;
                }
            }
        }
        // The last horse point: the duplicate test is folded into the condition and there is no
        // early return, since the method returns next anyway.
        if(jrow < 9 && jcol > 1 && chessBoard[jrow + 1][jcol - 1].getChess() == null)
        {
            tmpChessPoint = chessBoard[jrow + 1][jcol - 2];
            tmpChess = tmpChessPoint.getChess();
            if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA && isNotSameSide(checkMyself, tmpChess, myChairID) && killers.indexOf(tmpChessPoint) < 0)
            {
                killers.addElement(tmpChessPoint);
            }
        }
        // Holds every attacker found when findAll is true; it is empty when no attacker was found.
        return killers;
    }

    /**
     * Returns true when chess belongs to the side that would attack the general under test: for
     * the local general (checkMyself true) any piece not of myChairID, for the opponent's general
     * only pieces of myChairID.
     */
    public static boolean isNotSameSide(boolean checkMyself, ChessBean chess, byte myChairID)
    {
        return !checkMyself && chess.getChairID() == myChairID || checkMyself && chess.getChairID() != myChairID;
    }

    // Detects both sides repeating the same back-and-forth moves over the last 16 moves
    public static boolean checkThreeStep()
    {
        // Returns false unless the last 16 moves show repetition on both sides.
        boolean result = false;
        // tracks is read as a list of MoveTrackBean in play order, newest last.
        int size = ChessGameCanvas.tracks.size();
        // Fewer than 16 recorded moves are never treated as repetition.
        if(size >= 16)
        {
            ChessPointBean srcChessPoint1 = null;
            ChessPointBean destChessPoint1 = null;
            ChessPointBean srcChessPoint2 = null;
            ChessPointBean destChessPoint2 = null;
            int noChange = 0;
            // i = 1 is the newest move. Odd i walk one side's last eight moves and even i the
            // other side's; each move is compared with the move of the same side read just before
            // it, that is, its next-newer move.
            for(int i = 1; i <= 16; i++)
            {
                if(i % 2 == 1)
                {
                    MoveTrackBean track = (MoveTrackBean)ChessGameCanvas.tracks.elementAt(size - i);
                    ChessPointBean src = track.getSrcChessPoint();
                    ChessPointBean dest = track.getDestChessPoint();
                    // A repeat is the same from/to pair or its reverse, so shuttling a piece
                    // (9,0)->(8,0), then (8,0)->(9,0), matches every time. For i = 1 and i = 2 the
                    // comparison is made against null points.
                    if(src.isSamePoint(srcChessPoint1) && dest.isSamePoint(destChessPoint1) || dest.isSamePoint(srcChessPoint1) && src.isSamePoint(destChessPoint1))
                    {
                        noChange++;
                    }
                    // Remember this move so the same side's older move, read two steps later, is
                    // compared with it.
                    srcChessPoint1 = track.getSrcChessPoint();
                    destChessPoint1 = track.getDestChessPoint();
                } else
                {
                    MoveTrackBean track = (MoveTrackBean)ChessGameCanvas.tracks.elementAt(size - i);
                    ChessPointBean src = track.getSrcChessPoint();
                    ChessPointBean dest = track.getDestChessPoint();
                    if(src.isSamePoint(srcChessPoint2) && dest.isSamePoint(destChessPoint2) || dest.isSamePoint(srcChessPoint2) && src.isSamePoint(destChessPoint2))
                    {
                        noChange++;
                    }
                    srcChessPoint2 = track.getSrcChessPoint();
                    destChessPoint2 = track.getDestChessPoint();
                }
            }

            // Eight moves per side give seven comparisons against a real previous move, 14 across
            // both sides, and noChange must reach that count.
            if(noChange >= 14)
            {
                result = true;
            }
            return result;
        } else
        {
            return result;
        }
    }

    /**
     * Given checking points, decides whether the local general has none of the tested defences
     * against the first listed point that still holds a piece; true means mate was found. Points
     * are removed from the caller's Vector as they are read, so the list is consumed. A null or
     * empty list gives false. Only that one attacker is examined, and its piece type picks which
     * defences are tried.
     */
    public static boolean checkDead(Vector killers)
    {
        boolean result = false;
        if(killers == null || killers.size() < 1)
        {
            return result;
        }
        ChessPointBean killer = (ChessPointBean)killers.firstElement();
        // The first point is taken off the list before it is examined, so the recursive call below
        // sees the rest.
        killers.removeElement(killer);
        // A point whose piece is gone is skipped by recursing on the remaining points.
        if(killer.getChess() == null)
        {
            result = checkDead(killers);
            return result;
        }
        ChessPointBean myJiang = null;
// Locate the local general in rows 7-9, columns 3-5; the defence helpers below need this point.
searchMyPalace:
        for(int i = 7; i < 10; i++)
        {
            for(int j = 3; j < 6; j++)
            {
                ChessBean tmpChess = chessBoard[i][j].getChess();
                if(tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_JIANG)
                {
                    myJiang = chessBoard[i][j];
                    break searchMyPalace;
                }
            }

        }

        byte chessValue = killer.getChess().getValue();
        switch(chessValue)
        {
        case ChessConst.CHESS_BING:
            // A soldier's check cannot be blocked: only stepping the general aside or capturing
            // the soldier helps.
            if(canJMoveAway(myJiang) || canMoveTo(killer))
            {
                return result;
            } else
            {
                return true;
            }

        case ChessConst.CHESS_PAO:
            // Cannon: moving its local screen off the line ends the check; otherwise control falls
            // into the chariot case and its defences are tried too.
            if(canMoveAwayMiddle(killer, myJiang))
            {
                return result;
            }
            // fall through

        case ChessConst.CHESS_CHE:
            // Line attack: put a piece between, step the general aside, or capture the attacker.
            // Any one found means not mate.
            if(canBlock(killer, myJiang) || canJMoveAway(myJiang) || canMoveTo(killer))
            {
                return result;
            } else
            {
                return true;
            }

        case ChessConst.CHESS_MA:
            // Horse: occupy its leg, step the general aside, or capture the horse.
            if(canBlockMa(killer, myJiang) || canJMoveAway(myJiang) || canMoveTo(killer))
            {
                return result;
            } else
            {
                return true;
            }
        }
        // An attacker type not listed, such as the other general, gives true without any test.
        return true;
    }

    /**
     * Returns true if the local general has a one-point orthogonal step that stays in the palace
     * (columns 3-5, rows 7-9), does not land on a local piece, and does not leave it in check
     * according to checkNextJiang. Steps are tried right, left, toward row 9, toward row 0,
     * stopping at the first that works; each bound is tested before the board is read. Example: at
     * (9,4) the step toward row 9 is skipped by row + 1 <= 9.
     */
    public static boolean canJMoveAway(ChessPointBean myJiang)
    {
        byte myChairID = MIDletChess.game.myChairID;
        byte col = myJiang.getCol();
        byte row = myJiang.getRow();
        return col + 1 <= 5 && (chessBoard[row][col + 1].getChess() == null || chessBoard[row][col + 1].getChess().getChairID() != myChairID) && !checkNextJiang(myJiang, chessBoard[row][col + 1], myChairID) || col - 1 >= 3 && (chessBoard[row][col - 1].getChess() == null || chessBoard[row][col - 1].getChess().getChairID() != myChairID) && !checkNextJiang(myJiang, chessBoard[row][col - 1], myChairID) || row + 1 <= 9 && (chessBoard[row + 1][col].getChess() == null || chessBoard[row + 1][col].getChess().getChairID() != myChairID) && !checkNextJiang(myJiang, chessBoard[row + 1][col], myChairID) || row - 1 >= 7 && (chessBoard[row - 1][col].getChess() == null || chessBoard[row - 1][col].getChess().getChairID() != myChairID) && !checkNextJiang(myJiang, chessBoard[row - 1][col], myChairID);
    }

    // Checks whether the screen piece between a checking cannon and the general can step aside
    public static boolean canMoveAwayMiddle(ChessPointBean killer, ChessPointBean myJiang)
    {
        // result is set only by the soldier and horse screen branches; the other branches return
        // true directly.
        boolean result = false;
        byte start = 0;
        byte end = 0;
        byte kcol = killer.getCol();
        byte krow = killer.getRow();
        byte jcol = myJiang.getCol();
        byte jrow = myJiang.getRow();
        ChessPointBean theMiddle = null;
        byte myChairID = MIDletChess.game.myChairID;
        // When the cannon shares the general's row, scan the points strictly between them, from
        // the lower column to the higher, for the first piece, which is the cannon's screen.
        if(krow == jrow && kcol > jcol)
        {
            start = jcol;
            end = kcol;
        } else
        if(krow == jrow)
        {
            end = jcol;
            start = kcol;
        }
        int i = start + 1;
        for(; i < end && theMiddle == null; i++)
        {
            if(chessBoard[krow][i].getChess() != null)
            {
                theMiddle = chessBoard[krow][i];
            }
        }

        // Reset the range so the column scan below runs only when the two share a column; with no
        // shared line, start and end stay 0 and neither loop runs.
        end = 0;
        start = end;
        // Column case: scan the rows strictly between the general and the cannon, unless the row
        // scan already found the screen.
        if(kcol == jcol && krow > jrow)
        {
            start = jrow;
            end = krow;
        } else
        if(kcol == jcol)
        {
            end = jrow;
            start = krow;
        }
        i = start + 1;
        for(; i < end && theMiddle == null; i++)
        {
            if(chessBoard[i][kcol].getChess() != null)
            {
                theMiddle = chessBoard[i][kcol];
            }
        }

        // A cannon gives check over exactly one screen, so theMiddle is expected to have been
        // found between the two pieces.
        ChessBean theMiddleChess = theMiddle.getChess();
        int row = theMiddle.getRow();
        int col = theMiddle.getCol();
        // Only a local screen can be moved away; an enemy screen leaves result false.
        if(theMiddleChess != null && theMiddleChess.getChairID() == myChairID)
        {
            // A chariot screen on a shared column leaves the line by a one-point step along its
            // row, left or right; only one-point steps are tried, and each must not leave the
            // general in check.
            if(theMiddleChess.getValue() == ChessConst.CHESS_CHE && jcol == kcol)
            {
                if(col + 1 < 9 && (chessBoard[row][col + 1].getChess() == null || chessBoard[row][col + 1].getChess().getChairID() != myChairID) && !checkNextJiang(theMiddle, chessBoard[row][col + 1], myChairID) || col - 1 >= 0 && (chessBoard[row][col - 1].getChess() == null || chessBoard[row][col - 1].getChess().getChairID() != myChairID) && !checkNextJiang(theMiddle, chessBoard[row][col - 1], myChairID))
                {
                    return true;
                }
            }
            // A chariot screen on a shared row leaves the line by a one-point step along its
            // column.
            if(theMiddleChess.getValue() == ChessConst.CHESS_CHE && jrow == krow)
            {
                if(row + 1 < 10 && (chessBoard[row + 1][col].getChess() == null || chessBoard[row + 1][col].getChess().getChairID() != myChairID) && !checkNextJiang(theMiddle, chessBoard[row + 1][col], myChairID) || row - 1 >= 0 && (chessBoard[row - 1][col].getChess() == null || chessBoard[row - 1][col].getChess().getChairID() != myChairID) && !checkNextJiang(theMiddle, chessBoard[row - 1][col], myChairID))
                {
                    return true;
                }
            }
            // A soldier that has crossed (row <= 4) may step sideways. If the left point holds a
            // local piece or the step would leave check, the right point decides; otherwise the
            // left step already works.
            if(theMiddleChess.getValue() == ChessConst.CHESS_BING && row <= 4)
            {
                result = chessBoard[row][col - 1].getChess() != null && chessBoard[row][col - 1].getChess().getChairID() == myChairID || checkNextJiang(theMiddle, chessBoard[row][col - 1], myChairID) ? (chessBoard[row][col + 1].getChess() == null || chessBoard[row][col + 1].getChess().getChairID() != myChairID) && !checkNextJiang(theMiddle, chessBoard[row][col + 1], myChairID) : true;
            } else
            if(theMiddleChess.getValue() == ChessConst.CHESS_MA)
            {
                // Horse screen: the L-moves are tried, each needing its leg empty, a target free
                // of local pieces, and no check after the move. Example: from (8,4), target (9,6)
                // needs (8,5) empty. The final ternary covers the two targets one row toward row
                // 0: the right one if open, otherwise the left one.
                result = row + 1 < 10 && col + 2 < 9 && ((chessBoard[row + 1][col + 2].getChess() == null || chessBoard[row + 1][col + 2].getChess().getChairID() != myChairID) && chessBoard[row][col + 1].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row + 1][col + 2], myChairID)) || row + 1 < 10 && col - 2 >= 0 && ((chessBoard[row + 1][col - 2].getChess() == null || chessBoard[row + 1][col - 2].getChess().getChairID() != myChairID) && chessBoard[row][col - 1].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row + 1][col - 2], myChairID)) || row + 2 < 10 && ((chessBoard[row + 2][col - 1].getChess() == null || chessBoard[row + 2][col - 1].getChess().getChairID() != myChairID) && chessBoard[row + 1][col].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row + 2][col - 1], myChairID)) || row + 2 < 10 && ((chessBoard[row + 2][col + 1].getChess() == null || chessBoard[row + 2][col + 1].getChess().getChairID() != myChairID) && chessBoard[row + 1][col].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row + 2][col + 1], myChairID)) || row - 2 >= 0 && ((chessBoard[row - 2][col + 1].getChess() == null || chessBoard[row - 2][col + 1].getChess().getChairID() != myChairID) && chessBoard[row - 1][col].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row - 2][col + 1], myChairID)) || row - 2 >= 0 && ((chessBoard[row - 2][col - 1].getChess() == null || chessBoard[row - 2][col - 1].getChess().getChairID() != myChairID) && chessBoard[row - 1][col].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row - 2][col - 1], myChairID)) || (col + 2 >= 9 || chessBoard[row - 1][col + 2].getChess() != null && chessBoard[row - 1][col + 2].getChess().getChairID() == myChairID || chessBoard[row][col + 1].getChess() != null || checkNextJiang(theMiddle, chessBoard[row - 1][col + 2], myChairID) ? col - 2 >= 0 && ((chessBoard[row - 1][col - 2].getChess() == null || chessBoard[row - 1][col - 2].getChess().getChairID() != myChairID) && chessBoard[row][col - 1].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row - 1][col - 2], myChairID)) : true);
            } else
            if(theMiddleChess.getValue() == ChessConst.CHESS_PAO)
            {
                // Cannon screen: first a quiet one-point step right, counted only when the general
                // shares this column, so the step clears the line.
                if(chessBoard[row][col + 1].getChess() == null && jcol == col && !checkNextJiang(theMiddle, chessBoard[row][col + 1], myChairID))
                {
                    return true;
                }
                ChessPointBean secondChess = null;
                int count = 0;
                // Walk right and stop after two pieces; secondChess then holds the second one,
                // which a cannon can capture using the first as its screen.
                for(i = col + 1; i < 9 && count < 2; i++)
                {
                    if(chessBoard[row][i].getChess() != null)
                    {
                        secondChess = chessBoard[row][i];
                        count++;
                    }
                }

                // The capture counts only for a piece not of the local side and only if it does
                // not leave check.
                if(count == 2 && secondChess.getChess().getChairID() != myChairID && !checkNextJiang(theMiddle, secondChess, myChairID))
                {
                    return true;
                }
                count = 0;
                // Same two moves toward the left: a quiet step when the general shares the column,
                // then a capture over the first piece.
                if(chessBoard[row][col - 1].getChess() == null && jcol == col && !checkNextJiang(theMiddle, chessBoard[row][col - 1], myChairID))
                {
                    return true;
                }
                for(i = col - 1; i >= 0 && count < 2; i--)
                {
                    if(chessBoard[row][i].getChess() != null)
                    {
                        secondChess = chessBoard[row][i];
                        count++;
                    }
                }

                if(count == 2 && secondChess.getChess().getChairID() != myChairID && !checkNextJiang(theMiddle, secondChess, myChairID))
                {
                    return true;
                }
                count = 0;
                // Vertical counterpart: a quiet step toward row 0 when the general shares this
                // row, then a capture along the column.
                if(chessBoard[row - 1][col].getChess() == null && jrow == row && !checkNextJiang(theMiddle, chessBoard[row - 1][col], myChairID))
                {
                    return true;
                }
                for(i = row - 1; i >= 0 && count < 2; i--)
                {
                    if(chessBoard[i][col].getChess() != null)
                    {
                        secondChess = chessBoard[i][col];
                        count++;
                    }
                }

                if(count == 2 && secondChess.getChess().getChairID() != myChairID && !checkNextJiang(theMiddle, secondChess, myChairID))
                {
                    return true;
                }
                count = 0;
                // Step toward row 9, bounded by row + 1 < 10, then a capture in that direction.
                if(row + 1 < 10 && chessBoard[row + 1][col].getChess() == null && jrow == row && !checkNextJiang(theMiddle, chessBoard[row + 1][col], myChairID))
                {
                    return true;
                }
                for(i = row + 1; i < 10 && count < 2; i++)
                {
                    if(chessBoard[i][col].getChess() != null)
                    {
                        secondChess = chessBoard[i][col];
                        count++;
                    }
                }

                if(count == 2 && secondChess.getChess().getChairID() != myChairID && !checkNextJiang(theMiddle, secondChess, myChairID))
                {
                    return true;
                }
            }
            // Elephant screen: the four diagonal two-point jumps are tried, each needing its eye,
            // the diagonal midpoint, to be empty.
            if(theMiddleChess.getValue() == ChessConst.CHESS_XIANG)
            {
                if(row + 2 <= 9 && ((chessBoard[row + 2][col + 2].getChess() == null || chessBoard[row + 2][col + 2].getChess().getChairID() != myChairID) && chessBoard[row + 1][col + 1].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row + 2][col + 2], myChairID)))
                {
                    return true;
                }
                if(row + 2 <= 9 && ((chessBoard[row + 2][col - 2].getChess() == null || chessBoard[row + 2][col - 2].getChess().getChairID() != myChairID) && chessBoard[row + 1][col - 1].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row + 2][col - 2], myChairID)))
                {
                    return true;
                }
                if((chessBoard[row - 2][col + 2].getChess() == null || chessBoard[row - 2][col + 2].getChess().getChairID() != myChairID) && chessBoard[row - 1][col + 1].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row - 2][col + 2], myChairID))
                {
                    return true;
                }
                if((chessBoard[row - 2][col - 2].getChess() == null || chessBoard[row - 2][col - 2].getChess().getChairID() != myChairID) && chessBoard[row - 1][col - 1].getChess() == null && !checkNextJiang(theMiddle, chessBoard[row - 2][col - 2], myChairID))
                {
                    return true;
                }
            }
            // Advisor screen: from a palace corner its only move is to the centre (8,4); from the
            // centre it may reach any of the four corners.
            if(theMiddleChess.getValue() == ChessConst.CHESS_SI)
            {
                if((row == 7 || row == 9) && (col == 3 || col == 5) && ((chessBoard[8][4].getChess() == null || chessBoard[8][4].getChess().getChairID() != myChairID) && !checkNextJiang(theMiddle, chessBoard[8][4], myChairID)))
                {
                    return true;
                }
                if(row == 8 && col == 4)
                {
                    if((chessBoard[9][3].getChess() == null || chessBoard[9][3].getChess().getChairID() != myChairID) && !checkNextJiang(theMiddle, chessBoard[9][3], myChairID))
                    {
                        return true;
                    }
                    if((chessBoard[9][5].getChess() == null || chessBoard[9][5].getChess().getChairID() != myChairID) && !checkNextJiang(theMiddle, chessBoard[9][5], myChairID))
                    {
                        return true;
                    }
                    if((chessBoard[7][3].getChess() == null || chessBoard[7][3].getChess().getChairID() != myChairID) && !checkNextJiang(theMiddle, chessBoard[7][3], myChairID))
                    {
                        return true;
                    }
                    if((chessBoard[7][5].getChess() == null || chessBoard[7][5].getChess().getChairID() != myChairID) && !checkNextJiang(theMiddle, chessBoard[7][5], myChairID))
                    {
                        return true;
                    }
                }
            }
        }
        // Soldier and horse branches leave their answer in result; any other case that found no
        // move returns false.
        return result;
    }

    /**
     * Returns true if a local piece can move onto some point strictly between a line attacker and
     * the local general, as canMoveTo decides point by point. The four blocks cover an attacker
     * toward row 9, toward row 0, to the right and to the left; only the one matching the geometry
     * runs. Example: chariot (4,4) and general (8,4) test rows 5, 6 and 7. A point already holding
     * a local piece, such as a cannon's local screen, is refused by canMoveTo. Pieces not on a
     * shared line give false.
     */
    public static boolean canBlock(ChessPointBean killer, ChessPointBean myJiang)
    {
        boolean result = true;
        byte kcol = killer.getCol();
        byte krow = killer.getRow();
        byte jcol = myJiang.getCol();
        byte jrow = myJiang.getRow();
        if(kcol == jcol && krow > jrow)
        {
            for(int i = jrow + 1; i < krow; i++)
            {
                if(canMoveTo(chessBoard[i][kcol]))
                {
                    return result;
                }
            }

        }
        if(kcol == jcol && krow < jrow)
        {
            for(int i = krow + 1; i < jrow; i++)
            {
                if(canMoveTo(chessBoard[i][kcol]))
                {
                    return result;
                }
            }

        }
        if(kcol > jcol && krow == jrow)
        {
            for(int i = jcol + 1; i < kcol; i++)
            {
                if(canMoveTo(chessBoard[krow][i]))
                {
                    return result;
                }
            }

        }
        if(kcol < jcol && krow == jrow)
        {
            for(int i = kcol + 1; i < jcol; i++)
            {
                if(canMoveTo(chessBoard[krow][i]))
                {
                    return result;
                }
            }

        }
        return false;
    }

    /**
     * Returns true if a local piece can occupy the leg of a horse checking the local general. The
     * leg is the general's diagonal neighbour in the horse's quadrant: a horse on (9,6) against a
     * general on (8,4) gives leg (9,5). The quadrant comes from the signs of the row and column
     * differences, and each candidate leg is handed to canMoveTo.
     */
    public static boolean canBlockMa(ChessPointBean killer, ChessPointBean myJiang)
    {
        byte kcol = killer.getCol();
        byte krow = killer.getRow();
        byte jcol = myJiang.getCol();
        byte jrow = myJiang.getRow();
        return krow > jrow && kcol > jcol && jrow + 1 < 10 && canMoveTo(chessBoard[jrow + 1][jcol + 1]) || krow > jrow && kcol < jcol && jrow + 1 < 10 && canMoveTo(chessBoard[jrow + 1][jcol - 1]) || krow < jrow && kcol > jcol && canMoveTo(chessBoard[jrow - 1][jcol + 1]) || krow < jrow && kcol < jcol && canMoveTo(chessBoard[jrow - 1][jcol - 1]);
    }

    // Checks whether any of my pieces can legally move onto the given point
    public static boolean canMoveTo(ChessPointBean destChessPoint)
    {
        // Candidates are tried piece type by piece type; each must, after the simulated move,
        // leave the local general out of check, and the method returns at the first one that
        // works.
        byte myChairID = MIDletChess.game.myChairID;
        // A point holding a local piece cannot be entered by any local piece.
        if(destChessPoint.getChess() != null && destChessPoint.getChess().getChairID() == myChairID)
        {
            return false;
        }
        byte col = destChessPoint.getCol();
        byte row = destChessPoint.getRow();
        // pos lists the four orthogonal neighbours of dest as {col, row}, the reverse of
        // chessBoard's [row][col] indexing.
        int pos[][] = {
            {
                col - 1, row
            }, {
                col + 1, row
            }, {
                col, row - 1
            }, {
                col, row + 1
            }
        };
        // General: only when dest lies in the palace, and only from a neighbour that is itself in
        // the palace. The palace test in the loop condition ends the loop at once when dest is
        // outside it.
        for(int i = 0; i < 4 && col > 2 && col < 6 && row > 6 && row < 10; i++)
        {
            if(pos[i][0] > 2 && pos[i][0] < 6 && pos[i][1] > 6 && pos[i][1] < 10 && chessBoard[pos[i][1]][pos[i][0]].getChess() != null && chessBoard[pos[i][1]][pos[i][0]].getChess().getValue() == ChessConst.CHESS_JIANG && chessBoard[pos[i][1]][pos[i][0]].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[pos[i][1]][pos[i][0]], destChessPoint, myChairID))
            {
                return true;
            }
        }

        // A soldier reaches a point on row <= 4 from either side, and any point from one row behind
        // (row+1), since my soldiers advance toward row 0.
        if(row <= 4 && chessBoard[row][col + 1].getChess() != null && chessBoard[row][col + 1].getChess().getValue() == ChessConst.CHESS_BING && chessBoard[row][col + 1].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[row][col + 1], destChessPoint, myChairID))
        {
            return true;
        }
        // Soldier on the right of dest, on a row it reaches only after crossing.
        if(row <= 4 && chessBoard[row][col - 1].getChess() != null && chessBoard[row][col - 1].getChess().getValue() == ChessConst.CHESS_BING && chessBoard[row][col - 1].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[row][col - 1], destChessPoint, myChairID))
        {
            return true;
        }
        // Soldier one row behind dest, stepping forward toward row 0.
        if(row + 1 < 10 && chessBoard[row + 1][col].getChess() != null && chessBoard[row + 1][col].getChess().getValue() == ChessConst.CHESS_BING && chessBoard[row + 1][col].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[row + 1][col], destChessPoint, myChairID))
        {
            return true;
        }
        // Chariot: walk each of the four directions from dest to the first piece; a local chariot
        // there can slide onto dest, and any first piece ends that direction.
        int i = col - 1;
        do
        {
            if(i < 0)
            {
                break;
            }
            if(chessBoard[row][i].getChess() != null)
            {
                if(chessBoard[row][i].getChess().getValue() == ChessConst.CHESS_CHE && chessBoard[row][i].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[row][i], destChessPoint, myChairID))
                {
                    return true;
                }
                break;
            }
            i--;
        } while(true);
        // Chariot to the right along the row.
        for(i = col + 1; i < 9; i++)
        {
            if(chessBoard[row][i].getChess() != null)
            {
                if(chessBoard[row][i].getChess().getValue() == ChessConst.CHESS_CHE && chessBoard[row][i].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[row][i], destChessPoint, myChairID))
                {
                    return true;
                }
                break;
            }
        }

        // Chariot toward row 0 along the column.
        for(i = row - 1; i >= 0; i--)
        {
            if(chessBoard[i][col].getChess() != null)
            {
                if(chessBoard[i][col].getChess().getValue() == ChessConst.CHESS_CHE && chessBoard[i][col].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[i][col], destChessPoint, myChairID))
                {
                    return true;
                }
                break;
            }
        }

        // Chariot toward row 9 along the column.
        for(i = row + 1; i < 10; i++)
        {
            if(chessBoard[i][col].getChess() != null)
            {
                if(chessBoard[i][col].getChess().getValue() == ChessConst.CHESS_CHE && chessBoard[i][col].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[i][col], destChessPoint, myChairID))
                {
                    return true;
                }
                break;
            }
        }

        // Horse: eight source points, each with its leg next to the horse in its long direction
        // toward dest. Example: dest (5,4) from (6,6) needs (6,5) empty.
        if(row + 1 < 10 && col + 2 < 9 && chessBoard[row + 1][col + 2].getChess() != null && chessBoard[row + 1][col + 2].getChess().getValue() == ChessConst.CHESS_MA && chessBoard[row + 1][col + 2].getChess().getChairID() == myChairID && chessBoard[row + 1][col + 1].getChess() == null && !checkNextJiang(chessBoard[row + 1][col + 2], destChessPoint, myChairID))
        {
            return true;
        }
        if(row + 1 < 10 && col - 2 >= 0 && chessBoard[row + 1][col - 2].getChess() != null && chessBoard[row + 1][col - 2].getChess().getValue() == ChessConst.CHESS_MA && chessBoard[row + 1][col - 2].getChess().getChairID() == myChairID && chessBoard[row + 1][col - 1].getChess() == null && !checkNextJiang(chessBoard[row + 1][col - 2], destChessPoint, myChairID))
        {
            return true;
        }
        if(row - 1 >= 0 && col + 2 < 9 && chessBoard[row - 1][col + 2].getChess() != null && chessBoard[row - 1][col + 2].getChess().getValue() == ChessConst.CHESS_MA && chessBoard[row - 1][col + 2].getChess().getChairID() == myChairID && chessBoard[row - 1][col + 1].getChess() == null && !checkNextJiang(chessBoard[row - 1][col + 2], destChessPoint, myChairID))
        {
            return true;
        }
        if(row - 1 >= 0 && col - 2 >= 0 && chessBoard[row - 1][col - 2].getChess() != null && chessBoard[row - 1][col - 2].getChess().getValue() == ChessConst.CHESS_MA && chessBoard[row - 1][col - 2].getChess().getChairID() == myChairID && chessBoard[row - 1][col - 1].getChess() == null && !checkNextJiang(chessBoard[row - 1][col - 2], destChessPoint, myChairID))
        {
            return true;
        }
        // The four sources two rows away; their legs lie one row from dest on the horse's side.
        if(row + 2 < 10 && col + 1 < 9 && chessBoard[row + 2][col + 1].getChess() != null && chessBoard[row + 2][col + 1].getChess().getValue() == ChessConst.CHESS_MA && chessBoard[row + 2][col + 1].getChess().getChairID() == myChairID && chessBoard[row + 1][col + 1].getChess() == null && !checkNextJiang(chessBoard[row + 2][col + 1], destChessPoint, myChairID))
        {
            return true;
        }
        if(row + 2 < 10 && col - 1 >= 0 && chessBoard[row + 2][col - 1].getChess() != null && chessBoard[row + 2][col - 1].getChess().getValue() == ChessConst.CHESS_MA && chessBoard[row + 2][col - 1].getChess().getChairID() == myChairID && chessBoard[row + 1][col - 1].getChess() == null && !checkNextJiang(chessBoard[row + 2][col - 1], destChessPoint, myChairID))
        {
            return true;
        }
        if(row - 2 >= 0 && col + 1 < 9 && chessBoard[row - 2][col + 1].getChess() != null && chessBoard[row - 2][col + 1].getChess().getValue() == ChessConst.CHESS_MA && chessBoard[row - 2][col + 1].getChess().getChairID() == myChairID && chessBoard[row - 1][col + 1].getChess() == null && !checkNextJiang(chessBoard[row - 2][col + 1], destChessPoint, myChairID))
        {
            return true;
        }
        if(row - 2 >= 0 && col - 1 >= 0 && chessBoard[row - 2][col - 1].getChess() != null && chessBoard[row - 2][col - 1].getChess().getValue() == ChessConst.CHESS_MA && chessBoard[row - 2][col - 1].getChess().getChairID() == myChairID && chessBoard[row - 1][col - 1].getChess() == null && !checkNextJiang(chessBoard[row - 2][col - 1], destChessPoint, myChairID))
        {
            return true;
        }
        // Cannon: along each direction the first piece can reach dest only when dest is empty, and
        // the second piece only when dest holds an enemy piece, capturing over the first.
        ChessPointBean secondPiece = null;
        // leftPiece starts null, since secondPiece is still null at this point.
        ChessPointBean leftPiece = secondPiece;
        for(i = col - 1; i >= 0; i--)
        {
            ChessPointBean tmpChessPoint = chessBoard[row][i];
            ChessBean tmpChess = tmpChessPoint.getChess();
            if(leftPiece == null && tmpChess != null)
            {
                leftPiece = tmpChessPoint;
                continue;
            }
            if(leftPiece != null && tmpChess != null)
            {
                secondPiece = tmpChessPoint;
                break;
            }
        }

        ChessBean firstChess = null;
        if(leftPiece != null)
        {
            firstChess = leftPiece.getChess();
        }
        if(firstChess != null && firstChess.getValue() == ChessConst.CHESS_PAO && firstChess.getChairID() == myChairID && destChessPoint.getChess() == null && !checkNextJiang(leftPiece, destChessPoint, myChairID))
        {
            return true;
        }
        ChessBean secondChess = null;
        if(secondPiece != null)
        {
            secondChess = secondPiece.getChess();
        }
        if(secondChess != null && secondChess.getValue() == ChessConst.CHESS_PAO && secondChess.getChairID() == myChairID && destChessPoint.getChess() != null && destChessPoint.getChess().getChairID() != myChairID && !checkNextJiang(secondPiece, destChessPoint, myChairID))
        {
            return true;
        }
        // Reset and repeat the first and second piece search to the right.
        secondPiece = null;
        ChessPointBean rightPiece = secondPiece;
        for(i = col + 1; i < 9; i++)
        {
            ChessPointBean tmpChessPoint = chessBoard[row][i];
            ChessBean tmpChess = tmpChessPoint.getChess();
            if(rightPiece == null && tmpChess != null)
            {
                rightPiece = tmpChessPoint;
                continue;
            }
            if(rightPiece != null && tmpChess != null)
            {
                secondPiece = tmpChessPoint;
                break;
            }
        }

        secondChess = null;
        if(rightPiece != null)
        {
            secondChess = rightPiece.getChess();
        }
        if(secondChess != null && secondChess.getValue() == ChessConst.CHESS_PAO && secondChess.getChairID() == myChairID && destChessPoint.getChess() == null && !checkNextJiang(rightPiece, destChessPoint, myChairID))
        {
            return true;
        }
        secondChess = null;
        if(secondPiece != null)
        {
            secondChess = secondPiece.getChess();
        }
        if(secondChess != null && secondChess.getValue() == ChessConst.CHESS_PAO && secondChess.getChairID() == myChairID && destChessPoint.getChess() != null && destChessPoint.getChess().getChairID() != myChairID && !checkNextJiang(secondPiece, destChessPoint, myChairID))
        {
            return true;
        }
        // The same search toward row 0.
        secondPiece = null;
        ChessPointBean upPiece = secondPiece;
        for(i = row - 1; i >= 0; i--)
        {
            ChessPointBean tmpChessPoint = chessBoard[i][col];
            ChessBean tmpChess = tmpChessPoint.getChess();
            if(upPiece == null && tmpChess != null)
            {
                upPiece = tmpChessPoint;
                continue;
            }
            if(upPiece != null && tmpChess != null)
            {
                secondPiece = tmpChessPoint;
                break;
            }
        }

        secondChess = null;
        if(upPiece != null)
        {
            secondChess = upPiece.getChess();
        }
        if(secondChess != null && secondChess.getValue() == ChessConst.CHESS_PAO && secondChess.getChairID() == myChairID && destChessPoint.getChess() == null && !checkNextJiang(upPiece, destChessPoint, myChairID))
        {
            return true;
        }
        secondChess = null;
        if(secondPiece != null)
        {
            secondChess = secondPiece.getChess();
        }
        if(secondChess != null && secondChess.getValue() == ChessConst.CHESS_PAO && secondChess.getChairID() == myChairID && destChessPoint.getChess() != null && destChessPoint.getChess().getChairID() != myChairID && !checkNextJiang(secondPiece, destChessPoint, myChairID))
        {
            return true;
        }
        // The same search toward row 9.
        secondPiece = null;
        ChessPointBean downPiece = secondPiece;
        for(i = row + 1; i < 10; i++)
        {
            ChessPointBean tmpChessPoint = chessBoard[i][col];
            ChessBean tmpChess = tmpChessPoint.getChess();
            if(downPiece == null && tmpChess != null)
            {
                downPiece = tmpChessPoint;
                continue;
            }
            if(downPiece != null && tmpChess != null)
            {
                secondPiece = tmpChessPoint;
                break;
            }
        }

        secondChess = null;
        if(downPiece != null)
        {
            secondChess = downPiece.getChess();
        }
        if(secondChess != null && secondChess.getValue() == ChessConst.CHESS_PAO && secondChess.getChairID() == myChairID && destChessPoint.getChess() == null && !checkNextJiang(downPiece, destChessPoint, myChairID))
        {
            return true;
        }
        secondChess = null;
        if(secondPiece != null)
        {
            secondChess = secondPiece.getChess();
        }
        if(secondChess != null && secondChess.getValue() == ChessConst.CHESS_PAO && secondChess.getChairID() == myChairID && destChessPoint.getChess() != null && destChessPoint.getChess().getChairID() != myChairID && !checkNextJiang(secondPiece, destChessPoint, myChairID))
        {
            return true;
        }
        // Elephant: the two sources two rows toward row 9 also require row >= 5, the local half;
        // each source needs its eye, the diagonal midpoint, empty.
        if(row >= 5 && row + 2 < 10 && col + 2 < 9 && chessBoard[row + 2][col + 2].getChess() != null && chessBoard[row + 2][col + 2].getChess().getValue() == ChessConst.CHESS_XIANG && chessBoard[row + 2][col + 2].getChess().getChairID() == myChairID && chessBoard[row + 1][col + 1].getChess() == null && !checkNextJiang(chessBoard[row + 2][col + 2], destChessPoint, myChairID))
        {
            return true;
        }
        if(row >= 5 && row + 2 < 10 && col - 2 >= 0 && chessBoard[row + 2][col - 2].getChess() != null && chessBoard[row + 2][col - 2].getChess().getValue() == ChessConst.CHESS_XIANG && chessBoard[row + 2][col - 2].getChess().getChairID() == myChairID && chessBoard[row + 1][col - 1].getChess() == null && !checkNextJiang(chessBoard[row + 2][col - 2], destChessPoint, myChairID))
        {
            return true;
        }
        // The two sources two rows toward row 0, with the eye tested the same way.
        if(row - 2 >= 0 && col + 2 < 9 && chessBoard[row - 2][col + 2].getChess() != null && chessBoard[row - 2][col + 2].getChess().getValue() == ChessConst.CHESS_XIANG && chessBoard[row - 2][col + 2].getChess().getChairID() == myChairID && chessBoard[row - 1][col + 1].getChess() == null && !checkNextJiang(chessBoard[row - 2][col + 2], destChessPoint, myChairID))
        {
            return true;
        }
        if(row - 2 >= 0 && col - 2 >= 0 && chessBoard[row - 2][col - 2].getChess() != null && chessBoard[row - 2][col - 2].getChess().getValue() == ChessConst.CHESS_XIANG && chessBoard[row - 2][col - 2].getChess().getChairID() == myChairID && chessBoard[row - 1][col - 1].getChess() == null && !checkNextJiang(chessBoard[row - 2][col - 2], destChessPoint, myChairID))
        {
            return true;
        }
        // Advisor: dest must be inside the palace and the advisor on a diagonal neighbour. Columns
        // 3-5 and rows 7-9 keep col ± 1 and row - 1 on the board; row + 1 is tested where it is
        // used.
        if(col >= 3 && col <= 5 && row >= 7 && row <= 9)
        {
            if(row + 1 < 10 && chessBoard[row + 1][col + 1].getChess() != null && chessBoard[row + 1][col + 1].getChess().getValue() == ChessConst.CHESS_SI && chessBoard[row + 1][col + 1].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[row + 1][col + 1], destChessPoint, myChairID))
            {
                return true;
            }
            if(row + 1 < 10 && chessBoard[row + 1][col - 1].getChess() != null && chessBoard[row + 1][col - 1].getChess().getValue() == ChessConst.CHESS_SI && chessBoard[row + 1][col - 1].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[row + 1][col - 1], destChessPoint, myChairID))
            {
                return true;
            }
            if(chessBoard[row - 1][col + 1].getChess() != null && chessBoard[row - 1][col + 1].getChess().getValue() == ChessConst.CHESS_SI && chessBoard[row - 1][col + 1].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[row - 1][col + 1], destChessPoint, myChairID))
            {
                return true;
            }
            if(chessBoard[row - 1][col - 1].getChess() != null && chessBoard[row - 1][col - 1].getChess().getValue() == ChessConst.CHESS_SI && chessBoard[row - 1][col - 1].getChess().getChairID() == myChairID && !checkNextJiang(chessBoard[row - 1][col - 1], destChessPoint, myChairID))
            {
                return true;
            }
        }
        // No local piece was found that can reach dest without leaving the general in check.
        return false;
    }

    /**
     * Board shared with ChessGameCanvas, indexed [row][col] with 10 rows and 9 columns; every
     * method here reads it, and checkNextJiang writes to it for the length of one check search.
     */
    private static ChessPointBean chessBoard[][];

    static 
    {
        // Takes the array reference once, when the class is initialised: changes to its points are
        // seen through both fields, but a later reassignment of ChessGameCanvas.chessBoard would
        // not be.
        chessBoard = ChessGameCanvas.chessBoard;
    }
}
