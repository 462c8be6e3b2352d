/*
 * Hands frames from a producer to a consumer through three reusable buffers, each width*height*3/2
 * bytes (460800 for 640x480). put takes a free buffer from pool, copies the frame in and queues
 * it, and pollData copies the oldest queued frame out and returns its buffer to pool. The queue
 * holds at most two frames, and when it is full the oldest is moved back to pool, so consumers get
 * recent frames. start and stop both drain the queue, discarding pending frames.
 */
package com.dravelin.ivs.camera;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ImageProducer extends ImageSource {
    private LinkedBlockingQueue<Item> queue;
    private ConcurrentLinkedQueue<Item> pool;

    protected ImageProducer() {
        queue = new LinkedBlockingQueue<>(2);
        pool = new ConcurrentLinkedQueue<>();
    }

    public ImageProducer(int width, int height) {
        this.width = width;
        this.height = height;

        queue = new LinkedBlockingQueue<Item>(2);
        pool = new ConcurrentLinkedQueue<Item>();

        for (int i = 0; i < 3; i++) {
            int bufSize = width * height * 3/2;
            Item item = new Item(new byte[bufSize]);
            pool.offer(item);
        }
    }

    @Override
    public boolean pollData(byte[] buf, long timeout) {
        Item item = null;
        try {
            item = queue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        // A timeout or interrupt returns false and leaves buf unchanged.
        if (item == null) return false;

        System.arraycopy(item.buf, 0, buf, 0, Math.min(item.buf.length, buf.length));
        pool.offer(item);
        return true;
    }

    public void put(byte[] data) {
        Item item = null;
        do {
            // When pool is empty, the oldest queued frame is reclaimed instead, and the loop spins
            // until some buffer is free.
            item = pool.poll();
            if (item == null) {
                item = queue.poll();
            }
        } while (item == null);

        // The copy is cut to the shorter array, so an oversized frame loses its tail.
        System.arraycopy(data, 0, item.buf, 0, Math.min(data.length, item.buf.length));
        try {
            // Each 1 ms failure to enqueue evicts the oldest queued frame back to pool to make
            // room.
            while (!queue.offer(item, 1, TimeUnit.MILLISECONDS)) {
                Item old = queue.poll();
                if (old != null) {
                    pool.offer(old);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        stop();
    }

    @Override
    public void stop() {
        for (;;) {
            Item item = queue.poll();
            if (item == null) {
                break;
            }
            pool.offer(item);
        }
    }

    private static class Item {
        byte[] buf;

        public Item(byte[] buf) {
            this.buf = buf;
        }
    }
}
