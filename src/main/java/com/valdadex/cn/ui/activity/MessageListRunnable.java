package com.valdadex.cn.ui.activity;

import com.valdadex.cn.entity.MsgList;

/**
 * Hands the received message list back to MainActivity's anonymous callback.
 */
final class MessageListRunnable
    implements Runnable
{

    /**
     * Captures the callback and the list so both can be delivered later, when the runnable is
     * executed.
     */
    private MessageListRunnable(MainActivity$2 outer, MsgList msglist)
    {
        owner = outer;
        messages = msglist;
    }

    public static Runnable create(MainActivity$2 outer, MsgList msglist)
    {
        return new MessageListRunnable(outer, msglist);
    }

    @Override
    public void run()
    {
        // Forwards the captured list unchanged to its owner, on whatever thread runs this
        // runnable.
        MainActivity$2.access$2100(owner, messages);
    }

    private final MainActivity$2 owner;
    private final MsgList messages;
}
