/*
 * Abstract Runnable base type with no members of its own; subclasses supply run.
 */
package com.valdadex.cn.video;

public abstract class VideoScanTask implements Runnable {

}
