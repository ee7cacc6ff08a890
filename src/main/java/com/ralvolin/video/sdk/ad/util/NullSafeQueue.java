/*
 * Blocking queue whose take returns null when the underlying take throws NullPointerException.
 * Interruption is still rethrown to the caller.
 */
package com.ralvolin.video.sdk.ad.util;

import java.util.concurrent.LinkedBlockingQueue;

public class NullSafeQueue<E> extends LinkedBlockingQueue<E> {
    public NullSafeQueue(){
        // With no capacity given, the bound is Integer.MAX_VALUE, so put effectively never blocks.
        this(Integer.MAX_VALUE);
    }
    public NullSafeQueue(int capacity){
        super(capacity);
    }

    @Override
    public E take() throws InterruptedException {
        try {
            return super.take();
        } catch (InterruptedException e) {
            throw e;
        }catch(NullPointerException e){
            return null;
        }
    }
}
