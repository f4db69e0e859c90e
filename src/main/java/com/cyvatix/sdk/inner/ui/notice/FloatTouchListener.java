/*
 * Drives a draggable floating view held by a NoticeDialog, writing each touch position and outcome
 * back into the dialog's shared state through its static accessors. A press records the down
 * point. Movement beyond the touch slop drags the view and closes an open menu. On release, a tap
 * toggles the menu and a drag snaps the view to the nearer side edge. Every release then restarts
 * a five-second timer by replacing the what=0 message on the dialog's collapse handler, which
 * later collapses the view at the stored position.
 */
package com.cyvatix.sdk.inner.ui.notice;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listener touch event to show menu
 */

class FloatTouchListener implements View.OnTouchListener {


    final NoticeDialog dialog;
    FloatTouchListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The latest raw screen coordinates are stored on every event, so the MOVE and UP branches
        // compare the down point against this event's position.
        NoticeDialog.setRawX(dialog, event.getRawX());
        NoticeDialog.setRawY(dialog, event.getRawY());

        // Clears any padding on the floating view at the start of each touch event.
        NoticeDialog.getFloatView(dialog).setPadding(0, 0, 0, 0);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press point becomes the origin that later MOVE and UP events use to tell a
                // tap from a drag.
                NoticeDialog.setDownX(dialog, event.getRawX());
                NoticeDialog.setDownY(dialog, event.getRawY());
                break;

            case MotionEvent.ACTION_MOVE:
                float moveXlenth = NoticeDialog.getDownX(dialog) - NoticeDialog.getRawX(dialog);
                float moveYlenth = NoticeDialog.getDownY(dialog) - NoticeDialog.getRawY(dialog);

                // A gesture counts as a tap only while it stays within the touch slop on both
                // axes; e.g. with a slop of 16 px, moving 10 px right and 20 px down is a drag.
                if (Math.abs(moveXlenth) < NoticeDialog.getTouchSlop(dialog) && Math.abs(moveYlenth) < NoticeDialog.getTouchSlop(dialog)) {
                    //单击，不动

                } else {
                    // While dragging, the view stays centred on the finger horizontally.
                    // Vertically it is pinned to y = 0 when the finger is within half a view size
                    // of the top, and to screenHeight − viewSize near the bottom; e.g. with height
                    // 1920 and size 120, rawY 1900 gives y 1800.
                    if (NoticeDialog.getRawY(dialog) < NoticeDialog.getViewSize(dialog) / 2) {
                        dialog.update((int) event.getRawX() - NoticeDialog.getViewSize(dialog) / 2, 0);
                    } else if (NoticeDialog.getRawY(dialog) > NoticeDialog.getScreenHeight(dialog) - NoticeDialog.getViewSize(dialog) / 2) {
                        dialog.update((int) event.getRawX() - NoticeDialog.getViewSize(dialog) / 2, NoticeDialog.getScreenHeight(dialog) - NoticeDialog.getViewSize(dialog));
                    } else {
                        dialog.update((int) event.getRawX() - NoticeDialog.getViewSize(dialog) / 2, (int) event.getRawY() - NoticeDialog.getViewSize(dialog) / 2);
                    }
                    // Starting a drag closes an open menu and flips the dialog's menu flag to
                    // match.
                    if (NoticeDialog.getMenu(dialog).isShowing()) {
                        NoticeDialog.getMenu(dialog).dismiss();
                        NoticeDialog.setMenuShowing(dialog, !NoticeDialog.isMenuShowing(dialog));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                moveXlenth = NoticeDialog.getDownX(dialog) - NoticeDialog.getRawX(dialog);
                moveYlenth = NoticeDialog.getDownY(dialog) - NoticeDialog.getRawY(dialog);

                // Tap: the view snaps to the nearer side, keeping its stored y, and then the menu
                // is opened or closed and the flag is flipped.
                if (Math.abs(moveXlenth) < NoticeDialog.getTouchSlop(dialog) && Math.abs(moveYlenth) < NoticeDialog.getTouchSlop(dialog)) {
                    //单击，展开menu
                    if (NoticeDialog.getRawX(dialog) < NoticeDialog.getScreenWidth(dialog) / 2) {
                        //left
                        NoticeDialog.setOnLeft(dialog, true);
                        NoticeDialog.setPositionX(dialog, 0.0f);
                    } else {
                        NoticeDialog.setOnLeft(dialog, false);
                        NoticeDialog.setPositionX(dialog, NoticeDialog.getScreenWidth(dialog) - NoticeDialog.getViewSize(dialog));
                    }

                    // The y position stays as the last drag left it, so a tap only moves the view
                    // sideways; e.g. screen width 1080, size 120 and rawX 700 put the view at x
                    // 960.
                    dialog.update((int) NoticeDialog.getPositionX(dialog),
                            (int) NoticeDialog.getPositionY(dialog));

                    // The menu is shown or hidden according to the flag before the flag is
                    // toggled, so the flag and the menu change together.
                    if (!NoticeDialog.isMenuShowing(dialog)) {
                        NoticeDialog.showMenu(dialog);
                    } else {
                        dialog.hideMenu();
                    }

                    NoticeDialog.setMenuShowing(dialog, !NoticeDialog.isMenuShowing(dialog));
                } else {
                    // Drag release: the view snaps to the side where the finger was lifted and is
                    // centred vertically on the finger, with y = rawY − viewSize/2 and no edge
                    // clamping.
                    if (NoticeDialog.getRawX(dialog) < NoticeDialog.getScreenWidth(dialog) / 2) {
                        //left
                        NoticeDialog.setOnLeft(dialog, true);
                        NoticeDialog.setPositionX(dialog, 0.0f);
                        NoticeDialog.setPositionY(dialog, event.getRawY() - NoticeDialog.getViewSize(dialog) / 2);
                    } else {
                        NoticeDialog.setOnLeft(dialog, false);
                        NoticeDialog.setPositionX(dialog, NoticeDialog.getScreenWidth(dialog) - NoticeDialog.getViewSize(dialog));
                        NoticeDialog.setPositionY(dialog, event.getRawY() - NoticeDialog.getViewSize(dialog) / 2);
                    }
                    dialog.update((int) NoticeDialog.getPositionX(dialog),
                            (int) NoticeDialog.getPositionY(dialog));
                }

                // Cancelling earlier collapse messages first leaves at most one pending, so the
                // countdown restarts from the latest release.
                NoticeDialog.getCollapseHandler(dialog).removeMessages(0);

                NoticeDialog.setPendingMessage(dialog, NoticeDialog.getCollapseHandler(dialog).obtainMessage());
                NoticeDialog.getPendingMessage(dialog).what = 0;
                // The snapped position travels in arg1 and arg2, so the handler collapses the view
                // where it was left.
                NoticeDialog.getPendingMessage(dialog).arg1 = (int) NoticeDialog.getPositionX(dialog);
                NoticeDialog.getPendingMessage(dialog).arg2 = (int) NoticeDialog.getPositionY(dialog);

                NoticeDialog.getCollapseHandler(dialog).sendMessageDelayed(NoticeDialog.getPendingMessage(dialog), 5000);
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }
}
