/*
 * Keeps an in-memory text log and mirrors it into an on-screen TextView. initTvLogTouchListener
 * registers the view and adds a touch listener that pauses auto-scroll while the user touches the
 * log and for 2 seconds after release. Every printLog path ends in the synchronized two-argument
 * version, which appends to a shared StringBuffer, trims old lines once there are more than 150,
 * shows the text and, 200 ms later, scrolls to the end unless a touch is active.
 */
package com.daldevan.findmodel.common.utils;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lkn.net.utils.ActivityManager;
import com.norvavel.commonframework.R;

import java.lang.ref.WeakReference;

public class LogUtil {
    // Held weakly, so a closed screen's view and activity are not kept for later logs.
    private static WeakReference<TextView> tvLog = new WeakReference<>(null);

    /**
     * A trim starts above MAX plus CACHE (150) lines and cuts back to MAX (100), after which the
     * new entry is appended.
     */
    private final static int CACHE_LOG_ROW_COUNT = 50;//缓存信息条目
    private final static int MAX_LOG_ROW_COUNT = CACHE_LOG_ROW_COUNT+50;//最大信息条目
    /**
     * Set on finger down and cleared by userTouchTimeoutTask; while it is true the delayed scroll
     * in printLog returns without scrolling.
     */
    private static boolean isUserTouch;
    /**
     * Milliseconds after the finger lifts before auto-scroll resumes.
     */
    private static int userTouchTimeout = 2000;
    private static Runnable userTouchTimeoutTask = new Runnable() {
        @Override
        public void run() {
            isUserTouch = false;
        }
    };

    public static void initTvLogTouchListener(final ScrollView scrollView, TextView tv, boolean showLog){
        // A null view leaves the previously registered one in place.
        if (tv!= null){
            tvLog = new WeakReference<>(tv);
            tv.setVisibility(showLog?View.VISIBLE:View.GONE);
            // The touch listener is installed only when the log is shown; a hidden view gets none
            // from this call.
            if (showLog) {
                tv.setMovementMethod(ScrollingMovementMethod.getInstance());
                tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isUserTouch = true;
                                // Cancels a pending timeout so that a new touch within 2 s keeps
                                // the flag set instead of having it cleared mid-touch.
                                v.removeCallbacks(userTouchTimeoutTask);
                                if (scrollView != null) {
                                    // Stops the parent ScrollView from taking the gesture, so the
                                    // TextView can scroll its own text.
                                    scrollView.requestDisallowInterceptTouchEvent(true);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                if (scrollView != null) {
                                    scrollView.requestDisallowInterceptTouchEvent(false);
                                }
                                v.postDelayed(userTouchTimeoutTask, userTouchTimeout);
                                break;
                        }
                        // Returning false lets the TextView's own handling, including the
                        // scrolling movement method, still receive the event.
                        return false;
                    }
                });
            }

        }
    }

    public void printLog(int res){printLog(ActivityManager.INSTANCE.getCurrentActivity().getString(res));}
    /**
     * Uses the last registered view; if it was never set or has been collected, the text is only
     * buffered.
     */
    public static void printLog(String str){printLog(str,tvLog.get());}
    public void printLog(int res,TextView mTvLog){printLog(ActivityManager.INSTANCE.getCurrentActivity().getString(res),mTvLog);}

    private static StringBuffer logBuf = new StringBuffer();
    /**
     * Synchronized so that concurrent callers do not interleave the trim and the append on the
     * shared buffer.
     */
    private static synchronized void printLog(String str,TextView mTvLog) {
        // An empty string adds nothing but still refreshes the view below.
        if (!TextUtils.isEmpty(str)) { // 增加log内容
            if (logBuf.toString().split("\n").length > (MAX_LOG_ROW_COUNT + CACHE_LOG_ROW_COUNT)) {
                // 超过上限后先截掉部分log
                String[] lines = logBuf.toString().split("\n");
                // For example, with 151 lines removeCount is 51, so the oldest 51 lines are removed
                // and 100 stay.
                int removeCount = lines.length - MAX_LOG_ROW_COUNT;
                StringBuffer rows = new StringBuffer();
                for (int i = 0; i < removeCount; i++)
                    rows.append(lines[i] + "\n");
                String deleteLog = rows.toString();
                // The joined old lines are the start of the buffer, so indexOf finds them at 0 and
                // the delete removes exactly those lines.
                int from = logBuf.indexOf(deleteLog);
                logBuf.delete(0, from + deleteLog.length());
            }
            logBuf.append(str + "\n");
        }
        if (mTvLog == null)
            return;
        // 显示到tvLog
        String txt = logBuf.toString();
        // When the buffer is non-empty its last character is the newline added after the last
        // entry, and dropping it keeps a blank line from showing at the bottom.
        if (txt.lastIndexOf("\n") != -1) {
            txt = txt.substring(0, txt.length() - 1);
        }
        mTvLog.setText(txt);
        // The 200 ms delay gives the new text time to lay out before getLineCount and getHeight
        // are read.
        mTvLog.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 切到底部
                if (isUserTouch) return;
                // Text height is the line count times the line height plus the mm_30 dimension as
                // bottom room. For example, 40 lines of 30 px plus 30 px gives 1230, so a 600 px
                // view scrolls to 630.
                int offset = mTvLog.getLineCount() * mTvLog.getLineHeight()+ActivityManager.INSTANCE.getCurrentActivity().getResources().getDimensionPixelSize(com.norvavel.commonframework.R.dimen.mm_30);
                // Text shorter than the view needs no scroll.
                if (offset > mTvLog.getHeight()) {
                    mTvLog.scrollTo(0, offset - mTvLog.getHeight());
                }
            }
        }, 200);
    }

}
