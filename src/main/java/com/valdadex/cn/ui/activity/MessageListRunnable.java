package com.valdadex.cn.ui.activity;

import com.valdadex.cn.entity.MsgList;

/**
 * Hands the received message list back to MainActivity, which stores the notices not stored yet.
 */
final class MessageListRunnable
    implements Runnable
{

    /**
     * Captures the callback and the list so both can be delivered later, when the runnable is
     * executed.
     */
    private MessageListRunnable(MainActivity activity, MsgList msglist)
    {
        owner = activity;
        messages = msglist;
    }

    public static Runnable create(MainActivity activity, MsgList msglist)
    {
        return new MessageListRunnable(activity, msglist);
    }

    @Override
    public void run()
    {
        // Forwards the captured list unchanged to its owner, on whatever thread runs this
        // runnable.
        owner.saveNotices(messages);
    }

    private final MainActivity owner;
    private final MsgList messages;
}
